/*
 * Binds the scan_additional_item layout, a FrameLayout root with six required children: three text
 * views, a MaterialCardView, an image view and a ShimmerFrameLayout. Both inflate overloads
 * inflate the layout unattached, attach it only when asked, and then delegate to bind. bind finds
 * each child in a fixed order and builds the binding only if all six exist; otherwise it throws,
 * naming the first id it failed to find. Every public field is final and non-null once
 * construction succeeds.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import paris.aveine.labs.androidapp.R;

public final class ScanAdditionalItemBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; callers reach the root only as the ViewBinding root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView colorScanAdditionalItem;

  @NonNull
  public final TextView designationScanAdditionalItem;

  @NonNull
  public final TextView domainScanAdditionalItem;

  @NonNull
  public final MaterialCardView mainScanAdditionalItem;

  @NonNull
  public final AppCompatImageView pictureScanAdditionalItem;

  @NonNull
  public final ShimmerFrameLayout shimmerScanAdditionalItem;

  /**
   * Private: instances come only from bind, after every argument has been found.
   */
  private ScanAdditionalItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView colorScanAdditionalItem, @NonNull TextView designationScanAdditionalItem,
      @NonNull TextView domainScanAdditionalItem, @NonNull MaterialCardView mainScanAdditionalItem,
      @NonNull AppCompatImageView pictureScanAdditionalItem,
      @NonNull ShimmerFrameLayout shimmerScanAdditionalItem) {
    this.rootView = rootView;
    this.colorScanAdditionalItem = colorScanAdditionalItem;
    this.designationScanAdditionalItem = designationScanAdditionalItem;
    this.domainScanAdditionalItem = domainScanAdditionalItem;
    this.mainScanAdditionalItem = mainScanAdditionalItem;
    this.pictureScanAdditionalItem = pictureScanAdditionalItem;
    this.shimmerScanAdditionalItem = shimmerScanAdditionalItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanAdditionalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form returns a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanAdditionalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root; when a parent is given, it only
    // supplies layout params.
    View root = inflater.inflate(R.layout.scan_additional_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanAdditionalItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The ids are checked in this order: colour, designation, domain, main card, picture,
      // shimmer. The error always names the first absent one.
      id = R.id.color_scan_additional_item;
      TextView colorScanAdditionalItem = ViewBindings.findChildViewById(rootView, id);
      if (colorScanAdditionalItem == null) {
        break missingId;
      }

      id = R.id.designation_scan_additional_item;
      TextView designationScanAdditionalItem = ViewBindings.findChildViewById(rootView, id);
      if (designationScanAdditionalItem == null) {
        break missingId;
      }

      id = R.id.domain_scan_additional_item;
      TextView domainScanAdditionalItem = ViewBindings.findChildViewById(rootView, id);
      if (domainScanAdditionalItem == null) {
        break missingId;
      }

      id = R.id.main_scan_additional_item;
      MaterialCardView mainScanAdditionalItem = ViewBindings.findChildViewById(rootView, id);
      if (mainScanAdditionalItem == null) {
        break missingId;
      }

      id = R.id.picture_scan_additional_item;
      AppCompatImageView pictureScanAdditionalItem = ViewBindings.findChildViewById(rootView, id);
      if (pictureScanAdditionalItem == null) {
        break missingId;
      }

      id = R.id.shimmer_scan_additional_item;
      ShimmerFrameLayout shimmerScanAdditionalItem = ViewBindings.findChildViewById(rootView, id);
      if (shimmerScanAdditionalItem == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all six lookups pass; any other root type
      // throws ClassCastException.
      return new ScanAdditionalItemBinding((FrameLayout) rootView, colorScanAdditionalItem,
          designationScanAdditionalItem, domainScanAdditionalItem, mainScanAdditionalItem,
          pictureScanAdditionalItem, shimmerScanAdditionalItem);
    }
    // Reached only by a break. For example, a missing picture_scan_additional_item leaves that id
    // in id, and getResourceName gives "package:id/picture_scan_additional_item".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
