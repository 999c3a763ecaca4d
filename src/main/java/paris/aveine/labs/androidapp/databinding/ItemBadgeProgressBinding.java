/*
 * Binds the views of the item_badge_progress layout, a CardView holding badge details and a
 * progress section, to typed fields. Both inflate overloads inflate the layout and send its root
 * to bind. bind looks up eight required children in a fixed order, throwing at the first absent
 * one with its resource name. Otherwise it passes them and the CardView root to the private
 * constructor. getRoot returns that same CardView.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import paris.aveine.labs.androidapp.R;

/**
 * Each binding refers to one inflated badge progress card and keeps the same views for its
 * lifetime.
 */
public final class ItemBadgeProgressBinding implements ViewBinding {
  /**
   * bind casts its argument to CardView, so the layout's root must be a CardView or a subclass, or
   * binding fails with ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView badgeCheck;

  @NonNull
  public final TextView badgeInstruction;

  @NonNull
  public final AppCompatImageView badgeLabel;

  @NonNull
  public final TextView badgeObtain;

  @NonNull
  public final TextView badgeTitle;

  /**
   * This is a Material LinearProgressIndicator rather than a framework ProgressBar, so code that
   * drives progress must use that component's API.
   */
  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final ConstraintLayout progressCl;

  @NonNull
  public final TextView progressText;

  /**
   * Private so that bind, after confirming every view exists, is the only way to create a binding.
   */
  private ItemBadgeProgressBinding(@NonNull CardView rootView, @NonNull AppCompatImageView badgeCheck,
      @NonNull TextView badgeInstruction, @NonNull AppCompatImageView badgeLabel,
      @NonNull TextView badgeObtain, @NonNull TextView badgeTitle,
      @NonNull LinearProgressIndicator progressBar, @NonNull ConstraintLayout progressCl,
      @NonNull TextView progressText) {
    this.rootView = rootView;
    this.badgeCheck = badgeCheck;
    this.badgeInstruction = badgeInstruction;
    this.badgeLabel = badgeLabel;
    this.badgeObtain = badgeObtain;
    this.badgeTitle = badgeTitle;
    this.progressBar = progressBar;
    this.progressCl = progressCl;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBadgeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card gets no container layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBadgeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the CardView as the returned view, which bind needs in order to cast it;
    // the parent still supplies layout params when one is given.
    View root = inflater.inflate(R.layout.item_badge_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast with a NullPointerException naming the first missing view, rather than returning a
   * partly filled binding.
   */
  @NonNull
  public static ItemBadgeProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves this block with id still set to the failed lookup; completing every lookup
    // returns from inside the block, so the throw below runs only after a break.
    missingId: {
      id = R.id.badge_check;
      // findChildViewById searches below the root, and its generic result is cast here, so a view
      // of another class under badge_check fails with ClassCastException.
      AppCompatImageView badgeCheck = ViewBindings.findChildViewById(rootView, id);
      if (badgeCheck == null) {
        break missingId;
      }

      id = R.id.badge_instruction;
      TextView badgeInstruction = ViewBindings.findChildViewById(rootView, id);
      if (badgeInstruction == null) {
        break missingId;
      }

      id = R.id.badge_label;
      AppCompatImageView badgeLabel = ViewBindings.findChildViewById(rootView, id);
      if (badgeLabel == null) {
        break missingId;
      }

      id = R.id.badge_obtain;
      TextView badgeObtain = ViewBindings.findChildViewById(rootView, id);
      if (badgeObtain == null) {
        break missingId;
      }

      id = R.id.badge_title;
      TextView badgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (badgeTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // progress_cl is looked up on the root like the other views, so the views before and after
      // it do not have to be its children.
      id = R.id.progress_cl;
      ConstraintLayout progressCl = ViewBindings.findChildViewById(rootView, id);
      if (progressCl == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded; the root cast here is the one that
      // enforces the CardView root type.
      return new ItemBadgeProgressBinding((CardView) rootView, badgeCheck, badgeInstruction,
          badgeLabel, badgeObtain, badgeTitle, progressBar, progressCl, progressText);
    }
    // For example, if progress_text is absent, the message ends in id/progress_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
