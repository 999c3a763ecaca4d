/*
 * Binds the recommendations_item layout, whose ConstraintLayout root holds ten required children,
 * among them a MaterialCardView, a ShimmerFrameLayout and a FlexboxLayout. The inflate overloads
 * inflate the layout unattached, optionally add it to a parent, and pass the root to bind. bind
 * looks up all ten ids in a fixed order and creates the binding only if every one is found.
 * Otherwise it throws a NullPointerException naming the first absent id, so a layout missing
 * several views reports only the earliest one in that order.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

import paris.aveine.labs.androidapp.R;

public final class RecommendationsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field here, this is final and set once in the private constructor from a
   * view that bind has already found.
   */
  @NonNull
  public final Button btnMyWine;

  /**
   * Here recoBodyLayout is a ConstraintLayout, so a layout that declares reco_body_layout as
   * another type fails at this field's assignment in bind.
   */
  @NonNull
  public final ConstraintLayout recoBodyLayout;

  @NonNull
  public final MaterialCardView recoItemCard;

  @NonNull
  public final AppCompatImageView recoLabel;

  @NonNull
  public final FlexboxLayout recoLayoutInfos;

  @NonNull
  public final TextView recoWineDomain;

  @NonNull
  public final TextView recoWineName;

  @NonNull
  public final TextView recoWineVintage;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TextView tvCardTitle;

  private RecommendationsItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnMyWine,
      @NonNull ConstraintLayout recoBodyLayout, @NonNull MaterialCardView recoItemCard,
      @NonNull AppCompatImageView recoLabel, @NonNull FlexboxLayout recoLayoutInfos,
      @NonNull TextView recoWineDomain, @NonNull TextView recoWineName,
      @NonNull TextView recoWineVintage, @NonNull ShimmerFrameLayout shimmer,
      @NonNull TextView tvCardTitle) {
    this.rootView = rootView;
    this.btnMyWine = btnMyWine;
    this.recoBodyLayout = recoBodyLayout;
    this.recoItemCard = recoItemCard;
    this.recoLabel = recoLabel;
    this.recoLayoutInfos = recoLayoutInfos;
    this.recoWineDomain = recoWineDomain;
    this.recoWineName = recoWineName;
    this.recoWineVintage = recoWineVintage;
    this.shimmer = shimmer;
    this.tvCardTitle = tvCardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendationsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendationsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below, so the returned root is
    // always the item view and never the parent.
    View root = inflater.inflate(R.layout.recommendations_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendationsItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in the order of the fields, so when views are missing, the id reported is the
      // first one in this order.
      id = R.id.btn_my_wine;
      Button btnMyWine = ViewBindings.findChildViewById(rootView, id);
      if (btnMyWine == null) {
        break missingId;
      }

      id = R.id.reco_body_layout;
      // findChildViewById is generic, so the result is cast to the declared type. A view with this
      // id but a different class throws ClassCastException instead of taking the missing-view
      // path.
      ConstraintLayout recoBodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (recoBodyLayout == null) {
        break missingId;
      }

      id = R.id.reco_item_card;
      MaterialCardView recoItemCard = ViewBindings.findChildViewById(rootView, id);
      if (recoItemCard == null) {
        break missingId;
      }

      id = R.id.reco_label;
      AppCompatImageView recoLabel = ViewBindings.findChildViewById(rootView, id);
      if (recoLabel == null) {
        break missingId;
      }

      id = R.id.reco_layout_infos;
      FlexboxLayout recoLayoutInfos = ViewBindings.findChildViewById(rootView, id);
      if (recoLayoutInfos == null) {
        break missingId;
      }

      id = R.id.reco_wine_domain;
      TextView recoWineDomain = ViewBindings.findChildViewById(rootView, id);
      if (recoWineDomain == null) {
        break missingId;
      }

      id = R.id.reco_wine_name;
      TextView recoWineName = ViewBindings.findChildViewById(rootView, id);
      if (recoWineName == null) {
        break missingId;
      }

      id = R.id.reco_wine_vintage;
      TextView recoWineVintage = ViewBindings.findChildViewById(rootView, id);
      if (recoWineVintage == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all ten lookups; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new RecommendationsItemBinding((ConstraintLayout) rootView, btnMyWine,
          recoBodyLayout, recoItemCard, recoLabel, recoLayoutInfos, recoWineDomain, recoWineName,
          recoWineVintage, shimmer, tvCardTitle);
    }
    // For example, if shimmer and tv_card_title are both absent, the loop breaks at shimmer, so
    // the message names shimmer's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
