/*
 * Binds the views of the notification settings layout into one object of typed, non-null fields,
 * so callers reach them without repeated lookups. Callers can use an inflate overload, which
 * builds the view tree and then calls bind, or they can pass an already inflated root straight to
 * bind. bind looks up each required child by id in a fixed order and hands every result to the
 * private constructor, which only stores them. If any lookup fails, bind throws instead of
 * returning a partly filled object. The nested toolbar is wrapped in its own ToolbarSingleBinding,
 * and the root view is kept twice: once for getRoot and once as the public rootView field.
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
 * Every field is final and set once by the constructor, so a binding reflects the view tree as it
 * stood when bind ran; views replaced in the tree later are not seen through these fields.
 */
public final class ActivityNotificationSettingsBinding implements ViewBinding {
  /**
   * Backing value for getRoot; bind passes the same ConstraintLayout here and to the public
   * rootView field, so both refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ConstraintLayout clPrivacyAerator;

  @NonNull
  public final ConstraintLayout clPrivacyAnnouncements;

  @NonNull
  public final ConstraintLayout clPrivacyFollows;

  @NonNull
  public final ConstraintLayout clPrivacyForm;

  @NonNull
  public final ConstraintLayout clPrivacyReviews;

  @NonNull
  public final AppCompatImageView imgLabelAerator;

  @NonNull
  public final AppCompatImageView imgLabelAnnouncements;

  @NonNull
  public final AppCompatImageView imgLabelFollows;

  @NonNull
  public final AppCompatImageView imgLabelForms;

  @NonNull
  public final AppCompatImageView imgLabelReviews;

  /**
   * Holds the binding of the included toolbar layout rather than a view; bind builds it from the
   * child with id include.
   */
  @NonNull
  public final ToolbarSingleBinding include;

  /**
   * Each of the five kill switch frames must be present under its own id, or bind throws for the
   * first one missing.
   */
  @NonNull
  public final FrameLayout killSwitch1;

  @NonNull
  public final FrameLayout killSwitch2;

  @NonNull
  public final FrameLayout killSwitch3;

  @NonNull
  public final FrameLayout killSwitch4;

  @NonNull
  public final FrameLayout killSwitch5;

  @NonNull
  public final FragmentContainerView menuContainerView;

  /**
   * Same object as rootView_; bind fills it by casting the root it was given, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat switchAerator;

  @NonNull
  public final SwitchCompat switchAnnouncements;

  @NonNull
  public final SwitchCompat switchFollows;

  @NonNull
  public final SwitchCompat switchForm;

  @NonNull
  public final SwitchCompat switchReviews;

  @NonNull
  public final TextView titleBar;

  @NonNull
  public final TextView tvNotifAerator;

  @NonNull
  public final TextView tvNotifAnnouncements;

  @NonNull
  public final TextView tvNotifFollows;

  @NonNull
  public final TextView tvNotifReviews;

  @NonNull
  public final TextView tvNotifWineForm;

  /**
   * Private, so bind is its only caller; it does no checking of its own and relies on bind having
   * rejected missing views. rootView and rootView_2 receive the same object.
   */
  private ActivityNotificationSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPrivacyAerator, @NonNull ConstraintLayout clPrivacyAnnouncements,
      @NonNull ConstraintLayout clPrivacyFollows, @NonNull ConstraintLayout clPrivacyForm,
      @NonNull ConstraintLayout clPrivacyReviews, @NonNull AppCompatImageView imgLabelAerator,
      @NonNull AppCompatImageView imgLabelAnnouncements, @NonNull AppCompatImageView imgLabelFollows,
      @NonNull AppCompatImageView imgLabelForms, @NonNull AppCompatImageView imgLabelReviews,
      @NonNull ToolbarSingleBinding include, @NonNull FrameLayout killSwitch1,
      @NonNull FrameLayout killSwitch2, @NonNull FrameLayout killSwitch3,
      @NonNull FrameLayout killSwitch4, @NonNull FrameLayout killSwitch5,
      @NonNull FragmentContainerView menuContainerView, @NonNull ConstraintLayout rootView_2,
      @NonNull SwitchCompat switchAerator, @NonNull SwitchCompat switchAnnouncements,
      @NonNull SwitchCompat switchFollows, @NonNull SwitchCompat switchForm,
      @NonNull SwitchCompat switchReviews, @NonNull TextView titleBar,
      @NonNull TextView tvNotifAerator, @NonNull TextView tvNotifAnnouncements,
      @NonNull TextView tvNotifFollows, @NonNull TextView tvNotifReviews,
      @NonNull TextView tvNotifWineForm) {
    this.rootView_ = rootView;
    this.clPrivacyAerator = clPrivacyAerator;
    this.clPrivacyAnnouncements = clPrivacyAnnouncements;
    this.clPrivacyFollows = clPrivacyFollows;
    this.clPrivacyForm = clPrivacyForm;
    this.clPrivacyReviews = clPrivacyReviews;
    this.imgLabelAerator = imgLabelAerator;
    this.imgLabelAnnouncements = imgLabelAnnouncements;
    this.imgLabelFollows = imgLabelFollows;
    this.imgLabelForms = imgLabelForms;
    this.imgLabelReviews = imgLabelReviews;
    this.include = include;
    this.killSwitch1 = killSwitch1;
    this.killSwitch2 = killSwitch2;
    this.killSwitch3 = killSwitch3;
    this.killSwitch4 = killSwitch4;
    this.killSwitch5 = killSwitch5;
    this.menuContainerView = menuContainerView;
    this.rootView = rootView_2;
    this.switchAerator = switchAerator;
    this.switchAnnouncements = switchAnnouncements;
    this.switchFollows = switchFollows;
    this.switchForm = switchForm;
    this.switchReviews = switchReviews;
    this.titleBar = titleBar;
    this.tvNotifAerator = tvNotifAerator;
    this.tvNotifAnnouncements = tvNotifAnnouncements;
    this.tvNotifFollows = tvNotifFollows;
    this.tvNotifReviews = tvNotifReviews;
    this.tvNotifWineForm = tvNotifWineForm;
  }

  /**
   * Returns the exact view bind was called with, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * With a null parent the root gets no layout params from a parent and stays detached, so the
   * caller must attach the returned root itself.
   */
  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to inflate only so it can supply layout params for the root. inflate is always
   * told not to attach, and addView runs afterwards when attachToParent is true. This keeps the
   * inflated root, not the parent, as the view handed to bind.
   */
  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notification_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Collects the required children of rootView; rootView must be a ConstraintLayout, or the casts
   * further down throw ClassCastException.
   */
  @NonNull
  public static ActivityNotificationSettingsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break out of the block, it still names the view that
    // was not found.
    int id;
    // Labeled block: a failed lookup breaks out to the throw after it, while reaching the end
    // returns the binding, so the throw runs only on failure.
    missingId: {
      id = R.id.cl_privacy_aerator;
      // findChildViewById searches below rootView but not rootView itself, and returns null when
      // nothing has the id. Its result is assigned to the declared type, so a view of another
      // class under this id fails with ClassCastException rather than null.
      ConstraintLayout clPrivacyAerator = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacyAerator == null) {
        break missingId;
      }

      id = R.id.cl_privacy_announcements;
      ConstraintLayout clPrivacyAnnouncements = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacyAnnouncements == null) {
        break missingId;
      }

      id = R.id.cl_privacy_follows;
      ConstraintLayout clPrivacyFollows = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacyFollows == null) {
        break missingId;
      }

      id = R.id.cl_privacy_form;
      ConstraintLayout clPrivacyForm = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacyForm == null) {
        break missingId;
      }

      id = R.id.cl_privacy_reviews;
      ConstraintLayout clPrivacyReviews = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacyReviews == null) {
        break missingId;
      }

      id = R.id.img_label_aerator;
      AppCompatImageView imgLabelAerator = ViewBindings.findChildViewById(rootView, id);
      if (imgLabelAerator == null) {
        break missingId;
      }

      id = R.id.img_label_announcements;
      AppCompatImageView imgLabelAnnouncements = ViewBindings.findChildViewById(rootView, id);
      if (imgLabelAnnouncements == null) {
        break missingId;
      }

      id = R.id.img_label_follows;
      AppCompatImageView imgLabelFollows = ViewBindings.findChildViewById(rootView, id);
      if (imgLabelFollows == null) {
        break missingId;
      }

      id = R.id.img_label_forms;
      AppCompatImageView imgLabelForms = ViewBindings.findChildViewById(rootView, id);
      if (imgLabelForms == null) {
        break missingId;
      }

      id = R.id.img_label_reviews;
      AppCompatImageView imgLabelReviews = ViewBindings.findChildViewById(rootView, id);
      if (imgLabelReviews == null) {
        break missingId;
      }

      id = R.id.include;
      // Looked up as a plain View because the nested binding is what gets stored; the children of
      // the included layout are resolved by ToolbarSingleBinding.bind.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      ToolbarSingleBinding binding_include = ToolbarSingleBinding.bind(include);

      id = R.id.kill_switch_1;
      FrameLayout killSwitch1 = ViewBindings.findChildViewById(rootView, id);
      if (killSwitch1 == null) {
        break missingId;
      }

      id = R.id.kill_switch_2;
      FrameLayout killSwitch2 = ViewBindings.findChildViewById(rootView, id);
      if (killSwitch2 == null) {
        break missingId;
      }

      id = R.id.kill_switch_3;
      FrameLayout killSwitch3 = ViewBindings.findChildViewById(rootView, id);
      if (killSwitch3 == null) {
        break missingId;
      }

      id = R.id.kill_switch_4;
      FrameLayout killSwitch4 = ViewBindings.findChildViewById(rootView, id);
      if (killSwitch4 == null) {
        break missingId;
      }

      id = R.id.kill_switch_5;
      FrameLayout killSwitch5 = ViewBindings.findChildViewById(rootView, id);
      if (killSwitch5 == null) {
        break missingId;
      }

      id = R.id.menu_container_view;
      FragmentContainerView menuContainerView = ViewBindings.findChildViewById(rootView, id);
      if (menuContainerView == null) {
        break missingId;
      }

      // The root is taken by cast rather than lookup, because child lookup never matches rootView
      // itself. id is not updated here, so a failed cast is not reported through the missingId
      // message.
      ConstraintLayout rootView_2 = (ConstraintLayout) rootView;

      id = R.id.switch_aerator;
      SwitchCompat switchAerator = ViewBindings.findChildViewById(rootView, id);
      if (switchAerator == null) {
        break missingId;
      }

      id = R.id.switch_announcements;
      SwitchCompat switchAnnouncements = ViewBindings.findChildViewById(rootView, id);
      if (switchAnnouncements == null) {
        break missingId;
      }

      id = R.id.switch_follows;
      SwitchCompat switchFollows = ViewBindings.findChildViewById(rootView, id);
      if (switchFollows == null) {
        break missingId;
      }

      id = R.id.switch_form;
      SwitchCompat switchForm = ViewBindings.findChildViewById(rootView, id);
      if (switchForm == null) {
        break missingId;
      }

      id = R.id.switch_reviews;
      SwitchCompat switchReviews = ViewBindings.findChildViewById(rootView, id);
      if (switchReviews == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TextView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_notif_aerator;
      TextView tvNotifAerator = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifAerator == null) {
        break missingId;
      }

      id = R.id.tv_notif_announcements;
      TextView tvNotifAnnouncements = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifAnnouncements == null) {
        break missingId;
      }

      id = R.id.tv_notif_follows;
      TextView tvNotifFollows = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifFollows == null) {
        break missingId;
      }

      id = R.id.tv_notif_reviews;
      TextView tvNotifReviews = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifReviews == null) {
        break missingId;
      }

      id = R.id.tv_notif_wine_form;
      TextView tvNotifWineForm = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifWineForm == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the root is passed twice, as rootView and
      // rootView_2, to fill both root fields.
      return new ActivityNotificationSettingsBinding((ConstraintLayout) rootView, clPrivacyAerator,
          clPrivacyAnnouncements, clPrivacyFollows, clPrivacyForm, clPrivacyReviews,
          imgLabelAerator, imgLabelAnnouncements, imgLabelFollows, imgLabelForms, imgLabelReviews,
          binding_include, killSwitch1, killSwitch2, killSwitch3, killSwitch4, killSwitch5,
          menuContainerView, rootView_2, switchAerator, switchAnnouncements, switchFollows,
          switchForm, switchReviews, titleBar, tvNotifAerator, tvNotifAnnouncements, tvNotifFollows,
          tvNotifReviews, tvNotifWineForm);
    }
    // Example: if cl_privacy_aerator is found but cl_privacy_announcements is not, id still holds
    // R.id.cl_privacy_announcements, and getResourceName turns it into a name of the form
    // package:id/cl_privacy_announcements for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers get either a fully populated binding or an exception, never a
    // binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
