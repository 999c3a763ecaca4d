/*
 * Wraps the dialog_logout_confirm layout: two AppCompatImageButtons, a TextView and a plain View,
 * all under a ConstraintLayout root. inflate creates the tree and bind fills the fields by id
 * lookup, throwing if any one is absent. Callers attach listeners to the two buttons and show
 * getRoot().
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

public final class DialogLogoutConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton buttonConfirm;

  @NonNull
  public final AppCompatImageButton buttonDismiss;

  @NonNull
  public final TextView textView2;

  /**
   * Typed as plain View, so any widget class at R.id.view satisfies the lookup.
   */
  @NonNull
  public final View view;

  /**
   * Private; instances come only from bind, after every lookup has succeeded.
   */
  private DialogLogoutConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton buttonConfirm, @NonNull AppCompatImageButton buttonDismiss,
      @NonNull TextView textView2, @NonNull View view) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.buttonDismiss = buttonDismiss;
    this.textView2 = textView2;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the caller is responsible for attaching the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned root as the layout's own top view for bind. The parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.dialog_logout_confirm, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutConfirmBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_confirm;
      AppCompatImageButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.button_dismiss;
      AppCompatImageButton buttonDismiss = ViewBindings.findChildViewById(rootView, id);
      if (buttonDismiss == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.view;
      // Unlike the other three lookups, this one cannot fail by type, because its target type is
      // View.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new DialogLogoutConfirmBinding((ConstraintLayout) rootView, buttonConfirm,
          buttonDismiss, textView2, view);
    }
    // id still holds the value of the failed lookup, and getResourceName gives its full name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
