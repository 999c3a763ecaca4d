/*
 * Holds typed references to the views of the dialog_application_changelog layout: a MarkdownView,
 * two TextViews and a Button under a LinearLayout root. Both inflate overloads build the view tree
 * and pass it to bind. bind finds each child by id and throws a single exception naming the first
 * one that is absent. Callers then read the public fields and hand getRoot() to whatever displays
 * the content.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.tiagohm.markdownview.MarkdownView;

import paris.aveine.labs.androidapp.R;

public final class DialogApplicationChangelogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so the root seen by callers is the same object
   * that bind cast and checked.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MarkdownView dacMarkdownView;

  @NonNull
  public final TextView dacTitleLabel;

  @NonNull
  public final TextView dacTvVersion;

  @NonNull
  public final Button dialogBtn;

  /**
   * Private, so instances are created only by bind, after every view argument has been found
   * non-null.
   */
  private DialogApplicationChangelogBinding(@NonNull LinearLayout rootView,
      @NonNull MarkdownView dacMarkdownView, @NonNull TextView dacTitleLabel,
      @NonNull TextView dacTvVersion, @NonNull Button dialogBtn) {
    this.rootView = rootView;
    this.dacMarkdownView = dacMarkdownView;
    this.dacTitleLabel = dacTitleLabel;
    this.dacTvVersion = dacTvVersion;
    this.dialogBtn = dialogBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container, and the caller
   * must attach it.
   */
  @NonNull
  public static DialogApplicationChangelogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApplicationChangelogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // left to the next step so that bind gets the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.dialog_application_changelog, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids are checked in name order. If dac_title_label and dialog_btn are both absent, the
   * exception names dac_title_label.
   */
  @NonNull
  public static DialogApplicationChangelogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dac_markdown_view;
      MarkdownView dacMarkdownView = ViewBindings.findChildViewById(rootView, id);
      if (dacMarkdownView == null) {
        break missingId;
      }

      id = R.id.dac_title_label;
      TextView dacTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (dacTitleLabel == null) {
        break missingId;
      }

      id = R.id.dac_tv_version;
      TextView dacTvVersion = ViewBindings.findChildViewById(rootView, id);
      if (dacTvVersion == null) {
        break missingId;
      }

      id = R.id.dialog_btn;
      Button dialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtn == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException even though every
      // child was found.
      return new DialogApplicationChangelogBinding((LinearLayout) rootView, dacMarkdownView,
          dacTitleLabel, dacTvVersion, dialogBtn);
    }
    // Reached only through a break, so id holds the id that failed. getResourceName turns it into
    // the readable package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
