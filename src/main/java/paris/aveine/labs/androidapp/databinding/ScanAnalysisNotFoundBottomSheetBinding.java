/*
 * Binds the scan_analysis_not_found_bottom_sheet layout: a LinearLayoutCompat root with three
 * required buttons, one MaterialButton and two AppCompatButtons. The inflate overloads inflate
 * unattached, attach on request, and pass the root to bind. bind looks up the three buttons in
 * order, then reuses the root as scanBottomSheetNoReco, so that field and getRoot() return the
 * same object. If any button is absent, no binding is created, and the exception names the first
 * missing id.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import paris.aveine.labs.androidapp.R;

public final class ScanAnalysisNotFoundBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton analysisCreateWineFormBtn;

  @NonNull
  public final AppCompatButton analysisNotFoundRetryBtn;

  @NonNull
  public final AppCompatButton analysisNotFoundSearchBtn;

  @NonNull
  public final LinearLayoutCompat scanBottomSheetNoReco;

  private ScanAnalysisNotFoundBottomSheetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton analysisCreateWineFormBtn,
      @NonNull AppCompatButton analysisNotFoundRetryBtn,
      @NonNull AppCompatButton analysisNotFoundSearchBtn,
      @NonNull LinearLayoutCompat scanBottomSheetNoReco) {
    this.rootView = rootView;
    this.analysisCreateWineFormBtn = analysisCreateWineFormBtn;
    this.analysisNotFoundRetryBtn = analysisNotFoundRetryBtn;
    this.analysisNotFoundSearchBtn = analysisNotFoundSearchBtn;
    this.scanBottomSheetNoReco = scanBottomSheetNoReco;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanAnalysisNotFoundBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanAnalysisNotFoundBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the sheet root, not the parent, is returned and bound;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.scan_analysis_not_found_bottom_sheet, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanAnalysisNotFoundBottomSheetBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookup order is create-form button, retry button, search button; when several are missing,
      // the first in this order is reported.
      id = R.id.analysis_create_wine_form_btn;
      MaterialButton analysisCreateWineFormBtn = ViewBindings.findChildViewById(rootView, id);
      if (analysisCreateWineFormBtn == null) {
        break missingId;
      }

      id = R.id.analysis_not_found_retry_btn;
      AppCompatButton analysisNotFoundRetryBtn = ViewBindings.findChildViewById(rootView, id);
      if (analysisNotFoundRetryBtn == null) {
        break missingId;
      }

      id = R.id.analysis_not_found_search_btn;
      AppCompatButton analysisNotFoundSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (analysisNotFoundSearchBtn == null) {
        break missingId;
      }

      // Only reached after all three buttons are found; the root cast throws ClassCastException if
      // the layout root is not a LinearLayoutCompat.
      LinearLayoutCompat scanBottomSheetNoReco = (LinearLayoutCompat) rootView;

      return new ScanAnalysisNotFoundBottomSheetBinding((LinearLayoutCompat) rootView,
          analysisCreateWineFormBtn, analysisNotFoundRetryBtn, analysisNotFoundSearchBtn,
          scanBottomSheetNoReco);
    }
    // id is whichever lookup broke out. For example, a missing search button gives a name of the
    // form "package:id/analysis_not_found_search_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
