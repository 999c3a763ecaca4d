/*
 * Holds typed references to the views of the domain_wine_list_item layout, so callers reach the
 * image, the name text and the shimmer without looking them up again. inflate builds the view tree
 * from the layout and hands its root to bind, which finds each child by id and builds the holder;
 * a caller that already has an inflated view can call bind directly. bind casts the root to
 * MaterialCardView, and any missing child makes bind throw before a holder exists.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import paris.aveine.labs.androidapp.R;

public final class DomainWineListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView domainWineListItemImageview;

  @NonNull
  public final TextView domainWineListItemName;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private DomainWineListItemBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView domainWineListItemImageview,
      @NonNull TextView domainWineListItemName, @NonNull ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.domainWineListItemImageview = domainWineListItemImageview;
    this.domainWineListItemName = domainWineListItemName;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DomainWineListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomainWineListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it only uses parent for layout params; the
    // addView below does the attaching when asked, so parent must be non-null whenever
    // attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.domain_wine_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomainWineListItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    // The labeled block lets each failed lookup jump straight to the shared error path with id
    // still set. For example, if the name view is missing, id is R.id.domain_wine_list_item_name
    // and the message names that resource.
    missingId: {
      id = R.id.domain_wine_list_item_imageview;
      AppCompatImageView domainWineListItemImageview = ViewBindings.findChildViewById(rootView, id);
      if (domainWineListItemImageview == null) {
        break missingId;
      }

      id = R.id.domain_wine_list_item_name;
      TextView domainWineListItemName = ViewBindings.findChildViewById(rootView, id);
      if (domainWineListItemName == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // Reached only when all three lookups found their view; the cast throws ClassCastException
      // if rootView is not a MaterialCardView.
      return new DomainWineListItemBinding((MaterialCardView) rootView,
          domainWineListItemImageview, domainWineListItemName, shimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
