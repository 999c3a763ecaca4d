/*
 * Binds the wine_search_circle layout to typed fields; its ConstraintLayout root holds a shimmer
 * container, a circular image and three text views. inflate creates the view tree and passes its
 * root to bind. bind checks the five children in order and throws with the name of the first
 * missing id; otherwise it builds the binding.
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

import com.facebook.shimmer.ShimmerFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import paris.aveine.labs.androidapp.R;

public final class WineSearchCircleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TextView wineCuvee;

  @NonNull
  public final TextView wineDomain;

  @NonNull
  public final CircleImageView wineLabel;

  @NonNull
  public final TextView wineVintage;

  private WineSearchCircleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerFrameLayout shimmer, @NonNull TextView wineCuvee,
      @NonNull TextView wineDomain, @NonNull CircleImageView wineLabel,
      @NonNull TextView wineVintage) {
    this.rootView = rootView;
    this.shimmer = shimmer;
    this.wineCuvee = wineCuvee;
    this.wineDomain = wineDomain;
    this.wineLabel = wineLabel;
    this.wineVintage = wineVintage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WineSearchCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree whose root has no parent to resolve its layout attributes against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WineSearchCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept at attach false so root is the inflated layout, which bind needs. The optional add
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.wine_search_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WineSearchCircleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // If the shimmer container is absent, the very first check breaks, id stays R.id.shimmer, and
    // the other four views are never searched.
    missingId: {
      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.wine_cuvee;
      TextView wineCuvee = ViewBindings.findChildViewById(rootView, id);
      if (wineCuvee == null) {
        break missingId;
      }

      id = R.id.wine_domain;
      TextView wineDomain = ViewBindings.findChildViewById(rootView, id);
      if (wineDomain == null) {
        break missingId;
      }

      id = R.id.wine_label;
      CircleImageView wineLabel = ViewBindings.findChildViewById(rootView, id);
      if (wineLabel == null) {
        break missingId;
      }

      id = R.id.wine_vintage;
      TextView wineVintage = ViewBindings.findChildViewById(rootView, id);
      if (wineVintage == null) {
        break missingId;
      }

      // The cast demands a ConstraintLayout root; any other root type throws ClassCastException,
      // even though every child was found.
      return new WineSearchCircleBinding((ConstraintLayout) rootView, shimmer, wineCuvee,
          wineDomain, wineLabel, wineVintage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
