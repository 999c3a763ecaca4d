/*
 * Binds the view_content layout, a LinearLayout root holding three text views, a button and a
 * FrameLayout. bind, reached from either inflate method or called directly, looks up the five
 * children in order, throws a NullPointerException naming the first missing one, and otherwise
 * returns a binding whose layoutContentBottom is the root itself.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class ViewContentBinding implements ViewBinding {
  /**
   * Same object as layoutContentBottom; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ambassadorAddressBottom;

  @NonNull
  public final TextView ambassadorNameBottom;

  @NonNull
  public final TextView ambassadorPhoneBottom;

  @NonNull
  public final Button btnDiscover;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Aliases rootView: bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final LinearLayout layoutContentBottom;

  private ViewContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ambassadorAddressBottom, @NonNull TextView ambassadorNameBottom,
      @NonNull TextView ambassadorPhoneBottom, @NonNull Button btnDiscover,
      @NonNull FrameLayout frameLayout, @NonNull LinearLayout layoutContentBottom) {
    this.rootView = rootView;
    this.ambassadorAddressBottom = ambassadorAddressBottom;
    this.ambassadorNameBottom = ambassadorNameBottom;
    this.ambassadorPhoneBottom = ambassadorPhoneBottom;
    this.btnDiscover = btnDiscover;
    this.frameLayout = frameLayout;
    this.layoutContentBottom = layoutContentBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching here instead of through the inflater keeps root as the inflated LinearLayout
    // rather than parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContentBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id holding that view's ID, skipping the return and reaching
    // the throw.
    missingId: {
      id = R.id.ambassador_address_bottom;
      TextView ambassadorAddressBottom = ViewBindings.findChildViewById(rootView, id);
      if (ambassadorAddressBottom == null) {
        break missingId;
      }

      id = R.id.ambassador_name_bottom;
      TextView ambassadorNameBottom = ViewBindings.findChildViewById(rootView, id);
      if (ambassadorNameBottom == null) {
        break missingId;
      }

      id = R.id.ambassador_phone_bottom;
      TextView ambassadorPhoneBottom = ViewBindings.findChildViewById(rootView, id);
      if (ambassadorPhoneBottom == null) {
        break missingId;
      }

      id = R.id.btn_discover;
      Button btnDiscover = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscover == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed, so a root that is not a LinearLayout fails
      // here with ClassCastException.
      LinearLayout layoutContentBottom = (LinearLayout) rootView;

      return new ViewContentBinding((LinearLayout) rootView, ambassadorAddressBottom,
          ambassadorNameBottom, ambassadorPhoneBottom, btnDiscover, frameLayout,
          layoutContentBottom);
    }
    // Example: if btn_discover is absent, the three text views are found, id is R.id.btn_discover,
    // and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
