/*
 * Holds typed references to the eight text views of the fragment_wine_sheet_details layout, whose
 * top view is a LinearLayout. The inflate overloads inflate that layout and pass the result to
 * bind. bind can also be called directly on a tree that is already inflated. bind finds each text
 * view by id in a fixed order and only then builds the binding. The first missing id ends the
 * process with a NullPointerException that names it.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class FragmentWineSheetDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView wineDetailsAbv;

  @NonNull
  public final TextView wineDetailsBarrel;

  @NonNull
  public final TextView wineDetailsBioAndVegan;

  @NonNull
  public final TextView wineDetailsCellaring;

  @NonNull
  public final TextView wineDetailsNatural;

  @NonNull
  public final TextView wineDetailsSparkling;

  @NonNull
  public final TextView wineDetailsSucrosity;

  @NonNull
  public final TextView wineDetailsTemp;

  /**
   * Private, so only bind creates instances and the public fields are never null.
   */
  private FragmentWineSheetDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView wineDetailsAbv, @NonNull TextView wineDetailsBarrel,
      @NonNull TextView wineDetailsBioAndVegan, @NonNull TextView wineDetailsCellaring,
      @NonNull TextView wineDetailsNatural, @NonNull TextView wineDetailsSparkling,
      @NonNull TextView wineDetailsSucrosity, @NonNull TextView wineDetailsTemp) {
    this.rootView = rootView;
    this.wineDetailsAbv = wineDetailsAbv;
    this.wineDetailsBarrel = wineDetailsBarrel;
    this.wineDetailsBioAndVegan = wineDetailsBioAndVegan;
    this.wineDetailsCellaring = wineDetailsCellaring;
    this.wineDetailsNatural = wineDetailsNatural;
    this.wineDetailsSparkling = wineDetailsSparkling;
    this.wineDetailsSucrosity = wineDetailsSucrosity;
    this.wineDetailsTemp = wineDetailsTemp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWineSheetDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout parameters from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWineSheetDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not the parent. bind depends
    // on that to find the eight children and to cast the root.
    View root = inflater.inflate(R.layout.fragment_wine_sheet_details, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWineSheetDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block with id still set to the id just tried, so the code
    // after the block knows which view was missing.
    missingId: {
      id = R.id.wine_details_abv;
      TextView wineDetailsAbv = ViewBindings.findChildViewById(rootView, id);
      if (wineDetailsAbv == null) {
        break missingId;
      }

      id = R.id.wine_details_barrel;
      TextView wineDetailsBarrel = ViewBindings.findChildViewById(rootView, id);
      if (wineDetailsBarrel == null) {
        break missingId;
      }

      id = R.id.wine_details_bio_and_vegan;
      TextView wineDetailsBioAndVegan = ViewBindings.findChildViewById(rootView, id);
      if (wineDetailsBioAndVegan == null) {
        break missingId;
      }

      id = R.id.wine_details_cellaring;
      TextView wineDetailsCellaring = ViewBindings.findChildViewById(rootView, id);
      if (wineDetailsCellaring == null) {
        break missingId;
      }

      id = R.id.wine_details_natural;
      TextView wineDetailsNatural = ViewBindings.findChildViewById(rootView, id);
      if (wineDetailsNatural == null) {
        break missingId;
      }

      id = R.id.wine_details_sparkling;
      TextView wineDetailsSparkling = ViewBindings.findChildViewById(rootView, id);
      if (wineDetailsSparkling == null) {
        break missingId;
      }

      id = R.id.wine_details_sucrosity;
      TextView wineDetailsSucrosity = ViewBindings.findChildViewById(rootView, id);
      if (wineDetailsSucrosity == null) {
        break missingId;
      }

      id = R.id.wine_details_temp;
      TextView wineDetailsTemp = ViewBindings.findChildViewById(rootView, id);
      if (wineDetailsTemp == null) {
        break missingId;
      }

      // Reached only after all eight lookups. The cast throws ClassCastException if rootView is
      // not a LinearLayout.
      return new FragmentWineSheetDetailsBinding((LinearLayout) rootView, wineDetailsAbv,
          wineDetailsBarrel, wineDetailsBioAndVegan, wineDetailsCellaring, wineDetailsNatural,
          wineDetailsSparkling, wineDetailsSucrosity, wineDetailsTemp);
    }
    // For example, if wine_details_cellaring is absent, the lookups for abv, barrel and
    // bio_and_vegan succeed, the fourth one breaks, and the message names wine_details_cellaring.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
