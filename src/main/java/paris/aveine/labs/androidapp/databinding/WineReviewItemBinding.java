/*
 * Gives typed access to the thirteen child views of the wine_review_item layout, whose root is a
 * LinearLayout. The children are two ConstraintLayouts, a LinearLayout, three image views, five
 * text views, an image button and a RatingBar. inflate inflates the layout without attaching,
 * optionally adds it to a parent, and delegates to bind. bind resolves each child by id in a fixed
 * order and throws as soon as one is absent. Otherwise it builds a binding that never changes,
 * through the private constructor.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import paris.aveine.labs.androidapp.R;

public final class WineReviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout aerLvlButton;

  @NonNull
  public final ImageView aerLvlIcon;

  @NonNull
  public final TextView aerLvlText;

  /**
   * A LinearLayout, not a Button. It and the image and text fields after it are separate fields,
   * each looked up by its own id.
   */
  @NonNull
  public final LinearLayout likeButton;

  @NonNull
  public final AppCompatImageView likeButtonImg;

  @NonNull
  public final TextView likeButtonTxt;

  @NonNull
  public final ConstraintLayout reviewClUser;

  @NonNull
  public final TextView reviewDate;

  @NonNull
  public final AppCompatImageButton reviewPopUpButton;

  @NonNull
  public final RatingBar reviewRating;

  @NonNull
  public final TextView reviewTextView;

  /**
   * CircleImageView comes from the de.hdodenhof library; bind requires the view with id
   * review_user_img to be of that type.
   */
  @NonNull
  public final CircleImageView reviewUserImg;

  @NonNull
  public final TextView reviewUserName;

  private WineReviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout aerLvlButton, @NonNull ImageView aerLvlIcon,
      @NonNull TextView aerLvlText, @NonNull LinearLayout likeButton,
      @NonNull AppCompatImageView likeButtonImg, @NonNull TextView likeButtonTxt,
      @NonNull ConstraintLayout reviewClUser, @NonNull TextView reviewDate,
      @NonNull AppCompatImageButton reviewPopUpButton, @NonNull RatingBar reviewRating,
      @NonNull TextView reviewTextView, @NonNull CircleImageView reviewUserImg,
      @NonNull TextView reviewUserName) {
    this.rootView = rootView;
    this.aerLvlButton = aerLvlButton;
    this.aerLvlIcon = aerLvlIcon;
    this.aerLvlText = aerLvlText;
    this.likeButton = likeButton;
    this.likeButtonImg = likeButtonImg;
    this.likeButtonTxt = likeButtonTxt;
    this.reviewClUser = reviewClUser;
    this.reviewDate = reviewDate;
    this.reviewPopUpButton = reviewPopUpButton;
    this.reviewRating = reviewRating;
    this.reviewTextView = reviewTextView;
    this.reviewUserImg = reviewUserImg;
    this.reviewUserName = reviewUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WineReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view. With no parent, the root's own layout size attributes are not
    // applied until it gets params from whatever it is added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WineReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps root pointing at the inflated LinearLayout rather than parent, which is
    // what bind must receive.
    View root = inflater.inflate(R.layout.wine_review_item, parent, false);
    // Only this branch touches parent. A null parent is fine when the flag is false but fails here
    // when it is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WineReviewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Order matters for the error message. The aeration views are checked first and the user name
    // last, so a layout lacking both aer_lvl_icon and review_user_name reports only aer_lvl_icon.
    missingId: {
      id = R.id.aer_lvl_button;
      // If a view is found under this id but has another type, the assignment throws
      // ClassCastException instead of breaking out.
      ConstraintLayout aerLvlButton = ViewBindings.findChildViewById(rootView, id);
      if (aerLvlButton == null) {
        break missingId;
      }

      id = R.id.aer_lvl_icon;
      ImageView aerLvlIcon = ViewBindings.findChildViewById(rootView, id);
      if (aerLvlIcon == null) {
        break missingId;
      }

      id = R.id.aer_lvl_text;
      TextView aerLvlText = ViewBindings.findChildViewById(rootView, id);
      if (aerLvlText == null) {
        break missingId;
      }

      id = R.id.like_button;
      LinearLayout likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.like_button_img;
      AppCompatImageView likeButtonImg = ViewBindings.findChildViewById(rootView, id);
      if (likeButtonImg == null) {
        break missingId;
      }

      id = R.id.like_button_txt;
      TextView likeButtonTxt = ViewBindings.findChildViewById(rootView, id);
      if (likeButtonTxt == null) {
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

      id = R.id.review_pop_up_button;
      AppCompatImageButton reviewPopUpButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewPopUpButton == null) {
        break missingId;
      }

      id = R.id.review_rating;
      RatingBar reviewRating = ViewBindings.findChildViewById(rootView, id);
      if (reviewRating == null) {
        break missingId;
      }

      id = R.id.review_text_view;
      TextView reviewTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewTextView == null) {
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

      // Reached only after all thirteen lookups returned a view; the root itself must be a
      // LinearLayout for the cast to succeed.
      return new WineReviewItemBinding((LinearLayout) rootView, aerLvlButton, aerLvlIcon,
          aerLvlText, likeButton, likeButtonImg, likeButtonTxt, reviewClUser, reviewDate,
          reviewPopUpButton, reviewRating, reviewTextView, reviewUserImg, reviewUserName);
    }
    // id still holds the value stored just before the failing lookup, so the resource name
    // identifies exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
