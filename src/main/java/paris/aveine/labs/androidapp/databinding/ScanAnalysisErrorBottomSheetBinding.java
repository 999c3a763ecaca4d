/*
 * Binds the scan_analysis_error_bottom_sheet layout, a LinearLayoutCompat root holding one
 * required AppCompatButton. inflate inflates unattached, optionally attaches, and calls bind. bind
 * checks the button, then reuses the root as the second field, so that field and getRoot() are the
 * same object.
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

import paris.aveine.labs.androidapp.R;

public final class ScanAnalysisErrorBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton analysisRetryBtn;

  @NonNull
  public final LinearLayoutCompat scanBottomSheetNoReco;

  private ScanAnalysisErrorBottomSheetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton analysisRetryBtn,
      @NonNull LinearLayoutCompat scanBottomSheetNoReco) {
    this.rootView = rootView;
    this.analysisRetryBtn = analysisRetryBtn;
    this.scanBottomSheetNoReco = scanBottomSheetNoReco;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanAnalysisErrorBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanAnalysisErrorBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the sheet's own root; the parent supplies only
    // layout params.
    View root = inflater.inflate(R.layout.scan_analysis_error_bottom_sheet, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanAnalysisErrorBottomSheetBinding bind(@NonNull View rootView) {
    int id = R.id.analysis_retry_btn;
    AppCompatButton analysisRetryBtn = ViewBindings.findChildViewById(rootView, id);
    if (analysisRetryBtn == null) {
      // With one lookup, a missing button throws at once, naming the full resource name of
      // analysis_retry_btn.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // No search is made: this field is the root view itself, cast to LinearLayoutCompat. A root of
    // any other type throws ClassCastException here.
    LinearLayoutCompat scanBottomSheetNoReco = (LinearLayoutCompat) rootView;

    return new ScanAnalysisErrorBottomSheetBinding((LinearLayoutCompat) rootView, analysisRetryBtn,
        scanBottomSheetNoReco);
  }
}
