/*
 * Wraps the toolbar_map layout, a Toolbar root containing a SearchView and left and right image
 * buttons. inflate builds the views and calls bind. bind resolves search_view, takes the root
 * itself as toolbarBase, then resolves the two buttons. The holder is built only when all three
 * lookups succeed; otherwise a NullPointerException names the first missing id.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class ToolbarMapBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbarBase;

  @NonNull
  public final AppCompatImageButton toolbarLeftAction;

  @NonNull
  public final AppCompatImageButton toolbarRightAction;

  private ToolbarMapBinding(@NonNull Toolbar rootView, @NonNull SearchView searchView,
      @NonNull Toolbar toolbarBase, @NonNull AppCompatImageButton toolbarLeftAction,
      @NonNull AppCompatImageButton toolbarRightAction) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.toolbarBase = toolbarBase;
    this.toolbarLeftAction = toolbarLeftAction;
    this.toolbarRightAction = toolbarRightAction;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated Toolbar as the returned view for bind. When attachToParent
    // is true, addView attaches it and parent must not be null.
    View root = inflater.inflate(R.layout.toolbar_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMapBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    missingId: {
      // search_view is checked before the root cast. A layout whose root is not a Toolbar but
      // which lacks search_view fails with the missing-view NullPointerException rather than a
      // ClassCastException.
      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The root doubles as toolbarBase with no id lookup, so it can never be the reported missing
      // view. It is the same object getRoot() returns.
      Toolbar toolbarBase = (Toolbar) rootView;

      id = R.id.toolbar_left_action;
      AppCompatImageButton toolbarLeftAction = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftAction == null) {
        break missingId;
      }

      // If both buttons are absent, the earlier left-action check breaks first, so
      // toolbar_left_action is the id named.
      id = R.id.toolbar_right_action;
      AppCompatImageButton toolbarRightAction = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightAction == null) {
        break missingId;
      }

      // Reached only after all three child lookups succeed; the root is passed both as rootView
      // and as toolbarBase.
      return new ToolbarMapBinding((Toolbar) rootView, searchView, toolbarBase, toolbarLeftAction,
          toolbarRightAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
