/*
 * Holds direct references to the views of the activity_new_domain_sheet layout, so callers reach
 * them without repeated id lookups. A caller gets an instance from inflate, which builds
 * R.layout.activity_new_domain_sheet and passes its root to bind, or from bind alone when the
 * layout is already inflated. bind resolves every required view below the root in a fixed order.
 * It constructs the binding only when all of them were found; otherwise it throws, naming the
 * first missing id. The root must be a ConstraintLayout, and it is stored twice: as the private
 * root returned by getRoot and as the public rootView field.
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

/**
 * Instances cannot change: every field is final and set once by the private constructor. The only
 * ways to obtain an instance are inflate and bind, and bind rejects any null view before
 * constructing.
 */
public final class ActivityNewDomainSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same ConstraintLayout object as the public rootView field,
   * because bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * Every public view field is filled only from bind's null-checked lookups, so code using the
   * binding can rely on these references not being null.
   */
  @NonNull
  public final ConstraintLayout domainContainerDescription;

  @NonNull
  public final TextView domainLocalisationLabel;

  @NonNull
  public final ConstraintLayout domainLocalisationLayout;

  @NonNull
  public final CardView domainMapLayout;

  @NonNull
  public final TextView domainName;

  @NonNull
  public final TextView domainProfileDescription;

  @NonNull
  public final TextView domainProfileDescriptionLabel;

  @NonNull
  public final AppCompatImageView domainProfileImageView;

  @NonNull
  public final AppCompatImageButton domainProfilePhone;

  @NonNull
  public final AppCompatImageButton domainProfileSocialEmail;

  @NonNull
  public final AppCompatImageButton domainProfileSocialFacebook;

  @NonNull
  public final AppCompatImageButton domainProfileSocialInstagram;

  @NonNull
  public final AppCompatImageButton domainProfileSocialWebsite;

  @NonNull
  public final AppCompatButton domainRegion;

  @NonNull
  public final ConstraintLayout domainWinesRed;

  @NonNull
  public final ConstraintLayout domainWinesRose;

  @NonNull
  public final ConstraintLayout domainWinesWhite;

  @NonNull
  public final TextView labelDomainWinesRed;

  @NonNull
  public final TextView labelDomainWinesRose;

  @NonNull
  public final TextView labelDomainWinesWhite;

  /**
   * This binding sets no adapter or layout manager on the three wine lists; whoever uses them has
   * to supply both.
   */
  @NonNull
  public final RecyclerView listDomainWinesRed;

  @NonNull
  public final RecyclerView listDomainWinesRose;

  @NonNull
  public final RecyclerView listDomainWinesWhite;

  @NonNull
  public final TextView placeAddress;

  /**
   * Public alias of the root: bind passes the same cast object here as for rootView_, so rootView
   * == getRoot() holds for every instance.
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
   * Takes the views in the same order in which bind looks them up, root first. It stores them
   * without checks because bind has already rejected nulls.
   */
  private ActivityNewDomainSheetBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ConstraintLayout domainContainerDescription,
      @NonNull TextView domainLocalisationLabel,
      @NonNull ConstraintLayout domainLocalisationLayout, @NonNull CardView domainMapLayout,
      @NonNull TextView domainName, @NonNull TextView domainProfileDescription,
      @NonNull TextView domainProfileDescriptionLabel,
      @NonNull AppCompatImageView domainProfileImageView,
      @NonNull AppCompatImageButton domainProfilePhone,
      @NonNull AppCompatImageButton domainProfileSocialEmail,
      @NonNull AppCompatImageButton domainProfileSocialFacebook,
      @NonNull AppCompatImageButton domainProfileSocialInstagram,
      @NonNull AppCompatImageButton domainProfileSocialWebsite, @NonNull AppCompatButton domainRegion,
      @NonNull ConstraintLayout domainWinesRed, @NonNull ConstraintLayout domainWinesRose,
      @NonNull ConstraintLayout domainWinesWhite, @NonNull TextView labelDomainWinesRed,
      @NonNull TextView labelDomainWinesRose, @NonNull TextView labelDomainWinesWhite,
      @NonNull RecyclerView listDomainWinesRed, @NonNull RecyclerView listDomainWinesRose,
      @NonNull RecyclerView listDomainWinesWhite, @NonNull TextView placeAddress,
      @NonNull ConstraintLayout rootView, @NonNull ScrollView scrollContainer,
      @NonNull LinearLayout scrollContent, @NonNull LinearLayout socialContainer,
      @NonNull Toolbar toolbarDomain, @NonNull AppCompatImageButton toolbarLeftAction) {
    this.rootView_ = rootView_;
    this.domainContainerDescription = domainContainerDescription;
    this.domainLocalisationLabel = domainLocalisationLabel;
    this.domainLocalisationLayout = domainLocalisationLayout;
    this.domainMapLayout = domainMapLayout;
    this.domainName = domainName;
    this.domainProfileDescription = domainProfileDescription;
    this.domainProfileDescriptionLabel = domainProfileDescriptionLabel;
    this.domainProfileImageView = domainProfileImageView;
    this.domainProfilePhone = domainProfilePhone;
    this.domainProfileSocialEmail = domainProfileSocialEmail;
    this.domainProfileSocialFacebook = domainProfileSocialFacebook;
    this.domainProfileSocialInstagram = domainProfileSocialInstagram;
    this.domainProfileSocialWebsite = domainProfileSocialWebsite;
    this.domainRegion = domainRegion;
    this.domainWinesRed = domainWinesRed;
    this.domainWinesRose = domainWinesRose;
    this.domainWinesWhite = domainWinesWhite;
    this.labelDomainWinesRed = labelDomainWinesRed;
    this.labelDomainWinesRose = labelDomainWinesRose;
    this.labelDomainWinesWhite = labelDomainWinesWhite;
    this.listDomainWinesRed = listDomainWinesRed;
    this.listDomainWinesRose = listDomainWinesRose;
    this.listDomainWinesWhite = listDomainWinesWhite;
    this.placeAddress = placeAddress;
    this.rootView = rootView;
    this.scrollContainer = scrollContainer;
    this.scrollContent = scrollContent;
    this.socialContainer = socialContainer;
    this.toolbarDomain = toolbarDomain;
    this.toolbarLeftAction = toolbarLeftAction;
  }

  /**
   * Returns the top view of the inflated layout, the one a caller installs as content; its
   * children are reachable through the public fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Overload with no parent: the layout is inflated standalone, so its root gets no layout params
   * from a parent and is not attached anywhere.
   */
  @NonNull
  public static ActivityNewDomainSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it.
   */
  @NonNull
  public static ActivityNewDomainSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when a parent is given. The parent only supplies layout
    // params, and attaching happens explicitly below, so root is the layout's own top view rather
    // than the parent that LayoutInflater would otherwise return.
    View root = inflater.inflate(R.layout.activity_new_domain_sheet, parent, false);
    // The root is added at the end of parent's children before bind runs, so if bind then throws,
    // the view stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on an already inflated tree. It throws NullPointerException naming the first missing id,
   * and ClassCastException if the root is not a ConstraintLayout.
   */
  @NonNull
  public static ActivityNewDomainSheetBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Example: if only domain_map_layout is absent, the first three lookups succeed, id is set to
    // R.id.domain_map_layout, and its null check breaks out here. The code after the block then
    // throws with that id's name, and no later view is looked up.
    missingId: {
      id = R.id.domain_container_description;
      // findChildViewById searches the views beneath rootView, not rootView itself, which is why
      // the root is obtained by a cast further down rather than by id.
      ConstraintLayout domainContainerDescription = ViewBindings.findChildViewById(rootView, id);
      if (domainContainerDescription == null) {
        break missingId;
      }

      id = R.id.domain_localisation_label;
      TextView domainLocalisationLabel = ViewBindings.findChildViewById(rootView, id);
      if (domainLocalisationLabel == null) {
        break missingId;
      }

      id = R.id.domain_localisation_layout;
      ConstraintLayout domainLocalisationLayout = ViewBindings.findChildViewById(rootView, id);
      if (domainLocalisationLayout == null) {
        break missingId;
      }

      id = R.id.domain_map_layout;
      CardView domainMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (domainMapLayout == null) {
        break missingId;
      }

      id = R.id.domain_name;
      TextView domainName = ViewBindings.findChildViewById(rootView, id);
      if (domainName == null) {
        break missingId;
      }

      id = R.id.domain_profile_description;
      TextView domainProfileDescription = ViewBindings.findChildViewById(rootView, id);
      if (domainProfileDescription == null) {
        break missingId;
      }

      id = R.id.domain_profile_description_label;
      TextView domainProfileDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (domainProfileDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.domain_profile_image_view;
      AppCompatImageView domainProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (domainProfileImageView == null) {
        break missingId;
      }

      id = R.id.domain_profile_phone;
      AppCompatImageButton domainProfilePhone = ViewBindings.findChildViewById(rootView, id);
      if (domainProfilePhone == null) {
        break missingId;
      }

      id = R.id.domain_profile_social_email;
      AppCompatImageButton domainProfileSocialEmail = ViewBindings.findChildViewById(rootView, id);
      if (domainProfileSocialEmail == null) {
        break missingId;
      }

      id = R.id.domain_profile_social_facebook;
      AppCompatImageButton domainProfileSocialFacebook = ViewBindings.findChildViewById(rootView, id);
      if (domainProfileSocialFacebook == null) {
        break missingId;
      }

      id = R.id.domain_profile_social_instagram;
      AppCompatImageButton domainProfileSocialInstagram = ViewBindings.findChildViewById(rootView, id);
      if (domainProfileSocialInstagram == null) {
        break missingId;
      }

      id = R.id.domain_profile_social_website;
      AppCompatImageButton domainProfileSocialWebsite = ViewBindings.findChildViewById(rootView, id);
      if (domainProfileSocialWebsite == null) {
        break missingId;
      }

      id = R.id.domain_region;
      AppCompatButton domainRegion = ViewBindings.findChildViewById(rootView, id);
      if (domainRegion == null) {
        break missingId;
      }

      id = R.id.domain_wines_red;
      ConstraintLayout domainWinesRed = ViewBindings.findChildViewById(rootView, id);
      if (domainWinesRed == null) {
        break missingId;
      }

      id = R.id.domain_wines_rose;
      ConstraintLayout domainWinesRose = ViewBindings.findChildViewById(rootView, id);
      if (domainWinesRose == null) {
        break missingId;
      }

      id = R.id.domain_wines_white;
      ConstraintLayout domainWinesWhite = ViewBindings.findChildViewById(rootView, id);
      if (domainWinesWhite == null) {
        break missingId;
      }

      id = R.id.label_domain_wines_red;
      TextView labelDomainWinesRed = ViewBindings.findChildViewById(rootView, id);
      if (labelDomainWinesRed == null) {
        break missingId;
      }

      id = R.id.label_domain_wines_rose;
      TextView labelDomainWinesRose = ViewBindings.findChildViewById(rootView, id);
      if (labelDomainWinesRose == null) {
        break missingId;
      }

      id = R.id.label_domain_wines_white;
      TextView labelDomainWinesWhite = ViewBindings.findChildViewById(rootView, id);
      if (labelDomainWinesWhite == null) {
        break missingId;
      }

      id = R.id.list_domain_wines_red;
      RecyclerView listDomainWinesRed = ViewBindings.findChildViewById(rootView, id);
      if (listDomainWinesRed == null) {
        break missingId;
      }

      id = R.id.list_domain_wines_rose;
      RecyclerView listDomainWinesRose = ViewBindings.findChildViewById(rootView, id);
      if (listDomainWinesRose == null) {
        break missingId;
      }

      id = R.id.list_domain_wines_white;
      RecyclerView listDomainWinesWhite = ViewBindings.findChildViewById(rootView, id);
      if (listDomainWinesWhite == null) {
        break missingId;
      }

      id = R.id.place_address;
      TextView placeAddress = ViewBindings.findChildViewById(rootView, id);
      if (placeAddress == null) {
        break missingId;
      }

      // The root is cast here, between the lookups. A root of another type fails with
      // ClassCastException only after the preceding lookups have all succeeded, so a missing
      // earlier view is reported first.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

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
      AppCompatImageButton toolbarLeftAction = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftAction == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The root is cast again for rootView_, and
      // the local rootView_ fills the public rootView parameter, so both fields hold the same
      // object.
      return new ActivityNewDomainSheetBinding((ConstraintLayout) rootView,
          domainContainerDescription, domainLocalisationLabel, domainLocalisationLayout,
          domainMapLayout, domainName, domainProfileDescription, domainProfileDescriptionLabel,
          domainProfileImageView, domainProfilePhone, domainProfileSocialEmail,
          domainProfileSocialFacebook, domainProfileSocialInstagram, domainProfileSocialWebsite,
          domainRegion, domainWinesRed, domainWinesRose, domainWinesWhite, labelDomainWinesRed,
          labelDomainWinesRose, labelDomainWinesWhite, listDomainWinesRed, listDomainWinesRose,
          listDomainWinesWhite, placeAddress, rootView_, scrollContainer, scrollContent,
          socialContainer, toolbarDomain, toolbarLeftAction);
    }
    // Runs only after a break. getResourceName turns the id left in id into its full resource
    // name, of the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix and that name; in the example above it ends with the
    // domain_map_layout entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
