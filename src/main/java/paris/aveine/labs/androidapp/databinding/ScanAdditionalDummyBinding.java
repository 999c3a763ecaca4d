/*
 * Binds the scan_additional_dummy layout: a FrameLayout root holding one required MaterialButton.
 * inflate inflates the layout unattached, optionally adds it to the parent, and calls bind.
 * Because there is only one lookup, bind throws at once instead of using a labelled block.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import paris.aveine.labs.androidapp.R;

public final class ScanAdditionalDummyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton wineFormBtnAdditionalDummy;

  private ScanAdditionalDummyBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton wineFormBtnAdditionalDummy) {
    this.rootView = rootView;
    this.wineFormBtnAdditionalDummy = wineFormBtnAdditionalDummy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanAdditionalDummyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanAdditionalDummyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the FrameLayout root; parent
    // supplies only layout params.
    View root = inflater.inflate(R.layout.scan_additional_dummy, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanAdditionalDummyBinding bind(@NonNull View rootView) {
    int id = R.id.wine_form_btn_additional_dummy;
    MaterialButton wineFormBtnAdditionalDummy = ViewBindings.findChildViewById(rootView, id);
    if (wineFormBtnAdditionalDummy == null) {
      // The error message holds the id's full resource name, of the form
      // "package:id/wine_form_btn_additional_dummy".
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root must be a FrameLayout, or this cast throws.
    return new ScanAdditionalDummyBinding((FrameLayout) rootView, wineFormBtnAdditionalDummy);
  }
}
