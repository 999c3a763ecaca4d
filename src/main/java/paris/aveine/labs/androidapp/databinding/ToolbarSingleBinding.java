/*
 * Binds the views of the toolbar_single layout: a Toolbar root holding a left action button, a
 * logo, a title inside a title layout, and an underline view. Both inflate methods end in bind,
 * which can also take a view that is already inflated. bind checks each required child in a fixed
 * order and throws on the first one missing, so a built instance holds all six public views
 * non-null.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class ToolbarSingleBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Not filled by a child lookup: bind casts the root to Toolbar, so this field and rootView are
   * the same object.
   */
  @NonNull
  public final Toolbar toolbarBase;

  @NonNull
  public final AppCompatImageButton toolbarLeftAction;

  @NonNull
  public final AppCompatImageView toolbarLogo;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final LinearLayout toolbarTitleLayout;

  @NonNull
  public final View toolbarUnderline;

  private ToolbarSingleBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbarBase,
      @NonNull AppCompatImageButton toolbarLeftAction, @NonNull AppCompatImageView toolbarLogo,
      @NonNull TextView toolbarTitle, @NonNull LinearLayout toolbarTitleLayout,
      @NonNull View toolbarUnderline) {
    this.rootView = rootView;
    this.toolbarBase = toolbarBase;
    this.toolbarLeftAction = toolbarLeftAction;
    this.toolbarLogo = toolbarLogo;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTitleLayout = toolbarTitleLayout;
    this.toolbarUnderline = toolbarUnderline;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params, while attaching by hand
    // below keeps the inflated root, not parent, as the view that gets bound; attachToParent true
    // needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.toolbar_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSingleBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a Toolbar fails with
    // ClassCastException instead of the missing-ID error.
    Toolbar toolbarBase = (Toolbar) rootView;

    int id;
    // Each step sets id before searching; a null result breaks out of this block with id still
    // naming the missing view, which skips the return.
    missingId: {
      id = R.id.toolbar_left_action;
      AppCompatImageButton toolbarLeftAction = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftAction == null) {
        break missingId;
      }

      id = R.id.toolbar_logo;
      AppCompatImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title_layout;
      LinearLayout toolbarTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_underline;
      View toolbarUnderline = ViewBindings.findChildViewById(rootView, id);
      if (toolbarUnderline == null) {
        break missingId;
      }

      return new ToolbarSingleBinding((Toolbar) rootView, toolbarBase, toolbarLeftAction,
          toolbarLogo, toolbarTitle, toolbarTitleLayout, toolbarUnderline);
    }
    // Example: if the logo is absent, the left action is found, id is left at R.id.toolbar_logo,
    // and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
