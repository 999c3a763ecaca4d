/*
 * Binds an aerator list item whose root is a ConstraintLayout, holding the same seven child views
 * as the home list item but with no field for the root itself. The inflate overloads pass the
 * inflated root to bind. bind looks up each ID in order and builds the binding only when all are
 * found; otherwise it throws for the first ID that is missing.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class AeratorListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  /**
   * Private, so only bind creates instances, and only with all seven views already found.
   */
  private AeratorListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAeratorIcon, @NonNull ImageView ivArrow, @NonNull ImageView ivBatteryLvl,
      @NonNull ImageView ivFav, @NonNull TextView tvAeratorFirmware, @NonNull TextView tvAeratorName,
      @NonNull TextView tvUpdates) {
    this.rootView = rootView;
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AeratorListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AeratorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root instead of parent; passing true for attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.aerator_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose hierarchy contains these IDs; the root type is checked only at the end,
   * by the cast in the return.
   */
  @NonNull
  public static AeratorListItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order matters only for errors: with iv_arrow and tv_updates both missing,
    // iv_arrow is the one reported.
    missingId: {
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

      // The ConstraintLayout cast comes after every lookup, so a missing child is reported before
      // a wrong root type would raise ClassCastException.
      return new AeratorListItemBinding((ConstraintLayout) rootView, ivAeratorIcon, ivArrow,
          ivBatteryLvl, ivFav, tvAeratorFirmware, tvAeratorName, tvUpdates);
    }
    // Turns the numeric ID of the failed lookup into a readable "package:id/name" for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
