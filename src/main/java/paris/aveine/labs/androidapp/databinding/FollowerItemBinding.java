/*
 * Gives typed access to the follower_item layout's remove button, name and status texts, portrait
 * image and portrait card, all read once in bind and kept in final fields. inflate creates the
 * tree from the layout and passes it to bind; a caller holding an already inflated view can call
 * bind alone. bind stops at the first child it cannot find and throws a NullPointerException
 * naming that id, so a holder is only built when every field has a view.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class FollowerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button removeFollow;

  @NonNull
  public final TextView userName;

  @NonNull
  public final AppCompatImageView userPortrait;

  @NonNull
  public final CardView userPortraitContainer;

  @NonNull
  public final TextView userStatus;

  private FollowerItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button removeFollow,
      @NonNull TextView userName, @NonNull AppCompatImageView userPortrait,
      @NonNull CardView userPortraitContainer, @NonNull TextView userStatus) {
    this.rootView = rootView;
    this.removeFollow = removeFollow;
    this.userName = userName;
    this.userPortrait = userPortrait;
    this.userPortraitContainer = userPortraitContainer;
    this.userStatus = userStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without parent layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.follower_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowerItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    // Each step assigns id before searching, so a break leaves id pointing at the view that
    // failed. For instance, a missing user_portrait_container skips the user_status lookup
    // entirely and the message names user_portrait_container.
    missingId: {
      id = R.id.remove_follow;
      Button removeFollow = ViewBindings.findChildViewById(rootView, id);
      if (removeFollow == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_portrait;
      AppCompatImageView userPortrait = ViewBindings.findChildViewById(rootView, id);
      if (userPortrait == null) {
        break missingId;
      }

      id = R.id.user_portrait_container;
      CardView userPortraitContainer = ViewBindings.findChildViewById(rootView, id);
      if (userPortraitContainer == null) {
        break missingId;
      }

      id = R.id.user_status;
      TextView userStatus = ViewBindings.findChildViewById(rootView, id);
      if (userStatus == null) {
        break missingId;
      }

      // rootView itself must be a ConstraintLayout for this cast to succeed; the five children
      // were found by id under it.
      return new FollowerItemBinding((ConstraintLayout) rootView, removeFollow, userName,
          userPortrait, userPortraitContainer, userStatus);
    }
    // Runs only after a break from the labeled block, turning the last assigned id into its
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
