/*
 * Binds the wine_list_item layout to final typed fields. Its ConstraintLayout root contains a
 * shimmer container, an image view, an image button, two cards and four text views. A caller gets
 * a binding either from inflate, which builds the tree and passes its root to bind, or by calling
 * bind on an existing tree. bind searches the nine children in declaration order. It either
 * constructs the binding or throws a NullPointerException naming the first id it could not find.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import paris.aveine.labs.androidapp.R;

public final class WineListItemBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TextView wineListItemAeration;

  @NonNull
  public final AppCompatImageButton wineListItemBtnFavorite;

  @NonNull
  public final TextView wineListItemDate;

  @NonNull
  public final TextView wineListItemDesignation;

  @NonNull
  public final TextView wineListItemDomain;

  /**
   * One of two MaterialCardView children; bind resolves each card by its own id, so the field
   * matches whichever view carries wine_list_item_main.
   */
  @NonNull
  public final MaterialCardView wineListItemMain;

  @NonNull
  public final AppCompatImageView wineListItemPicture;

  @NonNull
  public final MaterialCardView wineListLabelContainer;

  private WineListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerFrameLayout shimmer, @NonNull TextView wineListItemAeration,
      @NonNull AppCompatImageButton wineListItemBtnFavorite, @NonNull TextView wineListItemDate,
      @NonNull TextView wineListItemDesignation, @NonNull TextView wineListItemDomain,
      @NonNull MaterialCardView wineListItemMain,
      @NonNull AppCompatImageView wineListItemPicture,
      @NonNull MaterialCardView wineListLabelContainer) {
    this.rootView = rootView;
    this.shimmer = shimmer;
    this.wineListItemAeration = wineListItemAeration;
    this.wineListItemBtnFavorite = wineListItemBtnFavorite;
    this.wineListItemDate = wineListItemDate;
    this.wineListItemDesignation = wineListItemDesignation;
    this.wineListItemDomain = wineListItemDomain;
    this.wineListItemMain = wineListItemMain;
    this.wineListItemPicture = wineListItemPicture;
    this.wineListLabelContainer = wineListLabelContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WineListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the view comes back detached, and its root layout
    // attributes have no parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WineListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout root, not parent. That
    // root is what bind searches and stores.
    View root = inflater.inflate(R.layout.wine_list_item, parent, false);
    // Adding by hand takes the place of the inflater's attach step, so parent must not be null
    // when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WineListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookup order decides which id is reported. If both the date and the picture views were
    // absent, only wine_list_item_date would appear in the message, because its check comes first
    // and breaks out.
    missingId: {
      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.wine_list_item_aeration;
      TextView wineListItemAeration = ViewBindings.findChildViewById(rootView, id);
      if (wineListItemAeration == null) {
        break missingId;
      }

      id = R.id.wine_list_item_btn_favorite;
      AppCompatImageButton wineListItemBtnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (wineListItemBtnFavorite == null) {
        break missingId;
      }

      id = R.id.wine_list_item_date;
      TextView wineListItemDate = ViewBindings.findChildViewById(rootView, id);
      if (wineListItemDate == null) {
        break missingId;
      }

      id = R.id.wine_list_item_designation;
      TextView wineListItemDesignation = ViewBindings.findChildViewById(rootView, id);
      if (wineListItemDesignation == null) {
        break missingId;
      }

      id = R.id.wine_list_item_domain;
      TextView wineListItemDomain = ViewBindings.findChildViewById(rootView, id);
      if (wineListItemDomain == null) {
        break missingId;
      }

      id = R.id.wine_list_item_main;
      MaterialCardView wineListItemMain = ViewBindings.findChildViewById(rootView, id);
      if (wineListItemMain == null) {
        break missingId;
      }

      id = R.id.wine_list_item_picture;
      AppCompatImageView wineListItemPicture = ViewBindings.findChildViewById(rootView, id);
      if (wineListItemPicture == null) {
        break missingId;
      }

      id = R.id.wine_list_label_container;
      MaterialCardView wineListLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (wineListLabelContainer == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout. A root of another type passes all the child checks
      // and then throws ClassCastException.
      return new WineListItemBinding((ConstraintLayout) rootView, shimmer,
          wineListItemAeration, wineListItemBtnFavorite, wineListItemDate, wineListItemDesignation,
          wineListItemDomain, wineListItemMain, wineListItemPicture, wineListLabelContainer);
    }
    // The numeric id left by the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
