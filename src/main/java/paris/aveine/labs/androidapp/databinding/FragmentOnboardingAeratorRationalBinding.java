/*
 * Wraps an inflated fragment_onboarding_aerator_rational view tree in typed references to its
 * illustration images and layout, pair button, explanatory text and title text. inflate builds the
 * tree and passes it to bind, which finds six children by id in order. bind returns the binding,
 * or throws a NullPointerException naming the first id it could not find.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class FragmentOnboardingAeratorRationalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView illu;

  @NonNull
  public final AppCompatImageView illuBackground;

  @NonNull
  public final ConstraintLayout illuLayout;

  @NonNull
  public final Button pairButton;

  @NonNull
  public final TextView rationalLongExplaination;

  /**
   * Filled from the layout root by a cast in bind, not an id lookup, so it is the same object that
   * getRoot returns through root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  private FragmentOnboardingAeratorRationalBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView illu, @NonNull AppCompatImageView illuBackground,
      @NonNull ConstraintLayout illuLayout, @NonNull Button pairButton,
      @NonNull TextView rationalLongExplaination, @NonNull ConstraintLayout rootView,
      @NonNull TextView title) {
    this.root = root;
    this.illu = illu;
    this.illuBackground = illuBackground;
    this.illuLayout = illuLayout;
    this.pairButton = pairButton;
    this.rationalLongExplaination = rationalLongExplaination;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentOnboardingAeratorRationalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingAeratorRationalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the optional parent only shapes layout parameters;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_onboarding_aerator_rational, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingAeratorRationalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.illu;
      AppCompatImageView illu = ViewBindings.findChildViewById(rootView, id);
      if (illu == null) {
        break missingId;
      }

      id = R.id.illu_background;
      AppCompatImageView illuBackground = ViewBindings.findChildViewById(rootView, id);
      if (illuBackground == null) {
        break missingId;
      }

      id = R.id.illu_layout;
      ConstraintLayout illuLayout = ViewBindings.findChildViewById(rootView, id);
      if (illuLayout == null) {
        break missingId;
      }

      id = R.id.pair_button;
      Button pairButton = ViewBindings.findChildViewById(rootView, id);
      if (pairButton == null) {
        break missingId;
      }

      id = R.id.rational_long_explaination;
      TextView rationalLongExplaination = ViewBindings.findChildViewById(rootView, id);
      if (rationalLongExplaination == null) {
        break missingId;
      }

      // Taken from the root directly without changing id, so a later failure still reports title,
      // the one lookup after it.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast twice to ConstraintLayout, once for root and once via rootView_. A root
      // of any other type fails with ClassCastException at the earlier cast, before title is
      // looked up.
      return new FragmentOnboardingAeratorRationalBinding((ConstraintLayout) rootView, illu,
          illuBackground, illuLayout, pairButton, rationalLongExplaination, rootView_, title);
    }
    // For example, if rational_long_explaination is absent, id still holds that id here and the
    // message ends with its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
