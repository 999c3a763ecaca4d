/*
 * Holds typed references to the views of the fragment_wine_form_sheet_aeration layout: a seek bar,
 * three text views, and a connect button built from a ConstraintLayout with an image and a text
 * inside it. Both inflate overloads end in bind, and so does a caller that already has an inflated
 * tree. bind looks up every required child by id before it calls the private constructor. The
 * result is either a binding whose fields are all non-null or a NullPointerException that names
 * the first id not found.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class FragmentWineFormSheetAerationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatSeekBar aerSeekbar;

  @NonNull
  public final TextView aerationReliability;

  @NonNull
  public final TextView aerationTitleType;

  @NonNull
  public final TextView aerationValueTv;

  @NonNull
  public final ConstraintLayout wfSheetConnectAeratorBtn;

  @NonNull
  public final AppCompatImageView wfSheetConnectAeratorImg;

  @NonNull
  public final AppCompatTextView wfSheetConnectAeratorText;

  /**
   * Private, so an instance can only come from bind, which has already checked that no argument is
   * null.
   */
  private FragmentWineFormSheetAerationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatSeekBar aerSeekbar, @NonNull TextView aerationReliability,
      @NonNull TextView aerationTitleType, @NonNull TextView aerationValueTv,
      @NonNull ConstraintLayout wfSheetConnectAeratorBtn,
      @NonNull AppCompatImageView wfSheetConnectAeratorImg,
      @NonNull AppCompatTextView wfSheetConnectAeratorText) {
    this.rootView = rootView;
    this.aerSeekbar = aerSeekbar;
    this.aerationReliability = aerationReliability;
    this.aerationTitleType = aerationTitleType;
    this.aerationValueTv = aerationValueTv;
    this.wfSheetConnectAeratorBtn = wfSheetConnectAeratorBtn;
    this.wfSheetConnectAeratorImg = wfSheetConnectAeratorImg;
    this.wfSheetConnectAeratorText = wfSheetConnectAeratorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWineFormSheetAerationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWineFormSheetAerationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing the parent still lets the inflater build layout
    // parameters for the root. Attaching by hand below means bind receives the layout root rather
    // than the parent, which the inflater returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_wine_form_sheet_aeration, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWineFormSheetAerationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of the labeled block skips to the error path with id still holding the lookup
    // that failed. Lookups after the failed one are never attempted.
    missingId: {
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

      id = R.id.wf_sheet_connect_aerator_btn;
      ConstraintLayout wfSheetConnectAeratorBtn = ViewBindings.findChildViewById(rootView, id);
      if (wfSheetConnectAeratorBtn == null) {
        break missingId;
      }

      id = R.id.wf_sheet_connect_aerator_img;
      AppCompatImageView wfSheetConnectAeratorImg = ViewBindings.findChildViewById(rootView, id);
      if (wfSheetConnectAeratorImg == null) {
        break missingId;
      }

      id = R.id.wf_sheet_connect_aerator_text;
      AppCompatTextView wfSheetConnectAeratorText = ViewBindings.findChildViewById(rootView, id);
      if (wfSheetConnectAeratorText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentWineFormSheetAerationBinding((ConstraintLayout) rootView, aerSeekbar,
          aerationReliability, aerationTitleType, aerationValueTv, wfSheetConnectAeratorBtn,
          wfSheetConnectAeratorImg, wfSheetConnectAeratorText);
    }
    // Turns the numeric id into its resource name so that the message shows, for example, a name
    // ending in id/aer_seekbar instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
