/*
 * Binds the three child views of the item_badge layout, an image button, an image and a title,
 * under a ConstraintLayout root. Inflating the layout leads to bind, which looks up each child by
 * id and throws, naming the first one missing. Otherwise it returns a binding whose fields are
 * fixed for that view tree.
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

/**
 * One instance per inflated badge item; its fields never change after construction.
 */
public final class ItemBadgeBinding implements ViewBinding {
  /**
   * Set by casting bind's argument to ConstraintLayout, so a different root type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton badgeDelete;

  @NonNull
  public final AppCompatImageView badgeLabel;

  @NonNull
  public final TextView badgeTitle;

  private ItemBadgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton badgeDelete, @NonNull AppCompatImageView badgeLabel,
      @NonNull TextView badgeTitle) {
    this.rootView = rootView;
    this.badgeDelete = badgeDelete;
    this.badgeLabel = badgeLabel;
    this.badgeTitle = badgeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the badge root as the inflated result, and addView attaches it only
    // on request; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBadgeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.badge_delete;
      // Lookups skip the root and search its descendants; a view of another class under the id
      // fails on the cast at assignment, not with the missing-view exception.
      AppCompatImageButton badgeDelete = ViewBindings.findChildViewById(rootView, id);
      if (badgeDelete == null) {
        break missingId;
      }

      id = R.id.badge_label;
      AppCompatImageView badgeLabel = ViewBindings.findChildViewById(rootView, id);
      if (badgeLabel == null) {
        break missingId;
      }

      id = R.id.badge_title;
      TextView badgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (badgeTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded.
      return new ItemBadgeBinding((ConstraintLayout) rootView, badgeDelete, badgeLabel, badgeTitle);
    }
    // The name comes from the id left by the last lookup attempted, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
