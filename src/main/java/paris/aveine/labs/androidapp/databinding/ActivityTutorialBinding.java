/*
 * Wraps the activity_tutorial layout in typed references. inflate builds the view tree and hands
 * its root to bind, which looks up each required child by ID and either returns a binding holding
 * them or throws a NullPointerException naming the first one missing. Callers use getRoot as the
 * screen content and reach the toolbar through include, a nested ToolbarSingleBinding.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import paris.aveine.labs.androidapp.R;

public final class ActivityTutorialBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast root view for both this field and rootView, so
   * the two always refer to one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ToolbarSingleBinding include;

  @NonNull
  public final FragmentContainerView menuContainerView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 viewpager;

  private ActivityTutorialBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ToolbarSingleBinding include, @NonNull FragmentContainerView menuContainerView,
      @NonNull ConstraintLayout rootView, @NonNull ViewPager2 viewpager) {
    this.rootView_ = rootView_;
    this.include = include;
    this.menuContainerView = menuContainerView;
    this.rootView = rootView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the root's layout attributes are resolved
    // against it, while inflate still returns the layout's own root, which bind needs. Attaching
    // is then done by hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // naming the first missing view.
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      ToolbarSingleBinding includeBinding = ToolbarSingleBinding.bind(include);

      id = R.id.menu_container_view;
      FragmentContainerView menuContainerView = ViewBindings.findChildViewById(rootView, id);
      if (menuContainerView == null) {
        break missingId;
      }

      // The root is cast rather than found by ID, so a root that is not a ConstraintLayout throws
      // ClassCastException here, before viewpager is even checked.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityTutorialBinding((ConstraintLayout) rootView, includeBinding,
          menuContainerView, rootView1, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
