/*
 * Binds the views of the home_wine_reviews_item layout to typed fields for a review card. The
 * inflate overloads inflate the layout, attach it to a parent if asked, and hand the root to bind.
 * bind looks up each of fourteen required children in a fixed order and throws at the first one it
 * does not find. When all lookups succeed, it passes them to the private constructor along with
 * the root, which also serves as newsListItemParentLayout. The resulting binding holds only final
 * fields, and getRoot returns the same ConstraintLayout that bind received.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Holds one reference per view of a single inflated review item; a new binding is needed for each
 * inflated copy of the layout.
 */
public final class HomeWineReviewsItemBinding implements ViewBinding {
  /**
   * Filled in by bind through a cast of its argument to ConstraintLayout, so a layout whose root
   * is another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView domainId;

  @NonNull
  public final ConstraintLayout homeCommentMainCard;

  /**
   * This is the same object as rootView, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout newsListItemParentLayout;

  @NonNull
  public final ImageView ratingStar;

  @NonNull
  public final MaterialCardView recoItemCard;

  @NonNull
  public final AppCompatImageView recoLabel;

  @NonNull
  public final ConstraintLayout reviewClRating;

  @NonNull
  public final ConstraintLayout reviewClUser;

  @NonNull
  public final TextView reviewDate;

  @NonNull
  public final TextView reviewRatingTv;

  @NonNull
  public final CircleImageView reviewUserImg;

  @NonNull
  public final TextView reviewUserName;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final TextView wineId;

  /**
   * Private so that only bind creates instances, after checking every argument for null.
   */
  private HomeWineReviewsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView domainId, @NonNull ConstraintLayout homeCommentMainCard,
      @NonNull ConstraintLayout newsListItemParentLayout, @NonNull ImageView ratingStar,
      @NonNull MaterialCardView recoItemCard, @NonNull AppCompatImageView recoLabel,
      @NonNull ConstraintLayout reviewClRating, @NonNull ConstraintLayout reviewClUser,
      @NonNull TextView reviewDate, @NonNull TextView reviewRatingTv,
      @NonNull CircleImageView reviewUserImg, @NonNull TextView reviewUserName,
      @NonNull ShimmerFrameLayout shimmer, @NonNull TextView tvCardTitle, @NonNull TextView wineId) {
    this.rootView = rootView;
    this.domainId = domainId;
    this.homeCommentMainCard = homeCommentMainCard;
    this.newsListItemParentLayout = newsListItemParentLayout;
    this.ratingStar = ratingStar;
    this.recoItemCard = recoItemCard;
    this.recoLabel = recoLabel;
    this.reviewClRating = reviewClRating;
    this.reviewClUser = reviewClUser;
    this.reviewDate = reviewDate;
    this.reviewRatingTv = reviewRatingTv;
    this.reviewUserImg = reviewUserImg;
    this.reviewUserName = reviewUserName;
    this.shimmer = shimmer;
    this.tvCardTitle = tvCardTitle;
    this.wineId = wineId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeWineReviewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root receives no layout params from a container and the caller is
    // responsible for adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeWineReviewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the item root itself, which bind requires; addView below
    // then does the attaching separately when it is requested.
    View root = inflater.inflate(R.layout.home_wine_reviews_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order written, so when several views are absent only the first in that
   * order is named; for example, if both rating_star and wine_id are missing, the message names
   * rating_star.
   */
  @NonNull
  public static HomeWineReviewsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break carries the id of the failed lookup to the throw after this block; when every
    // lookup succeeds, the return inside the block means that throw is never reached.
    missingId: {
      id = R.id.domain_id;
      // findChildViewById searches the root's descendants, and its generic result is cast on
      // assignment, so a view of another class under this id fails with ClassCastException rather
      // than being reported as missing.
      TextView domainId = ViewBindings.findChildViewById(rootView, id);
      if (domainId == null) {
        break missingId;
      }

      id = R.id.home_comment_main_card;
      ConstraintLayout homeCommentMainCard = ViewBindings.findChildViewById(rootView, id);
      if (homeCommentMainCard == null) {
        break missingId;
      }

      // Needs no lookup: the root is taken as this layout's parent container.
      ConstraintLayout newsListItemParentLayout = (ConstraintLayout) rootView;

      id = R.id.rating_star;
      // This field is declared as a plain ImageView, so any ImageView subclass placed under
      // rating_star in the layout binds here.
      ImageView ratingStar = ViewBindings.findChildViewById(rootView, id);
      if (ratingStar == null) {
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

      id = R.id.review_cl_rating;
      ConstraintLayout reviewClRating = ViewBindings.findChildViewById(rootView, id);
      if (reviewClRating == null) {
        break missingId;
      }

      id = R.id.review_cl_user;
      ConstraintLayout reviewClUser = ViewBindings.findChildViewById(rootView, id);
      if (reviewClUser == null) {
        break missingId;
      }

      id = R.id.review_date;
      TextView reviewDate = ViewBindings.findChildViewById(rootView, id);
      if (reviewDate == null) {
        break missingId;
      }

      id = R.id.review_rating_tv;
      TextView reviewRatingTv = ViewBindings.findChildViewById(rootView, id);
      if (reviewRatingTv == null) {
        break missingId;
      }

      id = R.id.review_user_img;
      CircleImageView reviewUserImg = ViewBindings.findChildViewById(rootView, id);
      if (reviewUserImg == null) {
        break missingId;
      }

      id = R.id.review_user_name;
      TextView reviewUserName = ViewBindings.findChildViewById(rootView, id);
      if (reviewUserName == null) {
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

      id = R.id.wine_id;
      TextView wineId = ViewBindings.findChildViewById(rootView, id);
      if (wineId == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups have returned views.
      return new HomeWineReviewsItemBinding((ConstraintLayout) rootView, domainId,
          homeCommentMainCard, newsListItemParentLayout, ratingStar, recoItemCard, recoLabel,
          reviewClRating, reviewClUser, reviewDate, reviewRatingTv, reviewUserImg, reviewUserName,
          shimmer, tvCardTitle, wineId);
    }
    // Turns the numeric id back into its package:id/name form for the message; the caller receives
    // a NullPointerException, not a null binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
