/*
 * Wraps the toolbar_filter layout: a Toolbar root with a left action button and a title. inflate
 * turns the layout into views and hands the root to bind. bind uses the root itself as
 * toolbarBase, then resolves the two children by id. It either builds the holder or throws naming
 * whichever child was not found first.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class ToolbarFilterBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbarBase;

  @NonNull
  public final AppCompatImageButton toolbarLeftAction;

  @NonNull
  public final TextView toolbarTitle;

  private ToolbarFilterBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbarBase,
      @NonNull AppCompatImageButton toolbarLeftAction, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbarBase = toolbarBase;
    this.toolbarLeftAction = toolbarLeftAction;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; passing false returns the Toolbar root so bind can
    // cast it. Attaching is left to addView, which requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.toolbar_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    missingId: {
      // toolbarBase needs no lookup because it is the root. A root of another type fails here with
      // ClassCastException before either child is checked.
      Toolbar toolbarBase = (Toolbar) rootView;

      // The left action is checked before the title. If both are missing, the message names
      // toolbar_left_action.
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

      // rootView and toolbarBase refer to the same Toolbar.
      return new ToolbarFilterBinding((Toolbar) rootView, toolbarBase, toolbarLeftAction,
          toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
