/*
 * Binds the aerator home list item layout to typed fields, with a CardView at the root. inflate
 * calls bind, and bind is the only place the private constructor is called. bind checks each child
 * ID in a fixed order and throws on the first one missing, so every field of a built instance is
 * non-null. The root card is exposed both through getRoot and through aeratorHomeListItemLayout,
 * and both refer to the same object.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class AeratorHomeListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as the private rootView, since bind takes it by casting the root rather than
   * by a child lookup.
   */
  @NonNull
  public final CardView aeratorHomeListItemLayout;

  @NonNull
  public final ImageView ivAeratorIcon;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBatteryLvl;

  @NonNull
  public final ImageView ivFav;

  @NonNull
  public final TextView tvAeratorFirmware;

  @NonNull
  public final TextView tvAeratorName;

  @NonNull
  public final TextView tvUpdates;

  private AeratorHomeListItemBinding(@NonNull CardView rootView,
      @NonNull CardView aeratorHomeListItemLayout, @NonNull ImageView ivAeratorIcon,
      @NonNull ImageView ivArrow, @NonNull ImageView ivBatteryLvl, @NonNull ImageView ivFav,
      @NonNull TextView tvAeratorFirmware, @NonNull TextView tvAeratorName,
      @NonNull TextView tvUpdates) {
    this.rootView = rootView;
    this.aeratorHomeListItemLayout = aeratorHomeListItemLayout;
    this.ivAeratorIcon = ivAeratorIcon;
    this.ivArrow = ivArrow;
    this.ivBatteryLvl = ivBatteryLvl;
    this.ivFav = ivFav;
    this.tvAeratorFirmware = tvAeratorFirmware;
    this.tvAeratorName = tvAeratorName;
    this.tvUpdates = tvUpdates;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AeratorHomeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AeratorHomeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated card rather than parent; if attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.aerator_home_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with ClassCastException before any lookup if the given root is not a CardView; otherwise
   * it reports the first missing child ID.
   */
  @NonNull
  public static AeratorHomeListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast first because the root carries this ID itself, and the lookups below search only the
      // views under the root.
      CardView aeratorHomeListItemLayout = (CardView) rootView;

      id = R.id.iv_aerator_icon;
      ImageView ivAeratorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAeratorIcon == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_battery_lvl;
      ImageView ivBatteryLvl = ViewBindings.findChildViewById(rootView, id);
      if (ivBatteryLvl == null) {
        break missingId;
      }

      id = R.id.iv_fav;
      ImageView ivFav = ViewBindings.findChildViewById(rootView, id);
      if (ivFav == null) {
        break missingId;
      }

      id = R.id.tv_aerator_firmware;
      TextView tvAeratorFirmware = ViewBindings.findChildViewById(rootView, id);
      if (tvAeratorFirmware == null) {
        break missingId;
      }

      id = R.id.tv_aerator_name;
      TextView tvAeratorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAeratorName == null) {
        break missingId;
      }

      id = R.id.tv_updates;
      TextView tvUpdates = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdates == null) {
        break missingId;
      }

      // The root appears twice in the arguments, which makes getRoot and aeratorHomeListItemLayout
      // identical.
      return new AeratorHomeListItemBinding((CardView) rootView, aeratorHomeListItemLayout,
          ivAeratorIcon, ivArrow, ivBatteryLvl, ivFav, tvAeratorFirmware, tvAeratorName, tvUpdates);
    }
    // id still holds the ID that failed. For example, if iv_fav is absent, the message ends in
    // "id/iv_fav".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
