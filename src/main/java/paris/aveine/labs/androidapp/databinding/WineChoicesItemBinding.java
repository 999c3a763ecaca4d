/*
 * Holds typed references to the views of the wine_choices_item layout, whose root is a
 * MaterialCardView. Callers get an instance only through inflate or bind. inflate builds the view
 * tree from the layout and hands its root to bind. bind looks up each required child by id, stops
 * at the first one not found, and otherwise passes all of them to the private constructor. The
 * resulting object never changes, and getRoot returns the card that the lookups were made from.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import paris.aveine.labs.androidapp.R;

public final class WineChoicesItemBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView choicesImageCard;

  @NonNull
  public final TextView choicesWineColor;

  @NonNull
  public final TextView choicesWineDomain;

  @NonNull
  public final TextView choicesWineName;

  @NonNull
  public final MaterialButton choicesWineSelection;

  @NonNull
  public final AutoCompleteTextView choicesWineVintage;

  @NonNull
  public final TextInputLayout choicesWineVintageTilayout;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  /**
   * Same object as rootView: bind fills this field by casting the root instead of searching for a
   * child.
   */
  @NonNull
  public final MaterialCardView wineChoicesItemLayout;

  @NonNull
  public final AppCompatImageView wineImageview;

  /**
   * Every field is final and non-null and is set once here, so a binding stays tied to the single
   * view tree it was built from.
   */
  private WineChoicesItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView choicesImageCard, @NonNull TextView choicesWineColor,
      @NonNull TextView choicesWineDomain, @NonNull TextView choicesWineName,
      @NonNull MaterialButton choicesWineSelection,
      @NonNull AutoCompleteTextView choicesWineVintage,
      @NonNull TextInputLayout choicesWineVintageTilayout,
      @NonNull ShimmerFrameLayout shimmer, @NonNull MaterialCardView wineChoicesItemLayout,
      @NonNull AppCompatImageView wineImageview) {
    this.rootView = rootView;
    this.choicesImageCard = choicesImageCard;
    this.choicesWineColor = choicesWineColor;
    this.choicesWineDomain = choicesWineDomain;
    this.choicesWineName = choicesWineName;
    this.choicesWineSelection = choicesWineSelection;
    this.choicesWineVintage = choicesWineVintage;
    this.choicesWineVintageTilayout = choicesWineVintageTilayout;
    this.shimmer = shimmer;
    this.wineChoicesItemLayout = wineChoicesItemLayout;
    this.wineImageview = wineImageview;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WineChoicesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching gives a view that is not attached anywhere. With no parent
    // to resolve them against, the root's own layout attributes get no params until the view is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WineChoicesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the returned view is the layout's root rather than
    // parent. Parent is only used so the root gets layout params that match it.
    View root = inflater.inflate(R.layout.wine_choices_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WineChoicesItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each lookup first stores its id in id, so a break leaves the id of the failed lookup behind.
    // For example, if the name text view is absent, id holds R.id.choices_wine_name when control
    // reaches the exception below.
    missingId: {
      id = R.id.choices_image_card;
      MaterialCardView choicesImageCard = ViewBindings.findChildViewById(rootView, id);
      if (choicesImageCard == null) {
        break missingId;
      }

      id = R.id.choices_wine_color;
      TextView choicesWineColor = ViewBindings.findChildViewById(rootView, id);
      if (choicesWineColor == null) {
        break missingId;
      }

      id = R.id.choices_wine_domain;
      TextView choicesWineDomain = ViewBindings.findChildViewById(rootView, id);
      if (choicesWineDomain == null) {
        break missingId;
      }

      id = R.id.choices_wine_name;
      TextView choicesWineName = ViewBindings.findChildViewById(rootView, id);
      if (choicesWineName == null) {
        break missingId;
      }

      id = R.id.choices_wine_selection;
      MaterialButton choicesWineSelection = ViewBindings.findChildViewById(rootView, id);
      if (choicesWineSelection == null) {
        break missingId;
      }

      id = R.id.choices_wine_vintage;
      AutoCompleteTextView choicesWineVintage = ViewBindings.findChildViewById(rootView, id);
      if (choicesWineVintage == null) {
        break missingId;
      }

      id = R.id.choices_wine_vintage_tilayout;
      TextInputLayout choicesWineVintageTilayout = ViewBindings.findChildViewById(rootView, id);
      if (choicesWineVintageTilayout == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // No lookup is done here because the root itself is this card. If a view of another type is
      // passed in, the cast throws ClassCastException rather than NullPointerException.
      MaterialCardView wineChoicesItemLayout = (MaterialCardView) rootView;

      id = R.id.wine_imageview;
      AppCompatImageView wineImageview = ViewBindings.findChildViewById(rootView, id);
      if (wineImageview == null) {
        break missingId;
      }

      // Reached only when all nine child lookups succeeded; the root is cast again for the private
      // rootView field.
      return new WineChoicesItemBinding((MaterialCardView) rootView, choicesImageCard,
          choicesWineColor, choicesWineDomain, choicesWineName, choicesWineSelection,
          choicesWineVintage, choicesWineVintageTilayout, shimmer, wineChoicesItemLayout,
          wineImageview);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
