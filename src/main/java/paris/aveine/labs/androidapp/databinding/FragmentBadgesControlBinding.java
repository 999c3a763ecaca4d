/*
 * Binds the fragment_badges_control layout to a holder with its ConstraintLayout root and one
 * RecyclerView child. inflate creates the view tree and passes it to bind, which finds the list by
 * id or throws a NullPointerException naming the id. Callers holding an already inflated view can
 * call bind directly.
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

public final class FragmentBadgesControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvAllBadges;

  private FragmentBadgesControlBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentBadgesControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBadgesControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does when asked, which fails if parent is null.
    View root = inflater.inflate(R.layout.fragment_badges_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBadgesControlBinding bind(@NonNull View rootView) {
    // The child id rv_all_badges is the same one FragmentAllBadgesBinding looks up, but here it is
    // searched for in the fragment_badges_control layout.
    int id = R.id.rv_all_badges;
    RecyclerView rvAllBadges = ViewBindings.findChildViewById(rootView, id);
    if (rvAllBadges == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources()
              .getResourceName(id)));
    }

    // Throws ClassCastException if the root view is not a ConstraintLayout.
    return new FragmentBadgesControlBinding((ConstraintLayout) rootView, rvAllBadges);
  }
}
