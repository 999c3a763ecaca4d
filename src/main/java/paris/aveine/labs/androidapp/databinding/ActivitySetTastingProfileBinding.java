/*
 * Gives direct references to the views of the tasting-profile screen: a tab strip, a pager and a
 * toolbar with a left action button and a title. inflate builds the layout and passes the root to
 * bind. bind checks five ids in order, reuses the root itself as the main layout field, and either
 * returns a complete instance or throws naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import paris.aveine.labs.androidapp.R;

public final class ActivitySetTastingProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  /**
   * This is the same object as rootView, taken by cast in bind and not looked up by id.
   */
  @NonNull
  public final ConstraintLayout setTastingProfileActivityMainLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The toolbar here is a plain Toolbar found by id. Its action button and title are separate
   * fields, not a nested binding.
   */
  @NonNull
  public final Toolbar toolbarBase;

  @NonNull
  public final AppCompatImageButton toolbarLeftAction;

  @NonNull
  public final TextView toolbarTitle;

  private ActivitySetTastingProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 pager,
      @NonNull ConstraintLayout setTastingProfileActivityMainLayout,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbarBase,
      @NonNull AppCompatImageButton toolbarLeftAction, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.pager = pager;
    this.setTastingProfileActivityMainLayout = setTastingProfileActivityMainLayout;
    this.tabLayout = tabLayout;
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
  public static ActivitySetTastingProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetTastingProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; attaching is done below only when attachToParent is true,
    // and then the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_set_tasting_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetTastingProfileBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    // Lookups run pager, tab_layout, toolbar_base, toolbar_left_action, toolbar_title. If
    // tab_layout and toolbar_title are both missing, the error names tab_layout.
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast runs after the pager check, so a root that is not a ConstraintLayout throws
      // ClassCastException only once pager has been found.
      ConstraintLayout setTastingProfileActivityMainLayout = (ConstraintLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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

      // Reaching here means all five lookups succeeded.
      return new ActivitySetTastingProfileBinding((ConstraintLayout) rootView, pager,
          setTastingProfileActivityMainLayout, tabLayout, toolbarBase, toolbarLeftAction,
          toolbarTitle);
    }
    // Reached only through a break; id still holds the failed lookup, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
