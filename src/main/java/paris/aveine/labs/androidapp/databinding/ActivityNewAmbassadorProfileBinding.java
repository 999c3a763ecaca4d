/*
 * Gives typed access to the views of the activity_new_ambassador_profile layout. inflate creates
 * the tree and passes it to bind, which resolves 24 child views by id plus the root, and stops at
 * the first one it cannot find. bind then passes the views positionally to the private
 * constructor. The root is stored twice, in a private rootLayout returned by getRoot and in a
 * public rootView field, and both hold the same object. Because every field is final and non-null
 * after bind, code using the binding can read any view without null checks.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class ActivityNewAmbassadorProfileBinding implements ViewBinding {
    /**
     * The object returned by getRoot; bind gives it the same instance it puts in the public
     * rootView field.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout ambassadorContainerDescription;

    @NonNull
    public final TextView ambassadorKindAndSpec;

    @NonNull
    public final TextView ambassadorLocalisationLabel;

    @NonNull
    public final ConstraintLayout ambassadorLocalisationLayout;

    /**
     * Only the card container is bound; anything it hosts is not a field of this binding.
     */
    @NonNull
    public final CardView ambassadorMapLayout;

    @NonNull
    public final TextView ambassadorName;

    @NonNull
    public final TextView ambassadorProfileDescription;

    @NonNull
    public final TextView ambassadorProfileDescriptionLabel;

    @NonNull
    public final AppCompatImageView ambassadorProfileImageView;

    /**
     * The five contact buttons below (phone, email, Facebook, Instagram, website) are all required
     * by bind, so none of them can be null in a built binding.
     */
    @NonNull
    public final AppCompatImageButton ambassadorProfilePhone;

    @NonNull
    public final AppCompatImageButton ambassadorProfileSocialEmail;

    @NonNull
    public final AppCompatImageButton ambassadorProfileSocialFacebook;

    @NonNull
    public final AppCompatImageButton ambassadorProfileSocialInstagram;

    @NonNull
    public final AppCompatImageButton ambassadorProfileSocialWebsite;

    @NonNull
    public final AppCompatButton ambassadorRegion;

    @NonNull
    public final ConstraintLayout ambassadorSchedule;

    @NonNull
    public final TextView labelAmbassadorSchedule;

    /**
     * Only the list container is bound; the views of its rows are not fields here and need their
     * own lookup.
     */
    @NonNull
    public final RecyclerView listAmbassadorSchedule;

    @NonNull
    public final TextView placeAddress;

    /**
     * The same view as rootLayout, exposed publicly; reading either gives the tree root.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ScrollView scrollContainer;

    @NonNull
    public final LinearLayout scrollContent;

    @NonNull
    public final LinearLayout socialContainer;

    @NonNull
    public final Toolbar toolbarDomain;

    @NonNull
    public final AppCompatImageButton toolbarLeftAction;

    /**
     * The arguments must match the call in bind position by position. Many parameters share a
     * type: seven TextViews, six AppCompatImageButtons and five ConstraintLayouts. Swapping two of
     * the same type still compiles but silently binds the wrong views to the fields.
     */
    private ActivityNewAmbassadorProfileBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout ambassadorContainerDescription,
            @NonNull TextView ambassadorKindAndSpec,
            @NonNull TextView ambassadorLocalisationLabel,
            @NonNull ConstraintLayout ambassadorLocalisationLayout,
            @NonNull CardView ambassadorMapLayout, @NonNull TextView ambassadorName,
            @NonNull TextView ambassadorProfileDescription,
            @NonNull TextView ambassadorProfileDescriptionLabel,
            @NonNull AppCompatImageView ambassadorProfileImageView,
            @NonNull AppCompatImageButton ambassadorProfilePhone,
            @NonNull AppCompatImageButton ambassadorProfileSocialEmail,
            @NonNull AppCompatImageButton ambassadorProfileSocialFacebook,
            @NonNull AppCompatImageButton ambassadorProfileSocialInstagram,
            @NonNull AppCompatImageButton ambassadorProfileSocialWebsite,
            @NonNull AppCompatButton ambassadorRegion,
            @NonNull ConstraintLayout ambassadorSchedule,
            @NonNull TextView labelAmbassadorSchedule,
            @NonNull RecyclerView listAmbassadorSchedule, @NonNull TextView placeAddress,
            @NonNull ConstraintLayout rootView, @NonNull ScrollView scrollContainer,
            @NonNull LinearLayout scrollContent, @NonNull LinearLayout socialContainer,
            @NonNull Toolbar toolbarDomain,
            @NonNull AppCompatImageButton toolbarLeftAction) {
        this.rootLayout = rootLayout;
        this.ambassadorContainerDescription = ambassadorContainerDescription;
        this.ambassadorKindAndSpec = ambassadorKindAndSpec;
        this.ambassadorLocalisationLabel = ambassadorLocalisationLabel;
        this.ambassadorLocalisationLayout = ambassadorLocalisationLayout;
        this.ambassadorMapLayout = ambassadorMapLayout;
        this.ambassadorName = ambassadorName;
        this.ambassadorProfileDescription = ambassadorProfileDescription;
        this.ambassadorProfileDescriptionLabel = ambassadorProfileDescriptionLabel;
        this.ambassadorProfileImageView = ambassadorProfileImageView;
        this.ambassadorProfilePhone = ambassadorProfilePhone;
        this.ambassadorProfileSocialEmail = ambassadorProfileSocialEmail;
        this.ambassadorProfileSocialFacebook = ambassadorProfileSocialFacebook;
        this.ambassadorProfileSocialInstagram = ambassadorProfileSocialInstagram;
        this.ambassadorProfileSocialWebsite = ambassadorProfileSocialWebsite;
        this.ambassadorRegion = ambassadorRegion;
        this.ambassadorSchedule = ambassadorSchedule;
        this.labelAmbassadorSchedule = labelAmbassadorSchedule;
        this.listAmbassadorSchedule = listAmbassadorSchedule;
        this.placeAddress = placeAddress;
        this.rootView = rootView;
        this.scrollContainer = scrollContainer;
        this.scrollContent = scrollContent;
        this.socialContainer = socialContainer;
        this.toolbarDomain = toolbarDomain;
        this.toolbarLeftAction = toolbarLeftAction;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns rootLayout, which is identical to the public rootView field.
        return rootLayout;
    }

    @NonNull
    public static ActivityNewAmbassadorProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout_ attributes from the XML are not applied at
        // inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewAmbassadorProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind always receives the layout's own root. When
        // attaching is requested, the view is added below and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_new_ambassador_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewAmbassadorProfileBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        missingId: {
            // Lookups run top to bottom, and the first null one decides which id the exception
            // names, even if later views are also absent.
            id = R.id.ambassador_container_description;
            ConstraintLayout ambassadorContainerDescription = ViewBindings.findChildViewById(rootView, id);
            if (ambassadorContainerDescription == null) {
                break missingId;
            }

            id = R.id.ambassador_kind_and_spec;
            TextView ambassadorKindAndSpec = ViewBindings.findChildViewById(rootView, id);
            if (ambassadorKindAndSpec == null) {
                break missingId;
            }

            id = R.id.ambassador_localisation_label;
            TextView ambassadorLocalisationLabel = ViewBindings.findChildViewById(rootView, id);
            if (ambassadorLocalisationLabel == null) {
                break missingId;
            }

            id = R.id.ambassador_localisation_layout;
            ConstraintLayout ambassadorLocalisationLayout = ViewBindings.findChildViewById(rootView, id);
            if (ambassadorLocalisationLayout == null) {
                break missingId;
            }

            id = R.id.ambassador_map_layout;
            CardView ambassadorMapLayout = ViewBindings.findChildViewById(rootView, id);
            if (ambassadorMapLayout == null) {
                break missingId;
            }

            id = R.id.ambassador_name;
            TextView ambassadorName = ViewBindings.findChildViewById(rootView, id);
            if (ambassadorName == null) {
                break missingId;
            }

            id = R.id.ambassador_profile_description;
            TextView ambassadorProfileDescription = ViewBindings.findChildViewById(rootView, id);
            if (ambassadorProfileDescription == null) {
                break missingId;
            }

            id = R.id.ambassador_profile_description_label;
            TextView ambassadorProfileDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
            if (ambassadorProfileDescriptionLabel == null) {
                break missingId;
            }

            id = R.id.ambassador_profile_image_view;
            AppCompatImageView ambassadorProfileImageView = ViewBindings.findChildViewById(rootView, id);
            if (ambassadorProfileImageView == null) {
                break missingId;
            }

            id = R.id.ambassador_profile_phone;
            AppCompatImageButton ambassadorProfilePhone = ViewBindings.findChildViewById(rootView, id);
            if (ambassadorProfilePhone == null) {
                break missingId;
            }

            id = R.id.ambassador_profile_social_email;
            // Each social button is checked separately. For example, a layout variant without the
            // Instagram button makes bind throw with a name ending in
            // id/ambassador_profile_social_instagram, instead of leaving that field null.
            AppCompatImageButton ambassadorProfileSocialEmail = ViewBindings.findChildViewById(rootView, id);
            if (ambassadorProfileSocialEmail == null) {
                break missingId;
            }

            id = R.id.ambassador_profile_social_facebook;
            AppCompatImageButton ambassadorProfileSocialFacebook = ViewBindings.findChildViewById(rootView, id);
            if (ambassadorProfileSocialFacebook == null) {
                break missingId;
            }

            id = R.id.ambassador_profile_social_instagram;
            AppCompatImageButton ambassadorProfileSocialInstagram = ViewBindings.findChildViewById(rootView, id);
            if (ambassadorProfileSocialInstagram == null) {
                break missingId;
            }

            id = R.id.ambassador_profile_social_website;
            AppCompatImageButton ambassadorProfileSocialWebsite = ViewBindings.findChildViewById(rootView, id);
            if (ambassadorProfileSocialWebsite == null) {
                break missingId;
            }

            id = R.id.ambassador_region;
            // Bound as an AppCompatButton; the layout must declare a type assignable to it, or
            // this assignment throws ClassCastException.
            AppCompatButton ambassadorRegion = ViewBindings.findChildViewById(rootView, id);
            if (ambassadorRegion == null) {
                break missingId;
            }

            id = R.id.ambassador_schedule;
            ConstraintLayout ambassadorSchedule = ViewBindings.findChildViewById(rootView, id);
            if (ambassadorSchedule == null) {
                break missingId;
            }

            id = R.id.label_ambassador_schedule;
            TextView labelAmbassadorSchedule = ViewBindings.findChildViewById(rootView, id);
            if (labelAmbassadorSchedule == null) {
                break missingId;
            }

            id = R.id.list_ambassador_schedule;
            RecyclerView listAmbassadorSchedule = ViewBindings.findChildViewById(rootView, id);
            if (listAmbassadorSchedule == null) {
                break missingId;
            }

            id = R.id.place_address;
            TextView placeAddress = ViewBindings.findChildViewById(rootView, id);
            if (placeAddress == null) {
                break missingId;
            }

            // The root is cast, not looked up, and the cast sits between place_address and
            // scroll_container. For example, a FrameLayout root with every child present passes
            // the first 19 lookups and fails here with ClassCastException, while a missing
            // place_address would still be reported first as a NullPointerException.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.scroll_container;
            ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.scroll_content;
            LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            id = R.id.social_container;
            LinearLayout socialContainer = ViewBindings.findChildViewById(rootView, id);
            if (socialContainer == null) {
                break missingId;
            }

            id = R.id.toolbar_domain;
            Toolbar toolbarDomain = ViewBindings.findChildViewById(rootView, id);
            if (toolbarDomain == null) {
                break missingId;
            }

            id = R.id.toolbar_left_action;
            // The same id name can appear in other layouts; this lookup only searches beneath
            // rootView, so it finds this layout's button.
            AppCompatImageButton toolbarLeftAction = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLeftAction == null) {
                break missingId;
            }

            // rootLayout is passed twice, once for the private root and once for the public
            // rootView field.
            return new ActivityNewAmbassadorProfileBinding(rootLayout,
                    ambassadorContainerDescription, ambassadorKindAndSpec,
                    ambassadorLocalisationLabel, ambassadorLocalisationLayout, ambassadorMapLayout,
                    ambassadorName, ambassadorProfileDescription, ambassadorProfileDescriptionLabel,
                    ambassadorProfileImageView, ambassadorProfilePhone, ambassadorProfileSocialEmail,
                    ambassadorProfileSocialFacebook, ambassadorProfileSocialInstagram,
                    ambassadorProfileSocialWebsite, ambassadorRegion, ambassadorSchedule,
                    labelAmbassadorSchedule, listAmbassadorSchedule, placeAddress, rootLayout,
                    scrollContainer, scrollContent, socialContainer, toolbarDomain,
                    toolbarLeftAction);
        }
        // id holds the last id assigned before the break. For example, a missing toolbar_domain
        // yields a name ending in id/toolbar_domain.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException with the resource name appended, so the message points
        // at the layout entry that bind could not find.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
