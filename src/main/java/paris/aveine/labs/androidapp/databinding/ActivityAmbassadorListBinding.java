/*
 * Wraps the inflated ambassador-list layout and gives typed access to a FrameLayout, an
 * ExpandableRecyclerView, a ShimmerLayout and the included toolbar bound through
 * ToolbarBaseBinding. inflate inflates R.layout.activity_ambassador_list and delegates to bind,
 * which resolves each ID in order and throws a NullPointerException naming the first missing one.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.supercharge.shimmerlayout.ShimmerLayout;

import paris.aveine.labs.androidapp.R;
import paris.aveine.labs.androidapp.ui.view.ExpandableRecyclerView;

/**
 * Implements ViewBinding so getRoot returns the layout's top-level ConstraintLayout.
 */
public final class ActivityAmbassadorListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final FrameLayout headerView;

  @NonNull
  public final ExpandableRecyclerView listAmbassador;

  /**
   * Same object as rootView_, because bind passes the one cast root for both parameters.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShimmerLayout shimmerViewContainer;

  /**
   * Nested binding for the included toolbar under the toolbar_layout ID; its children are reached
   * through this object.
   */
  @NonNull
  public final ToolbarBaseBinding toolbarLayout;

  private ActivityAmbassadorListBinding(@NonNull ConstraintLayout rootView_,
      @NonNull FrameLayout headerView, @NonNull ExpandableRecyclerView listAmbassador,
      @NonNull ConstraintLayout rootView, @NonNull ShimmerLayout shimmerViewContainer,
      @NonNull ToolbarBaseBinding toolbarLayout) {
    this.rootView_ = rootView_;
    this.headerView = headerView;
    this.listAmbassador = listAmbassador;
    this.rootView = rootView;
    this.shimmerViewContainer = shimmerViewContainer;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAmbassadorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAmbassadorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so root is the layout itself; parent, if given, only
    // resolves the root's layout attributes, and a true attachToParent requires it to be non-null.
    View root = inflater.inflate(R.layout.activity_ambassador_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAmbassadorListBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the ID of the first view not found, in this lookup order, for the
    // error message below.
    missingId: {
      id = R.id.header_view;
      FrameLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.list_ambassador;
      ExpandableRecyclerView listAmbassador = ViewBindings.findChildViewById(rootView, id);
      if (listAmbassador == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, before the shimmer
      // container and toolbar are looked up.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.shimmer_view_container;
      ShimmerLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // ToolbarBaseBinding.bind can throw if the included toolbar lacks one of its own required
      // views.
      ToolbarBaseBinding binding_toolbarLayout = ToolbarBaseBinding.bind(toolbarLayout);

      return new ActivityAmbassadorListBinding((ConstraintLayout) rootView, headerView,
          listAmbassador, rootView_, shimmerViewContainer, binding_toolbarLayout);
    }
    // Turns the numeric ID into its package:id/entry name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
