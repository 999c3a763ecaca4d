/*
 * Binds the first step of the tasting-profile flow. That layout has a NestedScrollView root
 * holding one floating action button and six material buttons. Both inflate overloads end in bind,
 * which fetches the seven children by ID in a fixed order and wraps them with the root in an
 * immutable instance. If a child is absent, bind throws a NullPointerException naming that ID, so
 * every public field of a returned instance is non-null. The scrolling root returned by getRoot is
 * what a caller installs as its content view.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import paris.aveine.labs.androidapp.R;

public final class FragmentSetTastingProfileStepOneBinding implements ViewBinding {
  /**
   * The scrolling container at the top of the layout, reachable only through getRoot. bind casts
   * the view it receives to NestedScrollView, so the layout root must be of that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FloatingActionButton tastingBtnNext;

  @NonNull
  public final MaterialButton tastingBtnRed;

  @NonNull
  public final MaterialButton tastingBtnRose;

  @NonNull
  public final MaterialButton tastingBtnSparkYesNo;

  @NonNull
  public final MaterialButton tastingBtnSparkling;

  @NonNull
  public final MaterialButton tastingBtnStill;

  @NonNull
  public final MaterialButton tastingBtnWhite;

  /**
   * The constructor is private and is reached only from bind, after all seven lookups have
   * succeeded.
   */
  private FragmentSetTastingProfileStepOneBinding(@NonNull NestedScrollView rootView,
      @NonNull FloatingActionButton tastingBtnNext, @NonNull MaterialButton tastingBtnRed,
      @NonNull MaterialButton tastingBtnRose, @NonNull MaterialButton tastingBtnSparkYesNo,
      @NonNull MaterialButton tastingBtnSparkling, @NonNull MaterialButton tastingBtnStill,
      @NonNull MaterialButton tastingBtnWhite) {
    this.rootView = rootView;
    this.tastingBtnNext = tastingBtnNext;
    this.tastingBtnRed = tastingBtnRed;
    this.tastingBtnRose = tastingBtnRose;
    this.tastingBtnSparkYesNo = tastingBtnSparkYesNo;
    this.tastingBtnSparkling = tastingBtnSparkling;
    this.tastingBtnStill = tastingBtnStill;
    this.tastingBtnWhite = tastingBtnWhite;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetTastingProfileStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root has no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetTastingProfileStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when a parent is given; the parent only lends layout
    // params. If inflate attached, it would return the parent instead of the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_set_tasting_profile_step_one, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetTastingProfileStepOneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below with id still
    // naming the view it was looking for. For example, if tasting_btn_rose is missing, the buttons
    // after it are never searched.
    missingId: {
      id = R.id.tasting_btn_next;
      FloatingActionButton tastingBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (tastingBtnNext == null) {
        break missingId;
      }

      id = R.id.tasting_btn_red;
      MaterialButton tastingBtnRed = ViewBindings.findChildViewById(rootView, id);
      if (tastingBtnRed == null) {
        break missingId;
      }

      id = R.id.tasting_btn_rose;
      MaterialButton tastingBtnRose = ViewBindings.findChildViewById(rootView, id);
      if (tastingBtnRose == null) {
        break missingId;
      }

      id = R.id.tasting_btn_spark_yes_no;
      MaterialButton tastingBtnSparkYesNo = ViewBindings.findChildViewById(rootView, id);
      if (tastingBtnSparkYesNo == null) {
        break missingId;
      }

      id = R.id.tasting_btn_sparkling;
      MaterialButton tastingBtnSparkling = ViewBindings.findChildViewById(rootView, id);
      if (tastingBtnSparkling == null) {
        break missingId;
      }

      id = R.id.tasting_btn_still;
      MaterialButton tastingBtnStill = ViewBindings.findChildViewById(rootView, id);
      if (tastingBtnStill == null) {
        break missingId;
      }

      id = R.id.tasting_btn_white;
      MaterialButton tastingBtnWhite = ViewBindings.findChildViewById(rootView, id);
      if (tastingBtnWhite == null) {
        break missingId;
      }

      // Runs only after every lookup found its view. Passing a root that is not a NestedScrollView
      // fails here with a ClassCastException, not with the missing-ID error.
      return new FragmentSetTastingProfileStepOneBinding((NestedScrollView) rootView, tastingBtnNext,
          tastingBtnRed, tastingBtnRose, tastingBtnSparkYesNo, tastingBtnSparkling, tastingBtnStill,
          tastingBtnWhite);
    }
    // Only reached by a break. The name comes from the resources of the root view that was passed
    // in.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
