/*
 * Binds the object_list_item layout, whose root is a RelativeLayout, to a text view, a FrameLayout
 * and an image view. The inflate overloads inflate the layout and pass the result to bind, which
 * callers can also use on an existing tree. bind resolves the children in the order
 * bluetooth_label, frame_top, imageView. It returns a binding only when all three are found, and
 * otherwise throws a NullPointerException naming the first missing ID.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class ObjectListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bluetoothLabel;

  @NonNull
  public final FrameLayout frameTop;

  @NonNull
  public final ImageView imageView;

  private ObjectListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bluetoothLabel, @NonNull FrameLayout frameTop, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.bluetoothLabel = bluetoothLabel;
    this.frameTop = frameTop;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObjectListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObjectListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only provides layout params, and the addView below
    // does any attaching.
    View root = inflater.inflate(R.layout.object_list_item, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObjectListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.bluetooth_label;
      TextView bluetoothLabel = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothLabel == null) {
        break missingId;
      }

      id = R.id.frame_top;
      FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
      if (frameTop == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // All three children exist. If the root is not a RelativeLayout, the cast throws a
      // ClassCastException.
      return new ObjectListItemBinding((RelativeLayout) rootView, bluetoothLabel, frameTop,
          imageView);
    }
    // id names the failed lookup; with bluetooth_label and frame_top found but imageView missing,
    // it is R.id.imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
