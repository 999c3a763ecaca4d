/*
 * Binds the ambassador_list_item_header layout: a FrameLayout root with name, address and phone
 * text, two images and two containers. inflate builds the view tree. bind then resolves all seven
 * children by id in a fixed order, stops at the first one that is missing and throws with that
 * view's resource name. A binding that is returned therefore has every public field set, so
 * callers can read the fields straight away.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class AmbassadorListItemHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView ambassadorAddressTop;

  @NonNull
  public final TextView ambassadorNameTop;

  @NonNull
  public final TextView ambassadorPhoneTop;

  @NonNull
  public final ImageView ambassadorPicture;

  @NonNull
  public final LinearLayout layoutContentTop;

  @NonNull
  public final ConstraintLayout widgetExpandableitemHeaderlayoutContentLayout;

  @NonNull
  public final ImageView widgetExpandableitemHeaderlayoutPictureBig;

  private AmbassadorListItemHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView ambassadorAddressTop, @NonNull TextView ambassadorNameTop,
      @NonNull TextView ambassadorPhoneTop, @NonNull ImageView ambassadorPicture,
      @NonNull LinearLayout layoutContentTop,
      @NonNull ConstraintLayout widgetExpandableitemHeaderlayoutContentLayout,
      @NonNull ImageView widgetExpandableitemHeaderlayoutPictureBig) {
    this.rootView = rootView;
    this.ambassadorAddressTop = ambassadorAddressTop;
    this.ambassadorNameTop = ambassadorNameTop;
    this.ambassadorPhoneTop = ambassadorPhoneTop;
    this.ambassadorPicture = ambassadorPicture;
    this.layoutContentTop = layoutContentTop;
    this.widgetExpandableitemHeaderlayoutContentLayout = widgetExpandableitemHeaderlayoutContentLayout;
    this.widgetExpandableitemHeaderlayoutPictureBig = widgetExpandableitemHeaderlayoutPictureBig;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbassadorListItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // This form suits callers with no container. The result is detached, and the inflater drops
    // the root's layout attributes because there is no parent to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmbassadorListItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException. With
    // attach false the parent only shapes the layout params.
    View root = inflater.inflate(R.layout.ambassador_list_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbassadorListItemHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so after a break it names exactly the missing view. For
    // example, if the phone view is absent, the address and name lookups succeed and id is left at
    // ambassador_phone_top. The message then ends in ":id/ambassador_phone_top".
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

      id = R.id.layout_content_top;
      LinearLayout layoutContentTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentTop == null) {
        break missingId;
      }

      id = R.id.widget_expandableitem_headerlayout_contentLayout;
      ConstraintLayout widgetExpandableitemHeaderlayoutContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetExpandableitemHeaderlayoutContentLayout == null) {
        break missingId;
      }

      id = R.id.widget_expandableitem_headerlayout_pictureBig;
      ImageView widgetExpandableitemHeaderlayoutPictureBig = ViewBindings.findChildViewById(rootView, id);
      if (widgetExpandableitemHeaderlayoutPictureBig == null) {
        break missingId;
      }

      // Because the constructor is reached only after every lookup succeeds, no field can be null.
      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new AmbassadorListItemHeaderBinding((FrameLayout) rootView, ambassadorAddressTop,
          ambassadorNameTop, ambassadorPhoneTop, ambassadorPicture, layoutContentTop,
          widgetExpandableitemHeaderlayoutContentLayout, widgetExpandableitemHeaderlayoutPictureBig);
    }
    // getResourceName turns the numeric id left by the break into the package:type/entry form used
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
