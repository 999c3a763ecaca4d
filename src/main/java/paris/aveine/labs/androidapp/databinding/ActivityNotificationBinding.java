/*
 * Holds checked references to the views of the activity_notification layout. inflate builds
 * R.layout.activity_notification without letting the inflater attach it, optionally adds it to the
 * parent itself, and hands the root to bind. bind looks up eight views below the root in a fixed
 * order and constructs the binding only if all are found; otherwise it throws with the first
 * missing id's name. The root must be a ConstraintLayout and is exposed both by getRoot and by the
 * public rootView field.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class ActivityNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AppCompatButton buttonClearAll;

  @NonNull
  public final TextView emptyListPlaceholder;

  @NonNull
  public final FragmentContainerView menuContainerView;

  @NonNull
  public final RecyclerView notifRv;

  /**
   * Same object as rootView_ and getRoot(); bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final Toolbar toolbarBase;

  @NonNull
  public final AppCompatImageButton toolbarLeftAction;

  @NonNull
  public final AppCompatImageButton toolbarRightAction;

  private ActivityNotificationBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AppCompatButton buttonClearAll, @NonNull TextView emptyListPlaceholder,
      @NonNull FragmentContainerView menuContainerView, @NonNull RecyclerView notifRv,
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout titleBar,
      @NonNull Toolbar toolbarBase, @NonNull AppCompatImageButton toolbarLeftAction,
      @NonNull AppCompatImageButton toolbarRightAction) {
    this.rootView_ = rootView_;
    this.buttonClearAll = buttonClearAll;
    this.emptyListPlaceholder = emptyListPlaceholder;
    this.menuContainerView = menuContainerView;
    this.notifRv = notifRv;
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.toolbarBase = toolbarBase;
    this.toolbarLeftAction = toolbarLeftAction;
    this.toolbarRightAction = toolbarRightAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view, or ClassCastException if the root
   * is not a ConstraintLayout.
   */
  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Example: with notif_rv missing, the first three lookups pass, id becomes R.id.notif_rv, and
    // the break skips the cast and the remaining lookups, so the exception names notif_rv.
    missingId: {
      id = R.id.button_clear_all;
      AppCompatButton buttonClearAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearAll == null) {
        break missingId;
      }

      id = R.id.empty_list_placeholder;
      TextView emptyListPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (emptyListPlaceholder == null) {
        break missingId;
      }

      id = R.id.menu_container_view;
      FragmentContainerView menuContainerView = ViewBindings.findChildViewById(rootView, id);
      if (menuContainerView == null) {
        break missingId;
      }

      id = R.id.notif_rv;
      RecyclerView notifRv = ViewBindings.findChildViewById(rootView, id);
      if (notifRv == null) {
        break missingId;
      }

      // The cast runs only after the first four lookups succeed; a root of another type then fails
      // here before title_bar is looked up.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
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

      id = R.id.toolbar_right_action;
      AppCompatImageButton toolbarRightAction = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightAction == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; both root parameters receive the same
      // object.
      return new ActivityNotificationBinding((ConstraintLayout) rootView, buttonClearAll,
          emptyListPlaceholder, menuContainerView, notifRv, rootView_, titleBar, toolbarBase,
          toolbarLeftAction, toolbarRightAction);
    }
    // getResourceName gives the full package:type/entry name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
