/*
 * Holds typed references to the views of the activity_changelog layout, so callers need no
 * repeated id lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up each required child by id, wraps the included toolbar in its own binding, and hands
 * everything to the private constructor. An instance exists only once every required view has been
 * found, so its public fields are non-null, and getRoot returns the ConstraintLayout that bind
 * received.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import paris.aveine.labs.androidapp.R;

public final class ActivityChangelogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root: bind assigns it straight from rootView, so it always
   * equals getRoot().
   */
  @NonNull
  public final ConstraintLayout changelogActivityMainLayout;

  @NonNull
  public final ViewPager2 changelogPager;

  @NonNull
  public final TabLayout changelogTabLayout;

  @NonNull
  public final FragmentContainerView menuContainerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * This is a nested binding for the included toolbar, built from the view found under
   * toolbar_base, not a plain view reference.
   */
  @NonNull
  public final ToolbarSingleBinding toolbarBase;

  @NonNull
  public final TextView tvAboutAerator;

  @NonNull
  public final TextView tvAboutApplication;

  private ActivityChangelogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout changelogActivityMainLayout, @NonNull ViewPager2 changelogPager,
      @NonNull TabLayout changelogTabLayout, @NonNull FragmentContainerView menuContainerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ToolbarSingleBinding toolbarBase,
      @NonNull TextView tvAboutAerator, @NonNull TextView tvAboutApplication) {
    this.rootView = rootView;
    this.changelogActivityMainLayout = changelogActivityMainLayout;
    this.changelogPager = changelogPager;
    this.changelogTabLayout = changelogTabLayout;
    this.menuContainerView = menuContainerView;
    this.refreshLayout = refreshLayout;
    this.toolbarBase = toolbarBase;
    this.tvAboutAerator = tvAboutAerator;
    this.tvAboutApplication = tvAboutApplication;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangelogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangelogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches by hand below, so bind receives the layout's own root
    // rather than the parent. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_changelog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangelogBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // The root itself is the main layout. This cast runs before any lookup, so a root that is
      // not a ConstraintLayout fails with ClassCastException instead of the missing-view message.
      ConstraintLayout changelogActivityMainLayout = (ConstraintLayout) rootView;

      // Each id is stored before its lookup, so a break leaves id naming the absent view. Lookups
      // run in this fixed order and only the first absence is reported; if refresh_layout and
      // tv_about_aerator are both missing, refresh_layout is named.
      id = R.id.changelog_pager;
      ViewPager2 changelogPager = ViewBindings.findChildViewById(rootView, id);
      if (changelogPager == null) {
        break missingId;
      }

      id = R.id.changelog_tab_layout;
      TabLayout changelogTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (changelogTabLayout == null) {
        break missingId;
      }

      id = R.id.menu_container_view;
      FragmentContainerView menuContainerView = ViewBindings.findChildViewById(rootView, id);
      if (menuContainerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_base;
      View toolbarBase = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBase == null) {
        break missingId;
      }
      // The included toolbar view is wrapped in its own binding at once. Anything thrown here
      // leaves bind before tv_about_aerator is checked.
      ToolbarSingleBinding binding_toolbarBase = ToolbarSingleBinding.bind(toolbarBase);

      id = R.id.tv_about_aerator;
      TextView tvAboutAerator = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutAerator == null) {
        break missingId;
      }

      id = R.id.tv_about_application;
      TextView tvAboutApplication = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutApplication == null) {
        break missingId;
      }

      return new ActivityChangelogBinding((ConstraintLayout) rootView,
          changelogActivityMainLayout, changelogPager, changelogTabLayout, menuContainerView,
          refreshLayout, binding_toolbarBase, tvAboutAerator, tvAboutApplication);
    }
    // Converts the numeric id into its resource name in the form package:type/entry, so the
    // message names the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
