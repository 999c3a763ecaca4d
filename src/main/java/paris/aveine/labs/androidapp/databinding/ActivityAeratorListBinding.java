/*
 * Wraps the inflated aerator-list layout and gives typed access to its required views: text views,
 * an image button, a RecyclerView, a fragment container, an inner ConstraintLayout and the
 * included toolbar bound through ToolbarSingleBinding. inflate inflates
 * R.layout.activity_aerator_list and delegates to bind, which resolves each ID in order and throws
 * a NullPointerException naming the first one it cannot find.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

/**
 * Implements ViewBinding so getRoot can hand the layout's top-level view to setContentView or to a
 * container.
 */
public final class ActivityAeratorListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final TextView aerUpdateWarning;

  @NonNull
  public final AppCompatImageButton ibPlus;

  /**
   * Nested binding of the included toolbar; its children are reached through this object, not
   * through this class.
   */
  @NonNull
  public final ToolbarSingleBinding include;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final FragmentContainerView menuContainerView;

  /**
   * Holds the same object as the private rootView_ returned by getRoot, since bind passes the one
   * cast root for both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvAeratorsList;

  @NonNull
  public final TextView tvNoAerators;

  private ActivityAeratorListBinding(@NonNull ConstraintLayout rootView_,
      @NonNull TextView aerUpdateWarning, @NonNull AppCompatImageButton ibPlus,
      @NonNull ToolbarSingleBinding include, @NonNull ConstraintLayout main,
      @NonNull FragmentContainerView menuContainerView, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvAeratorsList, @NonNull TextView tvNoAerators) {
    this.rootView_ = rootView_;
    this.aerUpdateWarning = aerUpdateWarning;
    this.ibPlus = ibPlus;
    this.include = include;
    this.main = main;
    this.menuContainerView = menuContainerView;
    this.rootView = rootView;
    this.rvAeratorsList = rvAeratorsList;
    this.tvNoAerators = tvNoAerators;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAeratorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAeratorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's layout attributes; attachment happens below so
    // that root stays the inflated layout itself.
    View root = inflater.inflate(R.layout.activity_aerator_list, parent, false);
    // A true attachToParent needs a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAeratorListBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means that after a break, id names the view that was missing,
    // which the message after the block reports.
    missingId: {
      id = R.id.aer_update_warning;
      TextView aerUpdateWarning = ViewBindings.findChildViewById(rootView, id);
      if (aerUpdateWarning == null) {
        break missingId;
      }

      id = R.id.ib_plus;
      AppCompatImageButton ibPlus = ViewBindings.findChildViewById(rootView, id);
      if (ibPlus == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // ToolbarSingleBinding.bind checks the toolbar's own views and can throw before main and the
      // later IDs are looked up.
      ToolbarSingleBinding binding_include = ToolbarSingleBinding.bind(include);

      id = R.id.main;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.menu_container_view;
      FragmentContainerView menuContainerView = ViewBindings.findChildViewById(rootView, id);
      if (menuContainerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; this happens before the
      // RecyclerView and the last text view are looked up.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.rv_aerators_list;
      RecyclerView rvAeratorsList = ViewBindings.findChildViewById(rootView, id);
      if (rvAeratorsList == null) {
        break missingId;
      }

      id = R.id.tv_no_aerators;
      TextView tvNoAerators = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAerators == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so none of the constructor arguments
      // is null.
      return new ActivityAeratorListBinding((ConstraintLayout) rootView, aerUpdateWarning, ibPlus,
          binding_include, main, menuContainerView, rootView_, rvAeratorsList, tvNoAerators);
    }
    // Converts the numeric ID into its package:id/entry name so the exception message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
