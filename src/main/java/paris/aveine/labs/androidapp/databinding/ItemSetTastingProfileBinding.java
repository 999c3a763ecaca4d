/*
 * Wraps the item_set_tasting_profile layout: a ConstraintLayout root holding an image button and a
 * text view. Either inflate overload builds the tree and passes it to bind. bind can also take a
 * view that is already inflated. It looks up the button first and the text second, and it throws a
 * NullPointerException naming whichever ID is missing first, so a binding exists only when both
 * children were found.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class ItemSetTastingProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton deleteButton;

  @NonNull
  public final TextView tastingProfileItemText;

  private ItemSetTastingProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton deleteButton, @NonNull TextView tastingProfileItemText) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.tastingProfileItemText = tastingProfileItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSetTastingProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSetTastingProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params at this point. Attaching happens just
    // below, and only on request.
    View root = inflater.inflate(R.layout.item_set_tasting_profile, parent, false);
    // Requesting attachment with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSetTastingProfileBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.delete_button;
      AppCompatImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.tasting_profile_item_text;
      TextView tastingProfileItemText = ViewBindings.findChildViewById(rootView, id);
      if (tastingProfileItemText == null) {
        break missingId;
      }

      // Both lookups passed. A root that is not a ConstraintLayout fails this cast with a
      // ClassCastException.
      return new ItemSetTastingProfileBinding((ConstraintLayout) rootView, deleteButton,
          tastingProfileItemText);
    }
    // id is the failed lookup, e.g. R.id.tasting_profile_item_text when the delete button was
    // found but the text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
