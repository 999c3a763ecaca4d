/*
 * Binds the wine_form_grape_item layout to typed fields; its ConstraintLayout root holds an image
 * button, two text views and an editable field. inflate builds the tree and defers to bind. bind
 * checks the four children in a fixed order and throws, naming the first absent id. On success,
 * the private constructor stores them once.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class WineFormGrapeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnDeleteWineFormGrape;

  @NonNull
  public final TextView grapeName;

  @NonNull
  public final AppCompatEditText grapePercentage;

  @NonNull
  public final TextView textView7;

  private WineFormGrapeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnDeleteWineFormGrape, @NonNull TextView grapeName,
      @NonNull AppCompatEditText grapePercentage, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.btnDeleteWineFormGrape = btnDeleteWineFormGrape;
    this.grapeName = grapeName;
    this.grapePercentage = grapePercentage;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WineFormGrapeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached view; with no parent, the root's own layout attributes get no params
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WineFormGrapeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own view, which is what bind needs.
    // Parent, when given, only shapes its layout params.
    View root = inflater.inflate(R.layout.wine_form_grape_item, parent, false);
    // A true flag with a null parent fails at addView, so callers passing true must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WineFormGrapeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // For example, if grape_percentage is absent, the two earlier lookups succeed, id is left as
    // R.id.grape_percentage, and textView7 is never searched for.
    missingId: {
      id = R.id.btn_delete_wine_form_grape;
      AppCompatImageButton btnDeleteWineFormGrape = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteWineFormGrape == null) {
        break missingId;
      }

      id = R.id.grape_name;
      TextView grapeName = ViewBindings.findChildViewById(rootView, id);
      if (grapeName == null) {
        break missingId;
      }

      id = R.id.grape_percentage;
      AppCompatEditText grapePercentage = ViewBindings.findChildViewById(rootView, id);
      if (grapePercentage == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other view type throws
      // ClassCastException here, after all children were found.
      return new WineFormGrapeItemBinding((ConstraintLayout) rootView, btnDeleteWineFormGrape,
          grapeName, grapePercentage, textView7);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
