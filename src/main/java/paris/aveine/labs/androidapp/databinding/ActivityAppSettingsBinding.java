/*
 * Holds typed references to the views of the activity_app_settings layout: image labels, two
 * SwitchCompat toggles, text views, a fragment container and a nested toolbar binding. inflate
 * creates the tree and passes its root to bind. bind resolves each child by id in a fixed order
 * and throws at the first missing one. Otherwise it hands all the views to the private
 * constructor. The fields are final, so each binding stays tied to the one tree it was built from.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class ActivityAppSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView imgLabelAutoConnect;

  @NonNull
  public final ImageView imgLabelSaveMyScans;

  @NonNull
  public final ImageView imgTemperatureUnit;

  /**
   * Typed binding over the included toolbar layout, produced by ToolbarSingleBinding.bind on the
   * view whose id is include.
   */
  @NonNull
  public final ToolbarSingleBinding include;

  @NonNull
  public final FragmentContainerView menuContainerView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat switchAutoReconnect;

  @NonNull
  public final SwitchCompat switchSaveScan;

  /**
   * Typed as a TextView despite its name, because bind looks it up with that type. Only TextView
   * methods are reachable through it without a cast.
   */
  @NonNull
  public final TextView switchTemperatureUnit;

  @NonNull
  public final TextView tvSettingsAutoConnect;

  @NonNull
  public final TextView tvSettingsSaveMyScans;

  @NonNull
  public final TextView tvSettingsTemperatureUnit;

  private ActivityAppSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgLabelAutoConnect, @NonNull ImageView imgLabelSaveMyScans,
      @NonNull ImageView imgTemperatureUnit, @NonNull ToolbarSingleBinding include,
      @NonNull FragmentContainerView menuContainerView, @NonNull ConstraintLayout rootView2,
      @NonNull SwitchCompat switchAutoReconnect, @NonNull SwitchCompat switchSaveScan,
      @NonNull TextView switchTemperatureUnit, @NonNull TextView tvSettingsAutoConnect,
      @NonNull TextView tvSettingsSaveMyScans, @NonNull TextView tvSettingsTemperatureUnit) {
    this.rootView_ = rootView;
    this.imgLabelAutoConnect = imgLabelAutoConnect;
    this.imgLabelSaveMyScans = imgLabelSaveMyScans;
    this.imgTemperatureUnit = imgTemperatureUnit;
    this.include = include;
    this.menuContainerView = menuContainerView;
    this.rootView = rootView2;
    this.switchAutoReconnect = switchAutoReconnect;
    this.switchSaveScan = switchSaveScan;
    this.switchTemperatureUnit = switchTemperatureUnit;
    this.tvSettingsAutoConnect = tvSettingsAutoConnect;
    this.tvSettingsSaveMyScans = tvSettingsSaveMyScans;
    this.tvSettingsTemperatureUnit = tvSettingsTemperatureUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root gets no layout params from a parent until
    // the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater read the root's layout_ attributes
    // against that parent while still returning the layout's own root. If attachToParent is true,
    // parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_app_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break from this labeled block reaches the throw
    // carrying the id of the first absent view. For example, if switch_save_scan is absent, the
    // text views after it are never searched.
    missingId: {
      id = R.id.img_label_auto_connect;
      ImageView imgLabelAutoConnect = ViewBindings.findChildViewById(rootView, id);
      if (imgLabelAutoConnect == null) {
        break missingId;
      }

      id = R.id.img_label_save_my_scans;
      ImageView imgLabelSaveMyScans = ViewBindings.findChildViewById(rootView, id);
      if (imgLabelSaveMyScans == null) {
        break missingId;
      }

      id = R.id.img_temperature_unit;
      ImageView imgTemperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (imgTemperatureUnit == null) {
        break missingId;
      }

      id = R.id.include;
      // Looked up as a plain View, because only the nested binding needs its type. Its children
      // are resolved by ToolbarSingleBinding.bind.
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

      // This is a cast of the root itself, not a lookup, so it cannot break out of the block. If
      // the root is not a ConstraintLayout, it throws ClassCastException instead.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.switch_auto_reconnect;
      // findChildViewById returns whatever view matches the id. A child found under the right id
      // but of another type therefore fails at this assignment with ClassCastException.
      SwitchCompat switchAutoReconnect = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoReconnect == null) {
        break missingId;
      }

      id = R.id.switch_save_scan;
      SwitchCompat switchSaveScan = ViewBindings.findChildViewById(rootView, id);
      if (switchSaveScan == null) {
        break missingId;
      }

      id = R.id.switch_temperature_unit;
      TextView switchTemperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (switchTemperatureUnit == null) {
        break missingId;
      }

      id = R.id.tv_settings_auto_connect;
      TextView tvSettingsAutoConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsAutoConnect == null) {
        break missingId;
      }

      id = R.id.tv_settings_save_my_scans;
      TextView tvSettingsSaveMyScans = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsSaveMyScans == null) {
        break missingId;
      }

      id = R.id.tv_settings_temperature_unit;
      TextView tvSettingsTemperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsTemperatureUnit == null) {
        break missingId;
      }

      return new ActivityAppSettingsBinding((ConstraintLayout) rootView, imgLabelAutoConnect,
          imgLabelSaveMyScans, imgTemperatureUnit, binding_include, menuContainerView, rootView2,
          switchAutoReconnect, switchSaveScan, switchTemperatureUnit, tvSettingsAutoConnect,
          tvSettingsSaveMyScans, tvSettingsTemperatureUnit);
    }
    // Turns the int id into its resource name, so the exception reads, for example, Missing
    // required view with ID: paris.aveine.labs.androidapp:id/switch_save_scan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
