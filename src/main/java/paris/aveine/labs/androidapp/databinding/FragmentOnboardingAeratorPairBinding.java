/*
 * Wraps an inflated fragment_onboarding_aerator_pair view tree in typed references to its layouts,
 * icon buttons, texts, illustration images and pair button. inflate builds the tree and passes it
 * to bind, which resolves fifteen children by id in a fixed order. bind returns a binding only
 * when all are found; otherwise it throws a NullPointerException naming the first absent id. The
 * layout root is held twice: privately as root, which getRoot returns, and publicly as rootView.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class FragmentOnboardingAeratorPairBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout LayoutBle;

  @NonNull
  public final LinearLayout LayoutLoc;

  @NonNull
  public final AppCompatImageButton bleIco;

  @NonNull
  public final TextView bleText;

  @NonNull
  public final AppCompatImageView illu;

  @NonNull
  public final AppCompatImageView illuBackground;

  @NonNull
  public final ConstraintLayout illuLayout;

  @NonNull
  public final ConstraintLayout layoutPerm;

  @NonNull
  public final AppCompatImageButton locIco;

  @NonNull
  public final TextView locText;

  @NonNull
  public final Button pairButton;

  @NonNull
  public final LinearLayout pairButtonLayout;

  /**
   * Not looked up by id: bind fills it with the layout root itself, so it and getRoot refer to one
   * view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textRational;

  @NonNull
  public final TextView title;

  private FragmentOnboardingAeratorPairBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout LayoutBle, @NonNull LinearLayout LayoutLoc,
      @NonNull AppCompatImageButton bleIco, @NonNull TextView bleText,
      @NonNull AppCompatImageView illu, @NonNull AppCompatImageView illuBackground,
      @NonNull ConstraintLayout illuLayout, @NonNull ConstraintLayout layoutPerm,
      @NonNull AppCompatImageButton locIco, @NonNull TextView locText, @NonNull Button pairButton,
      @NonNull LinearLayout pairButtonLayout, @NonNull ConstraintLayout rootView,
      @NonNull TextView text, @NonNull TextView textRational, @NonNull TextView title) {
    this.root = root;
    this.LayoutBle = LayoutBle;
    this.LayoutLoc = LayoutLoc;
    this.bleIco = bleIco;
    this.bleText = bleText;
    this.illu = illu;
    this.illuBackground = illuBackground;
    this.illuLayout = illuLayout;
    this.layoutPerm = layoutPerm;
    this.locIco = locIco;
    this.locText = locText;
    this.pairButton = pairButton;
    this.pairButtonLayout = pairButtonLayout;
    this.rootView = rootView;
    this.text = text;
    this.textRational = textRational;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentOnboardingAeratorPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingAeratorPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only informs layout parameters during inflation. Attachment happens
    // through addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_onboarding_aerator_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingAeratorPairBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below either yields a typed child or breaks out with id naming that child. The
    // code after the block therefore runs only on failure and reports the first id that failed,
    // for example ble_ico if both ble_ico and title are absent.
    missingId: {
      id = R.id._layout_ble;
      LinearLayout LayoutBle = ViewBindings.findChildViewById(rootView, id);
      if (LayoutBle == null) {
        break missingId;
      }

      id = R.id._layout_loc;
      LinearLayout LayoutLoc = ViewBindings.findChildViewById(rootView, id);
      if (LayoutLoc == null) {
        break missingId;
      }

      id = R.id.ble_ico;
      AppCompatImageButton bleIco = ViewBindings.findChildViewById(rootView, id);
      if (bleIco == null) {
        break missingId;
      }

      id = R.id.ble_text;
      TextView bleText = ViewBindings.findChildViewById(rootView, id);
      if (bleText == null) {
        break missingId;
      }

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

      id = R.id.layout_perm;
      ConstraintLayout layoutPerm = ViewBindings.findChildViewById(rootView, id);
      if (layoutPerm == null) {
        break missingId;
      }

      id = R.id.loc_ico;
      AppCompatImageButton locIco = ViewBindings.findChildViewById(rootView, id);
      if (locIco == null) {
        break missingId;
      }

      id = R.id.loc_text;
      TextView locText = ViewBindings.findChildViewById(rootView, id);
      if (locText == null) {
        break missingId;
      }

      id = R.id.pair_button;
      // findChildViewById's result is assigned to the declared type, so a view of an unrelated
      // class under this id would fail with a ClassCastException rather than the missing-id error.
      Button pairButton = ViewBindings.findChildViewById(rootView, id);
      if (pairButton == null) {
        break missingId;
      }

      id = R.id.pair_button_layout;
      LinearLayout pairButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (pairButtonLayout == null) {
        break missingId;
      }

      // A cast of the root itself, with no id lookup and no change to id; it becomes the public
      // rootView field. A root of another type throws ClassCastException here, before text,
      // text_rational and title are checked.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_rational;
      TextView textRational = ViewBindings.findChildViewById(rootView, id);
      if (textRational == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The first argument and rootView_ are two casts of the same view, landing in root and
      // rootView respectively.
      return new FragmentOnboardingAeratorPairBinding((ConstraintLayout) rootView, LayoutBle,
          LayoutLoc, bleIco, bleText, illu, illuBackground, illuLayout, layoutPerm, locIco, locText,
          pairButton, pairButtonLayout, rootView_, text, textRational, title);
    }
    // getResourceName gives the id's package:type/name string, so the message names the layout id
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
