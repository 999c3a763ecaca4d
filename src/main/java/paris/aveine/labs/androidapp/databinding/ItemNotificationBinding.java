/*
 * Holds typed references to the root ConstraintLayout of the item_notification layout and to six
 * of its child views, so callers skip repeated ID lookups. Both inflate overloads end in bind, and
 * callers with an existing view tree can call bind directly. bind resolves the children by ID in a
 * fixed order and then either builds the binding or throws a NullPointerException naming the first
 * ID it could not find. Every reference is final and set once in the private constructor, so an
 * instance stays tied to the single tree it was built from.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import paris.aveine.labs.androidapp.R;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView itemNotifIcon;

  @NonNull
  public final FrameLayout itemNotifIsSeen;

  @NonNull
  public final TextView itemNotifText;

  @NonNull
  public final TextView itemNotifTimestamp;

  @NonNull
  public final TextView itemNotifTitle;

  @NonNull
  public final MaterialCardView notifItemCard;

  /**
   * Private so that instances come only from bind, which has already checked every argument.
   */
  private ItemNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView itemNotifIcon, @NonNull FrameLayout itemNotifIsSeen,
      @NonNull TextView itemNotifText, @NonNull TextView itemNotifTimestamp,
      @NonNull TextView itemNotifTitle, @NonNull MaterialCardView notifItemCard) {
    this.rootView = rootView;
    this.itemNotifIcon = itemNotifIcon;
    this.itemNotifIsSeen = itemNotifIsSeen;
    this.itemNotifText = itemNotifText;
    this.itemNotifTimestamp = itemNotifTimestamp;
    this.itemNotifTitle = itemNotifTitle;
    this.notifItemCard = notifItemCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the new root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the parent only supplies layout
    // params here and the explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.item_notif_icon;
      AppCompatImageView itemNotifIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemNotifIcon == null) {
        break missingId;
      }

      id = R.id.item_notif_is_seen;
      FrameLayout itemNotifIsSeen = ViewBindings.findChildViewById(rootView, id);
      if (itemNotifIsSeen == null) {
        break missingId;
      }

      id = R.id.item_notif_text;
      TextView itemNotifText = ViewBindings.findChildViewById(rootView, id);
      if (itemNotifText == null) {
        break missingId;
      }

      id = R.id.item_notif_timestamp;
      TextView itemNotifTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (itemNotifTimestamp == null) {
        break missingId;
      }

      id = R.id.item_notif_title;
      TextView itemNotifTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemNotifTitle == null) {
        break missingId;
      }

      id = R.id.notif_item_card;
      MaterialCardView notifItemCard = ViewBindings.findChildViewById(rootView, id);
      if (notifItemCard == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the cast throws a ClassCastException if
      // the root is not a ConstraintLayout.
      return new ItemNotificationBinding((ConstraintLayout) rootView, itemNotifIcon,
          itemNotifIsSeen, itemNotifText, itemNotifTimestamp, itemNotifTitle, notifItemCard);
    }
    // Reached only through a break, with id holding the failed lookup. For example, if
    // item_notif_text is absent, the icon and is_seen lookups have already passed, and id equals
    // R.id.item_notif_text when the name is resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
