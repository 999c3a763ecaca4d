/*
 * Gives typed access to the views of the activity_dfu_progress layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which looks up six required children by id in
 * a fixed order. Only after all six are found does bind build the binding, so every public field
 * is non-null. The root is stored twice, privately as rootView_ for getRoot and publicly as
 * rootView, and both hold the same object.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.jorgecastillo.FillableLoader;

import paris.aveine.labs.androidapp.R;

public final class ActivityDfuProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final TextView dfuStatus;

  @NonNull
  public final AppCompatImageView done;

  @NonNull
  public final FillableLoader loader;

  @NonNull
  public final TextView percentage;

  @NonNull
  public final LinearLayout progress;

  /**
   * bind passes the same LinearLayout here and to rootView_, so this field always equals
   * getRoot().
   */
  @NonNull
  public final LinearLayout rootView;

  private ActivityDfuProgressBinding(@NonNull LinearLayout rootView_,
      @NonNull AppCompatImageButton closeButton, @NonNull TextView dfuStatus,
      @NonNull AppCompatImageView done, @NonNull FillableLoader loader,
      @NonNull TextView percentage, @NonNull LinearLayout progress, @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.closeButton = closeButton;
    this.dfuStatus = dfuStatus;
    this.done = done;
    this.loader = loader;
    this.percentage = percentage;
    this.progress = progress;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityDfuProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the inflated root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDfuProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root that bind expects.
    // Setting attachToParent to true needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_dfu_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDfuProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves the id of the first absent view for the
      // code after the block to report. Later views are then not checked at all.
      id = R.id.close_button;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dfu_status;
      TextView dfuStatus = ViewBindings.findChildViewById(rootView, id);
      if (dfuStatus == null) {
        break missingId;
      }

      id = R.id.done;
      AppCompatImageView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.loader;
      // A view found under this id but of another class fails at this assignment with
      // ClassCastException, not with the missing-view message.
      FillableLoader loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.percentage;
      TextView percentage = ViewBindings.findChildViewById(rootView, id);
      if (percentage == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast only after all lookups. A missing child is therefore reported before a
      // root of the wrong type could raise ClassCastException.
      LinearLayout rootView1 = (LinearLayout) rootView;

      return new ActivityDfuProgressBinding((LinearLayout) rootView, closeButton, dfuStatus, done,
          loader, percentage, progress, rootView1);
    }
    // Turns the id into its package:type/entry resource name for the message. A missing view
    // surfaces as NullPointerException, so callers catching by type must expect that class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
