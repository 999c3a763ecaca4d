/*
 * Binds dialog_announcement: a LinearLayout with a title label, a title text, a MarkdownView body
 * and a button. inflate builds the view tree, and bind looks up the four children by id in field
 * order. bind returns a binding only when all four are found; otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class DialogAnnouncementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button announcementBtn;

  @NonNull
  public final MarkdownView announcementMarkdownView;

  @NonNull
  public final TextView announcementTitleLabel;

  @NonNull
  public final TextView announcementTvTitle;

  private DialogAnnouncementBinding(@NonNull LinearLayout rootView,
      @NonNull Button announcementBtn, @NonNull MarkdownView announcementMarkdownView,
      @NonNull TextView announcementTitleLabel, @NonNull TextView announcementTvTitle) {
    this.rootView = rootView;
    this.announcementBtn = announcementBtn;
    this.announcementMarkdownView = announcementMarkdownView;
    this.announcementTitleLabel = announcementTitleLabel;
    this.announcementTvTitle = announcementTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the view stays detached, and the root's layout attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params unless attachToParent is true, and then it must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.dialog_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnnouncementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so after a break it names the missing view. For
    // example, a missing MarkdownView leaves announcement_markdown_view.
    missingId: {
      id = R.id.announcement_btn;
      Button announcementBtn = ViewBindings.findChildViewById(rootView, id);
      if (announcementBtn == null) {
        break missingId;
      }

      id = R.id.announcement_markdown_view;
      MarkdownView announcementMarkdownView = ViewBindings.findChildViewById(rootView, id);
      if (announcementMarkdownView == null) {
        break missingId;
      }

      id = R.id.announcement_title_label;
      TextView announcementTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (announcementTitleLabel == null) {
        break missingId;
      }

      id = R.id.announcement_tv_title;
      TextView announcementTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (announcementTvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogAnnouncementBinding((LinearLayout) rootView, announcementBtn,
          announcementMarkdownView, announcementTitleLabel, announcementTvTitle);
    }
    // This is reached only by a break. The resource name gives a readable id, such as one ending
    // in ":id/announcement_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
