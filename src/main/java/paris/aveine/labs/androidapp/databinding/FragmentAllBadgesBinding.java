/*
 * Binds the fragment_all_badges layout to a holder with a single child field, the rvAllBadges
 * RecyclerView, plus the ConstraintLayout root. inflate creates the tree and bind looks up the
 * list by id; with only one child there is no labeled block, and the missing case throws straight
 * from the if.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class FragmentAllBadgesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvAllBadges;

  private FragmentAllBadgesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvAllBadges) {
    this.rootView = rootView;
    this.rvAllBadges = rvAllBadges;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllBadgesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView attaches afterwards when asked, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_all_badges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllBadgesBinding bind(@NonNull View rootView) {
    int id = R.id.rv_all_badges;
    RecyclerView rvAllBadges = ViewBindings.findChildViewById(rootView, id);
    if (rvAllBadges == null) {
      // The message carries the resource name of rv_all_badges, resolved from the root's
      // resources.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources()
              .getResourceName(id)));
    }

    // The cast requires the layout's root to be a ConstraintLayout and throws ClassCastException
    // otherwise.
    return new FragmentAllBadgesBinding((ConstraintLayout) rootView, rvAllBadges);
  }
}
