/*
 * Gives typed access to the dialog_badge_gain layout: an AppCompatImageView, two TextViews and an
 * AppCompatImageButton inside a ConstraintLayout root. A caller either inflates a new tree through
 * an inflate overload or passes an existing one to bind. Both paths end in bind, which finds every
 * child by id before building the object, so the fields are set once and never change. getRoot()
 * returns the top view for display.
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

public final class DialogBadgeGainBinding implements ViewBinding {
  /**
   * Private and final. getRoot is its only accessor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView badgeIco;

  @NonNull
  public final TextView badgeTitle;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final TextView gainTitle;

  /**
   * Private; bind is the only caller, and it passes only views it has found.
   */
  private DialogBadgeGainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView badgeIco, @NonNull TextView badgeTitle,
      @NonNull AppCompatImageButton closeButton, @NonNull TextView gainTitle) {
    this.rootView = rootView;
    this.badgeIco = badgeIco;
    this.badgeTitle = badgeTitle;
    this.closeButton = closeButton;
    this.gainTitle = gainTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBadgeGainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBadgeGainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's top view, which bind needs, while still
    // letting the parent shape its layout params.
    View root = inflater.inflate(R.layout.dialog_badge_gain, parent, false);
    // A null parent with attachToParent set to true fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBadgeGainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.badge_ico;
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
      // Each typed lookup also fails with ClassCastException if the view at this id has an
      // unexpected class.
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.gain_title;
      TextView gainTitle = ViewBindings.findChildViewById(rootView, id);
      if (gainTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogBadgeGainBinding((ConstraintLayout) rootView, badgeIco, badgeTitle,
          closeButton, gainTitle);
    }
    // Only a break reaches here, with id set to the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
