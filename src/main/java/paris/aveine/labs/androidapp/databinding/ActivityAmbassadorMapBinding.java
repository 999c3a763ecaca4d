/*
 * Holds typed references to the views of the activity_ambassador_map layout, so callers reach them
 * without their own lookups. Either inflate overload creates the view tree and hands its root to
 * bind. bind finds each required child by id, builds the nested toolbar binding for the included
 * view, and passes everything to the private constructor. Every field is final and set once there,
 * so a binding always matches one inflated tree. A child missing from the tree makes bind throw
 * rather than return a partial binding.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;
import paris.aveine.labs.androidapp.ui.view.ProgressView;

public final class ActivityAmbassadorMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final RecyclerView ambDomListView;

  @NonNull
  public final ComposeView ambassadorMap;

  @NonNull
  public final ConstraintLayout bottomView;

  @NonNull
  public final ToggleButton btnAmb;

  @NonNull
  public final ToggleButton btnDom;

  @NonNull
  public final ConstraintLayout contentFrame;

  /**
   * This is a binding for the included toolbar layout, not a plain View. bind builds it from the
   * view whose id is include.
   */
  @NonNull
  public final ToolbarMapBinding include;

  @NonNull
  public final RecyclerView placesRecyclerView;

  @NonNull
  public final ProgressView refreshingView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup toggleGroup;

  private ActivityAmbassadorMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView ambDomListView, @NonNull ComposeView ambassadorMap,
      @NonNull ConstraintLayout bottomView, @NonNull ToggleButton btnAmb,
      @NonNull ToggleButton btnDom, @NonNull ConstraintLayout contentFrame,
      @NonNull ToolbarMapBinding include, @NonNull RecyclerView placesRecyclerView,
      @NonNull ProgressView refreshingView, @NonNull ConstraintLayout rootView2,
      @NonNull RadioGroup toggleGroup) {
    this.rootView_ = rootView;
    this.ambDomListView = ambDomListView;
    this.ambassadorMap = ambassadorMap;
    this.bottomView = bottomView;
    this.btnAmb = btnAmb;
    this.btnDom = btnDom;
    this.contentFrame = contentFrame;
    this.include = include;
    this.placesRecyclerView = placesRecyclerView;
    this.refreshingView = refreshingView;
    this.rootView = rootView2;
    this.toggleGroup = toggleGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAmbassadorMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must place getRoot() in a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAmbassadorMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than the
    // parent, which bind needs. The parent still lets the inflater build layout params for that
    // root. When attaching is asked for, it is done by addView below, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ambassador_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAmbassadorMapBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. Breaking out of this labeled block
    // therefore leaves id naming the first view that was not found, and the later lookups never
    // run.
    missingId: {
      id = R.id.amb_dom_list_view;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // this id. The assignment casts the result to RecyclerView, so a view of another type under
      // this id throws ClassCastException.
      RecyclerView ambDomListView = ViewBindings.findChildViewById(rootView, id);
      if (ambDomListView == null) {
        break missingId;
      }

      id = R.id.ambassador_map;
      ComposeView ambassadorMap = ViewBindings.findChildViewById(rootView, id);
      if (ambassadorMap == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      ConstraintLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btn_amb;
      ToggleButton btnAmb = ViewBindings.findChildViewById(rootView, id);
      if (btnAmb == null) {
        break missingId;
      }

      id = R.id.btn_dom;
      ToggleButton btnDom = ViewBindings.findChildViewById(rootView, id);
      if (btnDom == null) {
        break missingId;
      }

      id = R.id.content_frame;
      ConstraintLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Built only after the include view is found, so the nested binding's own lookups run
      // against that subtree.
      ToolbarMapBinding binding_include = ToolbarMapBinding.bind(include);

      id = R.id.places_recycler_view;
      RecyclerView placesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (placesRecyclerView == null) {
        break missingId;
      }

      id = R.id.refreshing_view;
      ProgressView refreshingView = ViewBindings.findChildViewById(rootView, id);
      if (refreshingView == null) {
        break missingId;
      }

      // This is the same object as rootView. The cast fails with ClassCastException if the
      // layout's root is not a ConstraintLayout.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.toggleGroup;
      RadioGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      return new ActivityAmbassadorMapBinding((ConstraintLayout) rootView, ambDomListView,
          ambassadorMap, bottomView, btnAmb, btnDom, contentFrame, binding_include,
          placesRecyclerView, refreshingView, rootView2, toggleGroup);
    }
    // getResourceName turns the int id into its full name, so the message names the view the
    // layout lacks. For example, if btn_dom is absent the message is Missing required view with
    // ID: paris.aveine.labs.androidapp:id/btn_dom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
