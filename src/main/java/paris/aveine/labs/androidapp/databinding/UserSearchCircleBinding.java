/*
 * Binds the user_search_circle layout, a ConstraintLayout root holding a name text, a round
 * picture and a status text. Both inflate methods pass the inflated root to bind, which finds the
 * three children in order and throws a NullPointerException naming the first one missing.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import paris.aveine.labs.androidapp.R;

public final class UserSearchCircleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView userName;

  @NonNull
  public final CircleImageView userPicture;

  @NonNull
  public final TextView userStatus;

  private UserSearchCircleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView userName,
      @NonNull CircleImageView userPicture, @NonNull TextView userStatus) {
    this.rootView = rootView;
    this.userName = userName;
    this.userPicture = userPicture;
    this.userStatus = userStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSearchCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent from which to build the root's layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserSearchCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching happens below so bind receives
    // the inflated root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.user_search_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserSearchCircleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run name, picture, status; the first null leaves its ID in id and jumps past the
    // return to the throw below.
    missingId: {
      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_picture;
      CircleImageView userPicture = ViewBindings.findChildViewById(rootView, id);
      if (userPicture == null) {
        break missingId;
      }

      id = R.id.user_status;
      TextView userStatus = ViewBindings.findChildViewById(rootView, id);
      if (userStatus == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes only after all three children are found, so a root of
      // another type fails here with ClassCastException.
      return new UserSearchCircleBinding((ConstraintLayout) rootView, userName, userPicture,
          userStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
