/*
 * Wraps an inflated fragment_followers view tree in typed references to its list, empty-state
 * layout, image, text and search bar. inflate builds the tree and passes it to bind, which looks
 * up the five children by id in a fixed order. bind returns a binding only if every lookup
 * succeeds; otherwise it throws, naming the first id not found. The root must be a
 * ConstraintLayout, because bind casts it to build the binding.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class FragmentFollowersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView followersRv;

  @NonNull
  public final ConstraintLayout noFollowersCl;

  @NonNull
  public final AppCompatImageView noFollowersImage;

  @NonNull
  public final TextView noFollowersText;

  @NonNull
  public final SearchView searchBar;

  private FragmentFollowersBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView followersRv, @NonNull ConstraintLayout noFollowersCl,
      @NonNull AppCompatImageView noFollowersImage, @NonNull TextView noFollowersText,
      @NonNull SearchView searchBar) {
    this.rootView = rootView;
    this.followersRv = followersRv;
    this.noFollowersCl = noFollowersCl;
    this.noFollowersImage = noFollowersImage;
    this.noFollowersText = noFollowersText;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent so the inflater can build layout parameters for it, but adds the view
    // itself only when asked. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_followers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowersBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the error path after the block can name it.
    int id;
    missingId: {
      id = R.id.followers_rv;
      RecyclerView followersRv = ViewBindings.findChildViewById(rootView, id);
      if (followersRv == null) {
        break missingId;
      }

      id = R.id.no_followers_cl;
      ConstraintLayout noFollowersCl = ViewBindings.findChildViewById(rootView, id);
      if (noFollowersCl == null) {
        break missingId;
      }

      id = R.id.no_followers_image;
      AppCompatImageView noFollowersImage = ViewBindings.findChildViewById(rootView, id);
      if (noFollowersImage == null) {
        break missingId;
      }

      id = R.id.no_followers_text;
      TextView noFollowersText = ViewBindings.findChildViewById(rootView, id);
      if (noFollowersText == null) {
        break missingId;
      }

      // Checked last, so if, for example, both no_followers_text and search_bar are absent, the
      // exception names no_followers_text, the first one tried.
      id = R.id.search_bar;
      SearchView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      return new FragmentFollowersBinding((ConstraintLayout) rootView, followersRv, noFollowersCl,
          noFollowersImage, noFollowersText, searchBar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
