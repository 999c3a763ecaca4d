/*
 * Binds the user_wine_review_item layout, a MaterialCardView root holding a review's texts, a
 * rating bar, a label image inside its own card, a like button with icon and text, a button with
 * icon and text under the uwr_aer_lvl IDs, and a shimmer layout. Both inflate methods hand the
 * inflated root to bind. bind makes fifteen child lookups in a fixed order and stops at the first
 * that returns null, throwing with that view's resource name; only when all fifteen succeed does
 * it return a binding with sixteen non-null public views.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import paris.aveine.labs.androidapp.R;

public final class UserWineReviewItemBinding implements ViewBinding {
  /**
   * Same object as uwrMainCard.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout uwrAerLvlButton;

  @NonNull
  public final ImageView uwrAerLvlIcon;

  @NonNull
  public final TextView uwrAerLvlText;

  @NonNull
  public final TextView uwrDate;

  @NonNull
  public final TextView uwrDomain;

  @NonNull
  public final AppCompatImageView uwrLabel;

  @NonNull
  public final MaterialCardView uwrLabelCard;

  @NonNull
  public final LinearLayout uwrLikeButton;

  @NonNull
  public final AppCompatImageView uwrLikeButtonIcon;

  @NonNull
  public final TextView uwrLikeButtonTxt;

  /**
   * Set from the root itself rather than from a child lookup, so it aliases rootView.
   */
  @NonNull
  public final MaterialCardView uwrMainCard;

  @NonNull
  public final ConstraintLayout uwrMainLayout;

  @NonNull
  public final TextView uwrNameVintage;

  @NonNull
  public final AppCompatRatingBar uwrRating;

  @NonNull
  public final TextView uwrReviewText;

  @NonNull
  public final ShimmerFrameLayout uwrShimmer;

  /**
   * Only bind calls this private constructor, and it passes views it has already checked for null.
   */
  private UserWineReviewItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout uwrAerLvlButton, @NonNull ImageView uwrAerLvlIcon,
      @NonNull TextView uwrAerLvlText, @NonNull TextView uwrDate, @NonNull TextView uwrDomain,
      @NonNull AppCompatImageView uwrLabel, @NonNull MaterialCardView uwrLabelCard,
      @NonNull LinearLayout uwrLikeButton, @NonNull AppCompatImageView uwrLikeButtonIcon,
      @NonNull TextView uwrLikeButtonTxt, @NonNull MaterialCardView uwrMainCard,
      @NonNull ConstraintLayout uwrMainLayout, @NonNull TextView uwrNameVintage,
      @NonNull AppCompatRatingBar uwrRating, @NonNull TextView uwrReviewText,
      @NonNull ShimmerFrameLayout uwrShimmer) {
    this.rootView = rootView;
    this.uwrAerLvlButton = uwrAerLvlButton;
    this.uwrAerLvlIcon = uwrAerLvlIcon;
    this.uwrAerLvlText = uwrAerLvlText;
    this.uwrDate = uwrDate;
    this.uwrDomain = uwrDomain;
    this.uwrLabel = uwrLabel;
    this.uwrLabelCard = uwrLabelCard;
    this.uwrLikeButton = uwrLikeButton;
    this.uwrLikeButtonIcon = uwrLikeButtonIcon;
    this.uwrLikeButtonTxt = uwrLikeButtonTxt;
    this.uwrMainCard = uwrMainCard;
    this.uwrMainLayout = uwrMainLayout;
    this.uwrNameVintage = uwrNameVintage;
    this.uwrRating = uwrRating;
    this.uwrReviewText = uwrReviewText;
    this.uwrShimmer = uwrShimmer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserWineReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout params are not built from a parent, and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserWineReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params; attaching is done below so bind sees
    // the inflated card rather than parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.user_wine_review_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserWineReviewItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before the search, so breaking out leaves the ID of the first
    // missing view for the error message.
    missingId: {
      id = R.id.uwr_aer_lvl_button;
      ConstraintLayout uwrAerLvlButton = ViewBindings.findChildViewById(rootView, id);
      if (uwrAerLvlButton == null) {
        break missingId;
      }

      id = R.id.uwr_aer_lvl_icon;
      ImageView uwrAerLvlIcon = ViewBindings.findChildViewById(rootView, id);
      if (uwrAerLvlIcon == null) {
        break missingId;
      }

      id = R.id.uwr_aer_lvl_text;
      TextView uwrAerLvlText = ViewBindings.findChildViewById(rootView, id);
      if (uwrAerLvlText == null) {
        break missingId;
      }

      id = R.id.uwr_date;
      TextView uwrDate = ViewBindings.findChildViewById(rootView, id);
      if (uwrDate == null) {
        break missingId;
      }

      id = R.id.uwr_domain;
      TextView uwrDomain = ViewBindings.findChildViewById(rootView, id);
      if (uwrDomain == null) {
        break missingId;
      }

      id = R.id.uwr_label;
      AppCompatImageView uwrLabel = ViewBindings.findChildViewById(rootView, id);
      if (uwrLabel == null) {
        break missingId;
      }

      id = R.id.uwr_label_card;
      MaterialCardView uwrLabelCard = ViewBindings.findChildViewById(rootView, id);
      if (uwrLabelCard == null) {
        break missingId;
      }

      id = R.id.uwr_like_button;
      LinearLayout uwrLikeButton = ViewBindings.findChildViewById(rootView, id);
      if (uwrLikeButton == null) {
        break missingId;
      }

      id = R.id.uwr_like_button_icon;
      AppCompatImageView uwrLikeButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (uwrLikeButtonIcon == null) {
        break missingId;
      }

      id = R.id.uwr_like_button_txt;
      TextView uwrLikeButtonTxt = ViewBindings.findChildViewById(rootView, id);
      if (uwrLikeButtonTxt == null) {
        break missingId;
      }

      // The root's own ID is not looked up as a child; the root is cast instead. Placed after ten
      // lookups, so a root that is not a MaterialCardView fails here with ClassCastException only
      // once those ten children have been found.
      MaterialCardView uwrMainCard = (MaterialCardView) rootView;

      id = R.id.uwr_main_layout;
      ConstraintLayout uwrMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (uwrMainLayout == null) {
        break missingId;
      }

      id = R.id.uwr_name_vintage;
      TextView uwrNameVintage = ViewBindings.findChildViewById(rootView, id);
      if (uwrNameVintage == null) {
        break missingId;
      }

      id = R.id.uwr_rating;
      AppCompatRatingBar uwrRating = ViewBindings.findChildViewById(rootView, id);
      if (uwrRating == null) {
        break missingId;
      }

      id = R.id.uwr_review_text;
      TextView uwrReviewText = ViewBindings.findChildViewById(rootView, id);
      if (uwrReviewText == null) {
        break missingId;
      }

      id = R.id.uwr_shimmer;
      ShimmerFrameLayout uwrShimmer = ViewBindings.findChildViewById(rootView, id);
      if (uwrShimmer == null) {
        break missingId;
      }

      // rootView and uwrMainCard are passed as the same object.
      return new UserWineReviewItemBinding((MaterialCardView) rootView, uwrAerLvlButton,
          uwrAerLvlIcon, uwrAerLvlText, uwrDate, uwrDomain, uwrLabel, uwrLabelCard, uwrLikeButton,
          uwrLikeButtonIcon, uwrLikeButtonTxt, uwrMainCard, uwrMainLayout, uwrNameVintage,
          uwrRating, uwrReviewText, uwrShimmer);
    }
    // Example: if uwr_rating is missing, the first twelve lookups succeed, id is R.id.uwr_rating,
    // and the message is the prefix followed by that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
