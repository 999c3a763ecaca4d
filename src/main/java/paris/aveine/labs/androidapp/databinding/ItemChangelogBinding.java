/*
 * Binds the views of the item_changelog layout, a LinearLayoutCompat row that shows an arrow icon,
 * a version label, a markdown body and a final frame, to typed fields. The inflate overloads
 * inflate the layout and pass its root to bind. bind checks five children in order and throws at
 * the first one missing. When all are found, it builds a binding with final references to them and
 * the root.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.tiagohm.markdownview.MarkdownView;

import paris.aveine.labs.androidapp.R;

/**
 * One binding per inflated changelog row; the referenced views stay fixed after construction.
 */
public final class ItemChangelogBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayoutCompat, so a layout with another root type fails there
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView iconArrow;

  @NonNull
  public final ConstraintLayout itemLogClTop;

  @NonNull
  public final MarkdownView itemLogMarkdown;

  @NonNull
  public final TextView itemLogSemver;

  @NonNull
  public final FrameLayout lastRow;

  /**
   * Private so that instances come only from bind, which has verified every view first.
   */
  private ItemChangelogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView iconArrow, @NonNull ConstraintLayout itemLogClTop,
      @NonNull MarkdownView itemLogMarkdown, @NonNull TextView itemLogSemver,
      @NonNull FrameLayout lastRow) {
    this.rootView = rootView;
    this.iconArrow = iconArrow;
    this.itemLogClTop = itemLogClTop;
    this.itemLogMarkdown = itemLogMarkdown;
    this.itemLogSemver = itemLogSemver;
    this.lastRow = lastRow;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangelogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no container layout params and is left for the caller to
    // attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangelogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the row root itself, which bind casts; attaching happens
    // afterwards only if requested.
    View root = inflater.inflate(R.layout.item_changelog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws instead of returning null when any of the five views is absent, so a renamed id in the
   * layout shows up on the first bind.
   */
  @NonNull
  public static ItemChangelogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break carries the failed id out of this block to the throw; success returns from inside
    // the block.
    missingId: {
      id = R.id.icon_arrow;
      AppCompatImageView iconArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconArrow == null) {
        break missingId;
      }

      id = R.id.item_log_cl_top;
      ConstraintLayout itemLogClTop = ViewBindings.findChildViewById(rootView, id);
      if (itemLogClTop == null) {
        break missingId;
      }

      id = R.id.item_log_markdown;
      // The lookup's generic result is cast to MarkdownView on assignment, so a different view
      // class under item_log_markdown fails with ClassCastException, not the missing-view error.
      MarkdownView itemLogMarkdown = ViewBindings.findChildViewById(rootView, id);
      if (itemLogMarkdown == null) {
        break missingId;
      }

      id = R.id.item_log_semver;
      TextView itemLogSemver = ViewBindings.findChildViewById(rootView, id);
      if (itemLogSemver == null) {
        break missingId;
      }

      id = R.id.last_row;
      FrameLayout lastRow = ViewBindings.findChildViewById(rootView, id);
      if (lastRow == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded.
      return new ItemChangelogBinding((LinearLayoutCompat) rootView, iconArrow, itemLogClTop,
          itemLogMarkdown, itemLogSemver, lastRow);
    }
    // getResourceName rebuilds the id's package:id/name form, so a missing last_row view gives a
    // message ending in id/last_row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
