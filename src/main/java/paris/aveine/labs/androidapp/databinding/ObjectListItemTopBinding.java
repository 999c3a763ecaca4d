/*
 * Binds the object_list_item_top layout, whose root is a RelativeLayout, to an image view, an
 * image button, a FrameLayout and a title text view. Both inflate overloads inflate that layout
 * and call bind, and bind also accepts an existing tree. It looks up the four children in a fixed
 * order. It constructs the binding only when all are present, and otherwise throws a
 * NullPointerException naming the first ID it could not find.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class ObjectListItemTopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView objectListProgressImg;

  @NonNull
  public final AppCompatImageButton objectListTopCloseButton;

  @NonNull
  public final FrameLayout objectListTopSeparator;

  @NonNull
  public final TextView objectListTopTitle;

  private ObjectListItemTopBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView objectListProgressImg,
      @NonNull AppCompatImageButton objectListTopCloseButton,
      @NonNull FrameLayout objectListTopSeparator, @NonNull TextView objectListTopTitle) {
    this.rootView = rootView;
    this.objectListProgressImg = objectListProgressImg;
    this.objectListTopCloseButton = objectListTopCloseButton;
    this.objectListTopSeparator = objectListTopSeparator;
    this.objectListTopTitle = objectListTopTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObjectListItemTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObjectListItemTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, if given, shapes layout params, and the
    // addView below attaches only when asked.
    View root = inflater.inflate(R.layout.object_list_item_top, parent, false);
    // Requesting attachment with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObjectListItemTopBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.object_list_progress_img;
      ImageView objectListProgressImg = ViewBindings.findChildViewById(rootView, id);
      if (objectListProgressImg == null) {
        break missingId;
      }

      id = R.id.object_list_top_close_button;
      AppCompatImageButton objectListTopCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (objectListTopCloseButton == null) {
        break missingId;
      }

      id = R.id.object_list_top_separator;
      FrameLayout objectListTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (objectListTopSeparator == null) {
        break missingId;
      }

      id = R.id.object_list_top_title;
      TextView objectListTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (objectListTopTitle == null) {
        break missingId;
      }

      // All four lookups succeeded. The cast requires a RelativeLayout root, or it throws a
      // ClassCastException.
      return new ObjectListItemTopBinding((RelativeLayout) rootView, objectListProgressImg,
          objectListTopCloseButton, objectListTopSeparator, objectListTopTitle);
    }
    // Reached only through a break. For example, if the progress image and close button are found
    // but object_list_top_separator is not, id is R.id.object_list_top_separator and the title is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
