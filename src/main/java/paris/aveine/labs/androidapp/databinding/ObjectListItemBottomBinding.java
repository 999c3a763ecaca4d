/*
 * Binds the object_list_item_bottom layout, exposing only its RelativeLayout root. The inflate
 * overloads inflate the layout and pass it to bind, which checks for null and casts, since there
 * are no children to look up.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import paris.aveine.labs.androidapp.R;

public final class ObjectListItemBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ObjectListItemBottomBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObjectListItemBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObjectListItemBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below when requested, and a
    // null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.object_list_item_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObjectListItemBottomBinding bind(@NonNull View rootView) {
    // No child lookups exist for this layout, so a null root is the only missing-view case bind
    // reports.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws a ClassCastException here.
    return new ObjectListItemBottomBinding((RelativeLayout) rootView);
  }
}
