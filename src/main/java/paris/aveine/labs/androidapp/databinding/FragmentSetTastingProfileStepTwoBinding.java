/*
 * Binds the second tasting-profile step. Its NestedScrollView root holds a floating next button,
 * two auto-complete text fields and two TagCloudLinkView widgets. inflate produces the tree and
 * bind fetches those five children by ID, stopping with a NullPointerException on the first one
 * absent. A successful bind returns an immutable holder whose public fields are all non-null.
 * getRoot gives the scrolling container to install as the screen's content view.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import paris.aveine.labs.androidapp.R;
import paris.aveine.labs.androidapp.ui.view.TagCloudLinkView;

public final class FragmentSetTastingProfileStepTwoBinding implements ViewBinding {
  /**
   * The scroll container at the top of this layout, available only through getRoot. bind assumes
   * it is a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FloatingActionButton tastingBtnNext;

  @NonNull
  public final AppCompatAutoCompleteTextView tastingGrapesSearch;

  @NonNull
  public final AppCompatAutoCompleteTextView tastingRegionSearch;

  @NonNull
  public final TagCloudLinkView tastingTagCloudGrapes;

  @NonNull
  public final TagCloudLinkView tastingTagCloudRegions;

  /**
   * The constructor is private so a binding exists only after bind has confirmed that all five
   * children are present.
   */
  private FragmentSetTastingProfileStepTwoBinding(@NonNull NestedScrollView rootView,
      @NonNull FloatingActionButton tastingBtnNext,
      @NonNull AppCompatAutoCompleteTextView tastingGrapesSearch,
      @NonNull AppCompatAutoCompleteTextView tastingRegionSearch,
      @NonNull TagCloudLinkView tastingTagCloudGrapes,
      @NonNull TagCloudLinkView tastingTagCloudRegions) {
    this.rootView = rootView;
    this.tastingBtnNext = tastingBtnNext;
    this.tastingGrapesSearch = tastingGrapesSearch;
    this.tastingRegionSearch = tastingRegionSearch;
    this.tastingTagCloudGrapes = tastingTagCloudGrapes;
    this.tastingTagCloudRegions = tastingTagCloudRegions;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetTastingProfileStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, leaving the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetTastingProfileStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so bind always receives the layout root. A supplied parent
    // only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_set_tasting_profile_step_two, parent, false);
    // A null parent combined with attachToParent true fails here on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetTastingProfileStepTwoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On any failed lookup, the break jumps to the error path with id still holding the ID that
    // was being sought. The order here decides which ID is reported when more than one is missing.
    missingId: {
      id = R.id.tasting_btn_next;
      FloatingActionButton tastingBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (tastingBtnNext == null) {
        break missingId;
      }

      id = R.id.tasting_grapes_search;
      AppCompatAutoCompleteTextView tastingGrapesSearch = ViewBindings.findChildViewById(rootView, id);
      if (tastingGrapesSearch == null) {
        break missingId;
      }

      id = R.id.tasting_region_search;
      AppCompatAutoCompleteTextView tastingRegionSearch = ViewBindings.findChildViewById(rootView, id);
      if (tastingRegionSearch == null) {
        break missingId;
      }

      id = R.id.tasting_tag_cloud_grapes;
      TagCloudLinkView tastingTagCloudGrapes = ViewBindings.findChildViewById(rootView, id);
      if (tastingTagCloudGrapes == null) {
        break missingId;
      }

      id = R.id.tasting_tag_cloud_regions;
      TagCloudLinkView tastingTagCloudRegions = ViewBindings.findChildViewById(rootView, id);
      if (tastingTagCloudRegions == null) {
        break missingId;
      }

      // Runs only after all five children were found. The cast throws ClassCastException if the
      // root is not a NestedScrollView.
      return new FragmentSetTastingProfileStepTwoBinding((NestedScrollView) rootView, tastingBtnNext,
          tastingGrapesSearch, tastingRegionSearch, tastingTagCloudGrapes, tastingTagCloudRegions);
    }
    // Turns the failing numeric ID into a readable package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
