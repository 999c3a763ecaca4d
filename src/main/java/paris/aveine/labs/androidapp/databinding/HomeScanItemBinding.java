/*
 * Binds the views of the home_scan_item layout to typed fields, so callers reach each view without
 * repeated lookups. Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks up every required child by id and stops at the first one that is absent, throwing an
 * exception that names it. Otherwise it builds a binding whose final fields are set once and point
 * into that one view tree. The root, a ConstraintLayout, is exposed twice: through getRoot and as
 * newsListItemParentLayout.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

import paris.aveine.labs.androidapp.R;

/**
 * Each instance refers to exactly one inflated copy of the layout, so every inflated item needs
 * its own binding.
 */
public final class HomeScanItemBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, so a layout whose root is another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * This is the same object as rootView: bind assigns the cast root here instead of looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout newsListItemParentLayout;

  @NonNull
  public final AppCompatImageView recoLabel;

  @NonNull
  public final ConstraintLayout reviewClUser;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final CircleImageView userImg;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView wineDomain;

  @NonNull
  public final TextView wineId;

  @NonNull
  public final MaterialCardView wineItemCard;

  @NonNull
  public final TextView wineVintage;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private HomeScanItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout mainLayout,
      @NonNull ConstraintLayout newsListItemParentLayout, @NonNull AppCompatImageView recoLabel,
      @NonNull ConstraintLayout reviewClUser, @NonNull ShimmerFrameLayout shimmer,
      @NonNull TextView tvCardTitle, @NonNull CircleImageView userImg, @NonNull TextView userName,
      @NonNull TextView wineDomain, @NonNull TextView wineId, @NonNull MaterialCardView wineItemCard,
      @NonNull TextView wineVintage) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.newsListItemParentLayout = newsListItemParentLayout;
    this.recoLabel = recoLabel;
    this.reviewClUser = reviewClUser;
    this.shimmer = shimmer;
    this.tvCardTitle = tvCardTitle;
    this.userImg = userImg;
    this.userName = userName;
    this.wineDomain = wineDomain;
    this.wineId = wineId;
    this.wineItemCard = wineItemCard;
    this.wineVintage = wineVintage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and is not attached
   * to anything; the caller must add it itself.
   */
  @NonNull
  public static HomeScanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is used directly to add the
   * view.
   */
  @NonNull
  public static HomeScanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the item root as the
    // returned view, while a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.home_scan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Reports a missing view by throwing rather than returning null, so a layout edit that drops or
   * renames one of these ids fails on the first bind.
   */
  @NonNull
  public static HomeScanItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves this block with id still holding the id of the failed lookup and skips
    // straight to the throw below; the normal path never reaches that throw because the block ends
    // in a return.
    missingId: {
      id = R.id.main_layout;
      // findChildViewById searches the root's descendants, so main_layout has to be a child of the
      // root rather than the root itself.
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // No lookup is needed because this field is the root itself, taken as a ConstraintLayout.
      ConstraintLayout newsListItemParentLayout = (ConstraintLayout) rootView;

      id = R.id.reco_label;
      AppCompatImageView recoLabel = ViewBindings.findChildViewById(rootView, id);
      if (recoLabel == null) {
        break missingId;
      }

      id = R.id.review_cl_user;
      ConstraintLayout reviewClUser = ViewBindings.findChildViewById(rootView, id);
      if (reviewClUser == null) {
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

      id = R.id.user_img;
      CircleImageView userImg = ViewBindings.findChildViewById(rootView, id);
      if (userImg == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.wine_domain;
      TextView wineDomain = ViewBindings.findChildViewById(rootView, id);
      if (wineDomain == null) {
        break missingId;
      }

      id = R.id.wine_id;
      TextView wineId = ViewBindings.findChildViewById(rootView, id);
      if (wineId == null) {
        break missingId;
      }

      id = R.id.wine_item_card;
      MaterialCardView wineItemCard = ViewBindings.findChildViewById(rootView, id);
      if (wineItemCard == null) {
        break missingId;
      }

      id = R.id.wine_vintage;
      TextView wineVintage = ViewBindings.findChildViewById(rootView, id);
      if (wineVintage == null) {
        break missingId;
      }

      // Reached only after all eleven lookups have found their views.
      return new HomeScanItemBinding((ConstraintLayout) rootView, mainLayout,
          newsListItemParentLayout, recoLabel, reviewClUser, shimmer, tvCardTitle, userImg,
          userName, wineDomain, wineId, wineItemCard, wineVintage);
    }
    // getResourceName turns the int id back into its package:id/name form, so a missing shimmer
    // view produces a message that ends in id/shimmer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
