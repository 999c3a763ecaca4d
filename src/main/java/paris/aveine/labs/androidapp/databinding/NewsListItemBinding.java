/*
 * Binds the news_list_item layout, whose root is a ConstraintLayout, to a CardView, an image view
 * and three text views, and also exposes the root a second time as newsListItemParentLayout.
 * Inflation flows from the inflate overloads into bind. bind checks five child IDs in a fixed
 * order and throws a NullPointerException naming the first one it cannot find. The parent-layout
 * field needs no lookup because it is the root itself.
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

public final class NewsListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardPicture;

  @NonNull
  public final TextView newsAbstract;

  @NonNull
  public final AppCompatImageView newsBanner;

  /**
   * The same object as rootView, assigned from the root in bind rather than found among the
   * children.
   */
  @NonNull
  public final ConstraintLayout newsListItemParentLayout;

  @NonNull
  public final TextView newsTitle;

  @NonNull
  public final TextView tvCardTitle;

  private NewsListItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardPicture,
      @NonNull TextView newsAbstract, @NonNull AppCompatImageView newsBanner,
      @NonNull ConstraintLayout newsListItemParentLayout, @NonNull TextView newsTitle,
      @NonNull TextView tvCardTitle) {
    this.rootView = rootView;
    this.cardPicture = cardPicture;
    this.newsAbstract = newsAbstract;
    this.newsBanner = newsBanner;
    this.newsListItemParentLayout = newsListItemParentLayout;
    this.newsTitle = newsTitle;
    this.tvCardTitle = tvCardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. The parent, if any, only sets layout params, and the
    // addView below attaches when asked.
    View root = inflater.inflate(R.layout.news_list_item, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.card_picture;
      CardView cardPicture = ViewBindings.findChildViewById(rootView, id);
      if (cardPicture == null) {
        break missingId;
      }

      id = R.id.news_abstract;
      TextView newsAbstract = ViewBindings.findChildViewById(rootView, id);
      if (newsAbstract == null) {
        break missingId;
      }

      id = R.id.news_banner;
      AppCompatImageView newsBanner = ViewBindings.findChildViewById(rootView, id);
      if (newsBanner == null) {
        break missingId;
      }

      // This step cannot fail, so it never breaks. The cast throws a ClassCastException if the
      // root is not a ConstraintLayout, and id still holds R.id.news_banner until the next
      // assignment.
      ConstraintLayout newsListItemParentLayout = (ConstraintLayout) rootView;

      id = R.id.news_title;
      TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      // All five lookups passed, and both the rootView argument and newsListItemParentLayout refer
      // to the same root view.
      return new NewsListItemBinding((ConstraintLayout) rootView, cardPicture, newsAbstract,
          newsBanner, newsListItemParentLayout, newsTitle, tvCardTitle);
    }
    // id is the first failed lookup; for instance, a missing news_title after the card, abstract
    // and banner were found gives R.id.news_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
