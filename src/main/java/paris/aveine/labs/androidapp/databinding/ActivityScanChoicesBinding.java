/*
 * Gives direct references to the views of the scan-choices screen, so callers do not repeat
 * lookups. Either inflate overload builds the layout, attaches it to a parent if asked, and passes
 * the root to bind. bind looks up each required child by id in a fixed order. It either returns an
 * instance with every field set or throws an error naming the first id it could not find. All
 * fields are final and set once through the private constructor, so a returned instance never
 * holds a missing view.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import paris.aveine.labs.androidapp.R;

/**
 * The private constructor means instances come only from bind, after every view has been found.
 */
public final class ActivityScanChoicesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayoutCompat bottomSheetScanChoice;

  @NonNull
  public final AppCompatButton bottomSheetTitle;

  @NonNull
  public final LinearLayoutCompat loadingDataLayout;

  @NonNull
  public final MaterialButton scanChoiceComplementaryBtn;

  @NonNull
  public final MaterialButton scanChoiceCreateWineFormBtn;

  @NonNull
  public final AppCompatButton scanChoicesTrySearchBtn;

  @NonNull
  public final ViewPager2 scanResultChoices;

  @NonNull
  public final TextView scanResultTitle;

  private ActivityScanChoicesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayoutCompat bottomSheetScanChoice,
      @NonNull AppCompatButton bottomSheetTitle, @NonNull LinearLayoutCompat loadingDataLayout,
      @NonNull MaterialButton scanChoiceComplementaryBtn,
      @NonNull MaterialButton scanChoiceCreateWineFormBtn,
      @NonNull AppCompatButton scanChoicesTrySearchBtn, @NonNull ViewPager2 scanResultChoices,
      @NonNull TextView scanResultTitle) {
    // The root stays private and is exposed only through getRoot, which is what ViewBinding
    // requires for handing the top view to an activity or fragment.
    this.rootView = rootView;
    this.bottomSheetScanChoice = bottomSheetScanChoice;
    this.bottomSheetTitle = bottomSheetTitle;
    this.loadingDataLayout = loadingDataLayout;
    this.scanChoiceComplementaryBtn = scanChoiceComplementaryBtn;
    this.scanChoiceCreateWineFormBtn = scanChoiceCreateWineFormBtn;
    this.scanChoicesTrySearchBtn = scanChoicesTrySearchBtn;
    this.scanResultChoices = scanResultChoices;
    this.scanResultTitle = scanResultTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanChoicesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached,
    // as setContentView expects.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanChoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so LayoutInflater can build the root's layout params from it, but
    // attaching is done by hand below, so bind always gets the same root.
    View root = inflater.inflate(R.layout.activity_scan_choices, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanChoicesBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    // Lookups run in field order, so when several views are absent the error names the first. For
    // example, if both bottom_sheet_title and scan_result_title are missing, the message cites
    // bottom_sheet_title.
    missingId: {
      id = R.id.bottom_sheet_scan_choice;
      LinearLayoutCompat bottomSheetScanChoice = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetScanChoice == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_title;
      AppCompatButton bottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTitle == null) {
        break missingId;
      }

      id = R.id.loading_data_layout;
      LinearLayoutCompat loadingDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingDataLayout == null) {
        break missingId;
      }

      id = R.id.scan_choice_complementary_btn;
      MaterialButton scanChoiceComplementaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanChoiceComplementaryBtn == null) {
        break missingId;
      }

      id = R.id.scan_choice_create_wine_form_btn;
      MaterialButton scanChoiceCreateWineFormBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanChoiceCreateWineFormBtn == null) {
        break missingId;
      }

      id = R.id.scan_choices_try_search_btn;
      AppCompatButton scanChoicesTrySearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanChoicesTrySearchBtn == null) {
        break missingId;
      }

      id = R.id.scan_result_choices;
      ViewPager2 scanResultChoices = ViewBindings.findChildViewById(rootView, id);
      if (scanResultChoices == null) {
        break missingId;
      }

      id = R.id.scan_result_title;
      TextView scanResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (scanResultTitle == null) {
        break missingId;
      }

      // Reaching here means all eight lookups succeeded. The cast requires the layout root to be a
      // CoordinatorLayout; any other type throws ClassCastException instead of the missing-view
      // error.
      return new ActivityScanChoicesBinding((CoordinatorLayout) rootView, bottomSheetScanChoice,
          bottomSheetTitle, loadingDataLayout, scanChoiceComplementaryBtn,
          scanChoiceCreateWineFormBtn, scanChoicesTrySearchBtn, scanResultChoices, scanResultTitle);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name; it is only
    // reached through a break, while id still holds the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
