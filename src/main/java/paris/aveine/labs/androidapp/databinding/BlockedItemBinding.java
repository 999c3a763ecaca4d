/*
 * Binds blocked_item: a ConstraintLayout row with a user's name and status, a portrait image
 * inside a card container, and a remove_follow button. inflate builds the row, and bind looks up
 * the five children in order. bind either returns a binding with every field filled or throws with
 * the name of the first missing id.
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

public final class BlockedItemBinding implements ViewBinding {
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

  private BlockedItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button removeFollow,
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
  public static BlockedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row is left detached and its root layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent; otherwise addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.blocked_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockedItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves the failing id behind. For example, if
    // user_portrait is missing, remove_follow and user_name resolve, id stays at user_portrait,
    // and the message ends in ":id/user_portrait".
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

      // The cast throws ClassCastException if the row's root is not a ConstraintLayout.
      return new BlockedItemBinding((ConstraintLayout) rootView, removeFollow, userName, userPortrait,
          userPortraitContainer, userStatus);
    }
    // This is reached only by a break, and id then holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
