/*
 * Wraps the obtain_badge_newsfeed_item layout, whose root must be a ConstraintLayout, and exposes
 * six of its child views as non-null fields. Both inflate overloads lead to bind, which also works
 * alone on a view that is already inflated. bind finds every child before it builds the object, so
 * a binding either holds all six views or is never created.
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

import paris.aveine.labs.androidapp.R;

public final class ObtainBadgeNewsfeedItemBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnMyWine;

  @NonNull
  public final LinearLayout recoBodyLayout;

  @NonNull
  public final AppCompatImageView recoLabel;

  @NonNull
  public final FlexboxLayout recoLayoutInfos;

  @NonNull
  public final TextView recoWineName;

  @NonNull
  public final TextView tvCardTitle;

  /**
   * Private, so bind is the only way to get an instance, and bind passes no nulls.
   */
  private ObtainBadgeNewsfeedItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnMyWine,
      @NonNull LinearLayout recoBodyLayout, @NonNull AppCompatImageView recoLabel,
      @NonNull FlexboxLayout recoLayoutInfos, @NonNull TextView recoWineName,
      @NonNull TextView tvCardTitle) {
    this.rootView = rootView;
    this.btnMyWine = btnMyWine;
    this.recoBodyLayout = recoBodyLayout;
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
  public static ObtainBadgeNewsfeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObtainBadgeNewsfeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root and never the
    // parent. The parent only supplies layout params, and the addView below does any attaching.
    View root = inflater.inflate(R.layout.obtain_badge_newsfeed_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObtainBadgeNewsfeedItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // When a lookup fails, id still holds that lookup's id, and the code after the block turns
      // it into a name.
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

      // The cast runs only after every lookup succeeds; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new ObtainBadgeNewsfeedItemBinding((ConstraintLayout) rootView, btnMyWine,
          recoBodyLayout, recoLabel, recoLayoutInfos, recoWineName, tvCardTitle);
    }
    // Reached only through a break. For example, a missing reco_label gives a name of the form
    // "package:id/reco_label".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
