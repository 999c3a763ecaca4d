/*
 * Binds the map_home_list_item layout: a ConstraintLayout root holding a ComposeView, a CardView
 * and a title text view. The inflate overloads inflate that layout and pass it to bind, and
 * existing trees can go to bind directly. bind resolves the three children in a fixed order. It
 * builds the binding only when all three are found, and otherwise throws a NullPointerException
 * naming the first missing ID.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class MapHomeListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeMap;

  @NonNull
  public final CardView homeListItemMapCard;

  @NonNull
  public final TextView tvCardTitle;

  private MapHomeListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeMap, @NonNull CardView homeListItemMapCard,
      @NonNull TextView tvCardTitle) {
    this.rootView = rootView;
    this.composeMap = composeMap;
    this.homeListItemMapCard = homeListItemMapCard;
    this.tvCardTitle = tvCardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapHomeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapHomeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the caller asks, so attaching is left to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.map_home_list_item, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapHomeListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.compose_map;
      ComposeView composeMap = ViewBindings.findChildViewById(rootView, id);
      if (composeMap == null) {
        break missingId;
      }

      id = R.id.home_list_item_map_card;
      CardView homeListItemMapCard = ViewBindings.findChildViewById(rootView, id);
      if (homeListItemMapCard == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      // All three lookups passed. If the root is not a ConstraintLayout, this cast throws a
      // ClassCastException.
      return new MapHomeListItemBinding((ConstraintLayout) rootView, composeMap,
          homeListItemMapCard, tvCardTitle);
    }
    // id is the lookup that broke out. For example, with compose_map and the card present but
    // tv_card_title absent, id is R.id.tv_card_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
