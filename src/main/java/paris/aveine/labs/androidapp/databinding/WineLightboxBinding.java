/*
 * Wraps the wine_lightbox layout, a FrameLayout with one ImageView, so callers reach the image
 * through a typed field. inflate creates the tree and calls bind, which finds the image by id or
 * throws naming it, then builds the binding.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class WineLightboxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivWineLightbox;

  private WineLightboxBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivWineLightbox) {
    this.rootView = rootView;
    this.ivWineLightbox = ivWineLightbox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WineLightboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WineLightboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so root is the layout's root view. Attaching, if asked for,
    // happens separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.wine_lightbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WineLightboxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_wine_lightbox;
      ImageView ivWineLightbox = ViewBindings.findChildViewById(rootView, id);
      if (ivWineLightbox == null) {
        break missingId;
      }

      // Only one child is checked, so the id reported below can only be iv_wine_lightbox. The root
      // must be a FrameLayout or the cast throws.
      return new WineLightboxBinding((FrameLayout) rootView, ivWineLightbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
