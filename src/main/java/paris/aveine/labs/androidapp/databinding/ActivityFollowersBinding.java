/*
 * Holds typed references to the views of the activity_followers layout: a tab layout with a
 * ViewPager2, a fragment container and the toolbar parts. inflate inflates
 * R.layout.activity_followers, optionally adds it to parent, then calls bind. bind looks up the
 * six required ids in order and throws naming the first one missing. Only a complete set reaches
 * the private constructor.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import paris.aveine.labs.androidapp.R;

/**
 * Every field is set once from bind's checked lookups, so none is null in a constructed instance.
 */
public final class ActivityFollowersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 followersPager;

  @NonNull
  public final TabLayout followersTabLayout;

  @NonNull
  public final FragmentContainerView menuContainerView;

  @NonNull
  public final Toolbar toolbarBase;

  @NonNull
  public final AppCompatImageButton toolbarLeftAction;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityFollowersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 followersPager, @NonNull TabLayout followersTabLayout,
      @NonNull FragmentContainerView menuContainerView, @NonNull Toolbar toolbarBase,
      @NonNull AppCompatImageButton toolbarLeftAction, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.followersPager = followersPager;
    this.followersTabLayout = followersTabLayout;
    this.menuContainerView = menuContainerView;
    this.toolbarBase = toolbarBase;
    this.toolbarLeftAction = toolbarLeftAction;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFollowersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null. The root is added before bind runs, so a
    // missing view is reported after the root is already in parent.
    View root = inflater.inflate(R.layout.activity_followers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowersBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The toolbar views are looked up directly under this root rather than through a nested
    // binding, so toolbar_base, toolbar_left_action and toolbar_title must be descendants of the
    // inflated layout.
    missingId: {
      id = R.id.followers_pager;
      ViewPager2 followersPager = ViewBindings.findChildViewById(rootView, id);
      if (followersPager == null) {
        break missingId;
      }

      id = R.id.followers_tab_layout;
      TabLayout followersTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (followersTabLayout == null) {
        break missingId;
      }

      id = R.id.menu_container_view;
      FragmentContainerView menuContainerView = ViewBindings.findChildViewById(rootView, id);
      if (menuContainerView == null) {
        break missingId;
      }

      id = R.id.toolbar_base;
      Toolbar toolbarBase = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBase == null) {
        break missingId;
      }

      id = R.id.toolbar_left_action;
      AppCompatImageButton toolbarLeftAction = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftAction == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; the cast runs only once all six views were found.
      return new ActivityFollowersBinding((ConstraintLayout) rootView, followersPager,
          followersTabLayout, menuContainerView, toolbarBase, toolbarLeftAction, toolbarTitle);
    }
    // Turns the failing id into its resource name for the exception text, for example
    // paris.aveine.labs.androidapp:id/followers_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
