/*
 * Binds the onboarding home layout's pager, buttons, page indicator container and toolbar views
 * into typed final fields. The inflate overloads create the view tree and call bind. bind resolves
 * seven children by id in a fixed order and either returns a complete binding or throws a
 * NullPointerException naming the first id not found. Unlike the other two bindings, the root here
 * is held only in the private rootView field and reached through getRoot.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.flexbox.FlexboxLayout;

import paris.aveine.labs.androidapp.R;

public final class ActivityOnboardingHomeBinding implements ViewBinding {
  /**
   * No public root field exists in this binding, so callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 choicesPager;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final AppCompatImageButton nextButton;

  /**
   * Typed as FlexboxLayout from the Flexbox library; the layout must use this class or a subclass
   * under page_indicator_container, or bind fails with ClassCastException.
   */
  @NonNull
  public final FlexboxLayout pageIndicatorContainer;

  @NonNull
  public final AppCompatButton toTastingButton;

  @NonNull
  public final Toolbar toolbarBase;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  /**
   * Private and called only from bind, which has already rejected missing or null views; it only
   * assigns fields.
   */
  private ActivityOnboardingHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 choicesPager, @NonNull AppCompatImageButton closeButton,
      @NonNull AppCompatImageButton nextButton, @NonNull FlexboxLayout pageIndicatorContainer,
      @NonNull AppCompatButton toTastingButton, @NonNull Toolbar toolbarBase,
      @NonNull ConstraintLayout toolbarContainer) {
    this.rootView = rootView;
    this.choicesPager = choicesPager;
    this.closeButton = closeButton;
    this.nextButton = nextButton;
    this.pageIndicatorContainer = pageIndicatorContainer;
    this.toTastingButton = toTastingButton;
    this.toolbarBase = toolbarBase;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root itself; the optional addView
    // then attaches that root to the parent.
    View root = inflater.inflate(R.layout.activity_onboarding_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingHomeBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup first records its id, so a break leaves id naming the view that
    // failed, and only a full pass reaches the return.
    missingId: {
      id = R.id.choices_pager;
      ViewPager2 choicesPager = ViewBindings.findChildViewById(rootView, id);
      if (choicesPager == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      AppCompatImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.page_indicator_container;
      FlexboxLayout pageIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.to_tasting_button;
      AppCompatButton toTastingButton = ViewBindings.findChildViewById(rootView, id);
      if (toTastingButton == null) {
        break missingId;
      }

      // toolbar_base and toolbar_container are looked up separately, because findChildViewById
      // searches the whole tree below rootView, whatever their nesting.
      id = R.id.toolbar_base;
      Toolbar toolbarBase = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBase == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      ConstraintLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // The root is cast here without a lookup, so rootView must be a ConstraintLayout or this
      // line throws ClassCastException.
      return new ActivityOnboardingHomeBinding((ConstraintLayout) rootView, choicesPager,
          closeButton, nextButton, pageIndicatorContainer, toTastingButton, toolbarBase,
          toolbarContainer);
    }
    // Example: if choices_pager and close_button are found but next_button is not, id holds
    // R.id.next_button and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
