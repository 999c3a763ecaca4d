/*
 * Binds the activity_favorite_history layout: a search view, a filter button with a filter-count
 * text, a tab toggle group, a history view pager, a swipe-refresh container, a menu container and
 * an included base toolbar. Both inflate overloads end in bind, which runs eight required id
 * lookups and one cast of the root. It wraps the toolbar view in a ToolbarBaseBinding and then
 * calls the private constructor. Because construction happens only after every lookup succeeds,
 * each public field of an instance is non-null.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import paris.aveine.labs.androidapp.R;

public final class ActivityFavoriteHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton buttonFilters;

  @NonNull
  public final FragmentContainerView menuContainerView;

  /**
   * This is the same object as the root, since bind assigns it from the cast rootView, so it
   * always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout myWinesActivityMainLayout;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView tagFiltersNumber;

  @NonNull
  public final TabLayout toggleGroup;

  /**
   * This is a nested binding for the included toolbar, created from the view found under
   * toolbar_base.
   */
  @NonNull
  public final ToolbarBaseBinding toolbarBase;

  @NonNull
  public final ViewPager2 viewpagerHistory;

  private ActivityFavoriteHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton buttonFilters,
      @NonNull FragmentContainerView menuContainerView,
      @NonNull ConstraintLayout myWinesActivityMainLayout, @NonNull SearchView searchView,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull TextView tagFiltersNumber,
      @NonNull TabLayout toggleGroup, @NonNull ToolbarBaseBinding toolbarBase,
      @NonNull ViewPager2 viewpagerHistory) {
    this.rootView = rootView;
    this.buttonFilters = buttonFilters;
    this.menuContainerView = menuContainerView;
    this.myWinesActivityMainLayout = myWinesActivityMainLayout;
    this.searchView = searchView;
    this.swipeLayout = swipeLayout;
    this.tagFiltersNumber = tagFiltersNumber;
    this.toggleGroup = toggleGroup;
    this.toolbarBase = toolbarBase;
    this.viewpagerHistory = viewpagerHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoriteHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoriteHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind gets the layout root itself. Any attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_favorite_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoriteHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // Storing id before each lookup lets a break carry the first missing view's id out of the
      // block. The order here decides which absence is reported when several views are missing.
      id = R.id.button_filters;
      AppCompatImageButton buttonFilters = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilters == null) {
        break missingId;
      }

      id = R.id.menu_container_view;
      FragmentContainerView menuContainerView = ViewBindings.findChildViewById(rootView, id);
      if (menuContainerView == null) {
        break missingId;
      }

      // This cast sits after two lookups. If button_filters or menu_container_view is missing, the
      // missing-view exception is thrown before a wrong root type could raise ClassCastException
      // here.
      ConstraintLayout myWinesActivityMainLayout = (ConstraintLayout) rootView;

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tag_filters_number;
      TextView tagFiltersNumber = ViewBindings.findChildViewById(rootView, id);
      if (tagFiltersNumber == null) {
        break missingId;
      }

      id = R.id.toggle_group;
      TabLayout toggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      id = R.id.toolbar_base;
      View toolbarBase = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBase == null) {
        break missingId;
      }
      // The included toolbar view becomes its own binding immediately. If that call throws,
      // viewpager_history is never checked.
      ToolbarBaseBinding binding_toolbarBase = ToolbarBaseBinding.bind(toolbarBase);

      id = R.id.viewpager_history;
      ViewPager2 viewpagerHistory = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerHistory == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field. It is the same object
      // already held as myWinesActivityMainLayout.
      return new ActivityFavoriteHistoryBinding((ConstraintLayout) rootView, buttonFilters,
          menuContainerView, myWinesActivityMainLayout, searchView, swipeLayout, tagFiltersNumber,
          toggleGroup, binding_toolbarBase, viewpagerHistory);
    }
    // Converts the id to its package:type/entry resource name and throws NullPointerException
    // naming the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
