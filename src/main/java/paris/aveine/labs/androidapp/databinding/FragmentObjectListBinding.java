/*
 * Wraps an inflated fragment_object_list view tree: a RecyclerView plus two sub-bindings for the
 * top and bottom item views. bind finds each child by id and hands the two item views to the bind
 * methods of their own binding classes. It returns a binding holding the list and both
 * sub-bindings, or throws, naming the first id that was not found.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class FragmentObjectListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView objectList;

  /**
   * Holds a nested binding built by ObjectListItemBottomBinding.bind from the
   * object_list_item_bottom view, not the view itself.
   */
  @NonNull
  public final ObjectListItemBottomBinding objectListItemBottom;

  @NonNull
  public final ObjectListItemTopBinding objectListItemTop;

  private FragmentObjectListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView objectList,
      @NonNull ObjectListItemBottomBinding objectListItemBottom,
      @NonNull ObjectListItemTopBinding objectListItemTop) {
    this.rootView = rootView;
    this.objectList = objectList;
    this.objectListItemBottom = objectListItemBottom;
    this.objectListItemTop = objectListItemTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentObjectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentObjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_object_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentObjectListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.object_list;
      RecyclerView objectList = ViewBindings.findChildViewById(rootView, id);
      if (objectList == null) {
        break missingId;
      }

      id = R.id.object_list_item_bottom;
      View objectListItemBottom = ViewBindings.findChildViewById(rootView, id);
      if (objectListItemBottom == null) {
        break missingId;
      }
      // The nested bind runs before the top view is even looked up, and nothing here catches an
      // exception it throws, so such a failure surfaces ahead of the top lookup.
      ObjectListItemBottomBinding binding_objectListItemBottom = ObjectListItemBottomBinding.bind(objectListItemBottom);

      // Only found views are handed to the nested bind; an absent one exits the block with id
      // still set to object_list_item_top for the message.
      id = R.id.object_list_item_top;
      View objectListItemTop = ViewBindings.findChildViewById(rootView, id);
      if (objectListItemTop == null) {
        break missingId;
      }
      ObjectListItemTopBinding binding_objectListItemTop = ObjectListItemTopBinding.bind(objectListItemTop);

      return new FragmentObjectListBinding((ConstraintLayout) rootView, objectList,
          binding_objectListItemBottom, binding_objectListItemTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
