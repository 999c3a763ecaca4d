/*
 * Binds the views of the activity_other_profile layout to typed fields so callers can reach them
 * without repeated lookups. The inflate methods build the view tree from that layout, optionally
 * attach it to a parent, and then pass the root to bind. bind looks up each required child by id
 * in a fixed order. If any lookup returns null, it stops and throws a NullPointerException that
 * names the missing resource. On success, the private constructor fills every field once and never
 * changes them, and getRoot returns the root. bind can also be called directly on a view that was
 * already inflated from the same layout.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

import paris.aveine.labs.androidapp.R;

/**
 * Holds one reference per required view. Instances come only from bind, because the constructor is
 * private, so no instance exists with any field left null.
 */
public final class ActivityOtherProfileBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. The same object is also stored in
   * profileActivityMainLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView menuContainerView;

  @NonNull
  public final TextView noSelectedBadges;

  @NonNull
  public final MaterialCardView oProfileBadgeCard;

  @NonNull
  public final TextView oProfileBadgesTitle;

  @NonNull
  public final TextView oProfileDescription;

  @NonNull
  public final AppCompatButton oProfileFavoritesCount;

  @NonNull
  public final MaterialButton oProfileFollow;

  @NonNull
  public final CircleImageView oProfileImageview;

  @NonNull
  public final ImageView oProfileIvBadgePro;

  @NonNull
  public final AppCompatButton oProfileReviewsCount;

  @NonNull
  public final RecyclerView oProfileRvSelectedBadges;

  @NonNull
  public final AppCompatButton oProfileScansCount;

  @NonNull
  public final ConstraintLayout oProfileSelectedBadgesZone;

  @NonNull
  public final Toolbar oProfileToolbarBase;

  @NonNull
  public final AppCompatImageButton oProfileToolbarLeftAction;

  @NonNull
  public final AppCompatImageButton oProfileToolbarRightAction;

  @NonNull
  public final TextView oProfileTvBadgePro;

  @NonNull
  public final TextView oProfileUserName;

  @NonNull
  public final TextView oProfileUserStatus;

  /**
   * Not found by id. bind assigns the root view itself here, so this field and getRoot always
   * refer to the same view.
   */
  @NonNull
  public final ConstraintLayout profileActivityMainLayout;

  @NonNull
  public final TextView profileFollowers;

  @NonNull
  public final TextView profileFollowings;

  @NonNull
  public final NestedScrollView svOProfile;

  /**
   * Only stores references. All presence checks happen in bind before this is called, which is
   * what makes the NonNull annotations on every field hold.
   */
  private ActivityOtherProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView menuContainerView, @NonNull TextView noSelectedBadges,
      @NonNull MaterialCardView oProfileBadgeCard, @NonNull TextView oProfileBadgesTitle,
      @NonNull TextView oProfileDescription, @NonNull AppCompatButton oProfileFavoritesCount,
      @NonNull MaterialButton oProfileFollow, @NonNull CircleImageView oProfileImageview,
      @NonNull ImageView oProfileIvBadgePro, @NonNull AppCompatButton oProfileReviewsCount,
      @NonNull RecyclerView oProfileRvSelectedBadges, @NonNull AppCompatButton oProfileScansCount,
      @NonNull ConstraintLayout oProfileSelectedBadgesZone, @NonNull Toolbar oProfileToolbarBase,
      @NonNull AppCompatImageButton oProfileToolbarLeftAction,
      @NonNull AppCompatImageButton oProfileToolbarRightAction, @NonNull TextView oProfileTvBadgePro,
      @NonNull TextView oProfileUserName, @NonNull TextView oProfileUserStatus,
      @NonNull ConstraintLayout profileActivityMainLayout, @NonNull TextView profileFollowers,
      @NonNull TextView profileFollowings, @NonNull NestedScrollView svOProfile) {
    this.rootView = rootView;
    this.menuContainerView = menuContainerView;
    this.noSelectedBadges = noSelectedBadges;
    this.oProfileBadgeCard = oProfileBadgeCard;
    this.oProfileBadgesTitle = oProfileBadgesTitle;
    this.oProfileDescription = oProfileDescription;
    this.oProfileFavoritesCount = oProfileFavoritesCount;
    this.oProfileFollow = oProfileFollow;
    this.oProfileImageview = oProfileImageview;
    this.oProfileIvBadgePro = oProfileIvBadgePro;
    this.oProfileReviewsCount = oProfileReviewsCount;
    this.oProfileRvSelectedBadges = oProfileRvSelectedBadges;
    this.oProfileScansCount = oProfileScansCount;
    this.oProfileSelectedBadgesZone = oProfileSelectedBadgesZone;
    this.oProfileToolbarBase = oProfileToolbarBase;
    this.oProfileToolbarLeftAction = oProfileToolbarLeftAction;
    this.oProfileToolbarRightAction = oProfileToolbarRightAction;
    this.oProfileTvBadgePro = oProfileTvBadgePro;
    this.oProfileUserName = oProfileUserName;
    this.oProfileUserStatus = oProfileUserStatus;
    this.profileActivityMainLayout = profileActivityMainLayout;
    this.profileFollowers = profileFollowers;
    this.profileFollowings = profileFollowings;
    this.svOProfile = svOProfile;
  }

  /**
   * Returns the same view object that was handed to bind, not a copy, so changes made through it
   * show up in the live hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root's XML layout parameters are then not
   * resolved against any parent, so a caller adding the root somewhere must supply its own
   * parameters.
   */
  @NonNull
  public static ActivityOtherProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for generating layout parameters and, if requested, for attaching. When
   * attachToParent is true the parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static ActivityOtherProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // the parent. Passing the parent still lets the root get layout parameters generated from it.
    View root = inflater.inflate(R.layout.activity_other_profile, parent, false);
    // Attaching is done by hand after inflation, which keeps root pointing at the inflated view so
    // bind receives the right object in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view surfaces here as the exception thrown by bind, after the root may already
    // have been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityOtherProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labelled block lets every failed lookup jump past the constructor call to the error
    // path. At that point id still holds the resource id of the lookup that failed.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. For example, if both
      // no_selected_badges and o_profile_follow are absent, the break happens with id set to
      // no_selected_badges, so only that one is named.
      id = R.id.menu_container_view;
      // findChildViewById searches rootView's descendants and returns null when no view has the
      // id. The result type is inferred from the assignment, so a view with the right id but the
      // wrong class fails with a ClassCastException rather than taking the null path.
      FragmentContainerView menuContainerView = ViewBindings.findChildViewById(rootView, id);
      if (menuContainerView == null) {
        break missingId;
      }

      id = R.id.no_selected_badges;
      TextView noSelectedBadges = ViewBindings.findChildViewById(rootView, id);
      if (noSelectedBadges == null) {
        break missingId;
      }

      id = R.id.o_profile_badge_card;
      MaterialCardView oProfileBadgeCard = ViewBindings.findChildViewById(rootView, id);
      if (oProfileBadgeCard == null) {
        break missingId;
      }

      id = R.id.o_profile_badges_title;
      TextView oProfileBadgesTitle = ViewBindings.findChildViewById(rootView, id);
      if (oProfileBadgesTitle == null) {
        break missingId;
      }

      id = R.id.o_profile_description;
      TextView oProfileDescription = ViewBindings.findChildViewById(rootView, id);
      if (oProfileDescription == null) {
        break missingId;
      }

      id = R.id.o_profile_favorites_count;
      AppCompatButton oProfileFavoritesCount = ViewBindings.findChildViewById(rootView, id);
      if (oProfileFavoritesCount == null) {
        break missingId;
      }

      id = R.id.o_profile_follow;
      MaterialButton oProfileFollow = ViewBindings.findChildViewById(rootView, id);
      if (oProfileFollow == null) {
        break missingId;
      }

      id = R.id.o_profile_imageview;
      CircleImageView oProfileImageview = ViewBindings.findChildViewById(rootView, id);
      if (oProfileImageview == null) {
        break missingId;
      }

      id = R.id.o_profile_iv_badge_pro;
      ImageView oProfileIvBadgePro = ViewBindings.findChildViewById(rootView, id);
      if (oProfileIvBadgePro == null) {
        break missingId;
      }

      id = R.id.o_profile_reviews_count;
      AppCompatButton oProfileReviewsCount = ViewBindings.findChildViewById(rootView, id);
      if (oProfileReviewsCount == null) {
        break missingId;
      }

      id = R.id.o_profile_rv_selected_badges;
      RecyclerView oProfileRvSelectedBadges = ViewBindings.findChildViewById(rootView, id);
      if (oProfileRvSelectedBadges == null) {
        break missingId;
      }

      id = R.id.o_profile_scans_count;
      AppCompatButton oProfileScansCount = ViewBindings.findChildViewById(rootView, id);
      if (oProfileScansCount == null) {
        break missingId;
      }

      id = R.id.o_profile_selected_badges_zone;
      ConstraintLayout oProfileSelectedBadgesZone = ViewBindings.findChildViewById(rootView, id);
      if (oProfileSelectedBadgesZone == null) {
        break missingId;
      }

      id = R.id.o_profile_toolbar_base;
      Toolbar oProfileToolbarBase = ViewBindings.findChildViewById(rootView, id);
      if (oProfileToolbarBase == null) {
        break missingId;
      }

      id = R.id.o_profile_toolbar_left_action;
      AppCompatImageButton oProfileToolbarLeftAction = ViewBindings.findChildViewById(rootView, id);
      if (oProfileToolbarLeftAction == null) {
        break missingId;
      }

      id = R.id.o_profile_toolbar_right_action;
      AppCompatImageButton oProfileToolbarRightAction = ViewBindings.findChildViewById(rootView, id);
      if (oProfileToolbarRightAction == null) {
        break missingId;
      }

      id = R.id.o_profile_tv_badge_pro;
      TextView oProfileTvBadgePro = ViewBindings.findChildViewById(rootView, id);
      if (oProfileTvBadgePro == null) {
        break missingId;
      }

      id = R.id.o_profile_user_name;
      TextView oProfileUserName = ViewBindings.findChildViewById(rootView, id);
      if (oProfileUserName == null) {
        break missingId;
      }

      id = R.id.o_profile_user_status;
      TextView oProfileUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (oProfileUserStatus == null) {
        break missingId;
      }

      // The root itself is used instead of a lookup. This cast throws ClassCastException when the
      // view passed to bind is not a ConstraintLayout, before the remaining lookups run.
      ConstraintLayout profileActivityMainLayout = (ConstraintLayout) rootView;

      id = R.id.profile_followers;
      TextView profileFollowers = ViewBindings.findChildViewById(rootView, id);
      if (profileFollowers == null) {
        break missingId;
      }

      id = R.id.profile_followings;
      TextView profileFollowings = ViewBindings.findChildViewById(rootView, id);
      if (profileFollowings == null) {
        break missingId;
      }

      id = R.id.sv_o_profile;
      NestedScrollView svOProfile = ViewBindings.findChildViewById(rootView, id);
      if (svOProfile == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The root is cast again here and stored both
      // as rootView and as profileActivityMainLayout.
      return new ActivityOtherProfileBinding((ConstraintLayout) rootView, menuContainerView,
          noSelectedBadges, oProfileBadgeCard, oProfileBadgesTitle, oProfileDescription,
          oProfileFavoritesCount, oProfileFollow, oProfileImageview, oProfileIvBadgePro,
          oProfileReviewsCount, oProfileRvSelectedBadges, oProfileScansCount,
          oProfileSelectedBadgesZone, oProfileToolbarBase, oProfileToolbarLeftAction,
          oProfileToolbarRightAction, oProfileTvBadgePro, oProfileUserName, oProfileUserStatus,
          profileActivityMainLayout, profileFollowers, profileFollowings, svOProfile);
    }
    // getResourceName turns the integer id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // This path never returns a partial binding. It always ends in this exception, whose message
    // ends with the resource name of the first view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
