/*
 * Binds the profile screen layout to typed fields. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind looks up six child views by ID and stores them, with
 * the root, in a new immutable instance. Callers use getRoot as the content view and reach the
 * children through the public final fields instead of calling findViewById again. If any child is
 * absent, bind throws, so a constructed instance never holds a null view.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import paris.aveine.labs.androidapp.R;

public final class FragmentProfilBinding implements ViewBinding {
  /**
   * The top of the inflated tree is kept private and exposed only through getRoot. bind casts it
   * to ConstraintLayout, so the layout's outermost element must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton frgProfileBtnPlus;

  @NonNull
  public final CircleImageView frgProfileIv;

  @NonNull
  public final TextInputEditText frgProfileName;

  @NonNull
  public final AppCompatButton frgProfilePrivacyBtn;

  @NonNull
  public final TextInputLayout frgProfileTextfield;

  @NonNull
  public final TextView frgProfileTvTitle;

  /**
   * The constructor is private so instances come only from bind, which has already checked every
   * argument for null before calling it.
   */
  private FragmentProfilBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton frgProfileBtnPlus, @NonNull CircleImageView frgProfileIv,
      @NonNull TextInputEditText frgProfileName, @NonNull AppCompatButton frgProfilePrivacyBtn,
      @NonNull TextInputLayout frgProfileTextfield, @NonNull TextView frgProfileTvTitle) {
    this.rootView = rootView;
    this.frgProfileBtnPlus = frgProfileBtnPlus;
    this.frgProfileIv = frgProfileIv;
    this.frgProfileName = frgProfileName;
    this.frgProfilePrivacyBtn = frgProfilePrivacyBtn;
    this.frgProfileTextfield = frgProfileTextfield;
    this.frgProfileTvTitle = frgProfileTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfilBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the root receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent only supplies layout params for the
    // root. Attaching is done by hand below so that bind always receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_profil, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, or the addView call
    // fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfilBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so a break leaves id holding the first view that was not
    // found. Checks run in field order and only that first miss is reported, even if several views
    // are absent.
    missingId: {
      id = R.id.frg_profile_btn_plus;
      AppCompatImageButton frgProfileBtnPlus = ViewBindings.findChildViewById(rootView, id);
      if (frgProfileBtnPlus == null) {
        break missingId;
      }

      id = R.id.frg_profile_iv;
      CircleImageView frgProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (frgProfileIv == null) {
        break missingId;
      }

      id = R.id.frg_profile_name;
      TextInputEditText frgProfileName = ViewBindings.findChildViewById(rootView, id);
      if (frgProfileName == null) {
        break missingId;
      }

      id = R.id.frg_profile_privacy_btn;
      AppCompatButton frgProfilePrivacyBtn = ViewBindings.findChildViewById(rootView, id);
      if (frgProfilePrivacyBtn == null) {
        break missingId;
      }

      id = R.id.frg_profile_textfield;
      TextInputLayout frgProfileTextfield = ViewBindings.findChildViewById(rootView, id);
      if (frgProfileTextfield == null) {
        break missingId;
      }

      id = R.id.frg_profile_tv_title;
      TextView frgProfileTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (frgProfileTvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view. The cast throws ClassCastException if
      // the given rootView is not a ConstraintLayout.
      return new FragmentProfilBinding((ConstraintLayout) rootView, frgProfileBtnPlus, frgProfileIv,
          frgProfileName, frgProfilePrivacyBtn, frgProfileTextfield, frgProfileTvTitle);
    }
    // Converts the numeric ID into its full resource name, in package:type/entry form, so the
    // exception message names the layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
