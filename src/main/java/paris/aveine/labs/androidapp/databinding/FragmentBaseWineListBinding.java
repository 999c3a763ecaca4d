/*
 * Holds the fragment_base_wine_list layout's list_empty_view and type_list_count texts and its
 * list_wine RecyclerView, together with the LinearLayout root. inflate turns the layout into views
 * and passes the root to bind. bind resolves the three children in order and builds the holder
 * only when all are found; the first absent one ends the lookups with a NullPointerException
 * naming its resource.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class FragmentBaseWineListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listEmptyView;

  @NonNull
  public final RecyclerView listWine;

  @NonNull
  public final TextView typeListCount;

  private FragmentBaseWineListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listEmptyView, @NonNull RecyclerView listWine,
      @NonNull TextView typeListCount) {
    this.rootView = rootView;
    this.listEmptyView = listEmptyView;
    this.listWine = listWine;
    this.typeListCount = typeListCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseWineListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseWineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater; when requested, addView attaches the root
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_base_wine_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseWineListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    // The break from any lookup keeps the id of the view just searched for. If list_wine is
    // missing, for example, type_list_count is never searched and the message names list_wine.
    missingId: {
      id = R.id.list_empty_view;
      TextView listEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (listEmptyView == null) {
        break missingId;
      }

      id = R.id.list_wine;
      RecyclerView listWine = ViewBindings.findChildViewById(rootView, id);
      if (listWine == null) {
        break missingId;
      }

      id = R.id.type_list_count;
      TextView typeListCount = ViewBindings.findChildViewById(rootView, id);
      if (typeListCount == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout and throws
      // ClassCastException otherwise.
      return new FragmentBaseWineListBinding((LinearLayout) rootView, listEmptyView, listWine,
          typeListCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
