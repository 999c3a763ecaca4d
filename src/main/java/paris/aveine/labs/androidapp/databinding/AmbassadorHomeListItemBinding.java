/*
 * Inflates the ambassador_home_list_item layout and keeps typed references to its card, name text,
 * picture and card title, so callers need no id lookups of their own. Both inflate overloads end
 * in bind. bind resolves each required child under the root and then either builds the binding or
 * throws, naming the first id it could not find. The root must be a ConstraintLayout, and getRoot
 * returns it for adding to a list or screen.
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

public final class AmbassadorHomeListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView ambassadorHomeListItemParentLayout;

  @NonNull
  public final TextView ambassadorName;

  @NonNull
  public final AppCompatImageView ambassadorPicture;

  @NonNull
  public final TextView tvCardTitle;

  private AmbassadorHomeListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView ambassadorHomeListItemParentLayout, @NonNull TextView ambassadorName,
      @NonNull AppCompatImageView ambassadorPicture, @NonNull TextView tvCardTitle) {
    this.rootView = rootView;
    this.ambassadorHomeListItemParentLayout = ambassadorHomeListItemParentLayout;
    this.ambassadorName = ambassadorName;
    this.ambassadorPicture = ambassadorPicture;
    this.tvCardTitle = tvCardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbassadorHomeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmbassadorHomeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and the view
    // is added below only on request. attachToParent true with a null parent fails inside addView.
    View root = inflater.inflate(R.layout.ambassador_home_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbassadorHomeListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so after a break the variable still holds the id
    // of the missing view. Lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.ambassador_home_list_item_parent_layout;
      CardView ambassadorHomeListItemParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (ambassadorHomeListItemParentLayout == null) {
        break missingId;
      }

      id = R.id.ambassador_name;
      TextView ambassadorName = ViewBindings.findChildViewById(rootView, id);
      if (ambassadorName == null) {
        break missingId;
      }

      id = R.id.ambassador_picture;
      AppCompatImageView ambassadorPicture = ViewBindings.findChildViewById(rootView, id);
      if (ambassadorPicture == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new AmbassadorHomeListItemBinding((ConstraintLayout) rootView,
          ambassadorHomeListItemParentLayout, ambassadorName, ambassadorPicture, tvCardTitle);
    }
    // This is reached only by a break. getResourceName turns the numeric id into a readable name;
    // a missing name view, for example, gives a message ending in ":id/ambassador_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
