/*
 * Wraps the fragment_changelog_markdowns layout, whose root is itself a RecyclerView, so the
 * binding exposes that one view both through getRoot and as rvChangelogs. inflate builds the tree,
 * and bind only checks for a null argument and casts; no child lookup happens.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import paris.aveine.labs.androidapp.R;

public final class FragmentChangelogMarkdownsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvChangelogs;

  private FragmentChangelogMarkdownsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvChangelogs) {
    this.rootView = rootView;
    this.rvChangelogs = rvChangelogs;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangelogMarkdownsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangelogMarkdownsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_changelog_markdowns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangelogMarkdownsBinding bind(@NonNull View rootView) {
    // No id is searched here, so the only failure checked explicitly is a null rootView, reported
    // with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a RecyclerView; both fields
    // then point at the same instance.
    RecyclerView rvChangelogs = (RecyclerView) rootView;

    return new FragmentChangelogMarkdownsBinding((RecyclerView) rootView, rvChangelogs);
  }
}
