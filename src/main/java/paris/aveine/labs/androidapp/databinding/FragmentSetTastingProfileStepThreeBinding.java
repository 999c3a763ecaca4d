/*
 * Binds the third tasting-profile step, a layout with a NestedScrollView root and seven material
 * buttons, one of which is the save button. Calls to inflate build the view tree and feed its root
 * to bind. bind resolves each button by ID in declaration order and returns an immutable holder of
 * those views plus the root. The first ID that cannot be found stops the process with a
 * NullPointerException carrying that ID's resource name. As a result, callers never see a partly
 * filled binding.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import paris.aveine.labs.androidapp.R;

public final class FragmentSetTastingProfileStepThreeBinding implements ViewBinding {
  /**
   * Held privately and exposed only by getRoot. bind casts the bound view to NestedScrollView, so
   * the layout's root element must match.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton tastingBtnConventionnal;

  @NonNull
  public final MaterialButton tastingBtnNatural;

  @NonNull
  public final MaterialButton tastingBtnNatureYesNo;

  @NonNull
  public final MaterialButton tastingBtnNoOrganic;

  @NonNull
  public final MaterialButton tastingBtnOrganic;

  @NonNull
  public final MaterialButton tastingBtnOrganicYesNo;

  @NonNull
  public final MaterialButton tastingBtnSave;

  /**
   * The constructor is private; bind is its only caller, and it passes only views it has already
   * found.
   */
  private FragmentSetTastingProfileStepThreeBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton tastingBtnConventionnal, @NonNull MaterialButton tastingBtnNatural,
      @NonNull MaterialButton tastingBtnNatureYesNo, @NonNull MaterialButton tastingBtnNoOrganic,
      @NonNull MaterialButton tastingBtnOrganic, @NonNull MaterialButton tastingBtnOrganicYesNo,
      @NonNull MaterialButton tastingBtnSave) {
    this.rootView = rootView;
    this.tastingBtnConventionnal = tastingBtnConventionnal;
    this.tastingBtnNatural = tastingBtnNatural;
    this.tastingBtnNatureYesNo = tastingBtnNatureYesNo;
    this.tastingBtnNoOrganic = tastingBtnNoOrganic;
    this.tastingBtnOrganic = tastingBtnOrganic;
    this.tastingBtnOrganicYesNo = tastingBtnOrganicYesNo;
    this.tastingBtnSave = tastingBtnSave;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetTastingProfileStepThreeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. The returned root is therefore
    // detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetTastingProfileStepThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned view is the layout's own root. With
    // attachToRoot true the inflater would return the parent, and bind would then search the wrong
    // tree.
    View root = inflater.inflate(R.layout.fragment_set_tasting_profile_step_three, parent, false);
    // attachToParent true with a null parent is not allowed, since addView is invoked on parent
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetTastingProfileStepThreeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups run one after another, each assigning id first. A null result breaks out with
    // id set to that view's ID, so only the earliest missing button appears in the error.
    missingId: {
      id = R.id.tasting_btn_conventionnal;
      MaterialButton tastingBtnConventionnal = ViewBindings.findChildViewById(rootView, id);
      if (tastingBtnConventionnal == null) {
        break missingId;
      }

      id = R.id.tasting_btn_natural;
      MaterialButton tastingBtnNatural = ViewBindings.findChildViewById(rootView, id);
      if (tastingBtnNatural == null) {
        break missingId;
      }

      id = R.id.tasting_btn_nature_yes_no;
      MaterialButton tastingBtnNatureYesNo = ViewBindings.findChildViewById(rootView, id);
      if (tastingBtnNatureYesNo == null) {
        break missingId;
      }

      id = R.id.tasting_btn_no_organic;
      MaterialButton tastingBtnNoOrganic = ViewBindings.findChildViewById(rootView, id);
      if (tastingBtnNoOrganic == null) {
        break missingId;
      }

      id = R.id.tasting_btn_organic;
      MaterialButton tastingBtnOrganic = ViewBindings.findChildViewById(rootView, id);
      if (tastingBtnOrganic == null) {
        break missingId;
      }

      id = R.id.tasting_btn_organic_yes_no;
      MaterialButton tastingBtnOrganicYesNo = ViewBindings.findChildViewById(rootView, id);
      if (tastingBtnOrganicYesNo == null) {
        break missingId;
      }

      id = R.id.tasting_btn_save;
      MaterialButton tastingBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (tastingBtnSave == null) {
        break missingId;
      }

      // Only reached when none of the seven lookups broke out. The cast to NestedScrollView throws
      // ClassCastException for a root of any other type.
      return new FragmentSetTastingProfileStepThreeBinding((NestedScrollView) rootView,
          tastingBtnConventionnal, tastingBtnNatural, tastingBtnNatureYesNo, tastingBtnNoOrganic,
          tastingBtnOrganic, tastingBtnOrganicYesNo, tastingBtnSave);
    }
    // Resolves the failing numeric ID to its package:type/entry name so the message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
