/*
 * Wraps the ambassador_list_item layout, whose CardView root holds one ExpandableItem child.
 * inflate creates the view and passes it to bind. bind finds the ExpandableItem by id and throws a
 * NullPointerException naming that id if it is absent.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;
import paris.aveine.labs.androidapp.ui.view.ExpandableItem;

public final class AmbassadorListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ExpandableItem expandableItem;

  private AmbassadorListItemBinding(@NonNull CardView rootView,
      @NonNull ExpandableItem expandableItem) {
    this.rootView = rootView;
    this.expandableItem = expandableItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbassadorListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmbassadorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params. Attaching is a separate step below, so attached
    // and detached use share the same bind path.
    View root = inflater.inflate(R.layout.ambassador_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbassadorListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one required view, this block either returns after the first lookup or breaks out with
    // id still set to expandable_item.
    missingId: {
      id = R.id.expandable_item;
      ExpandableItem expandableItem = ViewBindings.findChildViewById(rootView, id);
      if (expandableItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CardView.
      return new AmbassadorListItemBinding((CardView) rootView, expandableItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
