/*
 * Holds typed references to the views of the fragment_wine_sheet_aeration layout. These are a save
 * button, a seek bar, three text views, two change buttons, and two matching left and right
 * groups, each made of a background image, a ConstraintLayout and a text. Creation always goes
 * through bind: the two inflate overloads inflate the layout and then call it. bind checks all
 * thirteen children in a fixed order before it builds the binding, so callers can use any public
 * field without a null check. A missing child stops construction with a NullPointerException
 * carrying that child's resource name.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class FragmentWineSheetAerationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton aerSaveBtn;

  @NonNull
  public final AppCompatSeekBar aerSeekbar;

  @NonNull
  public final TextView aerationReliability;

  @NonNull
  public final TextView aerationTitleType;

  @NonNull
  public final TextView aerationValueTv;

  @NonNull
  public final AppCompatButton changeLeft;

  @NonNull
  public final AppCompatButton changeRight;

  @NonNull
  public final AppCompatImageView leftBg;

  @NonNull
  public final ConstraintLayout leftCl;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final AppCompatImageView rightBg;

  @NonNull
  public final ConstraintLayout rightCl;

  @NonNull
  public final TextView rightText;

  /**
   * Only bind calls this constructor, after every lookup has returned a non-null view, which is
   * what makes the NonNull annotations on the fields hold.
   */
  private FragmentWineSheetAerationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton aerSaveBtn, @NonNull AppCompatSeekBar aerSeekbar,
      @NonNull TextView aerationReliability, @NonNull TextView aerationTitleType,
      @NonNull TextView aerationValueTv, @NonNull AppCompatButton changeLeft,
      @NonNull AppCompatButton changeRight, @NonNull AppCompatImageView leftBg,
      @NonNull ConstraintLayout leftCl, @NonNull TextView leftText,
      @NonNull AppCompatImageView rightBg, @NonNull ConstraintLayout rightCl,
      @NonNull TextView rightText) {
    this.rootView = rootView;
    this.aerSaveBtn = aerSaveBtn;
    this.aerSeekbar = aerSeekbar;
    this.aerationReliability = aerationReliability;
    this.aerationTitleType = aerationTitleType;
    this.aerationValueTv = aerationValueTv;
    this.changeLeft = changeLeft;
    this.changeRight = changeRight;
    this.leftBg = leftBg;
    this.leftCl = leftCl;
    this.leftText = leftText;
    this.rightBg = rightBg;
    this.rightCl = rightCl;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWineSheetAerationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWineSheetAerationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout parameters for the root;
    // attachToRoot stays false so the returned view is the layout root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_wine_sheet_aeration, parent, false);
    if (attachToParent) {
      // Attaching after inflation leaves the root's layout parameters as the parent supplied them.
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWineSheetAerationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups run top to bottom and the first failure wins. If both aer_save_btn and left_text
    // were absent, only aer_save_btn would be reported, because the break happens before left_text
    // is searched.
    missingId: {
      id = R.id.aer_save_btn;
      AppCompatButton aerSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (aerSaveBtn == null) {
        break missingId;
      }

      id = R.id.aer_seekbar;
      AppCompatSeekBar aerSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (aerSeekbar == null) {
        break missingId;
      }

      id = R.id.aeration_reliability;
      TextView aerationReliability = ViewBindings.findChildViewById(rootView, id);
      if (aerationReliability == null) {
        break missingId;
      }

      id = R.id.aeration_title_type;
      TextView aerationTitleType = ViewBindings.findChildViewById(rootView, id);
      if (aerationTitleType == null) {
        break missingId;
      }

      id = R.id.aeration_value_tv;
      TextView aerationValueTv = ViewBindings.findChildViewById(rootView, id);
      if (aerationValueTv == null) {
        break missingId;
      }

      id = R.id.change_left;
      AppCompatButton changeLeft = ViewBindings.findChildViewById(rootView, id);
      if (changeLeft == null) {
        break missingId;
      }

      id = R.id.change_right;
      AppCompatButton changeRight = ViewBindings.findChildViewById(rootView, id);
      if (changeRight == null) {
        break missingId;
      }

      id = R.id.left_bg;
      AppCompatImageView leftBg = ViewBindings.findChildViewById(rootView, id);
      if (leftBg == null) {
        break missingId;
      }

      id = R.id.left_cl;
      // leftCl and rightCl are nested ConstraintLayouts found by id like any other child; only
      // rootView itself is cast, not looked up.
      ConstraintLayout leftCl = ViewBindings.findChildViewById(rootView, id);
      if (leftCl == null) {
        break missingId;
      }

      id = R.id.left_text;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.right_bg;
      AppCompatImageView rightBg = ViewBindings.findChildViewById(rootView, id);
      if (rightBg == null) {
        break missingId;
      }

      id = R.id.right_cl;
      ConstraintLayout rightCl = ViewBindings.findChildViewById(rootView, id);
      if (rightCl == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentWineSheetAerationBinding((ConstraintLayout) rootView, aerSaveBtn,
          aerSeekbar, aerationReliability, aerationTitleType, aerationValueTv, changeLeft,
          changeRight, leftBg, leftCl, leftText, rightBg, rightCl, rightText);
    }
    // At this point id is the id of the failed lookup, so the resource name in the message points
    // at that one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
