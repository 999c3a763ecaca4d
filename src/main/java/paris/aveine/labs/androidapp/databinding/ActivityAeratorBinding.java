/*
 * Binds the views of the `R.layout.activity_aerator` layout to typed fields so callers can reach
 * each child without their own ID lookups. The `inflate` overloads turn the layout resource into a
 * view tree and hand its root to `bind`. `bind` looks up every required child by ID in a fixed
 * order, then builds one immutable binding object through the private constructor. If any ID is
 * not found, `bind` throws instead of returning, naming the first absent ID. An instance therefore
 * exists only when the whole tree matched, and its fields never change afterwards.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

/**
 * Implements the `ViewBinding` contract, whose single method `getRoot` exposes the top of the
 * bound tree. Every field is `final` and is assigned once in the private constructor, so an
 * instance is a fixed snapshot of the views found by `bind`.
 */
public final class ActivityAeratorBinding implements ViewBinding {
  /**
   * Returned by `getRoot`. Through `bind`, it holds the same object as the public `rootView`
   * field; the trailing underscore only keeps the two field names apart.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AppCompatImageView aerLogo;

  @NonNull
  public final Toolbar aerToolbar;

  @NonNull
  public final TextView aerToolbarTitle;

  @NonNull
  public final TextView aerUpdateWarning;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final TextView infoTitleUpdatesNumber;

  @NonNull
  public final TextView infoUpdatesNumber;

  @NonNull
  public final AppCompatImageView ivDeleteArrow;

  @NonNull
  public final AppCompatImageView ivFavoriteArrow;

  @NonNull
  public final AppCompatImageView ivInfosArrow;

  @NonNull
  public final AppCompatImageView ivRenameArrow;

  @NonNull
  public final AppCompatImageView ivSleepArrow;

  @NonNull
  public final FragmentContainerView menuContainerView;

  @NonNull
  public final LinearLayoutCompat objectInfosLl;

  @NonNull
  public final RadioGroup objectSleepGroup;

  /**
   * Filled by `bind` with the same root view that `rootView_` holds, so `binding.rootView ==
   * binding.getRoot()` for every instance built by `bind`.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView serialNumberData;

  @NonNull
  public final TextView serialNumberTitle;

  @NonNull
  public final ConstraintLayout settingsAddToFavorite;

  @NonNull
  public final ConstraintLayout settingsEraseFromList;

  @NonNull
  public final ConstraintLayout settingsObjectInfos;

  @NonNull
  public final ConstraintLayout settingsRenameYourAerator;

  @NonNull
  public final ConstraintLayout settingsSectionSleep;

  /**
   * Typed as a button, unlike the neighbouring `settings*` fields, which are `ConstraintLayout`s.
   * Changing the view's tag in the layout would make the lookup in `bind` throw a
   * `ClassCastException` rather than return null.
   */
  @NonNull
  public final AppCompatButton settingsSectionUpdate;

  @NonNull
  public final AppCompatImageButton showInfosToggle;

  @NonNull
  public final AppCompatImageButton showSleepToggle;

  @NonNull
  public final AppCompatRadioButton sleep1Min;

  @NonNull
  public final AppCompatRadioButton sleep2Min;

  @NonNull
  public final AppCompatRadioButton sleep5Min;

  @NonNull
  public final AppCompatRadioButton stopSleepMode;

  @NonNull
  public final ScrollView svBody;

  @NonNull
  public final AppCompatImageButton toolbarLeftAction;

  @NonNull
  public final TextView tvDeleteObject;

  @NonNull
  public final TextView tvFavoriteObject;

  @NonNull
  public final TextView tvInfosObject;

  @NonNull
  public final TextView tvRenameObject;

  @NonNull
  public final TextView tvSleepObject;

  @NonNull
  public final ConstraintLayout updateLayout;

  @NonNull
  public final TextView updateVersionData;

  @NonNull
  public final TextView updateVersionTitle;

  private ActivityAeratorBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AppCompatImageView aerLogo, @NonNull Toolbar aerToolbar,
      @NonNull TextView aerToolbarTitle, @NonNull TextView aerUpdateWarning, @NonNull LinearLayout body,
      @NonNull TextView infoTitleUpdatesNumber, @NonNull TextView infoUpdatesNumber,
      @NonNull AppCompatImageView ivDeleteArrow, @NonNull AppCompatImageView ivFavoriteArrow,
      @NonNull AppCompatImageView ivInfosArrow, @NonNull AppCompatImageView ivRenameArrow,
      @NonNull AppCompatImageView ivSleepArrow, @NonNull FragmentContainerView menuContainerView,
      @NonNull LinearLayoutCompat objectInfosLl, @NonNull RadioGroup objectSleepGroup,
      @NonNull ConstraintLayout rootView, @NonNull TextView serialNumberData,
      @NonNull TextView serialNumberTitle, @NonNull ConstraintLayout settingsAddToFavorite,
      @NonNull ConstraintLayout settingsEraseFromList, @NonNull ConstraintLayout settingsObjectInfos,
      @NonNull ConstraintLayout settingsRenameYourAerator,
      @NonNull ConstraintLayout settingsSectionSleep, @NonNull AppCompatButton settingsSectionUpdate,
      @NonNull AppCompatImageButton showInfosToggle, @NonNull AppCompatImageButton showSleepToggle,
      @NonNull AppCompatRadioButton sleep1Min, @NonNull AppCompatRadioButton sleep2Min,
      @NonNull AppCompatRadioButton sleep5Min, @NonNull AppCompatRadioButton stopSleepMode,
      @NonNull ScrollView svBody, @NonNull AppCompatImageButton toolbarLeftAction,
      @NonNull TextView tvDeleteObject, @NonNull TextView tvFavoriteObject,
      @NonNull TextView tvInfosObject, @NonNull TextView tvRenameObject,
      @NonNull TextView tvSleepObject, @NonNull ConstraintLayout updateLayout,
      @NonNull TextView updateVersionData, @NonNull TextView updateVersionTitle) {
    this.rootView_ = rootView_;
    this.aerLogo = aerLogo;
    this.aerToolbar = aerToolbar;
    this.aerToolbarTitle = aerToolbarTitle;
    this.aerUpdateWarning = aerUpdateWarning;
    this.body = body;
    this.infoTitleUpdatesNumber = infoTitleUpdatesNumber;
    this.infoUpdatesNumber = infoUpdatesNumber;
    this.ivDeleteArrow = ivDeleteArrow;
    this.ivFavoriteArrow = ivFavoriteArrow;
    this.ivInfosArrow = ivInfosArrow;
    this.ivRenameArrow = ivRenameArrow;
    this.ivSleepArrow = ivSleepArrow;
    this.menuContainerView = menuContainerView;
    this.objectInfosLl = objectInfosLl;
    this.objectSleepGroup = objectSleepGroup;
    // Receives the cast root passed by `bind`, the same object as the first parameter assigned to
    // `rootView_` above.
    this.rootView = rootView;
    this.serialNumberData = serialNumberData;
    this.serialNumberTitle = serialNumberTitle;
    this.settingsAddToFavorite = settingsAddToFavorite;
    this.settingsEraseFromList = settingsEraseFromList;
    this.settingsObjectInfos = settingsObjectInfos;
    this.settingsRenameYourAerator = settingsRenameYourAerator;
    this.settingsSectionSleep = settingsSectionSleep;
    this.settingsSectionUpdate = settingsSectionUpdate;
    this.showInfosToggle = showInfosToggle;
    this.showSleepToggle = showSleepToggle;
    this.sleep1Min = sleep1Min;
    this.sleep2Min = sleep2Min;
    this.sleep5Min = sleep5Min;
    this.stopSleepMode = stopSleepMode;
    this.svBody = svBody;
    this.toolbarLeftAction = toolbarLeftAction;
    this.tvDeleteObject = tvDeleteObject;
    this.tvFavoriteObject = tvFavoriteObject;
    this.tvInfosObject = tvInfosObject;
    this.tvRenameObject = tvRenameObject;
    this.tvSleepObject = tvSleepObject;
    this.updateLayout = updateLayout;
    this.updateVersionData = updateVersionData;
    this.updateVersionTitle = updateVersionTitle;
  }

  /**
   * Returns the view originally passed to `bind`, typed as the `ConstraintLayout` it was cast to
   * there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Delegates with a null parent and `attachToParent` false. The returned root is not added to any
   * view group, so the caller must attach it itself. With no parent, the root's own layout
   * parameters from the layout file are not resolved against a container.
   */
  @NonNull
  public static ActivityAeratorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAeratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with `attachToRoot` false, using `parent` only to generate layout
    // parameters. With `true`, `LayoutInflater.inflate` would return the parent instead of the
    // layout's root, and `bind` would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_aerator, parent, false);
    // When `attachToParent` is true, `parent` must be non-null; with a null parent, this `addView`
    // call throws a `NullPointerException`. Attaching happens before `bind`, so the view stays in
    // the parent even if `bind` then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // May throw the `NullPointerException` raised by `bind` when the inflated layout lacks one of
    // the required IDs.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one made by `inflate`. Preconditions: `rootView` itself must
   * be a `ConstraintLayout`, and each required ID must be present among its descendants with the
   * declared view type. Otherwise the cast fails with a `ClassCastException`, or a missing ID
   * raises a `NullPointerException`.
   */
  @NonNull
  public static ActivityAeratorBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be named in the error.
    int id;
    // Each `break missingId` leaves this labelled block and falls through to the code that builds
    // the error. The only normal exit is the `return` at the end of the block. `id` is always
    // assigned before the first `break` can happen, so it is definitely set when the error code
    // reads it.
    missingId: {
      id = R.id.aer_logo;
      // `ViewBindings.findChildViewById` searches the tree under `rootView` and yields null when
      // no view carries the ID. Trace: if `aer_logo` is found but `aer_toolbar` is not, `id` still
      // equals `R.id.aer_toolbar` when the `break` runs, so the error names `aer_toolbar`.
      AppCompatImageView aerLogo = ViewBindings.findChildViewById(rootView, id);
      if (aerLogo == null) {
        break missingId;
      }

      id = R.id.aer_toolbar;
      Toolbar aerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aerToolbar == null) {
        break missingId;
      }

      id = R.id.aer_toolbar_title;
      TextView aerToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (aerToolbarTitle == null) {
        break missingId;
      }

      id = R.id.aer_update_warning;
      TextView aerUpdateWarning = ViewBindings.findChildViewById(rootView, id);
      if (aerUpdateWarning == null) {
        break missingId;
      }

      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.info_title_updates_number;
      TextView infoTitleUpdatesNumber = ViewBindings.findChildViewById(rootView, id);
      if (infoTitleUpdatesNumber == null) {
        break missingId;
      }

      id = R.id.info_updates_number;
      TextView infoUpdatesNumber = ViewBindings.findChildViewById(rootView, id);
      if (infoUpdatesNumber == null) {
        break missingId;
      }

      id = R.id.iv_delete_arrow;
      AppCompatImageView ivDeleteArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteArrow == null) {
        break missingId;
      }

      id = R.id.iv_favorite_arrow;
      AppCompatImageView ivFavoriteArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFavoriteArrow == null) {
        break missingId;
      }

      id = R.id.iv_infos_arrow;
      AppCompatImageView ivInfosArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivInfosArrow == null) {
        break missingId;
      }

      id = R.id.iv_rename_arrow;
      AppCompatImageView ivRenameArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRenameArrow == null) {
        break missingId;
      }

      id = R.id.iv_sleep_arrow;
      AppCompatImageView ivSleepArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSleepArrow == null) {
        break missingId;
      }

      id = R.id.menu_container_view;
      // A `FragmentContainerView` is looked up like any other child. Binding only stores the
      // reference; it does not add or manage fragments in it.
      FragmentContainerView menuContainerView = ViewBindings.findChildViewById(rootView, id);
      if (menuContainerView == null) {
        break missingId;
      }

      id = R.id.object_infos_ll;
      LinearLayoutCompat objectInfosLl = ViewBindings.findChildViewById(rootView, id);
      if (objectInfosLl == null) {
        break missingId;
      }

      id = R.id.object_sleep_group;
      RadioGroup objectSleepGroup = ViewBindings.findChildViewById(rootView, id);
      if (objectSleepGroup == null) {
        break missingId;
      }

      // Cast here, in the middle of the lookups. A root that is not a `ConstraintLayout` throws
      // `ClassCastException` at this point, before the remaining IDs are checked. The cast result
      // becomes the public `rootView` field.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      // The lookups run in this fixed sequence and stop at the first null. When several IDs are
      // absent, only the earliest one in this order appears in the error; reordering these blocks
      // changes which ID gets reported.
      id = R.id.serial_number_data;
      TextView serialNumberData = ViewBindings.findChildViewById(rootView, id);
      if (serialNumberData == null) {
        break missingId;
      }

      id = R.id.serial_number_title;
      TextView serialNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (serialNumberTitle == null) {
        break missingId;
      }

      id = R.id.settings_add_to_favorite;
      ConstraintLayout settingsAddToFavorite = ViewBindings.findChildViewById(rootView, id);
      if (settingsAddToFavorite == null) {
        break missingId;
      }

      id = R.id.settings_erase_from_list;
      ConstraintLayout settingsEraseFromList = ViewBindings.findChildViewById(rootView, id);
      if (settingsEraseFromList == null) {
        break missingId;
      }

      id = R.id.settings_object_infos;
      ConstraintLayout settingsObjectInfos = ViewBindings.findChildViewById(rootView, id);
      if (settingsObjectInfos == null) {
        break missingId;
      }

      id = R.id.settings_rename_your_aerator;
      ConstraintLayout settingsRenameYourAerator = ViewBindings.findChildViewById(rootView, id);
      if (settingsRenameYourAerator == null) {
        break missingId;
      }

      id = R.id.settings_section_sleep;
      ConstraintLayout settingsSectionSleep = ViewBindings.findChildViewById(rootView, id);
      if (settingsSectionSleep == null) {
        break missingId;
      }

      id = R.id.settings_section_update;
      AppCompatButton settingsSectionUpdate = ViewBindings.findChildViewById(rootView, id);
      if (settingsSectionUpdate == null) {
        break missingId;
      }

      id = R.id.show_infos_toggle;
      AppCompatImageButton showInfosToggle = ViewBindings.findChildViewById(rootView, id);
      if (showInfosToggle == null) {
        break missingId;
      }

      id = R.id.show_sleep_toggle;
      AppCompatImageButton showSleepToggle = ViewBindings.findChildViewById(rootView, id);
      if (showSleepToggle == null) {
        break missingId;
      }

      id = R.id.sleep_1_min;
      // The four `AppCompatRadioButton`s are looked up separately from `objectSleepGroup`. Each
      // must be present on its own, whatever its place in the tree.
      AppCompatRadioButton sleep1Min = ViewBindings.findChildViewById(rootView, id);
      if (sleep1Min == null) {
        break missingId;
      }

      id = R.id.sleep_2_min;
      AppCompatRadioButton sleep2Min = ViewBindings.findChildViewById(rootView, id);
      if (sleep2Min == null) {
        break missingId;
      }

      id = R.id.sleep_5_min;
      AppCompatRadioButton sleep5Min = ViewBindings.findChildViewById(rootView, id);
      if (sleep5Min == null) {
        break missingId;
      }

      id = R.id.stop_sleep_mode;
      AppCompatRadioButton stopSleepMode = ViewBindings.findChildViewById(rootView, id);
      if (stopSleepMode == null) {
        break missingId;
      }

      id = R.id.sv_body;
      ScrollView svBody = ViewBindings.findChildViewById(rootView, id);
      if (svBody == null) {
        break missingId;
      }

      id = R.id.toolbar_left_action;
      AppCompatImageButton toolbarLeftAction = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftAction == null) {
        break missingId;
      }

      id = R.id.tv_delete_object;
      TextView tvDeleteObject = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteObject == null) {
        break missingId;
      }

      id = R.id.tv_favorite_object;
      TextView tvFavoriteObject = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteObject == null) {
        break missingId;
      }

      id = R.id.tv_infos_object;
      TextView tvInfosObject = ViewBindings.findChildViewById(rootView, id);
      if (tvInfosObject == null) {
        break missingId;
      }

      id = R.id.tv_rename_object;
      TextView tvRenameObject = ViewBindings.findChildViewById(rootView, id);
      if (tvRenameObject == null) {
        break missingId;
      }

      id = R.id.tv_sleep_object;
      TextView tvSleepObject = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepObject == null) {
        break missingId;
      }

      id = R.id.update_layout;
      ConstraintLayout updateLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateLayout == null) {
        break missingId;
      }

      id = R.id.update_version_data;
      TextView updateVersionData = ViewBindings.findChildViewById(rootView, id);
      if (updateVersionData == null) {
        break missingId;
      }

      id = R.id.update_version_title;
      // The final lookup. Reaching the `return` below means all the required IDs were found with
      // non-null results.
      TextView updateVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateVersionTitle == null) {
        break missingId;
      }

      // The first argument and the local `rootView_` are both `rootView` cast to
      // `ConstraintLayout`, so the constructor stores the same object in the `rootView_` and
      // `rootView` fields. The argument order must match the constructor's parameter order
      // exactly.
      return new ActivityAeratorBinding((ConstraintLayout) rootView, aerLogo, aerToolbar,
          aerToolbarTitle, aerUpdateWarning, body, infoTitleUpdatesNumber, infoUpdatesNumber,
          ivDeleteArrow, ivFavoriteArrow, ivInfosArrow, ivRenameArrow, ivSleepArrow,
          menuContainerView, objectInfosLl, objectSleepGroup, rootView_, serialNumberData,
          serialNumberTitle, settingsAddToFavorite, settingsEraseFromList, settingsObjectInfos,
          settingsRenameYourAerator, settingsSectionSleep, settingsSectionUpdate, showInfosToggle,
          showSleepToggle, sleep1Min, sleep2Min, sleep5Min, stopSleepMode, svBody,
          toolbarLeftAction, tvDeleteObject, tvFavoriteObject, tvInfosObject, tvRenameObject,
          tvSleepObject, updateLayout, updateVersionData, updateVersionTitle);
    }
    // Reached only by a `break` above. `getResourceName` turns the recorded integer ID into its
    // full `package:type/entry` resource name, so the message names the layout ID instead of a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null or a partly filled binding, so callers of `bind` and
    // `inflate` either get every field set or get this exception with the first missing ID in its
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
