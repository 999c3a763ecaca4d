/*
 * Holds typed references to the views of the home_changelog_item layout: a MaterialCardView and a
 * title text view under a ConstraintLayout root. Both inflate overloads inflate that layout and
 * pass it to bind, which finds the two views by id in order. bind builds the binding only when
 * both are present and otherwise throws a NullPointerException naming the first missing id.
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

import com.google.android.material.card.MaterialCardView;

import paris.aveine.labs.androidapp.R;

public final class HomeChangelogItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView changelogItemCard;

  @NonNull
  public final TextView tvCardTitle;

  /**
   * Private, so bind is the only way in and both fields are non-null.
   */
  private HomeChangelogItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView changelogItemCard, @NonNull TextView tvCardTitle) {
    this.rootView = rootView;
    this.changelogItemCard = changelogItemCard;
    this.tvCardTitle = tvCardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeChangelogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeChangelogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root rather than the parent, which
    // bind needs for its lookups and cast.
    View root = inflater.inflate(R.layout.home_changelog_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeChangelogItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The card is looked up before the title, so a layout lacking both reports
    // changelog_item_card.
    missingId: {
      id = R.id.changelog_item_card;
      MaterialCardView changelogItemCard = ViewBindings.findChildViewById(rootView, id);
      if (changelogItemCard == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new HomeChangelogItemBinding((ConstraintLayout) rootView, changelogItemCard,
          tvCardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
