/*
 * Exposes the views of the dialog_posting_wineform_progress layout: a message TextView, a
 * ProgressBar and a title TextView under a LinearLayout root. Both inflate forms build the tree
 * and delegate to bind. bind needs all three children, or it throws one exception naming the first
 * absent id. Callers update the texts and progress bar through the fields and show getRoot().
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class DialogPostingWineformProgressBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogProgressMessage;

  @NonNull
  public final ProgressBar dialogProgressProgressbar;

  @NonNull
  public final TextView dialogProgressTitle;

  /**
   * Only bind constructs instances, after all three views have been found.
   */
  private DialogPostingWineformProgressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogProgressMessage, @NonNull ProgressBar dialogProgressProgressbar,
      @NonNull TextView dialogProgressTitle) {
    this.rootView = rootView;
    this.dialogProgressMessage = dialogProgressMessage;
    this.dialogProgressProgressbar = dialogProgressProgressbar;
    this.dialogProgressTitle = dialogProgressTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPostingWineformProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root has no parent-derived layout params until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPostingWineformProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached means root is the layout's own top view, which bind and its cast
    // expect.
    View root = inflater.inflate(R.layout.dialog_posting_wineform_progress, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPostingWineformProgressBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dialog_progress_message;
      TextView dialogProgressMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogProgressMessage == null) {
        break missingId;
      }

      id = R.id.dialog_progress_progressbar;
      // The generic lookup throws ClassCastException if a view at this id is not a ProgressBar.
      ProgressBar dialogProgressProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (dialogProgressProgressbar == null) {
        break missingId;
      }

      id = R.id.dialog_progress_title;
      TextView dialogProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogProgressTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws.
      return new DialogPostingWineformProgressBinding((LinearLayout) rootView,
          dialogProgressMessage, dialogProgressProgressbar, dialogProgressTitle);
    }
    // The failing id is turned into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
