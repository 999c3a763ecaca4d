/*
 * Holds typed references to the activity_badges layout, whose root is a LinearLayout. Under that
 * root, bind finds a ViewPager2, a TabLayout, a RecyclerView, a selection zone and three toolbar
 * views. The toolbar views are looked up directly rather than through a nested binding, so they
 * are plain fields here. inflate creates the tree and hands the root to bind. bind throws on the
 * first missing id instead of returning a partial binding.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import paris.aveine.labs.androidapp.R;

public final class ActivityBadgesBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. bind casts it to LinearLayout, so a different root
   * type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 badgesPager;

  @NonNull
  public final TabLayout badgesTabLayout;

  @NonNull
  public final RecyclerView rvSelectedBadges;

  @NonNull
  public final LinearLayout selectedBadgesZone;

  /**
   * This Toolbar and the two views below it are found by id directly in this tree, without a
   * nested binding object.
   */
  @NonNull
  public final Toolbar toolbarBase;

  @NonNull
  public final AppCompatImageButton toolbarLeftAction;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityBadgesBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 badgesPager,
      @NonNull TabLayout badgesTabLayout, @NonNull RecyclerView rvSelectedBadges,
      @NonNull LinearLayout selectedBadgesZone, @NonNull Toolbar toolbarBase,
      @NonNull AppCompatImageButton toolbarLeftAction, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.badgesPager = badgesPager;
    this.badgesTabLayout = badgesTabLayout;
    this.rvSelectedBadges = rvSelectedBadges;
    this.selectedBadgesZone = selectedBadgesZone;
    this.toolbarBase = toolbarBase;
    this.toolbarLeftAction = toolbarLeftAction;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBadgesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller must place getRoot() in a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root, which bind needs. When
    // attaching is asked for, it is done with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_badges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBadgesBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so a break here carries the first missing id to the
    // throw, and later lookups are skipped.
    missingId: {
      id = R.id.badges_pager;
      ViewPager2 badgesPager = ViewBindings.findChildViewById(rootView, id);
      if (badgesPager == null) {
        break missingId;
      }

      id = R.id.badges_tab_layout;
      TabLayout badgesTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgesTabLayout == null) {
        break missingId;
      }

      id = R.id.rv_selected_badges;
      RecyclerView rvSelectedBadges = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedBadges == null) {
        break missingId;
      }

      id = R.id.selected_badges_zone;
      LinearLayout selectedBadgesZone = ViewBindings.findChildViewById(rootView, id);
      if (selectedBadgesZone == null) {
        break missingId;
      }

      id = R.id.toolbar_base;
      Toolbar toolbarBase = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBase == null) {
        break missingId;
      }

      id = R.id.toolbar_left_action;
      // The assignment fixes the type: a view found with this id that is not an
      // AppCompatImageButton throws ClassCastException here rather than breaking out.
      AppCompatImageButton toolbarLeftAction = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftAction == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups found a view, so every constructor argument is
      // non-null, as its annotation states.
      return new ActivityBadgesBinding((LinearLayout) rootView, badgesPager, badgesTabLayout,
          rvSelectedBadges, selectedBadgesZone, toolbarBase, toolbarLeftAction, toolbarTitle);
    }
    // For example, if rv_selected_badges is missing, the exception message ends with
    // paris.aveine.labs.androidapp:id/rv_selected_badges.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
