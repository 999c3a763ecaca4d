/*
 * Holds typed references to the two text views of the grape_list_item layout, a name and a
 * percentage, under a ConstraintLayout root. The inflate overloads inflate that layout and hand it
 * to bind, which finds both views by id. It builds the binding only if both are present and
 * otherwise throws a NullPointerException naming the missing one.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class GrapeListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView grapeName;

  @NonNull
  public final TextView grapePercentage;

  /**
   * Private, so every instance comes from bind with both text views already found.
   */
  private GrapeListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView grapeName,
      @NonNull TextView grapePercentage) {
    this.rootView = rootView;
    this.grapeName = grapeName;
    this.grapePercentage = grapePercentage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GrapeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrapeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToRoot false gives the root layout parameters from that parent
    // while leaving it detached, and the returned view is the item root that bind expects.
    View root = inflater.inflate(R.layout.grape_list_item, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GrapeListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // grape_name is checked first. If both views were missing, the message would name grape_name
    // only.
    missingId: {
      id = R.id.grape_name;
      TextView grapeName = ViewBindings.findChildViewById(rootView, id);
      if (grapeName == null) {
        break missingId;
      }

      id = R.id.grape_percentage;
      TextView grapePercentage = ViewBindings.findChildViewById(rootView, id);
      if (grapePercentage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new GrapeListItemBinding((ConstraintLayout) rootView, grapeName, grapePercentage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
