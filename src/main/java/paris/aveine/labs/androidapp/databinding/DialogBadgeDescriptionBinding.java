/*
 * Binds the dialog_badge_description layout to typed fields: a conditions TextView, an
 * AppCompatImageView, a title TextView and an AppCompatImageButton under a ConstraintLayout root.
 * The inflate overloads create the tree and defer to bind. bind resolves all four children by id
 * or throws, so a returned object never has an empty field. Callers fill the text and image views
 * and use getRoot() as the content to show.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class DialogBadgeDescriptionBinding implements ViewBinding {
  /**
   * Private, reached only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeConditions;

  @NonNull
  public final AppCompatImageView badgeIco;

  @NonNull
  public final TextView badgeTitle;

  @NonNull
  public final AppCompatImageButton closeButton;

  /**
   * Only bind calls this, once all four views have been found.
   */
  private DialogBadgeDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView badgeConditions, @NonNull AppCompatImageView badgeIco,
      @NonNull TextView badgeTitle, @NonNull AppCompatImageButton closeButton) {
    this.rootView = rootView;
    this.badgeConditions = badgeConditions;
    this.badgeIco = badgeIco;
    this.badgeTitle = badgeTitle;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBadgeDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBadgeDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's own top view, which bind
    // requires. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_badge_description, parent, false);
    // attachToParent set to true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBadgeDescriptionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.badge_conditions;
      TextView badgeConditions = ViewBindings.findChildViewById(rootView, id);
      if (badgeConditions == null) {
        break missingId;
      }

      id = R.id.badge_ico;
      // The lookup is generic, so a view of another type at this id throws ClassCastException here
      // rather than the missing-view error.
      AppCompatImageView badgeIco = ViewBindings.findChildViewById(rootView, id);
      if (badgeIco == null) {
        break missingId;
      }

      id = R.id.badge_title;
      TextView badgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (badgeTitle == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new DialogBadgeDescriptionBinding((ConstraintLayout) rootView, badgeConditions,
          badgeIco, badgeTitle, closeButton);
    }
    // id still holds the value set just before the failing lookup, which makes the message name
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
