/*
 * Turns the activity_tutorial_choice layout into one object with a typed field per required child
 * view. inflate builds the tree and passes its root to bind. bind checks the nine expected IDs in
 * a fixed order and either returns the filled binding or throws a NullPointerException naming the
 * first absent ID. Every field is final and non-null, so a binding never exists with only some
 * views found. Callers reach the toolbar through include, itself a ToolbarSingleBinding.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class ActivityTutorialChoiceBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot; unlike the children it is cast in
   * bind rather than located by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgTutorialsAccessAerators;

  @NonNull
  public final ImageView imgTutorialsAccessApp;

  @NonNull
  public final ToolbarSingleBinding include;

  @NonNull
  public final ImageView ivFav;

  @NonNull
  public final FragmentContainerView menuContainerView;

  @NonNull
  public final ConstraintLayout tutorialsSection1;

  @NonNull
  public final ConstraintLayout tutorialsSection2;

  @NonNull
  public final TextView tvTutorialsAccessAerators;

  @NonNull
  public final TextView tvTutorialsAccessApp;

  private ActivityTutorialChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgTutorialsAccessAerators, @NonNull ImageView imgTutorialsAccessApp,
      @NonNull ToolbarSingleBinding include, @NonNull ImageView ivFav,
      @NonNull FragmentContainerView menuContainerView,
      @NonNull ConstraintLayout tutorialsSection1, @NonNull ConstraintLayout tutorialsSection2,
      @NonNull TextView tvTutorialsAccessAerators, @NonNull TextView tvTutorialsAccessApp) {
    this.rootView = rootView;
    this.imgTutorialsAccessAerators = imgTutorialsAccessAerators;
    this.imgTutorialsAccessApp = imgTutorialsAccessApp;
    this.include = include;
    this.ivFav = ivFav;
    this.menuContainerView = menuContainerView;
    this.tutorialsSection1 = tutorialsSection1;
    this.tutorialsSection2 = tutorialsSection2;
    this.tvTutorialsAccessAerators = tvTutorialsAccessAerators;
    this.tvTutorialsAccessApp = tvTutorialsAccessApp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is attached nowhere, so
    // the caller must place getRoot() in a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root for bind rather than the parent.
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_tutorial_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialChoiceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and stop at the first failure. Example: if both iv_fav and
    // tv_tutorials_access_app are absent, id still holds R.id.iv_fav at the break, and only that
    // name appears in the exception.
    missingId: {
      id = R.id.img_tutorials_access_aerators;
      ImageView imgTutorialsAccessAerators = ViewBindings.findChildViewById(rootView, id);
      if (imgTutorialsAccessAerators == null) {
        break missingId;
      }

      id = R.id.img_tutorials_access_app;
      ImageView imgTutorialsAccessApp = ViewBindings.findChildViewById(rootView, id);
      if (imgTutorialsAccessApp == null) {
        break missingId;
      }

      // The included toolbar is found as a plain View. ToolbarSingleBinding.bind then wraps it,
      // and that wrapper, not the raw view, is what the include field stores.
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      ToolbarSingleBinding includeBinding = ToolbarSingleBinding.bind(include);

      id = R.id.iv_fav;
      ImageView ivFav = ViewBindings.findChildViewById(rootView, id);
      if (ivFav == null) {
        break missingId;
      }

      id = R.id.menu_container_view;
      FragmentContainerView menuContainerView = ViewBindings.findChildViewById(rootView, id);
      if (menuContainerView == null) {
        break missingId;
      }

      id = R.id.tutorials_section_1;
      ConstraintLayout tutorialsSection1 = ViewBindings.findChildViewById(rootView, id);
      if (tutorialsSection1 == null) {
        break missingId;
      }

      id = R.id.tutorials_section_2;
      ConstraintLayout tutorialsSection2 = ViewBindings.findChildViewById(rootView, id);
      if (tutorialsSection2 == null) {
        break missingId;
      }

      id = R.id.tv_tutorials_access_aerators;
      TextView tvTutorialsAccessAerators = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorialsAccessAerators == null) {
        break missingId;
      }

      id = R.id.tv_tutorials_access_app;
      TextView tvTutorialsAccessApp = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorialsAccessApp == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast requires a ConstraintLayout root; any
      // other root type throws ClassCastException here instead of the missing-ID exception.
      return new ActivityTutorialChoiceBinding((ConstraintLayout) rootView,
          imgTutorialsAccessAerators, imgTutorialsAccessApp, includeBinding, ivFav,
          menuContainerView, tutorialsSection1, tutorialsSection2, tvTutorialsAccessAerators,
          tvTutorialsAccessApp);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
