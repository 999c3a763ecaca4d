/*
 * Binds the tutorial page layout, a FrameLayout root with one image view and two text views.
 * inflate builds the tree from the layout resource and passes its root to bind. bind fetches the
 * three children by ID and wraps them in an immutable instance, throwing a NullPointerException
 * that names the first missing ID. getRoot supplies the FrameLayout to use as the page's content
 * view.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class FragmentTutorialBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the given view to FrameLayout, so the
   * layout's outermost element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView frgTutorialIvImage;

  @NonNull
  public final TextView frgTutorialTv;

  @NonNull
  public final TextView frgTutorialTvPageCount;

  /**
   * The constructor is private; only bind calls it, after all three views have been found.
   */
  private FragmentTutorialBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView frgTutorialIvImage, @NonNull TextView frgTutorialTv,
      @NonNull TextView frgTutorialTvPageCount) {
    this.rootView = rootView;
    this.frgTutorialIvImage = frgTutorialIvImage;
    this.frgTutorialTv = frgTutorialTv;
    this.frgTutorialTvPageCount = frgTutorialTvPageCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, which keeps the returned view the layout root rather than
    // the parent. Attaching, if requested, happens below.
    View root = inflater.inflate(R.layout.fragment_tutorial, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called
    // directly on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break carries the ID of the first missing view to the
    // error path. The image is checked first, then the two text views.
    missingId: {
      id = R.id.frg_tutorial_iv_image;
      ImageView frgTutorialIvImage = ViewBindings.findChildViewById(rootView, id);
      if (frgTutorialIvImage == null) {
        break missingId;
      }

      id = R.id.frg_tutorial_tv;
      TextView frgTutorialTv = ViewBindings.findChildViewById(rootView, id);
      if (frgTutorialTv == null) {
        break missingId;
      }

      id = R.id.frg_tutorial_tv_page_count;
      TextView frgTutorialTvPageCount = ViewBindings.findChildViewById(rootView, id);
      if (frgTutorialTvPageCount == null) {
        break missingId;
      }

      // Runs once all three lookups succeed. A root that is not a FrameLayout makes this cast
      // throw ClassCastException.
      return new FragmentTutorialBinding((FrameLayout) rootView, frgTutorialIvImage, frgTutorialTv,
          frgTutorialTvPageCount);
    }
    // Resolves the failing ID to its resource name so the thrown message points to the absent
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
