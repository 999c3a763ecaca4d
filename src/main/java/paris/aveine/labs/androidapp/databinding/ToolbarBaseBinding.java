/*
 * Holds the views of the toolbar_base layout, whose root is a Toolbar containing two image
 * buttons, a logo and a title. The inflate overloads produce the view tree and pass the root to
 * bind. bind takes the root directly as toolbarBase and looks up the other four views by id. It
 * returns the holder only when all four are found, and otherwise throws a NullPointerException
 * naming the first missing id.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class ToolbarBaseBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * This is the same Toolbar object that getRoot() returns, exposed under its own field name.
   */
  @NonNull
  public final Toolbar toolbarBase;

  @NonNull
  public final AppCompatImageButton toolbarLeftAction;

  @NonNull
  public final ImageView toolbarLogo;

  @NonNull
  public final AppCompatImageButton toolbarRightAction;

  @NonNull
  public final TextView toolbarTitle;

  private ToolbarBaseBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbarBase,
      @NonNull AppCompatImageButton toolbarLeftAction, @NonNull ImageView toolbarLogo,
      @NonNull AppCompatImageButton toolbarRightAction, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbarBase = toolbarBase;
    this.toolbarLeftAction = toolbarLeftAction;
    this.toolbarLogo = toolbarLogo;
    this.toolbarRightAction = toolbarRightAction;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the Toolbar root rather than the parent, and bind relies on that
    // for its casts. attachToParent true then calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // id is assigned only at the four child lookups, so any break reports one of those four. The
    // left action, logo, right action and title are checked in that order.
    missingId: {
      // The root is used as toolbarBase without a lookup because a child search never returns the
      // root itself. This cast therefore throws ClassCastException before any id check runs if the
      // root is not a Toolbar.
      Toolbar toolbarBase = (Toolbar) rootView;

      id = R.id.toolbar_left_action;
      AppCompatImageButton toolbarLeftAction = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftAction == null) {
        break missingId;
      }

      id = R.id.toolbar_logo;
      ImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = R.id.toolbar_right_action;
      AppCompatImageButton toolbarRightAction = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightAction == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as toolbarBase.
      return new ToolbarBaseBinding((Toolbar) rootView, toolbarBase, toolbarLeftAction,
          toolbarLogo, toolbarRightAction, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
