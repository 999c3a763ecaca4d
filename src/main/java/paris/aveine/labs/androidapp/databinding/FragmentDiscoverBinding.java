/*
 * Wraps an inflated fragment_discover view tree in typed references. inflate builds the tree from
 * the layout resource and hands it to bind, which finds the two text views by id. bind then either
 * returns a binding holding them or throws, naming the first id it could not find. The root itself
 * doubles as the frgClMain layout, so getRoot and frgClMain return the same object.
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

public final class FragmentDiscoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root by a cast, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout frgClMain;

  @NonNull
  public final TextView frgTvText;

  @NonNull
  public final TextView frgTvTitle;

  private FragmentDiscoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frgClMain, @NonNull TextView frgTvText,
      @NonNull TextView frgTvTitle) {
    this.rootView = rootView;
    this.frgClMain = frgClMain;
    this.frgTvText = frgTvText;
    this.frgTvTitle = frgTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here, and attaching is done
    // separately below. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path while id still
    // holds the id that failed.
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any id is checked.
      ConstraintLayout frgClMain = (ConstraintLayout) rootView;

      id = R.id.frg_tv_text;
      TextView frgTvText = ViewBindings.findChildViewById(rootView, id);
      if (frgTvText == null) {
        break missingId;
      }

      id = R.id.frg_tv_title;
      TextView frgTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (frgTvTitle == null) {
        break missingId;
      }

      return new FragmentDiscoverBinding((ConstraintLayout) rootView, frgClMain, frgTvText,
          frgTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
