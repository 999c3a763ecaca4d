/*
 * Binds the activity_wine_reviews layout, made of a toolbar with a left action button and a title,
 * a tab strip, and a RecyclerView. inflate builds the tree and hands it to bind. bind finds the
 * five required children in order and returns them with the root, or throws a NullPointerException
 * naming the first missing ID.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import paris.aveine.labs.androidapp.R;

public final class ActivityWineReviewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final AppCompatImageButton toolbarLeftAction;

  @NonNull
  public final Toolbar toolbarWineReviews;

  /**
   * bind only locates this RecyclerView; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView wineSheetRvReviews;

  private ActivityWineReviewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull TextView titleTv,
      @NonNull AppCompatImageButton toolbarLeftAction, @NonNull Toolbar toolbarWineReviews,
      @NonNull RecyclerView wineSheetRvReviews) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.titleTv = titleTv;
    this.toolbarLeftAction = toolbarLeftAction;
    this.toolbarWineReviews = toolbarWineReviews;
    this.wineSheetRvReviews = wineSheetRvReviews;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWineReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWineReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the layout root that bind expects. With
    // attachToParent true, parent must be non-null for the addView call that follows.
    View root = inflater.inflate(R.layout.activity_wine_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWineReviewsBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order tab_layout, title_tv, toolbar_left_action, toolbar_wine_reviews,
    // wine_sheet_rv_reviews, and id is overwritten before each. If title_tv is missing, the
    // exception names title_tv even when later views are also absent.
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // R.id.toolbar_left_action is also used by ActivityWineFormSheetBinding. Each binding
      // searches only under its own root, so the two lookups do not interfere.
      id = R.id.toolbar_left_action;
      AppCompatImageButton toolbarLeftAction = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftAction == null) {
        break missingId;
      }

      id = R.id.toolbar_wine_reviews;
      Toolbar toolbarWineReviews = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWineReviews == null) {
        break missingId;
      }

      id = R.id.wine_sheet_rv_reviews;
      RecyclerView wineSheetRvReviews = ViewBindings.findChildViewById(rootView, id);
      if (wineSheetRvReviews == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // here even though every child was found.
      return new ActivityWineReviewsBinding((ConstraintLayout) rootView, tabLayout, titleTv,
          toolbarLeftAction, toolbarWineReviews, wineSheetRvReviews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
