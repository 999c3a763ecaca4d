/*
 * Holds typed references to the views of the privacy settings screen layout so callers can reach
 * them without repeated id lookups. A caller either inflates the layout through one of the two
 * inflate overloads, which both end in bind, or passes an already inflated root to bind directly.
 * bind resolves each child id in a fixed order and builds the nested toolbar binding. It then
 * hands everything to the private constructor, so an instance exists only when all required views
 * were found. getRoot returns the layout's top ConstraintLayout for the caller to display or
 * attach.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. All view fields are
 * final and set once in the constructor, so a binding keeps the references found at bind time even
 * if the view tree is later changed.
 */
public final class ActivityPrivacySettingsBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and handed out only through getRoot. It is the same
   * object as the public rootView field, because bind passes the one cast root into both
   * constructor slots.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * Found under button_blocked_accounts. Like every public view field here, it is non-null once a
   * binding exists, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final AppCompatImageView buttonBlockedAccounts;

  /**
   * Each container is looked up by its own id in bind, and the field name mirrors the snake_case
   * id: cl_privacy_follow becomes clPrivacyFollow.
   */
  @NonNull
  public final ConstraintLayout clBlockedAccounts;

  @NonNull
  public final ConstraintLayout clPrivacyFollow;

  @NonNull
  public final ConstraintLayout clPrivacyInvisibility;

  @NonNull
  public final ConstraintLayout clPrivacyName;

  @NonNull
  public final ConstraintLayout clPrivacyPhoto;

  @NonNull
  public final ConstraintLayout clPrivacyReviews;

  @NonNull
  public final ConstraintLayout clPrivacySearch;

  @NonNull
  public final ConstraintLayout clPrivacyStats;

  @NonNull
  public final ConstraintLayout clPrivacyTasting;

  @NonNull
  public final TextView connectionsTitle;

  /**
   * A nested binding rather than a view. bind finds the included toolbar's root under the id
   * include and wraps it with ToolbarSingleBinding.bind, so toolbar children are reached through
   * this object's own fields.
   */
  @NonNull
  public final ToolbarSingleBinding include;

  @NonNull
  public final TextView interactionTitle;

  @NonNull
  public final AppCompatImageView ivPrivacyInvisible;

  @NonNull
  public final FrameLayout killSwitch4;

  @NonNull
  public final FrameLayout killSwitchFollow;

  @NonNull
  public final FrameLayout killSwitchInvisible;

  @NonNull
  public final FrameLayout killSwitchName;

  @NonNull
  public final FrameLayout killSwitchPhoto;

  @NonNull
  public final FrameLayout killSwitchReviews;

  @NonNull
  public final FrameLayout killSwitchSearch;

  @NonNull
  public final FrameLayout killSwitchStats;

  @NonNull
  public final FragmentContainerView menuContainerView;

  /**
   * Public alias for the same ConstraintLayout as rootView_. It is the layout root itself, not a
   * child, since bind casts the passed view instead of looking up an id for it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat switchFollow;

  @NonNull
  public final SwitchCompat switchInvisible;

  @NonNull
  public final SwitchCompat switchName;

  @NonNull
  public final SwitchCompat switchPhoto;

  @NonNull
  public final SwitchCompat switchProfile;

  @NonNull
  public final SwitchCompat switchReviews;

  @NonNull
  public final SwitchCompat switchSearch;

  @NonNull
  public final SwitchCompat switchStats;

  @NonNull
  public final TextView tvPrivacyBlockedAccounts;

  @NonNull
  public final TextView tvPrivacyFollow;

  @NonNull
  public final TextView tvPrivacyInvisible;

  @NonNull
  public final TextView tvPrivacyName;

  @NonNull
  public final TextView tvPrivacyPhoto;

  @NonNull
  public final TextView tvPrivacyReviews;

  @NonNull
  public final TextView tvPrivacySearch;

  @NonNull
  public final TextView tvPrivacyStats;

  @NonNull
  public final TextView tvPrivacyTasting;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor only stores references and does no lookups or validation of its own.
   */
  private ActivityPrivacySettingsBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AppCompatImageView buttonBlockedAccounts,
      @NonNull ConstraintLayout clBlockedAccounts, @NonNull ConstraintLayout clPrivacyFollow,
      @NonNull ConstraintLayout clPrivacyInvisibility, @NonNull ConstraintLayout clPrivacyName,
      @NonNull ConstraintLayout clPrivacyPhoto, @NonNull ConstraintLayout clPrivacyReviews,
      @NonNull ConstraintLayout clPrivacySearch, @NonNull ConstraintLayout clPrivacyStats,
      @NonNull ConstraintLayout clPrivacyTasting, @NonNull TextView connectionsTitle,
      @NonNull ToolbarSingleBinding include, @NonNull TextView interactionTitle,
      @NonNull AppCompatImageView ivPrivacyInvisible, @NonNull FrameLayout killSwitch4,
      @NonNull FrameLayout killSwitchFollow, @NonNull FrameLayout killSwitchInvisible,
      @NonNull FrameLayout killSwitchName, @NonNull FrameLayout killSwitchPhoto,
      @NonNull FrameLayout killSwitchReviews, @NonNull FrameLayout killSwitchSearch,
      @NonNull FrameLayout killSwitchStats, @NonNull FragmentContainerView menuContainerView,
      @NonNull ConstraintLayout rootView, @NonNull SwitchCompat switchFollow,
      @NonNull SwitchCompat switchInvisible, @NonNull SwitchCompat switchName,
      @NonNull SwitchCompat switchPhoto, @NonNull SwitchCompat switchProfile,
      @NonNull SwitchCompat switchReviews, @NonNull SwitchCompat switchSearch,
      @NonNull SwitchCompat switchStats, @NonNull TextView tvPrivacyBlockedAccounts,
      @NonNull TextView tvPrivacyFollow, @NonNull TextView tvPrivacyInvisible,
      @NonNull TextView tvPrivacyName, @NonNull TextView tvPrivacyPhoto,
      @NonNull TextView tvPrivacyReviews, @NonNull TextView tvPrivacySearch,
      @NonNull TextView tvPrivacyStats, @NonNull TextView tvPrivacyTasting) {
    this.rootView_ = rootView_;
    this.buttonBlockedAccounts = buttonBlockedAccounts;
    this.clBlockedAccounts = clBlockedAccounts;
    this.clPrivacyFollow = clPrivacyFollow;
    this.clPrivacyInvisibility = clPrivacyInvisibility;
    this.clPrivacyName = clPrivacyName;
    this.clPrivacyPhoto = clPrivacyPhoto;
    this.clPrivacyReviews = clPrivacyReviews;
    this.clPrivacySearch = clPrivacySearch;
    this.clPrivacyStats = clPrivacyStats;
    this.clPrivacyTasting = clPrivacyTasting;
    this.connectionsTitle = connectionsTitle;
    this.include = include;
    this.interactionTitle = interactionTitle;
    this.ivPrivacyInvisible = ivPrivacyInvisible;
    this.killSwitch4 = killSwitch4;
    this.killSwitchFollow = killSwitchFollow;
    this.killSwitchInvisible = killSwitchInvisible;
    this.killSwitchName = killSwitchName;
    this.killSwitchPhoto = killSwitchPhoto;
    this.killSwitchReviews = killSwitchReviews;
    this.killSwitchSearch = killSwitchSearch;
    this.killSwitchStats = killSwitchStats;
    this.menuContainerView = menuContainerView;
    this.rootView = rootView;
    this.switchFollow = switchFollow;
    this.switchInvisible = switchInvisible;
    this.switchName = switchName;
    this.switchPhoto = switchPhoto;
    this.switchProfile = switchProfile;
    this.switchReviews = switchReviews;
    this.switchSearch = switchSearch;
    this.switchStats = switchStats;
    this.tvPrivacyBlockedAccounts = tvPrivacyBlockedAccounts;
    this.tvPrivacyFollow = tvPrivacyFollow;
    this.tvPrivacyInvisible = tvPrivacyInvisible;
    this.tvPrivacyName = tvPrivacyName;
    this.tvPrivacyPhoto = tvPrivacyPhoto;
    this.tvPrivacyReviews = tvPrivacyReviews;
    this.tvPrivacySearch = tvPrivacySearch;
    this.tvPrivacyStats = tvPrivacyStats;
    this.tvPrivacyTasting = tvPrivacyTasting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was passed to bind. After inflate, this is the freshly inflated view,
    // and it is attached to a parent only if attachToParent was true.
    return rootView_;
  }

  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to build
    // LayoutParams against. The caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view afterwards when asked. Passing
    // parent still lets LayoutInflater build LayoutParams for that parent's type. Inflating with
    // true would make inflate return the parent instead of the layout root, and bind needs the
    // layout root.
    View root = inflater.inflate(R.layout.activity_privacy_settings, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every view below rootView and returns a binding, or throws a NullPointerException
   * naming the first missing id. rootView must also be a ConstraintLayout, or the cast further
   * down throws a ClassCastException.
   */
  @NonNull
  public static ActivityPrivacySettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Labeled block: any failed lookup breaks out to the code after it, where id still holds the
    // failing resource. Only a complete pass reaches the return inside.
    missingId: {
      id = R.id.button_blocked_accounts;
      // ViewBindings.findChildViewById searches the views under rootView, not rootView itself, and
      // returns the view or null. A view with the right id but a different class would fail at
      // this assignment with a ClassCastException.
      AppCompatImageView buttonBlockedAccounts = ViewBindings.findChildViewById(rootView, id);
      if (buttonBlockedAccounts == null) {
        break missingId;
      }

      id = R.id.cl_blocked_accounts;
      ConstraintLayout clBlockedAccounts = ViewBindings.findChildViewById(rootView, id);
      if (clBlockedAccounts == null) {
        break missingId;
      }

      id = R.id.cl_privacy_follow;
      ConstraintLayout clPrivacyFollow = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacyFollow == null) {
        break missingId;
      }

      id = R.id.cl_privacy_invisibility;
      ConstraintLayout clPrivacyInvisibility = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacyInvisibility == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so the first null decides the message. If both
      // cl_privacy_name and switch_stats were absent, id would still equal R.id.cl_privacy_name
      // when the block exits, and only that name would be reported.
      id = R.id.cl_privacy_name;
      ConstraintLayout clPrivacyName = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacyName == null) {
        break missingId;
      }

      id = R.id.cl_privacy_photo;
      ConstraintLayout clPrivacyPhoto = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacyPhoto == null) {
        break missingId;
      }

      id = R.id.cl_privacy_reviews;
      ConstraintLayout clPrivacyReviews = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacyReviews == null) {
        break missingId;
      }

      id = R.id.cl_privacy_search;
      ConstraintLayout clPrivacySearch = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacySearch == null) {
        break missingId;
      }

      id = R.id.cl_privacy_stats;
      ConstraintLayout clPrivacyStats = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacyStats == null) {
        break missingId;
      }

      id = R.id.cl_privacy_tasting;
      ConstraintLayout clPrivacyTasting = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacyTasting == null) {
        break missingId;
      }

      id = R.id.connections_title;
      TextView connectionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectionsTitle == null) {
        break missingId;
      }

      id = R.id.include;
      // Looked up as a plain View because only its id matters here. The typed toolbar children are
      // resolved by ToolbarSingleBinding.bind.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Runs only after include is known to be non-null. Whatever that bind does about its own
      // missing views happens here, before any of the lookups that follow are tried.
      ToolbarSingleBinding binding_include = ToolbarSingleBinding.bind(include);

      id = R.id.interaction_title;
      TextView interactionTitle = ViewBindings.findChildViewById(rootView, id);
      if (interactionTitle == null) {
        break missingId;
      }

      id = R.id.iv_privacy_invisible;
      AppCompatImageView ivPrivacyInvisible = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacyInvisible == null) {
        break missingId;
      }

      id = R.id.kill_switch_4;
      FrameLayout killSwitch4 = ViewBindings.findChildViewById(rootView, id);
      if (killSwitch4 == null) {
        break missingId;
      }

      id = R.id.kill_switch_follow;
      FrameLayout killSwitchFollow = ViewBindings.findChildViewById(rootView, id);
      if (killSwitchFollow == null) {
        break missingId;
      }

      id = R.id.kill_switch_invisible;
      FrameLayout killSwitchInvisible = ViewBindings.findChildViewById(rootView, id);
      if (killSwitchInvisible == null) {
        break missingId;
      }

      id = R.id.kill_switch_name;
      FrameLayout killSwitchName = ViewBindings.findChildViewById(rootView, id);
      if (killSwitchName == null) {
        break missingId;
      }

      id = R.id.kill_switch_photo;
      FrameLayout killSwitchPhoto = ViewBindings.findChildViewById(rootView, id);
      if (killSwitchPhoto == null) {
        break missingId;
      }

      id = R.id.kill_switch_reviews;
      FrameLayout killSwitchReviews = ViewBindings.findChildViewById(rootView, id);
      if (killSwitchReviews == null) {
        break missingId;
      }

      id = R.id.kill_switch_search;
      FrameLayout killSwitchSearch = ViewBindings.findChildViewById(rootView, id);
      if (killSwitchSearch == null) {
        break missingId;
      }

      id = R.id.kill_switch_stats;
      FrameLayout killSwitchStats = ViewBindings.findChildViewById(rootView, id);
      if (killSwitchStats == null) {
        break missingId;
      }

      id = R.id.menu_container_view;
      FragmentContainerView menuContainerView = ViewBindings.findChildViewById(rootView, id);
      if (menuContainerView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and it fills both rootView_ and rootView. A root
      // that is not a ConstraintLayout throws here only after the lookups above succeed, so a
      // layout that also lacks menu_container_view reports that id instead.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.switch_follow;
      SwitchCompat switchFollow = ViewBindings.findChildViewById(rootView, id);
      if (switchFollow == null) {
        break missingId;
      }

      id = R.id.switch_invisible;
      SwitchCompat switchInvisible = ViewBindings.findChildViewById(rootView, id);
      if (switchInvisible == null) {
        break missingId;
      }

      id = R.id.switch_name;
      SwitchCompat switchName = ViewBindings.findChildViewById(rootView, id);
      if (switchName == null) {
        break missingId;
      }

      id = R.id.switch_photo;
      SwitchCompat switchPhoto = ViewBindings.findChildViewById(rootView, id);
      if (switchPhoto == null) {
        break missingId;
      }

      id = R.id.switch_profile;
      SwitchCompat switchProfile = ViewBindings.findChildViewById(rootView, id);
      if (switchProfile == null) {
        break missingId;
      }

      id = R.id.switch_reviews;
      SwitchCompat switchReviews = ViewBindings.findChildViewById(rootView, id);
      if (switchReviews == null) {
        break missingId;
      }

      id = R.id.switch_search;
      SwitchCompat switchSearch = ViewBindings.findChildViewById(rootView, id);
      if (switchSearch == null) {
        break missingId;
      }

      id = R.id.switch_stats;
      SwitchCompat switchStats = ViewBindings.findChildViewById(rootView, id);
      if (switchStats == null) {
        break missingId;
      }

      // The TextView lookups close the sequence. A missing tv_privacy_tasting, the last id, is
      // detected only after every other view has been found.
      id = R.id.tv_privacy_blocked_accounts;
      TextView tvPrivacyBlockedAccounts = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyBlockedAccounts == null) {
        break missingId;
      }

      id = R.id.tv_privacy_follow;
      TextView tvPrivacyFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyFollow == null) {
        break missingId;
      }

      id = R.id.tv_privacy_invisible;
      TextView tvPrivacyInvisible = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyInvisible == null) {
        break missingId;
      }

      id = R.id.tv_privacy_name;
      TextView tvPrivacyName = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyName == null) {
        break missingId;
      }

      id = R.id.tv_privacy_photo;
      TextView tvPrivacyPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPhoto == null) {
        break missingId;
      }

      id = R.id.tv_privacy_reviews;
      TextView tvPrivacyReviews = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyReviews == null) {
        break missingId;
      }

      id = R.id.tv_privacy_search;
      TextView tvPrivacySearch = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacySearch == null) {
        break missingId;
      }

      id = R.id.tv_privacy_stats;
      TextView tvPrivacyStats = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyStats == null) {
        break missingId;
      }

      id = R.id.tv_privacy_tasting;
      TextView tvPrivacyTasting = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyTasting == null) {
        break missingId;
      }

      // Every local is non-null here because of the checks above. The first argument and rootView_
      // are the same object, and they fill the private and public root fields.
      return new ActivityPrivacySettingsBinding((ConstraintLayout) rootView, buttonBlockedAccounts,
          clBlockedAccounts, clPrivacyFollow, clPrivacyInvisibility, clPrivacyName, clPrivacyPhoto,
          clPrivacyReviews, clPrivacySearch, clPrivacyStats, clPrivacyTasting, connectionsTitle,
          binding_include, interactionTitle, ivPrivacyInvisible, killSwitch4, killSwitchFollow,
          killSwitchInvisible, killSwitchName, killSwitchPhoto, killSwitchReviews, killSwitchSearch,
          killSwitchStats, menuContainerView, rootView_, switchFollow, switchInvisible, switchName,
          switchPhoto, switchProfile, switchReviews, switchSearch, switchStats,
          tvPrivacyBlockedAccounts, tvPrivacyFollow, tvPrivacyInvisible, tvPrivacyName,
          tvPrivacyPhoto, tvPrivacyReviews, tvPrivacySearch, tvPrivacyStats, tvPrivacyTasting);
    }
    // Turns the numeric id left by the failing step into its full resource name, in
    // package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException so the missing view shows up at bind time rather than as a
    // null field later. No partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
