/*
 * Gives typed access to the views of the profile screen: 23 child views looked up by id, plus the
 * ConstraintLayout root. Callers obtain an instance either through inflate, which builds the
 * layout and passes its root on to bind, or through bind on a view that already exists. The
 * constructor is private, so bind is the only place an instance is created. bind checks each
 * required id in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names it. As a result, any binding that is returned holds a real view
 * in every field, and the root is stored twice: once as rootView and once as
 * profileActivityMainLayout.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import paris.aveine.labs.androidapp.R;

/**
 * View binding for the activity_profile layout
 */
public final class ActivityProfileBinding implements ViewBinding {
    /**
     * The root view
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The profile user picture imageview
     */
    @NonNull
    public final CircleImageView frgProfileImageview;
    /**
     * The pro badge ImageView
     */
    @NonNull
    public final ImageView ivBadgePro;
    /**
     * The menu box container view
     */
    @NonNull
    public final FragmentContainerView menuContainerView;
    /**
     * The no badge selected textview
     */
    @NonNull
    public final TextView noSelectedBadges;
    /**
     * The main layout
     */
    @NonNull
    public final ConstraintLayout profileActivityMainLayout;
    /**
     * The profile badge card
     */
    @NonNull
    public final CardView profileBadgeCard;
    /**
     * The edit profile description button
     */
    @NonNull
    public final AppCompatImageButton profileEditDescription;
    /**
     * The followers button
     */
    @NonNull
    public final Button profileFollowers;
    /**
     * The followings button
     */
    @NonNull
    public final Button profileFollowings;
    /**
     * The user profile description
     */
    @NonNull
    public final TextView profileTvDescription;
    /**
     * The profile user name
     */
    @NonNull
    public final TextView profileTvUserName;
    /**
     * The user profile status
     */
    @NonNull
    public final TextView profileTvUserStatus;
    /**
     * The badges RecyclerView
     */
    @NonNull
    public final RecyclerView rvSelectedBadges;
    /**
     * The selected badges zone
     */
    @NonNull
    public final ConstraintLayout selectedBadgesZone;
    /**
     * The NestedScrollView
     */
    @NonNull
    public final NestedScrollView svUserProfile;
    /**
     * A button to go to all badges
     */
    @NonNull
    public final AppCompatImageButton toAllBadges;
    /**
     * The toolbar
     */
    @NonNull
    public final Toolbar toolbarBase;
    /**
     * The toolbar left action button
     */
    @NonNull
    public final AppCompatImageButton toolbarLeftAction;
    /**
     * The total number of notifications
     */
    @NonNull
    public final TextView toolbarNotifNumber;
    /**
     * The toolbar right action button
     */
    @NonNull
    public final AppCompatImageButton toolbarRightAction;
    /**
     * The pro text textview
     */
    @NonNull
    public final TextView tvBadgePro;
    /**
     * The total user favorites
     */
    @NonNull
    public final AppCompatButton tvSettingsFavoritesCount;
    /**
     * The total user reviews
     */
    @NonNull
    public final AppCompatButton tvSettingsReviewsCount;
    /**
     * The total user scans
     */
    @NonNull
    public final AppCompatButton tvSettingsScansCount;

    private ActivityProfileBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull CircleImageView frgProfileImageview,
        @NonNull ImageView ivBadgePro,
        @NonNull FragmentContainerView menuContainerView,
        @NonNull TextView noSelectedBadges,
        @NonNull ConstraintLayout profileActivityMainLayout,
        @NonNull CardView profileBadgeCard,
        @NonNull AppCompatImageButton profileEditDescription,
        @NonNull Button profileFollowers,
        @NonNull Button profileFollowings,
        @NonNull TextView profileTvDescription,
        @NonNull TextView profileTvUserName,
        @NonNull TextView profileTvUserStatus,
        @NonNull RecyclerView rvSelectedBadges,
        @NonNull ConstraintLayout selectedBadgesZone,
        @NonNull NestedScrollView svUserProfile,
        @NonNull AppCompatImageButton toAllBadges,
        @NonNull Toolbar toolbarBase,
        @NonNull AppCompatImageButton toolbarLeftAction,
        @NonNull TextView toolbarNotifNumber,
        @NonNull AppCompatImageButton toolbarRightAction,
        @NonNull TextView tvBadgePro,
        @NonNull AppCompatButton tvSettingsFavoritesCount,
        @NonNull AppCompatButton tvSettingsReviewsCount,
        @NonNull AppCompatButton tvSettingsScansCount
    ) {
        // The parameter order must match the positional call at the end of bind. Six parameters
        // are TextView and four are AppCompatImageButton, so swapping two of the same type would
        // still compile but would wire the wrong widget to a field.
        this.rootView = rootView;
        this.frgProfileImageview = frgProfileImageview;
        this.ivBadgePro = ivBadgePro;
        this.menuContainerView = menuContainerView;
        this.noSelectedBadges = noSelectedBadges;
        this.profileActivityMainLayout = profileActivityMainLayout;
        this.profileBadgeCard = profileBadgeCard;
        this.profileEditDescription = profileEditDescription;
        this.profileFollowers = profileFollowers;
        this.profileFollowings = profileFollowings;
        this.profileTvDescription = profileTvDescription;
        this.profileTvUserName = profileTvUserName;
        this.profileTvUserStatus = profileTvUserStatus;
        this.rvSelectedBadges = rvSelectedBadges;
        this.selectedBadgesZone = selectedBadgesZone;
        this.svUserProfile = svUserProfile;
        this.toAllBadges = toAllBadges;
        this.toolbarBase = toolbarBase;
        this.toolbarLeftAction = toolbarLeftAction;
        this.toolbarNotifNumber = toolbarNotifNumber;
        this.toolbarRightAction = toolbarRightAction;
        this.tvBadgePro = tvBadgePro;
        this.tvSettingsFavoritesCount = tvSettingsFavoritesCount;
        this.tvSettingsReviewsCount = tvSettingsReviewsCount;
        this.tvSettingsScansCount = tvSettingsScansCount;
    }

    /**
     * Returns the view that was handed to bind, which is the same object held in
     * profileActivityMainLayout.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates a new ActivityProfileBinding instance
     * @param layoutInflater The layout inflater
     * @return The new ActivityProfileBinding instance
     */
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent and attachToRoot false, the inflater has no parent to read layout
        // params from, and nothing is attached, so the caller must place getRoot() in a hierarchy
        // itself.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates a new ActivityProfileBinding instance
     * @param layoutInflater The layout inflater
     * @param parent the root view parent
     * @param attachToRoot Whether to attach or not to the root
     * @return The new ActivityProfileBinding instance
     */
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // The inflater is always told not to attach; a non-null parent only supplies layout params
        // for the new root. Attaching through the inflater would make it return the parent rather
        // than the inflated root, and bind needs the inflated root.
        View root = layoutInflater.inflate(R.layout.activity_profile, parent, false);
        // When attachToRoot is true, parent must be non-null, because addView is called on it
        // directly; a null parent here ends in a NullPointerException.
        if (attachToRoot) {
            parent.addView(root);
        }
        // The new tree is checked right away, so a layout that lacks any required id fails at
        // inflation time instead of when a field is first used.
        return bind(root);
    }

    /**
     * The bind method to make the link between a layout and Java operations
     * @param view The view to bind
     * @return An ActivityProfileBinding instance
     */
    @NonNull
    public static ActivityProfileBinding bind(@NonNull View view) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup just failed, for use in the error message below.
        int id;
        // The labeled block gives every failed lookup a single exit: each null result breaks out,
        // skips the return, and falls through to the throw after the block.
        missingId: {
            // findChildViewById searches the subtrees of view's children and returns null when
            // none holds the id. A view that is found but is not a CircleImageView makes the cast
            // throw ClassCastException instead of taking the null path.
            id = R.id.frg_profile_imageview;
            CircleImageView frgProfileImageview = (CircleImageView) ViewBindings.findChildViewById(view, id);
            if (frgProfileImageview == null) {
                break missingId;
            }

            // Each step first stores the id, then looks it up, then breaks on null. Because the
            // order is fixed, only the first absent view is reported, even when several are
            // missing.
            id = R.id.iv_badge_pro;
            ImageView ivBadgePro = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivBadgePro == null) {
                break missingId;
            }

            id = R.id.menu_container_view;
            FragmentContainerView menuContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
            if (menuContainerView == null) {
                break missingId;
            }

            id = R.id.no_selected_badges;
            TextView noSelectedBadges = (TextView) ViewBindings.findChildViewById(view, id);
            if (noSelectedBadges == null) {
                break missingId;
            }

            // The root itself serves as the main layout, so there is no lookup and id is left
            // unchanged. A root that is not a ConstraintLayout throws ClassCastException here, but
            // only after the four lookups above have succeeded; an earlier missing view is
            // reported as a NullPointerException first.
            ConstraintLayout profileActivityMainLayout = (ConstraintLayout) view;

            id = R.id.profile_badge_card;
            CardView profileBadgeCard = (CardView) ViewBindings.findChildViewById(view, id);
            if (profileBadgeCard == null) {
                break missingId;
            }

            id = R.id.profile_edit_description;
            AppCompatImageButton profileEditDescription = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
            if (profileEditDescription == null) {
                break missingId;
            }

            id = R.id.profile_followers;
            Button profileFollowers = (Button) ViewBindings.findChildViewById(view, id);
            if (profileFollowers == null) {
                break missingId;
            }

            id = R.id.profile_followings;
            Button profileFollowings = (Button) ViewBindings.findChildViewById(view, id);
            if (profileFollowings == null) {
                break missingId;
            }

            id = R.id.profile_tv_description;
            TextView profileTvDescription = (TextView) ViewBindings.findChildViewById(view, id);
            if (profileTvDescription == null) {
                break missingId;
            }

            id = R.id.profile_tv_user_name;
            TextView profileTvUserName = (TextView) ViewBindings.findChildViewById(view, id);
            if (profileTvUserName == null) {
                break missingId;
            }

            id = R.id.profile_tv_user_status;
            TextView profileTvUserStatus = (TextView) ViewBindings.findChildViewById(view, id);
            if (profileTvUserStatus == null) {
                break missingId;
            }

            id = R.id.rv_selected_badges;
            RecyclerView rvSelectedBadges = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (rvSelectedBadges == null) {
                break missingId;
            }

            id = R.id.selected_badges_zone;
            ConstraintLayout selectedBadgesZone = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (selectedBadgesZone == null) {
                break missingId;
            }

            id = R.id.sv_user_profile;
            NestedScrollView svUserProfile = (NestedScrollView) ViewBindings.findChildViewById(view, id);
            if (svUserProfile == null) {
                break missingId;
            }

            id = R.id.to_all_badges;
            AppCompatImageButton toAllBadges = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
            if (toAllBadges == null) {
                break missingId;
            }

            // If toolbar_base is absent, the fifteen lookups before it succeed, id is set to
            // R.id.toolbar_base, and the break carries that id to the error path.
            id = R.id.toolbar_base;
            Toolbar toolbarBase = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbarBase == null) {
                break missingId;
            }

            id = R.id.toolbar_left_action;
            AppCompatImageButton toolbarLeftAction = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
            if (toolbarLeftAction == null) {
                break missingId;
            }

            id = R.id.toolbar_notif_number;
            TextView toolbarNotifNumber = (TextView) ViewBindings.findChildViewById(view, id);
            if (toolbarNotifNumber == null) {
                break missingId;
            }

            id = R.id.toolbar_right_action;
            AppCompatImageButton toolbarRightAction = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
            if (toolbarRightAction == null) {
                break missingId;
            }

            id = R.id.tv_badge_pro;
            TextView tvBadgePro = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvBadgePro == null) {
                break missingId;
            }

            id = R.id.tv_settings_favorites_count;
            AppCompatButton tvSettingsFavoritesCount = (AppCompatButton) ViewBindings.findChildViewById(view, id);
            if (tvSettingsFavoritesCount == null) {
                break missingId;
            }

            id = R.id.tv_settings_reviews_count;
            AppCompatButton tvSettingsReviewsCount = (AppCompatButton) ViewBindings.findChildViewById(view, id);
            if (tvSettingsReviewsCount == null) {
                break missingId;
            }

            id = R.id.tv_settings_scans_count;
            AppCompatButton tvSettingsScansCount = (AppCompatButton) ViewBindings.findChildViewById(view, id);
            if (tvSettingsScansCount == null) {
                break missingId;
            }

            // Reached only when every lookup has found its view. view is cast again for rootView,
            // and the same object also goes in as profileActivityMainLayout.
            return new ActivityProfileBinding(
                    (ConstraintLayout) view,
                    frgProfileImageview,
                    ivBadgePro,
                    menuContainerView,
                    noSelectedBadges,
                    profileActivityMainLayout,
                    profileBadgeCard,
                    profileEditDescription,
                    profileFollowers,
                    profileFollowings,
                    profileTvDescription,
                    profileTvUserName,
                    profileTvUserStatus,
                    rvSelectedBadges,
                    selectedBadgesZone,
                    svUserProfile,
                    toAllBadges,
                    toolbarBase,
                    toolbarLeftAction,
                    toolbarNotifNumber,
                    toolbarRightAction,
                    tvBadgePro,
                    tvSettingsFavoritesCount,
                    tvSettingsReviewsCount,
                    tvSettingsScansCount
            );
        }
        // Reached only through a break. getResourceName turns the failed id into its full
        // package:type/entry name, so the toolbar_base case above produces a message ending in
        // ":id/toolbar_base".
        String missingId = view.getResources().getResourceName(id);
        // The exception reaches callers of both inflate and bind unchecked, and no partial binding
        // is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
