/*
 * Binds autocomplete_list_item_inverse, whose root is itself the TextView, so rootView and text1
 * refer to the same view. inflate creates it, and bind checks it for null and casts it without
 * looking up any child.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import paris.aveine.labs.androidapp.R;

public final class AutocompleteListItemInverseBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private AutocompleteListItemInverseBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AutocompleteListItemInverseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutocompleteListItemInverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.autocomplete_list_item_inverse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutocompleteListItemInverseBinding bind(@NonNull View rootView) {
    // This guards a null root, which both casts below would otherwise pass through without error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout has only this one view, so text1 is the root cast to TextView; a root of any
    // other type throws ClassCastException.
    TextView text1 = (TextView) rootView;

    return new AutocompleteListItemInverseBinding((TextView) rootView, text1);
  }
}
