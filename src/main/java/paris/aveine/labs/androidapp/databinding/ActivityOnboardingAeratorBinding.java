/*
 * Binds the aerator onboarding layout, whose ConstraintLayout root holds back and skip buttons and
 * a ViewPager2. The inflate overloads build the view tree and delegate to bind. bind finds each
 * child by id and throws a NullPointerException naming the first one missing. The root is stored
 * twice: privately for getRoot and publicly as rootView.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import paris.aveine.labs.androidapp.R;

public final class ActivityOnboardingAeratorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AppCompatImageButton back;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton skip;

  /**
   * Private, so its only caller is bind; rootView and rootView_2 are the same object.
   */
  private ActivityOnboardingAeratorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton back, @NonNull ViewPager2 pager,
      @NonNull ConstraintLayout rootView_2, @NonNull AppCompatImageButton skip) {
    this.rootView_ = rootView;
    this.back = back;
    this.pager = pager;
    this.rootView = rootView_2;
    this.skip = skip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityOnboardingAeratorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingAeratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by inflate itself, so bind always receives the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_onboarding_aerator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingAeratorBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the throw below, and id keeps the id that was being looked up.
    missingId: {
      id = R.id.back;
      AppCompatImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Cast rather than looked up, since child lookups never match rootView itself; a root that
      // is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootView_2 = (ConstraintLayout) rootView;

      id = R.id.skip;
      AppCompatImageButton skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      return new ActivityOnboardingAeratorBinding((ConstraintLayout) rootView, back, pager,
          rootView_2, skip);
    }
    // Example: if back is found but pager is not, id still holds R.id.pager and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
