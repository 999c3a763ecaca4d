/*
 * Binds the fragment_aerator layout's button and title text to final fields, so the code using
 * this holder can read or update them directly. inflate produces the view tree, and bind resolves
 * the two children by id. bind returns a holder only when both exist and otherwise throws a
 * NullPointerException naming the first missing one. getRoot returns the ConstraintLayout that
 * bind cast from its argument.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class FragmentAeratorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton frgAerBtn;

  @NonNull
  public final TextView frgAeratorTvTitle;

  private FragmentAeratorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton frgAerBtn, @NonNull TextView frgAeratorTvTitle) {
    this.rootView = rootView;
    this.frgAerBtn = frgAerBtn;
    this.frgAeratorTvTitle = frgAeratorTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAeratorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAeratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added to parent
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_aerator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAeratorBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    // frg_aer_btn is checked before frg_aerator_tv_title, so when both are absent the message
    // names frg_aer_btn.
    missingId: {
      id = R.id.frg_aer_btn;
      AppCompatButton frgAerBtn = ViewBindings.findChildViewById(rootView, id);
      if (frgAerBtn == null) {
        break missingId;
      }

      id = R.id.frg_aerator_tv_title;
      TextView frgAeratorTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (frgAeratorTvTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new FragmentAeratorBinding((ConstraintLayout) rootView, frgAerBtn, frgAeratorTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
