/*
 * Binds the wine sheet screen's layout to typed fields by inflating the layout resource and then
 * looking up every required child view by ID. Both inflate overloads end in bind, which is the
 * only place the private constructor is called. bind checks each ID in a fixed order and fails on
 * the first one that is absent, so a built instance never holds a null view. The root
 * ConstraintLayout is reachable both through getRoot and through the public rootView field, and
 * both refer to the same object.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import paris.aveine.labs.androidapp.R;

public final class ActivityWineSheetBinding implements ViewBinding {
  /**
   * Backs getRoot; it holds the same object as the public rootView field, because bind passes the
   * cast root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AutoCompleteTextView choicesWineVintage;

  @NonNull
  public final MaterialCardView domainCard;

  @NonNull
  public final TextView domainCardName;

  @NonNull
  public final ImageView domainIv;

  @NonNull
  public final TextView domainName;

  @NonNull
  public final LinearLayout llWineCharacteristics;

  @NonNull
  public final AppCompatButton moreReviewsButton;

  @NonNull
  public final AppCompatButton ratingsButton;

  @NonNull
  public final LinearLayout ratingsLayout;

  @NonNull
  public final TextView ratingsNumber;

  /**
   * Named after the root's own ID, so bind takes it by casting the root instead of searching for
   * it; it is identical to rootView_.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final AppCompatImageButton toolbarLeftAction;

  @NonNull
  public final AppCompatImageButton toolbarRightAction;

  @NonNull
  public final Toolbar toolbarWineSheet;

  @NonNull
  public final FlexboxLayout wineDesignationLayout;

  @NonNull
  public final ImageView wineLabelZoomOut;

  @NonNull
  public final TextView wineSheetAppellation;

  @NonNull
  public final AppCompatImageButton wineSheetBtnFav;

  @NonNull
  public final AppCompatImageButton wineSheetBtnShare;

  @NonNull
  public final TextView wineSheetColorRegion;

  @NonNull
  public final AppCompatImageButton wineSheetConnectAeratorBtn;

  @NonNull
  public final TextView wineSheetDesignation;

  @NonNull
  public final ImageView wineSheetIvWinePicture;

  @NonNull
  public final LinearLayout wineSheetLlReviews;

  @NonNull
  public final MaterialCardView wineSheetPictureCard;

  @NonNull
  public final RecyclerView wineSheetRvReviews;

  @NonNull
  public final NestedScrollView wineSheetScrollview;

  @NonNull
  public final TabLayout wineSheetTabLayout;

  @NonNull
  public final ConstraintLayout wineSheetUtilsBar;

  @NonNull
  public final ViewPager2 wineSheetViewPager;

  @NonNull
  public final TextInputLayout winesheetVintageTilayout;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after every
   * lookup has returned a non-null view.
   */
  private ActivityWineSheetBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AutoCompleteTextView choicesWineVintage, @NonNull MaterialCardView domainCard,
      @NonNull TextView domainCardName, @NonNull ImageView domainIv, @NonNull TextView domainName,
      @NonNull LinearLayout llWineCharacteristics, @NonNull AppCompatButton moreReviewsButton,
      @NonNull AppCompatButton ratingsButton, @NonNull LinearLayout ratingsLayout,
      @NonNull TextView ratingsNumber, @NonNull ConstraintLayout rootView,
      @NonNull ShimmerFrameLayout shimmer, @NonNull AppCompatImageButton toolbarLeftAction,
      @NonNull AppCompatImageButton toolbarRightAction, @NonNull Toolbar toolbarWineSheet,
      @NonNull FlexboxLayout wineDesignationLayout, @NonNull ImageView wineLabelZoomOut,
      @NonNull TextView wineSheetAppellation, @NonNull AppCompatImageButton wineSheetBtnFav,
      @NonNull AppCompatImageButton wineSheetBtnShare, @NonNull TextView wineSheetColorRegion,
      @NonNull AppCompatImageButton wineSheetConnectAeratorBtn,
      @NonNull TextView wineSheetDesignation, @NonNull ImageView wineSheetIvWinePicture,
      @NonNull LinearLayout wineSheetLlReviews, @NonNull MaterialCardView wineSheetPictureCard,
      @NonNull RecyclerView wineSheetRvReviews, @NonNull NestedScrollView wineSheetScrollview,
      @NonNull TabLayout wineSheetTabLayout, @NonNull ConstraintLayout wineSheetUtilsBar,
      @NonNull ViewPager2 wineSheetViewPager, @NonNull TextInputLayout winesheetVintageTilayout) {
    this.rootView_ = rootView_;
    this.choicesWineVintage = choicesWineVintage;
    this.domainCard = domainCard;
    this.domainCardName = domainCardName;
    this.domainIv = domainIv;
    this.domainName = domainName;
    this.llWineCharacteristics = llWineCharacteristics;
    this.moreReviewsButton = moreReviewsButton;
    this.ratingsButton = ratingsButton;
    this.ratingsLayout = ratingsLayout;
    this.ratingsNumber = ratingsNumber;
    this.rootView = rootView;
    this.shimmer = shimmer;
    this.toolbarLeftAction = toolbarLeftAction;
    this.toolbarRightAction = toolbarRightAction;
    this.toolbarWineSheet = toolbarWineSheet;
    this.wineDesignationLayout = wineDesignationLayout;
    this.wineLabelZoomOut = wineLabelZoomOut;
    this.wineSheetAppellation = wineSheetAppellation;
    this.wineSheetBtnFav = wineSheetBtnFav;
    this.wineSheetBtnShare = wineSheetBtnShare;
    this.wineSheetColorRegion = wineSheetColorRegion;
    this.wineSheetConnectAeratorBtn = wineSheetConnectAeratorBtn;
    this.wineSheetDesignation = wineSheetDesignation;
    this.wineSheetIvWinePicture = wineSheetIvWinePicture;
    this.wineSheetLlReviews = wineSheetLlReviews;
    this.wineSheetPictureCard = wineSheetPictureCard;
    this.wineSheetRvReviews = wineSheetRvReviews;
    this.wineSheetScrollview = wineSheetScrollview;
    this.wineSheetTabLayout = wineSheetTabLayout;
    this.wineSheetUtilsBar = wineSheetUtilsBar;
    this.wineSheetViewPager = wineSheetViewPager;
    this.winesheetVintageTilayout = winesheetVintageTilayout;
  }

  /**
   * Returns the top of the inflated hierarchy, which is what an activity passes to setContentView
   * or a caller adds to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument form when a parent is known.
   */
  @NonNull
  public static ActivityWineSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced directly to
   * add the new view.
   */
  @NonNull
  public static ActivityWineSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than the parent, which bind
    // needs; parent is still given so the root gets layout params that match it.
    View root = inflater.inflate(R.layout.activity_wine_sheet, parent, false);
    // Attaching by hand here has the same effect as letting the inflater attach the view, but it
    // keeps the root in hand for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required IDs in a fixed order and either returns a complete binding or throws; it
   * can also bind a hierarchy that was inflated elsewhere, as long as it has all these IDs and a
   * ConstraintLayout root.
   */
  @NonNull
  public static ActivityWineSheetBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so when a lookup fails it still names the view that was not
    // found on the error path after the block.
    int id;
    // Any break out of this labeled block skips the return and goes to the error path; falling
    // through is not possible because the block ends in a return.
    missingId: {
      // Lookups search the views under rootView; if several are missing, only the first one
      // checked in this order is reported.
      id = R.id.choices_wine_vintage;
      AutoCompleteTextView choicesWineVintage = ViewBindings.findChildViewById(rootView, id);
      if (choicesWineVintage == null) {
        break missingId;
      }

      id = R.id.domain_card;
      MaterialCardView domainCard = ViewBindings.findChildViewById(rootView, id);
      if (domainCard == null) {
        break missingId;
      }

      id = R.id.domain_card_name;
      TextView domainCardName = ViewBindings.findChildViewById(rootView, id);
      if (domainCardName == null) {
        break missingId;
      }

      id = R.id.domain_iv;
      ImageView domainIv = ViewBindings.findChildViewById(rootView, id);
      if (domainIv == null) {
        break missingId;
      }

      id = R.id.domain_name;
      TextView domainName = ViewBindings.findChildViewById(rootView, id);
      if (domainName == null) {
        break missingId;
      }

      id = R.id.ll_wine_characteristics;
      LinearLayout llWineCharacteristics = ViewBindings.findChildViewById(rootView, id);
      if (llWineCharacteristics == null) {
        break missingId;
      }

      id = R.id.more_reviews_button;
      AppCompatButton moreReviewsButton = ViewBindings.findChildViewById(rootView, id);
      if (moreReviewsButton == null) {
        break missingId;
      }

      id = R.id.ratings_button;
      AppCompatButton ratingsButton = ViewBindings.findChildViewById(rootView, id);
      if (ratingsButton == null) {
        break missingId;
      }

      id = R.id.ratings_layout;
      LinearLayout ratingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingsLayout == null) {
        break missingId;
      }

      id = R.id.ratings_number;
      TextView ratingsNumber = ViewBindings.findChildViewById(rootView, id);
      if (ratingsNumber == null) {
        break missingId;
      }

      // The cast happens only after the first ten lookups succeed, so a missing earlier ID is
      // reported before a non-ConstraintLayout root would raise ClassCastException.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.toolbar_left_action;
      AppCompatImageButton toolbarLeftAction = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftAction == null) {
        break missingId;
      }

      id = R.id.toolbar_right_action;
      AppCompatImageButton toolbarRightAction = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightAction == null) {
        break missingId;
      }

      id = R.id.toolbar_wine_sheet;
      Toolbar toolbarWineSheet = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWineSheet == null) {
        break missingId;
      }

      id = R.id.wine_designation_layout;
      FlexboxLayout wineDesignationLayout = ViewBindings.findChildViewById(rootView, id);
      if (wineDesignationLayout == null) {
        break missingId;
      }

      id = R.id.wine_label_zoom_out;
      ImageView wineLabelZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (wineLabelZoomOut == null) {
        break missingId;
      }

      id = R.id.wine_sheet_appellation;
      TextView wineSheetAppellation = ViewBindings.findChildViewById(rootView, id);
      if (wineSheetAppellation == null) {
        break missingId;
      }

      id = R.id.wine_sheet_btn_fav;
      AppCompatImageButton wineSheetBtnFav = ViewBindings.findChildViewById(rootView, id);
      if (wineSheetBtnFav == null) {
        break missingId;
      }

      id = R.id.wine_sheet_btn_share;
      AppCompatImageButton wineSheetBtnShare = ViewBindings.findChildViewById(rootView, id);
      if (wineSheetBtnShare == null) {
        break missingId;
      }

      id = R.id.wine_sheet_color_region;
      TextView wineSheetColorRegion = ViewBindings.findChildViewById(rootView, id);
      if (wineSheetColorRegion == null) {
        break missingId;
      }

      id = R.id.wine_sheet_connect_aerator_btn;
      AppCompatImageButton wineSheetConnectAeratorBtn = ViewBindings.findChildViewById(rootView, id);
      if (wineSheetConnectAeratorBtn == null) {
        break missingId;
      }

      id = R.id.wine_sheet_designation;
      TextView wineSheetDesignation = ViewBindings.findChildViewById(rootView, id);
      if (wineSheetDesignation == null) {
        break missingId;
      }

      id = R.id.wine_sheet_iv_wine_picture;
      ImageView wineSheetIvWinePicture = ViewBindings.findChildViewById(rootView, id);
      if (wineSheetIvWinePicture == null) {
        break missingId;
      }

      id = R.id.wine_sheet_ll_reviews;
      LinearLayout wineSheetLlReviews = ViewBindings.findChildViewById(rootView, id);
      if (wineSheetLlReviews == null) {
        break missingId;
      }

      id = R.id.wine_sheet_picture_card;
      MaterialCardView wineSheetPictureCard = ViewBindings.findChildViewById(rootView, id);
      if (wineSheetPictureCard == null) {
        break missingId;
      }

      id = R.id.wine_sheet_rv_reviews;
      RecyclerView wineSheetRvReviews = ViewBindings.findChildViewById(rootView, id);
      if (wineSheetRvReviews == null) {
        break missingId;
      }

      id = R.id.wine_sheet_scrollview;
      NestedScrollView wineSheetScrollview = ViewBindings.findChildViewById(rootView, id);
      if (wineSheetScrollview == null) {
        break missingId;
      }

      id = R.id.wine_sheet_tab_layout;
      TabLayout wineSheetTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (wineSheetTabLayout == null) {
        break missingId;
      }

      id = R.id.wine_sheet_utils_bar;
      ConstraintLayout wineSheetUtilsBar = ViewBindings.findChildViewById(rootView, id);
      if (wineSheetUtilsBar == null) {
        break missingId;
      }

      id = R.id.wine_sheet_view_pager;
      ViewPager2 wineSheetViewPager = ViewBindings.findChildViewById(rootView, id);
      if (wineSheetViewPager == null) {
        break missingId;
      }

      id = R.id.winesheet_vintage_tilayout;
      TextInputLayout winesheetVintageTilayout = ViewBindings.findChildViewById(rootView, id);
      if (winesheetVintageTilayout == null) {
        break missingId;
      }

      // The root is passed twice, once for getRoot and once for the rootView field, so the two
      // always refer to the same view.
      return new ActivityWineSheetBinding((ConstraintLayout) rootView, choicesWineVintage,
          domainCard, domainCardName, domainIv, domainName, llWineCharacteristics,
          moreReviewsButton, ratingsButton, ratingsLayout, ratingsNumber, rootView1, shimmer,
          toolbarLeftAction, toolbarRightAction, toolbarWineSheet, wineDesignationLayout,
          wineLabelZoomOut, wineSheetAppellation, wineSheetBtnFav, wineSheetBtnShare,
          wineSheetColorRegion, wineSheetConnectAeratorBtn, wineSheetDesignation,
          wineSheetIvWinePicture, wineSheetLlReviews, wineSheetPictureCard, wineSheetRvReviews,
          wineSheetScrollview, wineSheetTabLayout, wineSheetUtilsBar, wineSheetViewPager,
          winesheetVintageTilayout);
    }
    // getResourceName gives the full "package:type/entry" form. For example, if domain_card is
    // absent, id still holds R.id.domain_card and the message ends in "id/domain_card".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException rather than a checked exception, so
    // callers are not made to handle it and the failure surfaces where the binding is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
