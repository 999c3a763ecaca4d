/*
 * Binds dialog_aerator_name: a CardView with a title, a name text input, negative and positive
 * buttons and a container named linearLayout. inflate builds the view tree, and bind resolves the
 * five children by id. bind throws a NullPointerException naming the first id it cannot find, so a
 * returned binding never has a null field.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class DialogAeratorNameBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button dialogBtnNegative;

  @NonNull
  public final Button dialogBtnPositive;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final EditText nameUserInput;

  private DialogAeratorNameBinding(@NonNull CardView rootView,
      @NonNull Button dialogBtnNegative, @NonNull Button dialogBtnPositive,
      @NonNull TextView dialogTitle, @NonNull LinearLayout linearLayout,
      @NonNull EditText nameUserInput) {
    this.rootView = rootView;
    this.dialogBtnNegative = dialogBtnNegative;
    this.dialogBtnPositive = dialogBtnPositive;
    this.dialogTitle = dialogTitle;
    this.linearLayout = linearLayout;
    this.nameUserInput = nameUserInput;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAeratorNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the card is left detached, and its root layout attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAeratorNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent is only used for layout params. attachToParent true requires a
    // non-null parent for the addView call.
    View root = inflater.inflate(R.layout.dialog_aerator_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAeratorNameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids such as dialog_btn_negative and linearLayout also occur in other layouts. Lookups are
    // scoped to this rootView, so those shared names do not clash. id always holds the id of the
    // view being searched for.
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

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.name_user_input;
      EditText nameUserInput = ViewBindings.findChildViewById(rootView, id);
      if (nameUserInput == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CardView.
      return new DialogAeratorNameBinding((CardView) rootView, dialogBtnNegative, dialogBtnPositive,
          dialogTitle, linearLayout, nameUserInput);
    }
    // For example, if name_user_input is absent, the other four resolve first and the message ends
    // in ":id/name_user_input".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
