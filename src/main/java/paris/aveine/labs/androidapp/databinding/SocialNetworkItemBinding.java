/*
 * Builds a holder for the social_network_item layout: a ConstraintLayout root with eight required
 * child views, namely text views, two cards and a picture. inflate creates the views from the
 * layout resource and hands the root to bind. bind resolves each id in turn and returns a fully
 * populated holder only when all eight are present, so every public field is non-null once an
 * instance exists.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class SocialNetworkItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found by a child lookup, so it is a view nested inside the root rather than
   * the root returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout newsListItemParentLayout;

  @NonNull
  public final TextView socialNetworkCaption;

  @NonNull
  public final CardView socialNetworkCard;

  @NonNull
  public final CardView socialNetworkFixedCard;

  @NonNull
  public final TextView socialNetworkId;

  @NonNull
  public final AppCompatImageView socialNetworkPicture;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final TextView tvClickInsta;

  private SocialNetworkItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout newsListItemParentLayout,
      @NonNull TextView socialNetworkCaption, @NonNull CardView socialNetworkCard,
      @NonNull CardView socialNetworkFixedCard, @NonNull TextView socialNetworkId,
      @NonNull AppCompatImageView socialNetworkPicture, @NonNull TextView tvCardTitle,
      @NonNull TextView tvClickInsta) {
    this.rootView = rootView;
    this.newsListItemParentLayout = newsListItemParentLayout;
    this.socialNetworkCaption = socialNetworkCaption;
    this.socialNetworkCard = socialNetworkCard;
    this.socialNetworkFixedCard = socialNetworkFixedCard;
    this.socialNetworkId = socialNetworkId;
    this.socialNetworkPicture = socialNetworkPicture;
    this.tvCardTitle = tvCardTitle;
    this.tvClickInsta = tvClickInsta;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialNetworkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialNetworkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout params; false keeps the inflated root as the
    // return value for bind. Attachment happens through addView, which requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.social_network_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialNetworkItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The eight checks run in the order written and stop at the first absent view. If several ids
    // are missing, only the earliest one in this sequence is reported. For example, with both
    // social_network_card and tv_click_insta absent, the exception names social_network_card.
    missingId: {
      // Each id is assigned before its lookup so that the shared id variable always matches the
      // view being checked when a break occurs.
      id = R.id.news_list_item_parent_layout;
      ConstraintLayout newsListItemParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsListItemParentLayout == null) {
        break missingId;
      }

      id = R.id.social_network_caption;
      TextView socialNetworkCaption = ViewBindings.findChildViewById(rootView, id);
      if (socialNetworkCaption == null) {
        break missingId;
      }

      id = R.id.social_network_card;
      CardView socialNetworkCard = ViewBindings.findChildViewById(rootView, id);
      if (socialNetworkCard == null) {
        break missingId;
      }

      id = R.id.social_network_fixed_card;
      CardView socialNetworkFixedCard = ViewBindings.findChildViewById(rootView, id);
      if (socialNetworkFixedCard == null) {
        break missingId;
      }

      id = R.id.social_network_id;
      TextView socialNetworkId = ViewBindings.findChildViewById(rootView, id);
      if (socialNetworkId == null) {
        break missingId;
      }

      id = R.id.social_network_picture;
      AppCompatImageView socialNetworkPicture = ViewBindings.findChildViewById(rootView, id);
      if (socialNetworkPicture == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.tv_click_insta;
      TextView tvClickInsta = ViewBindings.findChildViewById(rootView, id);
      if (tvClickInsta == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast requires the layout root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new SocialNetworkItemBinding((ConstraintLayout) rootView,
          newsListItemParentLayout, socialNetworkCaption, socialNetworkCard,
          socialNetworkFixedCard, socialNetworkId, socialNetworkPicture, tvCardTitle,
          tvClickInsta);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
