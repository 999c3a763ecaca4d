/*
 * Binds the ambassador_list_item_placeholder layout, which exposes no child views, so the binding
 * holds only its CardView root. inflate creates the view, and bind wraps it without any id
 * lookups.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import paris.aveine.labs.androidapp.R;

public final class AmbassadorListItemPlaceholderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private AmbassadorListItemPlaceholderBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbassadorListItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmbassadorListItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ambassador_list_item_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbassadorListItemPlaceholderBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at runtime. Without this check, a null root would
    // pass through the cast and be stored as is, failing only later at whoever uses getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a CardView.
    return new AmbassadorListItemPlaceholderBinding((CardView) rootView);
  }
}
