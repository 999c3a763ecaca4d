/*
 * Holds a typed reference to the single RecyclerView of the fragment_wine_sheet_grapes layout,
 * whose top view is a FrameLayout. Inflating goes through bind, which either finds the
 * RecyclerView and builds the binding or throws a NullPointerException naming grapes_fragment_rv.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class FragmentWineSheetGrapesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView grapesFragmentRv;

  private FragmentWineSheetGrapesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView grapesFragmentRv) {
    this.rootView = rootView;
    this.grapesFragmentRv = grapesFragmentRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWineSheetGrapesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWineSheetGrapesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wine_sheet_grapes, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWineSheetGrapesBinding bind(@NonNull View rootView) {
    // Set before the lookup so the error path after the block can name the view that was missing.
    int id;
    missingId: {
      id = R.id.grapes_fragment_rv;
      RecyclerView grapesFragmentRv = ViewBindings.findChildViewById(rootView, id);
      if (grapesFragmentRv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentWineSheetGrapesBinding((FrameLayout) rootView, grapesFragmentRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
