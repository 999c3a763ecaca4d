/*
 * Binds the map_list_item layout, whose root is a CardView, to five children: three text views, an
 * image view and a second, nested CardView. Inflation goes through the inflate overloads into
 * bind, and bind can also be called on an existing tree. bind looks up adress, main_picture,
 * picture_card, region_country and title in that order. It returns a binding only when every
 * lookup succeeds, and otherwise throws a NullPointerException naming the first missing ID.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class MapListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A child text view with the ID adress, distinct from the root and looked up first in bind.
   */
  @NonNull
  public final TextView adress;

  @NonNull
  public final AppCompatImageView mainPicture;

  /**
   * A CardView found by ID under the root, separate from the root CardView returned by getRoot.
   */
  @NonNull
  public final CardView pictureCard;

  @NonNull
  public final TextView regionCountry;

  @NonNull
  public final TextView title;

  private MapListItemBinding(@NonNull CardView rootView, @NonNull TextView adress,
      @NonNull AppCompatImageView mainPicture, @NonNull CardView pictureCard,
      @NonNull TextView regionCountry, @NonNull TextView title) {
    this.rootView = rootView;
    this.adress = adress;
    this.mainPicture = mainPicture;
    this.pictureCard = pictureCard;
    this.regionCountry = regionCountry;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MapListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the addView below and only
    // on request.
    View root = inflater.inflate(R.layout.map_list_item, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.adress;
      TextView adress = ViewBindings.findChildViewById(rootView, id);
      if (adress == null) {
        break missingId;
      }

      id = R.id.main_picture;
      AppCompatImageView mainPicture = ViewBindings.findChildViewById(rootView, id);
      if (mainPicture == null) {
        break missingId;
      }

      id = R.id.picture_card;
      CardView pictureCard = ViewBindings.findChildViewById(rootView, id);
      if (pictureCard == null) {
        break missingId;
      }

      id = R.id.region_country;
      TextView regionCountry = ViewBindings.findChildViewById(rootView, id);
      if (regionCountry == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All five children were found. The root must be a CardView, or the cast throws a
      // ClassCastException.
      return new MapListItemBinding((CardView) rootView, adress, mainPicture, pictureCard,
          regionCountry, title);
    }
    // Entered only by break, with id set to the first missing lookup; if adress through
    // region_country exist but title does not, id is R.id.title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
