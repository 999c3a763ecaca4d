/*
 * Binds the view_header_placeholder layout, a LinearLayout root holding three text views, an image
 * view and a ConstraintLayout. bind, used by both inflate methods, looks up the five children in
 * order and throws a NullPointerException naming the first one missing; layoutContentTop is not
 * looked up but is the root itself.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class ViewHeaderPlaceholderBinding implements ViewBinding {
  /**
   * Same object as layoutContentTop.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ambassadorAddressTop;

  @NonNull
  public final TextView ambassadorNameTop;

  @NonNull
  public final TextView ambassadorPhoneTop;

  @NonNull
  public final ImageView ambassadorPicture;

  /**
   * Filled by casting the root in bind, so it aliases rootView.
   */
  @NonNull
  public final LinearLayout layoutContentTop;

  @NonNull
  public final ConstraintLayout widgetExpandableitemHeaderlayoutContentLayout;

  private ViewHeaderPlaceholderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ambassadorAddressTop, @NonNull TextView ambassadorNameTop,
      @NonNull TextView ambassadorPhoneTop, @NonNull ImageView ambassadorPicture,
      @NonNull LinearLayout layoutContentTop,
      @NonNull ConstraintLayout widgetExpandableitemHeaderlayoutContentLayout) {
    this.rootView = rootView;
    this.ambassadorAddressTop = ambassadorAddressTop;
    this.ambassadorNameTop = ambassadorNameTop;
    this.ambassadorPhoneTop = ambassadorPhoneTop;
    this.ambassadorPicture = ambassadorPicture;
    this.layoutContentTop = layoutContentTop;
    this.widgetExpandableitemHeaderlayoutContentLayout = widgetExpandableitemHeaderlayoutContentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no parent-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand below keeps the inflated root, not parent, as the view bound;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_header_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first; breaking out on a null result carries that ID to the error path.
    missingId: {
      id = R.id.ambassador_address_top;
      TextView ambassadorAddressTop = ViewBindings.findChildViewById(rootView, id);
      if (ambassadorAddressTop == null) {
        break missingId;
      }

      id = R.id.ambassador_name_top;
      TextView ambassadorNameTop = ViewBindings.findChildViewById(rootView, id);
      if (ambassadorNameTop == null) {
        break missingId;
      }

      id = R.id.ambassador_phone_top;
      TextView ambassadorPhoneTop = ViewBindings.findChildViewById(rootView, id);
      if (ambassadorPhoneTop == null) {
        break missingId;
      }

      id = R.id.ambassador_picture;
      ImageView ambassadorPicture = ViewBindings.findChildViewById(rootView, id);
      if (ambassadorPicture == null) {
        break missingId;
      }

      // Cast after the first four lookups succeed, so a root that is not a LinearLayout fails here
      // with ClassCastException; the fifth lookup comes after it.
      LinearLayout layoutContentTop = (LinearLayout) rootView;

      id = R.id.widget_expandableitem_headerlayout_contentLayout;
      ConstraintLayout widgetExpandableitemHeaderlayoutContentLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (widgetExpandableitemHeaderlayoutContentLayout == null) {
        break missingId;
      }

      return new ViewHeaderPlaceholderBinding((LinearLayout) rootView, ambassadorAddressTop,
          ambassadorNameTop, ambassadorPhoneTop, ambassadorPicture, layoutContentTop,
          widgetExpandableitemHeaderlayoutContentLayout);
    }
    // Example: with ambassador_picture missing, the three text lookups pass, id is
    // R.id.ambassador_picture, and the exception message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
