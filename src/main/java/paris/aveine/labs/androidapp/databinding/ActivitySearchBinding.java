/*
 * Gives direct references to the views of the search screen: filter button, four radio toggles and
 * their group, result list with its empty-state text, menu container, toolbar, search view and
 * pull-to-refresh layout. inflate builds the layout and passes the root to bind. bind checks
 * fourteen ids in order and wraps an included toolbar layout in its own nested binding. The root
 * view is stored twice, as the private rootView and as the public searchActivityMainLayout; both
 * refer to the same object. A missing view makes bind throw with the name of the first absent id,
 * so a returned instance never has a null field.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;
import paris.aveine.labs.androidapp.ui.view.FlexBoxRadioGroup;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnFilter;

  @NonNull
  public final RadioButton btnToggleAmbassador;

  @NonNull
  public final RadioButton btnToggleDomain;

  @NonNull
  public final RadioButton btnToggleUser;

  @NonNull
  public final RadioButton btnToggleWine;

  @NonNull
  public final RecyclerView listSearch;

  @NonNull
  public final TextView listSearchEmpty;

  @NonNull
  public final FragmentContainerView menuContainerView;

  /**
   * This is the same object that getRoot returns. bind takes it from the root cast, not from an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout searchActivityMainLayout;

  @NonNull
  public final Toolbar searchBar;

  @NonNull
  public final TextView searchLayoutTitle;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final FlexBoxRadioGroup toggleGroup;

  /**
   * This field is a binding for an included layout rather than a view, so the toolbar's inner
   * views are reached through it instead of as fields here.
   */
  @NonNull
  public final ToolbarBaseBinding toolbarBase;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnFilter, @NonNull RadioButton btnToggleAmbassador,
      @NonNull RadioButton btnToggleDomain, @NonNull RadioButton btnToggleUser,
      @NonNull RadioButton btnToggleWine, @NonNull RecyclerView listSearch,
      @NonNull TextView listSearchEmpty, @NonNull FragmentContainerView menuContainerView,
      @NonNull ConstraintLayout searchActivityMainLayout, @NonNull Toolbar searchBar,
      @NonNull TextView searchLayoutTitle, @NonNull SearchView searchView,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull FlexBoxRadioGroup toggleGroup,
      @NonNull ToolbarBaseBinding toolbarBase) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.btnToggleAmbassador = btnToggleAmbassador;
    this.btnToggleDomain = btnToggleDomain;
    this.btnToggleUser = btnToggleUser;
    this.btnToggleWine = btnToggleWine;
    this.listSearch = listSearch;
    this.listSearchEmpty = listSearchEmpty;
    this.menuContainerView = menuContainerView;
    this.searchActivityMainLayout = searchActivityMainLayout;
    this.searchBar = searchBar;
    this.searchLayoutTitle = searchLayoutTitle;
    this.searchView = searchView;
    this.swipeLayout = swipeLayout;
    this.toggleGroup = toggleGroup;
    this.toolbarBase = toolbarBase;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even though attaching is left false here and done below
    // only on request.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    // Lookups follow field order, so the first absent id is the one reported. For example, if both
    // list_search and search_view are missing, the message cites list_search.
    missingId: {
      id = R.id.btn_filter;
      AppCompatImageButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btn_toggle_ambassador;
      RadioButton btnToggleAmbassador = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleAmbassador == null) {
        break missingId;
      }

      id = R.id.btn_toggle_domain;
      RadioButton btnToggleDomain = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleDomain == null) {
        break missingId;
      }

      id = R.id.btn_toggle_user;
      RadioButton btnToggleUser = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleUser == null) {
        break missingId;
      }

      id = R.id.btn_toggle_wine;
      RadioButton btnToggleWine = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleWine == null) {
        break missingId;
      }

      id = R.id.list_search;
      RecyclerView listSearch = ViewBindings.findChildViewById(rootView, id);
      if (listSearch == null) {
        break missingId;
      }

      id = R.id.list_search_empty;
      TextView listSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (listSearchEmpty == null) {
        break missingId;
      }

      id = R.id.menu_container_view;
      FragmentContainerView menuContainerView = ViewBindings.findChildViewById(rootView, id);
      if (menuContainerView == null) {
        break missingId;
      }

      // The root is taken by cast rather than looked up, since findChildViewById searches below
      // rootView. A root that is not a ConstraintLayout throws ClassCastException here, before the
      // remaining lookups run.
      ConstraintLayout searchActivityMainLayout = (ConstraintLayout) rootView;

      id = R.id.search_bar;
      Toolbar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_layout_title;
      TextView searchLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchLayoutTitle == null) {
        break missingId;
      }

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

      id = R.id.toggleGroup;
      FlexBoxRadioGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      id = R.id.toolbar_base;
      // The include is found as a plain View, because only the wrapper is needed here. The null
      // check covers the include itself, not the views inside it.
      View toolbarBase = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBase == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind call leaves the method directly and skips the id
      // report below.
      ToolbarBaseBinding binding_toolbarBase = ToolbarBaseBinding.bind(toolbarBase);

      // This repeats the cast above, so rootView and searchActivityMainLayout end up referring to
      // the same ConstraintLayout.
      return new ActivitySearchBinding((ConstraintLayout) rootView, btnFilter, btnToggleAmbassador,
          btnToggleDomain, btnToggleUser, btnToggleWine, listSearch, listSearchEmpty,
          menuContainerView, searchActivityMainLayout, searchBar, searchLayoutTitle, searchView,
          swipeLayout, toggleGroup, binding_toolbarBase);
    }
    // Reached only through a break, while id still holds the lookup that failed; getResourceName
    // turns it into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
