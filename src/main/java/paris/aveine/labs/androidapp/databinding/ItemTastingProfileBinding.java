/*
 * Binds the item_tasting_profile layout, whose root is itself a TextView with no children to look
 * up. bind checks the root and then uses it both as the root and as the text field, so the two
 * references point to the same view.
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

public final class ItemTastingProfileBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tastingProfileItemText;

  private ItemTastingProfileBinding(@NonNull TextView rootView,
      @NonNull TextView tastingProfileItemText) {
    this.rootView = rootView;
    this.tastingProfileItemText = tastingProfileItemText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTastingProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes layout params during inflation, and addView below attaches the view
   * only when asked. A null parent with attachToParent true throws a NullPointerException.
   */
  @NonNull
  public static ItemTastingProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tasting_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTastingProfileBinding bind(@NonNull View rootView) {
    // This layout has no child lookup to fail, so the only check bind makes is on the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The text field is the root view itself, not a child, so no findChildViewById call is made.
    TextView tastingProfileItemText = (TextView) rootView;

    return new ItemTastingProfileBinding((TextView) rootView, tastingProfileItemText);
  }
}
