/*
 * Holds typed references to the activity_blocked_accounts layout: a RecyclerView of accounts, an
 * empty-state group with its image and text, a fragment container and toolbar views. inflate
 * builds the tree and passes its root to bind. bind resolves all eight children by id in order and
 * throws on the first absent one. Otherwise it fills the final fields through the private
 * constructor. The binding changes no visibility, and every field is non-null once bind returns.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class ActivityBlockedAccountsBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind requires it to be a ConstraintLayout and casts it to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView followersRv;

  @NonNull
  public final FragmentContainerView menuContainerView;

  /**
   * Empty-state group. Its image and text are also bound separately below, so they can be reached
   * without searching this group.
   */
  @NonNull
  public final ConstraintLayout noFollowersCl;

  @NonNull
  public final AppCompatImageView noFollowersImage;

  @NonNull
  public final TextView noFollowersText;

  @NonNull
  public final Toolbar toolbarBase;

  @NonNull
  public final AppCompatImageButton toolbarLeftAction;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityBlockedAccountsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView followersRv, @NonNull FragmentContainerView menuContainerView,
      @NonNull ConstraintLayout noFollowersCl, @NonNull AppCompatImageView noFollowersImage,
      @NonNull TextView noFollowersText, @NonNull Toolbar toolbarBase,
      @NonNull AppCompatImageButton toolbarLeftAction, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.followersRv = followersRv;
    this.menuContainerView = menuContainerView;
    this.noFollowersCl = noFollowersCl;
    this.noFollowersImage = noFollowersImage;
    this.noFollowersText = noFollowersText;
    this.toolbarBase = toolbarBase;
    this.toolbarLeftAction = toolbarLeftAction;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockedAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockedAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets attachToRoot false and so returns the layout's own root. When attachToParent is
    // true, the root is added by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_blocked_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlockedAccountsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search. Breaking out of this labeled block therefore leaves it
    // holding the first missing view's id, and the remaining lookups are skipped.
    missingId: {
      id = R.id.followers_rv;
      RecyclerView followersRv = ViewBindings.findChildViewById(rootView, id);
      if (followersRv == null) {
        break missingId;
      }

      id = R.id.menu_container_view;
      // findChildViewById searches the descendants of rootView, not only its direct children. It
      // returns null when nothing has this id.
      FragmentContainerView menuContainerView = ViewBindings.findChildViewById(rootView, id);
      if (menuContainerView == null) {
        break missingId;
      }

      id = R.id.no_followers_cl;
      ConstraintLayout noFollowersCl = ViewBindings.findChildViewById(rootView, id);
      if (noFollowersCl == null) {
        break missingId;
      }

      id = R.id.no_followers_image;
      AppCompatImageView noFollowersImage = ViewBindings.findChildViewById(rootView, id);
      if (noFollowersImage == null) {
        break missingId;
      }

      id = R.id.no_followers_text;
      TextView noFollowersText = ViewBindings.findChildViewById(rootView, id);
      if (noFollowersText == null) {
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

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast of rootView fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityBlockedAccountsBinding((ConstraintLayout) rootView, followersRv,
          menuContainerView, noFollowersCl, noFollowersImage, noFollowersText, toolbarBase,
          toolbarLeftAction, toolbarTitle);
    }
    // For example, a layout without no_followers_text yields Missing required view with ID:
    // paris.aveine.labs.androidapp:id/no_followers_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
