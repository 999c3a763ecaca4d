/*
 * Binds the place_recycler_item layout, whose root must be a ConstraintLayout, to two text views
 * and to the root itself. Both inflate overloads inflate the layout without attaching it, add it
 * to the parent only on request, and then call bind. bind builds the binding only after both text
 * views are found; otherwise it throws, naming the first missing id.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class PlaceRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView placeAddress;

  @NonNull
  public final ConstraintLayout placeLayout;

  @NonNull
  public final TextView tvPlaceName;

  private PlaceRecyclerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView placeAddress, @NonNull ConstraintLayout placeLayout,
      @NonNull TextView tvPlaceName) {
    this.rootView = rootView;
    this.placeAddress = placeAddress;
    this.placeLayout = placeLayout;
    this.tvPlaceName = tvPlaceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the item's own root; parent only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.place_recycler_item, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceRecyclerItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.place_address;
      TextView placeAddress = ViewBindings.findChildViewById(rootView, id);
      if (placeAddress == null) {
        break missingId;
      }

      // No lookup is done here: placeLayout is the root view itself, so placeLayout and getRoot()
      // return the same object.
      ConstraintLayout placeLayout = (ConstraintLayout) rootView;

      id = R.id.tv_place_name;
      TextView tvPlaceName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceName == null) {
        break missingId;
      }

      return new PlaceRecyclerItemBinding((ConstraintLayout) rootView, placeAddress, placeLayout,
          tvPlaceName);
    }
    // id holds whichever lookup failed: place_address first, otherwise tv_place_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
