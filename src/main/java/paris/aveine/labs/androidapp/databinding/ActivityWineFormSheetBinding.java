/*
 * Maps the activity_wine_form_sheet layout onto typed fields: a toolbar with two action buttons,
 * several text views, two cards, images, a shimmer layout, a tab strip with a pager, and a nested
 * scroll view. inflate creates the tree and defers to bind. bind resolves all nineteen child IDs
 * in a fixed order and fails on the first absent one with a NullPointerException that names it.
 * Every field is final and non-null, so any binding that exists holds every view.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import paris.aveine.labs.androidapp.R;

public final class ActivityWineFormSheetBinding implements ViewBinding {
  /**
   * Root view, reachable only through getRoot; bind casts it instead of finding it by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both toolbar action buttons are looked up from the layout root like every other field, not
   * from within toolbarWineFormSheet.
   */
  @NonNull
  public final AppCompatImageButton toolbarLeftAction;

  @NonNull
  public final AppCompatImageButton toolbarRightAction;

  @NonNull
  public final Toolbar toolbarWineFormSheet;

  @NonNull
  public final TextView wineFormSheetAppellation;

  @NonNull
  public final TextView wineFormSheetColorRegion;

  @NonNull
  public final MaterialCardView wineFormSheetDomainCard;

  @NonNull
  public final TextView wineFormSheetDomainCardName;

  @NonNull
  public final ImageView wineFormSheetDomainIv;

  @NonNull
  public final TextView wineFormSheetDomainName;

  @NonNull
  public final ImageView wineFormSheetIvWinePicture;

  @NonNull
  public final ImageView wineFormSheetLabelZoomOut;

  @NonNull
  public final TextView wineFormSheetNameVintage;

  @NonNull
  public final MaterialCardView wineFormSheetPictureCard;

  /**
   * ShimmerFrameLayout comes from the com.facebook.shimmer library, so that dependency must be on
   * the classpath for this class to load.
   */
  @NonNull
  public final ShimmerFrameLayout wineFormSheetShimmer;

  @NonNull
  public final TabLayout wineFormSheetTabLayout;

  @NonNull
  public final TextView wineFormSheetTitle;

  @NonNull
  public final ConstraintLayout wineFormSheetTitleCl;

  /**
   * Paired in the layout with wineFormSheetTabLayout; the binding holds both but does nothing to
   * connect tabs to pages.
   */
  @NonNull
  public final ViewPager2 wineFormSheetViewPager;

  @NonNull
  public final NestedScrollView wineSheetScrollview;

  /**
   * Private, so instances come only from bind, which guarantees every argument was found. Many
   * parameters share a type (seven TextViews, four ImageViews), so reordering them here without
   * matching the call in bind would silently swap views rather than fail to compile.
   */
  private ActivityWineFormSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton toolbarLeftAction,
      @NonNull AppCompatImageButton toolbarRightAction,
      @NonNull Toolbar toolbarWineFormSheet, @NonNull TextView wineFormSheetAppellation,
      @NonNull TextView wineFormSheetColorRegion,
      @NonNull MaterialCardView wineFormSheetDomainCard,
      @NonNull TextView wineFormSheetDomainCardName, @NonNull ImageView wineFormSheetDomainIv,
      @NonNull TextView wineFormSheetDomainName, @NonNull ImageView wineFormSheetIvWinePicture,
      @NonNull ImageView wineFormSheetLabelZoomOut, @NonNull TextView wineFormSheetNameVintage,
      @NonNull MaterialCardView wineFormSheetPictureCard,
      @NonNull ShimmerFrameLayout wineFormSheetShimmer,
      @NonNull TabLayout wineFormSheetTabLayout, @NonNull TextView wineFormSheetTitle,
      @NonNull ConstraintLayout wineFormSheetTitleCl, @NonNull ViewPager2 wineFormSheetViewPager,
      @NonNull NestedScrollView wineSheetScrollview) {
    this.rootView = rootView;
    this.toolbarLeftAction = toolbarLeftAction;
    this.toolbarRightAction = toolbarRightAction;
    this.toolbarWineFormSheet = toolbarWineFormSheet;
    this.wineFormSheetAppellation = wineFormSheetAppellation;
    this.wineFormSheetColorRegion = wineFormSheetColorRegion;
    this.wineFormSheetDomainCard = wineFormSheetDomainCard;
    this.wineFormSheetDomainCardName = wineFormSheetDomainCardName;
    this.wineFormSheetDomainIv = wineFormSheetDomainIv;
    this.wineFormSheetDomainName = wineFormSheetDomainName;
    this.wineFormSheetIvWinePicture = wineFormSheetIvWinePicture;
    this.wineFormSheetLabelZoomOut = wineFormSheetLabelZoomOut;
    this.wineFormSheetNameVintage = wineFormSheetNameVintage;
    this.wineFormSheetPictureCard = wineFormSheetPictureCard;
    this.wineFormSheetShimmer = wineFormSheetShimmer;
    this.wineFormSheetTabLayout = wineFormSheetTabLayout;
    this.wineFormSheetTitle = wineFormSheetTitle;
    this.wineFormSheetTitleCl = wineFormSheetTitleCl;
    this.wineFormSheetViewPager = wineFormSheetViewPager;
    this.wineSheetScrollview = wineSheetScrollview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWineFormSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWineFormSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root for bind while still using
    // parent for layout params. Attaching happens manually below, which requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wine_form_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWineFormSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that on a break it identifies the failed view. Because there
    // are nineteen checks, only the first absent ID in this order is reported. Example: if both
    // toolbar_left_action and wine_sheet_scrollview are missing, the message names only
    // toolbar_left_action.
    missingId: {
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

      id = R.id.toolbar_wine_form_sheet;
      Toolbar toolbarWineFormSheet = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWineFormSheet == null) {
        break missingId;
      }

      id = R.id.wine_form_sheet_appellation;
      TextView wineFormSheetAppellation = ViewBindings.findChildViewById(rootView, id);
      if (wineFormSheetAppellation == null) {
        break missingId;
      }

      id = R.id.wine_form_sheet_color_region;
      TextView wineFormSheetColorRegion = ViewBindings.findChildViewById(rootView, id);
      if (wineFormSheetColorRegion == null) {
        break missingId;
      }

      // findChildViewById returns its result typed by the variable it is assigned to. So a view
      // with this ID that is not a MaterialCardView fails with ClassCastException at this
      // assignment, not with the missing-ID exception.
      id = R.id.wine_form_sheet_domain_card;
      MaterialCardView wineFormSheetDomainCard = ViewBindings.findChildViewById(rootView, id);
      if (wineFormSheetDomainCard == null) {
        break missingId;
      }

      id = R.id.wine_form_sheet_domain_card_name;
      TextView wineFormSheetDomainCardName = ViewBindings.findChildViewById(rootView, id);
      if (wineFormSheetDomainCardName == null) {
        break missingId;
      }

      id = R.id.wine_form_sheet_domain_iv;
      ImageView wineFormSheetDomainIv = ViewBindings.findChildViewById(rootView, id);
      if (wineFormSheetDomainIv == null) {
        break missingId;
      }

      id = R.id.wine_form_sheet_domain_name;
      TextView wineFormSheetDomainName = ViewBindings.findChildViewById(rootView, id);
      if (wineFormSheetDomainName == null) {
        break missingId;
      }

      id = R.id.wine_form_sheet_iv_wine_picture;
      ImageView wineFormSheetIvWinePicture = ViewBindings.findChildViewById(rootView, id);
      if (wineFormSheetIvWinePicture == null) {
        break missingId;
      }

      id = R.id.wine_form_sheet_label_zoom_out;
      ImageView wineFormSheetLabelZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (wineFormSheetLabelZoomOut == null) {
        break missingId;
      }

      id = R.id.wine_form_sheet_name_vintage;
      TextView wineFormSheetNameVintage = ViewBindings.findChildViewById(rootView, id);
      if (wineFormSheetNameVintage == null) {
        break missingId;
      }

      id = R.id.wine_form_sheet_picture_card;
      MaterialCardView wineFormSheetPictureCard = ViewBindings.findChildViewById(rootView, id);
      if (wineFormSheetPictureCard == null) {
        break missingId;
      }

      // The shimmer layout is only located here; its animation state is not touched by the
      // binding.
      id = R.id.wine_form_sheet_shimmer;
      ShimmerFrameLayout wineFormSheetShimmer = ViewBindings.findChildViewById(rootView, id);
      if (wineFormSheetShimmer == null) {
        break missingId;
      }

      id = R.id.wine_form_sheet_tab_layout;
      TabLayout wineFormSheetTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (wineFormSheetTabLayout == null) {
        break missingId;
      }

      id = R.id.wine_form_sheet_title;
      TextView wineFormSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (wineFormSheetTitle == null) {
        break missingId;
      }

      id = R.id.wine_form_sheet_title_cl;
      ConstraintLayout wineFormSheetTitleCl = ViewBindings.findChildViewById(rootView, id);
      if (wineFormSheetTitleCl == null) {
        break missingId;
      }

      id = R.id.wine_form_sheet_view_pager;
      ViewPager2 wineFormSheetViewPager = ViewBindings.findChildViewById(rootView, id);
      if (wineFormSheetViewPager == null) {
        break missingId;
      }

      id = R.id.wine_sheet_scrollview;
      NestedScrollView wineSheetScrollview = ViewBindings.findChildViewById(rootView, id);
      if (wineSheetScrollview == null) {
        break missingId;
      }

      // Reached only after all nineteen checks pass. Argument order mirrors the constructor
      // exactly, and the root cast needs a ConstraintLayout root or throws ClassCastException.
      return new ActivityWineFormSheetBinding((ConstraintLayout) rootView, toolbarLeftAction,
          toolbarRightAction, toolbarWineFormSheet, wineFormSheetAppellation,
          wineFormSheetColorRegion, wineFormSheetDomainCard, wineFormSheetDomainCardName,
          wineFormSheetDomainIv, wineFormSheetDomainName, wineFormSheetIvWinePicture,
          wineFormSheetLabelZoomOut, wineFormSheetNameVintage, wineFormSheetPictureCard,
          wineFormSheetShimmer, wineFormSheetTabLayout, wineFormSheetTitle, wineFormSheetTitleCl,
          wineFormSheetViewPager, wineSheetScrollview);
    }
    // getResourceName converts the id left by the failing lookup into package:type/name text, so
    // the message points at the layout entry that must be restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
