/*
 * Binds the tasting screen layout, whose ConstraintLayout root has one child text view looked up
 * by ID. inflate builds the tree and hands its root to bind. bind throws if the title view is
 * absent, so a returned binding always holds both views.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class FragmentTastingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is the same object as rootView, because bind assigns the cast root to it rather
   * than searching for a child.
   */
  @NonNull
  public final ConstraintLayout frgClMain;

  @NonNull
  public final TextView frgTvTitle;

  private FragmentTastingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frgClMain, @NonNull TextView frgTvTitle) {
    this.rootView = rootView;
    this.frgClMain = frgClMain;
    this.frgTvTitle = frgTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTastingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTastingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tasting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTastingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // No lookup is made here: the root itself carries this ID, so it is taken from the cast
      // root. This step can fail only with ClassCastException, never with the missing-ID error.
      ConstraintLayout frgClMain = (ConstraintLayout) rootView;
      id = R.id.frg_tv_title;
      TextView frgTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (frgTvTitle == null) {
        break missingId;
      }

      // Passes the root twice, once as the private root and once as frgClMain, so getRoot and
      // frgClMain return the same view.
      return new FragmentTastingBinding((ConstraintLayout) rootView, frgClMain, frgTvTitle);
    }
    // Only the title lookup can break out of the block, so id here is always the title's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
