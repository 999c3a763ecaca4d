/*
 * Gives typed access to the dialog_wine_user_review layout: a label and EditText pair, a nested
 * ConstraintLayout, a Button, a title TextView, a RatingBar and a second EditText. The root is a
 * ConstraintLayout. Both inflate overloads end in bind, which finds all seven children by id and
 * throws on the first one absent, so every field of a returned object is set. Callers read the
 * rating and texts through the fields and show getRoot().
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class DialogWineUserReviewBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aerationLabel;

  @NonNull
  public final EditText aerationValue;

  /**
   * A ConstraintLayout found below the root, separate from rootView even though both have the same
   * type.
   */
  @NonNull
  public final ConstraintLayout clAeration;

  @NonNull
  public final Button dialogBtnPositive;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final RatingBar resumeNote;

  @NonNull
  public final EditText userInput;

  /**
   * Private, with seven view arguments, each already confirmed non-null by bind.
   */
  private DialogWineUserReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aerationLabel, @NonNull EditText aerationValue,
      @NonNull ConstraintLayout clAeration, @NonNull Button dialogBtnPositive,
      @NonNull TextView dialogTitle, @NonNull RatingBar resumeNote, @NonNull EditText userInput) {
    this.rootView = rootView;
    this.aerationLabel = aerationLabel;
    this.aerationValue = aerationValue;
    this.clAeration = clAeration;
    this.dialogBtnPositive = dialogBtnPositive;
    this.dialogTitle = dialogTitle;
    this.resumeNote = resumeNote;
    this.userInput = userInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWineUserReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so attaching the root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWineUserReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached so that root is the layout's top view. The parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.dialog_wine_user_review, parent, false);
    // A null parent with attachToParent set to true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWineUserReviewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.aeration_label;
      TextView aerationLabel = ViewBindings.findChildViewById(rootView, id);
      if (aerationLabel == null) {
        break missingId;
      }

      id = R.id.aeration_value;
      EditText aerationValue = ViewBindings.findChildViewById(rootView, id);
      if (aerationValue == null) {
        break missingId;
      }

      id = R.id.cl_aeration;
      ConstraintLayout clAeration = ViewBindings.findChildViewById(rootView, id);
      if (clAeration == null) {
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

      id = R.id.resume_note;
      // The typed lookup throws ClassCastException if the view at this id is not a RatingBar.
      RatingBar resumeNote = ViewBindings.findChildViewById(rootView, id);
      if (resumeNote == null) {
        break missingId;
      }

      id = R.id.user_input;
      // Checked last, so this field is reported missing only when the other six are present.
      EditText userInput = ViewBindings.findChildViewById(rootView, id);
      if (userInput == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogWineUserReviewBinding((ConstraintLayout) rootView, aerationLabel,
          aerationValue, clAeration, dialogBtnPositive, dialogTitle, resumeNote, userInput);
    }
    // id was set by the lookup that broke out, and getResourceName gives the readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
