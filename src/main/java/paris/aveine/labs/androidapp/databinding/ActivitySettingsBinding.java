/*
 * Gives typed access to the views of the activity_settings layout. The inflate overloads build the
 * view tree and pass its root to bind. bind looks up each required child id beneath that root in a
 * fixed order and casts it to the declared type. It stops at the first id that is absent and
 * reports that id by resource name in a NullPointerException. Only when every lookup succeeds is
 * the private constructor called, so a returned instance never has a null field. The root must be
 * a ConstraintLayout, and the included toolbar is wrapped in its own ToolbarSingleBinding,
 * reachable through the include field.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

/**
 * Holds one final reference per id-bearing view of the settings layout. Instances come only from
 * bind, because the constructor is private. Each reference stays tied to the view tree it was
 * bound against, so a newly inflated tree needs a new binding.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind passes the same ConstraintLayout object both here and into the
   * public rootView field, so the two name one view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView imgLabelAbout;

  @NonNull
  public final ImageView imgLabelAccessFollowers;

  @NonNull
  public final ImageView imgLabelAccessParameters;

  @NonNull
  public final ImageView imgLabelAccessTutorials;

  @NonNull
  public final ImageView imgLabelAccount;

  @NonNull
  public final ImageView imgLabelManageObject;

  @NonNull
  public final ImageView imgLabelNotif;

  @NonNull
  public final ImageView imgLabelPrivacy;

  @NonNull
  public final ImageView imgLabelReportIssue;

  @NonNull
  public final ImageView imgLabelSignOut;

  @NonNull
  public final AppCompatImageView imgTastingProfile;

  /**
   * Not a view but the nested binding for the included toolbar layout, built by
   * ToolbarSingleBinding.bind from the child view whose id is include.
   */
  @NonNull
  public final ToolbarSingleBinding include;

  @NonNull
  public final FragmentContainerView menuContainerView;

  /**
   * Public alias of the root rather than a child found by id: bind fills it with the root cast
   * once menu_container_view has been found, so it is the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout settingsSectionAbout;

  @NonNull
  public final ConstraintLayout settingsSectionAccount;

  @NonNull
  public final ConstraintLayout settingsSectionAer;

  @NonNull
  public final ConstraintLayout settingsSectionApp;

  @NonNull
  public final ConstraintLayout settingsSectionFollowers;

  @NonNull
  public final ConstraintLayout settingsSectionLogout;

  @NonNull
  public final ConstraintLayout settingsSectionNotif;

  @NonNull
  public final ConstraintLayout settingsSectionPrivacy;

  @NonNull
  public final ConstraintLayout settingsSectionTp;

  @NonNull
  public final ConstraintLayout settingsSectionTut;

  @NonNull
  public final TextView tvSettingsAbout;

  @NonNull
  public final TextView tvSettingsAccessFollowers;

  @NonNull
  public final TextView tvSettingsAccessParameters;

  @NonNull
  public final TextView tvSettingsAccessTasting;

  @NonNull
  public final TextView tvSettingsAccessTutorials;

  @NonNull
  public final TextView tvSettingsAccount;

  @NonNull
  public final TextView tvSettingsConnectToObject;

  @NonNull
  public final TextView tvSettingsNotif;

  @NonNull
  public final TextView tvSettingsPrivacy;

  @NonNull
  public final TextView tvSettingsReportIssue;

  @NonNull
  public final TextView tvSettingsSignOut;

  /**
   * Only stores its arguments. The argument order must match the call in bind exactly, and because
   * many parameters share a type, a swapped pair would still compile and would silently attach
   * views to the wrong fields.
   */
  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView imgLabelAbout, @NonNull ImageView imgLabelAccessFollowers,
      @NonNull ImageView imgLabelAccessParameters, @NonNull ImageView imgLabelAccessTutorials,
      @NonNull ImageView imgLabelAccount, @NonNull ImageView imgLabelManageObject,
      @NonNull ImageView imgLabelNotif, @NonNull ImageView imgLabelPrivacy,
      @NonNull ImageView imgLabelReportIssue, @NonNull ImageView imgLabelSignOut,
      @NonNull AppCompatImageView imgTastingProfile, @NonNull ToolbarSingleBinding include,
      @NonNull FragmentContainerView menuContainerView, @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout settingsSectionAbout,
      @NonNull ConstraintLayout settingsSectionAccount, @NonNull ConstraintLayout settingsSectionAer,
      @NonNull ConstraintLayout settingsSectionApp,
      @NonNull ConstraintLayout settingsSectionFollowers,
      @NonNull ConstraintLayout settingsSectionLogout,
      @NonNull ConstraintLayout settingsSectionNotif,
      @NonNull ConstraintLayout settingsSectionPrivacy, @NonNull ConstraintLayout settingsSectionTp,
      @NonNull ConstraintLayout settingsSectionTut, @NonNull TextView tvSettingsAbout,
      @NonNull TextView tvSettingsAccessFollowers, @NonNull TextView tvSettingsAccessParameters,
      @NonNull TextView tvSettingsAccessTasting, @NonNull TextView tvSettingsAccessTutorials,
      @NonNull TextView tvSettingsAccount, @NonNull TextView tvSettingsConnectToObject,
      @NonNull TextView tvSettingsNotif, @NonNull TextView tvSettingsPrivacy,
      @NonNull TextView tvSettingsReportIssue, @NonNull TextView tvSettingsSignOut) {
    this.rootView_ = rootView_;
    this.imgLabelAbout = imgLabelAbout;
    this.imgLabelAccessFollowers = imgLabelAccessFollowers;
    this.imgLabelAccessParameters = imgLabelAccessParameters;
    this.imgLabelAccessTutorials = imgLabelAccessTutorials;
    this.imgLabelAccount = imgLabelAccount;
    this.imgLabelManageObject = imgLabelManageObject;
    this.imgLabelNotif = imgLabelNotif;
    this.imgLabelPrivacy = imgLabelPrivacy;
    this.imgLabelReportIssue = imgLabelReportIssue;
    this.imgLabelSignOut = imgLabelSignOut;
    this.imgTastingProfile = imgTastingProfile;
    this.include = include;
    this.menuContainerView = menuContainerView;
    this.rootView = rootView;
    this.settingsSectionAbout = settingsSectionAbout;
    this.settingsSectionAccount = settingsSectionAccount;
    this.settingsSectionAer = settingsSectionAer;
    this.settingsSectionApp = settingsSectionApp;
    this.settingsSectionFollowers = settingsSectionFollowers;
    this.settingsSectionLogout = settingsSectionLogout;
    this.settingsSectionNotif = settingsSectionNotif;
    this.settingsSectionPrivacy = settingsSectionPrivacy;
    this.settingsSectionTp = settingsSectionTp;
    this.settingsSectionTut = settingsSectionTut;
    this.tvSettingsAbout = tvSettingsAbout;
    this.tvSettingsAccessFollowers = tvSettingsAccessFollowers;
    this.tvSettingsAccessParameters = tvSettingsAccessParameters;
    this.tvSettingsAccessTasting = tvSettingsAccessTasting;
    this.tvSettingsAccessTutorials = tvSettingsAccessTutorials;
    this.tvSettingsAccount = tvSettingsAccount;
    this.tvSettingsConnectToObject = tvSettingsConnectToObject;
    this.tvSettingsNotif = tvSettingsNotif;
    this.tvSettingsPrivacy = tvSettingsPrivacy;
    this.tvSettingsReportIssue = tvSettingsReportIssue;
    this.tvSettingsSignOut = tvSettingsSignOut;
  }

  /**
   * Satisfies ViewBinding by returning the private root, which is the same object as the public
   * rootView field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout's own root rather than the
    // parent. A non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // Attaching is done by hand after inflation. With attachToParent true, a null parent fails on
    // this call with a NullPointerException before any binding is built.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts any view, not only one produced by inflate. The ids are checked in the same order as
   * the fields are declared. A view whose id is present but whose type differs from the field type
   * throws ClassCastException at its assignment, not through the missing-id path.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before every lookup, so when a break leaves this labeled block it still holds
    // the id that failed. For example, if img_label_about is found but img_label_access_followers
    // is not, the break at the second check leaves id equal to R.id.img_label_access_followers.
    missingId: {
      id = R.id.img_label_about;
      ImageView imgLabelAbout = ViewBindings.findChildViewById(rootView, id);
      if (imgLabelAbout == null) {
        break missingId;
      }

      id = R.id.img_label_access_followers;
      ImageView imgLabelAccessFollowers = ViewBindings.findChildViewById(rootView, id);
      if (imgLabelAccessFollowers == null) {
        break missingId;
      }

      id = R.id.img_label_access_parameters;
      ImageView imgLabelAccessParameters = ViewBindings.findChildViewById(rootView, id);
      if (imgLabelAccessParameters == null) {
        break missingId;
      }

      id = R.id.img_label_access_tutorials;
      ImageView imgLabelAccessTutorials = ViewBindings.findChildViewById(rootView, id);
      if (imgLabelAccessTutorials == null) {
        break missingId;
      }

      id = R.id.img_label_account;
      ImageView imgLabelAccount = ViewBindings.findChildViewById(rootView, id);
      if (imgLabelAccount == null) {
        break missingId;
      }

      id = R.id.img_label_manage_object;
      ImageView imgLabelManageObject = ViewBindings.findChildViewById(rootView, id);
      if (imgLabelManageObject == null) {
        break missingId;
      }

      id = R.id.img_label_notif;
      ImageView imgLabelNotif = ViewBindings.findChildViewById(rootView, id);
      if (imgLabelNotif == null) {
        break missingId;
      }

      id = R.id.img_label_privacy;
      ImageView imgLabelPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (imgLabelPrivacy == null) {
        break missingId;
      }

      id = R.id.img_label_report_issue;
      ImageView imgLabelReportIssue = ViewBindings.findChildViewById(rootView, id);
      if (imgLabelReportIssue == null) {
        break missingId;
      }

      id = R.id.img_label_sign_out;
      ImageView imgLabelSignOut = ViewBindings.findChildViewById(rootView, id);
      if (imgLabelSignOut == null) {
        break missingId;
      }

      id = R.id.img_tasting_profile;
      // Needs the view to be an AppCompatImageView instance; any other ImageView type fails the
      // cast at this assignment.
      AppCompatImageView imgTastingProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgTastingProfile == null) {
        break missingId;
      }

      id = R.id.include;
      // Fetched as a bare View because only ToolbarSingleBinding reads its inner views. The null
      // check runs first, so the nested bind below never receives null.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      ToolbarSingleBinding binding_include = ToolbarSingleBinding.bind(include);

      id = R.id.menu_container_view;
      FragmentContainerView menuContainerView = ViewBindings.findChildViewById(rootView, id);
      if (menuContainerView == null) {
        break missingId;
      }

      // The root itself is cast here, after the thirteen lookups above. A root that is not a
      // ConstraintLayout throws ClassCastException at this point, so none of the section and text
      // lookups below are reached.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      // The section containers follow the same check-and-break pattern, and each must be a
      // ConstraintLayout.
      id = R.id.settings_section_about;
      ConstraintLayout settingsSectionAbout = ViewBindings.findChildViewById(rootView, id);
      if (settingsSectionAbout == null) {
        break missingId;
      }

      id = R.id.settings_section_account;
      ConstraintLayout settingsSectionAccount = ViewBindings.findChildViewById(rootView, id);
      if (settingsSectionAccount == null) {
        break missingId;
      }

      id = R.id.settings_section_aer;
      ConstraintLayout settingsSectionAer = ViewBindings.findChildViewById(rootView, id);
      if (settingsSectionAer == null) {
        break missingId;
      }

      id = R.id.settings_section_app;
      ConstraintLayout settingsSectionApp = ViewBindings.findChildViewById(rootView, id);
      if (settingsSectionApp == null) {
        break missingId;
      }

      id = R.id.settings_section_followers;
      ConstraintLayout settingsSectionFollowers = ViewBindings.findChildViewById(rootView, id);
      if (settingsSectionFollowers == null) {
        break missingId;
      }

      id = R.id.settings_section_logout;
      ConstraintLayout settingsSectionLogout = ViewBindings.findChildViewById(rootView, id);
      if (settingsSectionLogout == null) {
        break missingId;
      }

      id = R.id.settings_section_notif;
      ConstraintLayout settingsSectionNotif = ViewBindings.findChildViewById(rootView, id);
      if (settingsSectionNotif == null) {
        break missingId;
      }

      id = R.id.settings_section_privacy;
      ConstraintLayout settingsSectionPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (settingsSectionPrivacy == null) {
        break missingId;
      }

      id = R.id.settings_section_tp;
      ConstraintLayout settingsSectionTp = ViewBindings.findChildViewById(rootView, id);
      if (settingsSectionTp == null) {
        break missingId;
      }

      id = R.id.settings_section_tut;
      ConstraintLayout settingsSectionTut = ViewBindings.findChildViewById(rootView, id);
      if (settingsSectionTut == null) {
        break missingId;
      }

      // The text views close the sequence. Any one of them that is absent is reported by name just
      // like the views above.
      id = R.id.tv_settings_about;
      TextView tvSettingsAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsAbout == null) {
        break missingId;
      }

      id = R.id.tv_settings_access_followers;
      TextView tvSettingsAccessFollowers = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsAccessFollowers == null) {
        break missingId;
      }

      id = R.id.tv_settings_access_parameters;
      TextView tvSettingsAccessParameters = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsAccessParameters == null) {
        break missingId;
      }

      id = R.id.tv_settings_access_tasting;
      TextView tvSettingsAccessTasting = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsAccessTasting == null) {
        break missingId;
      }

      id = R.id.tv_settings_access_tutorials;
      TextView tvSettingsAccessTutorials = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsAccessTutorials == null) {
        break missingId;
      }

      id = R.id.tv_settings_account;
      TextView tvSettingsAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsAccount == null) {
        break missingId;
      }

      id = R.id.tv_settings_connect_to_object;
      TextView tvSettingsConnectToObject = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsConnectToObject == null) {
        break missingId;
      }

      id = R.id.tv_settings_notif;
      TextView tvSettingsNotif = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsNotif == null) {
        break missingId;
      }

      id = R.id.tv_settings_privacy;
      TextView tvSettingsPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_settings_report_issue;
      TextView tvSettingsReportIssue = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsReportIssue == null) {
        break missingId;
      }

      // This is the last required view, so reaching the return below means every lookup in the
      // block succeeded.
      id = R.id.tv_settings_sign_out;
      TextView tvSettingsSignOut = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsSignOut == null) {
        break missingId;
      }

      // The first argument is a second cast of the same root and fills the private field. The
      // local rootView_ from earlier fills the public rootView field, so both fields hold one
      // object.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, imgLabelAbout,
          imgLabelAccessFollowers, imgLabelAccessParameters, imgLabelAccessTutorials, imgLabelAccount,
          imgLabelManageObject, imgLabelNotif, imgLabelPrivacy, imgLabelReportIssue, imgLabelSignOut,
          imgTastingProfile, binding_include, menuContainerView, rootView_, settingsSectionAbout,
          settingsSectionAccount, settingsSectionAer, settingsSectionApp, settingsSectionFollowers,
          settingsSectionLogout, settingsSectionNotif, settingsSectionPrivacy, settingsSectionTp,
          settingsSectionTut, tvSettingsAbout, tvSettingsAccessFollowers, tvSettingsAccessParameters,
          tvSettingsAccessTasting, tvSettingsAccessTutorials, tvSettingsAccount,
          tvSettingsConnectToObject, tvSettingsNotif, tvSettingsPrivacy, tvSettingsReportIssue,
          tvSettingsSignOut);
    }
    // Reached only through a break, with id set to the lookup that failed. getResourceName turns
    // that id into a package:type/entry name, such as one ending in id/img_label_access_followers
    // for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers get either a fully populated binding or no
    // binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
