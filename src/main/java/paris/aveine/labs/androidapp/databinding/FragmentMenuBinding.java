/*
 * Wraps an inflated fragment_menu view tree in typed references to the bottom navigation bar, its
 * shadow view and the scan button. inflate builds the tree from the layout and hands it to bind.
 * bind resolves the three children by id in order and either returns the binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import paris.aveine.labs.androidapp.R;
import paris.aveine.labs.androidapp.ui.view.CurvedBottomNavigationView;
import paris.aveine.labs.androidapp.ui.view.CurvedBottomNavigationViewShadow;

public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CurvedBottomNavigationView bottomNavBar;

  @NonNull
  public final CurvedBottomNavigationViewShadow bottomNavBarShadow;

  @NonNull
  public final FloatingActionButton layoutInitFabScan;

  private FragmentMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull CurvedBottomNavigationView bottomNavBar,
      @NonNull CurvedBottomNavigationViewShadow bottomNavBarShadow,
      @NonNull FloatingActionButton layoutInitFabScan) {
    this.rootView = rootView;
    this.bottomNavBar = bottomNavBar;
    this.bottomNavBarShadow = bottomNavBarShadow;
    this.layoutInitFabScan = layoutInitFabScan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only uses parent for layout parameters; the optional
    // add below is the sole place the view joins the parent.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so the reported id is the earliest absent one: bottomNavBar,
      // then bottomNavBarShadow, then layout_init_fab_scan.
      id = R.id.bottomNavBar;
      CurvedBottomNavigationView bottomNavBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavBar == null) {
        break missingId;
      }

      id = R.id.bottomNavBarShadow;
      CurvedBottomNavigationViewShadow bottomNavBarShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavBarShadow == null) {
        break missingId;
      }

      id = R.id.layout_init_fab_scan;
      FloatingActionButton layoutInitFabScan = ViewBindings.findChildViewById(rootView, id);
      if (layoutInitFabScan == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type ends in a
      // ClassCastException rather than the missing-id error.
      return new FragmentMenuBinding((ConstraintLayout) rootView, bottomNavBar, bottomNavBarShadow,
          layoutInitFabScan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
