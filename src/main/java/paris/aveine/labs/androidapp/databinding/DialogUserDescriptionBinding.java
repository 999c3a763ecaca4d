/*
 * Binds the dialog_user_description layout: two Buttons, two TextViews, a nested LinearLayout and
 * an EditText under a ConstraintLayout root. inflate builds the tree and bind resolves all six
 * children by id. A single missing child makes bind throw instead of returning a partial object.
 * Callers read the EditText, wire the two buttons through the fields and display getRoot().
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class DialogUserDescriptionBinding implements ViewBinding {
  /**
   * Private and final; getRoot is the only way to reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button dialogBtnNegative;

  @NonNull
  public final Button dialogBtnPositive;

  @NonNull
  public final TextView dialogMsg;

  @NonNull
  public final TextView dialogTitle;

  /**
   * A container inside the root, looked up like any other child and stored as a typed
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final EditText nameUserInput;

  /**
   * Private; bind calls it only after all six lookups have returned non-null.
   */
  private DialogUserDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button dialogBtnNegative, @NonNull Button dialogBtnPositive,
      @NonNull TextView dialogMsg, @NonNull TextView dialogTitle,
      @NonNull LinearLayout linearLayout, @NonNull EditText nameUserInput) {
    this.rootView = rootView;
    this.dialogBtnNegative = dialogBtnNegative;
    this.dialogBtnPositive = dialogBtnPositive;
    this.dialogMsg = dialogMsg;
    this.dialogTitle = dialogTitle;
    this.linearLayout = linearLayout;
    this.nameUserInput = nameUserInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as this layout's top view for bind, while the parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.dialog_user_description, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserDescriptionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dialog_btn_negative;
      Button dialogBtnNegative = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnNegative == null) {
        break missingId;
      }

      id = R.id.dialog_btn_positive;
      Button dialogBtnPositive = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnPositive == null) {
        break missingId;
      }

      id = R.id.dialog_msg;
      TextView dialogMsg = ViewBindings.findChildViewById(rootView, id);
      if (dialogMsg == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      // A view at this id that is not a LinearLayout throws ClassCastException here instead of the
      // missing-view error.
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.name_user_input;
      // The text field is checked last, so it is reported only when every earlier view exists.
      EditText nameUserInput = ViewBindings.findChildViewById(rootView, id);
      if (nameUserInput == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new DialogUserDescriptionBinding((ConstraintLayout) rootView, dialogBtnNegative,
          dialogBtnPositive, dialogMsg, dialogTitle, linearLayout, nameUserInput);
    }
    // Reached only by a break, so id is the lookup that returned null. Its full resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
