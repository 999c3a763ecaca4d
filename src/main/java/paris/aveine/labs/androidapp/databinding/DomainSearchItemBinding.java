/*
 * Maps the domain_search_item layout to typed fields: a CardView, two TextViews and an
 * AppCompatImageView inside a ConstraintLayout root. The inflate overloads build the tree and call
 * bind. bind can also wrap a tree that already exists. It resolves all four children by id, or
 * throws naming the first one missing. Callers fill the name, region and picture and use getRoot()
 * as the item view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class DomainSearchItemBinding implements ViewBinding {
  /**
   * Private; getRoot is its only accessor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView domainItemCard;

  @NonNull
  public final TextView domainName;

  @NonNull
  public final AppCompatImageView domainPicture;

  @NonNull
  public final TextView domainRegion;

  /**
   * Only bind creates instances, once all four views have been found.
   */
  private DomainSearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView domainItemCard, @NonNull TextView domainName,
      @NonNull AppCompatImageView domainPicture, @NonNull TextView domainRegion) {
    this.rootView = rootView;
    this.domainItemCard = domainItemCard;
    this.domainName = domainName;
    this.domainPicture = domainPicture;
    this.domainRegion = domainRegion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomainSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomainSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's top view. Passing the parent still lets its
    // layout params apply.
    View root = inflater.inflate(R.layout.domain_search_item, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomainSearchItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.domain_item_card;
      // The generic lookup throws ClassCastException if the view at this id is not a CardView.
      CardView domainItemCard = ViewBindings.findChildViewById(rootView, id);
      if (domainItemCard == null) {
        break missingId;
      }

      id = R.id.domain_name;
      TextView domainName = ViewBindings.findChildViewById(rootView, id);
      if (domainName == null) {
        break missingId;
      }

      id = R.id.domain_picture;
      AppCompatImageView domainPicture = ViewBindings.findChildViewById(rootView, id);
      if (domainPicture == null) {
        break missingId;
      }

      id = R.id.domain_region;
      TextView domainRegion = ViewBindings.findChildViewById(rootView, id);
      if (domainRegion == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new DomainSearchItemBinding((ConstraintLayout) rootView, domainItemCard, domainName,
          domainPicture, domainRegion);
    }
    // Only a break reaches here, and id identifies the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
