/*
 * Wraps the fill_tasting_profile_item layout, exposing its button, body layout, card, label image,
 * info flexbox and two text views as final fields bound once. The static inflate overloads create
 * the view tree and delegate to bind, which resolves the seven children in a fixed order and
 * returns a holder only if every one is present. getRoot returns the ConstraintLayout that bind
 * cast from the view it received, so a root of another type fails at that cast. A missing child is
 * reported as a NullPointerException carrying that child's resource name.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

import paris.aveine.labs.androidapp.R;

public final class FillTastingProfileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnMyWine;

  @NonNull
  public final LinearLayout recoBodyLayout;

  @NonNull
  public final MaterialCardView recoItemCard;

  @NonNull
  public final AppCompatImageView recoLabel;

  @NonNull
  public final FlexboxLayout recoLayoutInfos;

  @NonNull
  public final TextView recoWineName;

  @NonNull
  public final TextView tvCardTitle;

  private FillTastingProfileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnMyWine, @NonNull LinearLayout recoBodyLayout,
      @NonNull MaterialCardView recoItemCard, @NonNull AppCompatImageView recoLabel,
      @NonNull FlexboxLayout recoLayoutInfos, @NonNull TextView recoWineName,
      @NonNull TextView tvCardTitle) {
    this.rootView = rootView;
    this.btnMyWine = btnMyWine;
    this.recoBodyLayout = recoBodyLayout;
    this.recoItemCard = recoItemCard;
    this.recoLabel = recoLabel;
    this.recoLayoutInfos = recoLayoutInfos;
    this.recoWineName = recoWineName;
    this.tvCardTitle = tvCardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FillTastingProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FillTastingProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the addView below attaches instead, so
    // parent has to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.fill_tasting_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FillTastingProfileItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    // Lookups run in field order and stop at the first absent view. Because id is overwritten
    // before each lookup, the message names only the first missing one: if both reco_label and
    // tv_card_title are absent, only reco_label is reported.
    missingId: {
      id = R.id.btn_my_wine;
      Button btnMyWine = ViewBindings.findChildViewById(rootView, id);
      if (btnMyWine == null) {
        break missingId;
      }

      id = R.id.reco_body_layout;
      LinearLayout recoBodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (recoBodyLayout == null) {
        break missingId;
      }

      id = R.id.reco_item_card;
      MaterialCardView recoItemCard = ViewBindings.findChildViewById(rootView, id);
      if (recoItemCard == null) {
        break missingId;
      }

      id = R.id.reco_label;
      AppCompatImageView recoLabel = ViewBindings.findChildViewById(rootView, id);
      if (recoLabel == null) {
        break missingId;
      }

      id = R.id.reco_layout_infos;
      FlexboxLayout recoLayoutInfos = ViewBindings.findChildViewById(rootView, id);
      if (recoLayoutInfos == null) {
        break missingId;
      }

      id = R.id.reco_wine_name;
      TextView recoWineName = ViewBindings.findChildViewById(rootView, id);
      if (recoWineName == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown instead of the NullPointerException used for missing
      // children.
      return new FillTastingProfileItemBinding((ConstraintLayout) rootView, btnMyWine,
          recoBodyLayout, recoItemCard, recoLabel, recoLayoutInfos, recoWineName, tvCardTitle);
    }
    // getResourceName turns the int id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
