/*
 * Keeps typed references to the fragment_aerators_home_list layout: a warning text, a Compose host
 * view, a flexbox section header, connection, footer and title texts, and the FrameLayout root.
 * inflate builds the tree, and bind resolves each child by id, stopping at the first missing one
 * with a NullPointerException that names it. Unlike the other children,
 * fragmentAeratorsHomeListMainLayout is not looked up but taken from the root itself, so that
 * field and getRoot return the same object.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import paris.aveine.labs.androidapp.R;

public final class FragmentAeratorsHomeListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView aerUpdateWarning;

  @NonNull
  public final FrameLayout fragmentAeratorsHomeListMainLayout;

  @NonNull
  public final ComposeView rvAeratorsListLl;

  @NonNull
  public final FlexboxLayout sectionTitle;

  @NonNull
  public final TextView tvConnection;

  @NonNull
  public final TextView tvSectionFooterText;

  @NonNull
  public final TextView tvSectionTitle;

  private FragmentAeratorsHomeListBinding(@NonNull FrameLayout rootView,
      @NonNull TextView aerUpdateWarning,
      @NonNull FrameLayout fragmentAeratorsHomeListMainLayout,
      @NonNull ComposeView rvAeratorsListLl, @NonNull FlexboxLayout sectionTitle,
      @NonNull TextView tvConnection, @NonNull TextView tvSectionFooterText,
      @NonNull TextView tvSectionTitle) {
    this.rootView = rootView;
    this.aerUpdateWarning = aerUpdateWarning;
    this.fragmentAeratorsHomeListMainLayout = fragmentAeratorsHomeListMainLayout;
    this.rvAeratorsListLl = rvAeratorsListLl;
    this.sectionTitle = sectionTitle;
    this.tvConnection = tvConnection;
    this.tvSectionFooterText = tvSectionFooterText;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAeratorsHomeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAeratorsHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment forced off; attaching, if asked for, is the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_aerators_home_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAeratorsHomeListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    // id is updated before each findChildViewById so the error path after the block can name the
    // missing view. For example, a missing tv_connection leaves id at R.id.tv_connection and skips
    // the two text lookups after it.
    missingId: {
      id = R.id.aer_update_warning;
      TextView aerUpdateWarning = ViewBindings.findChildViewById(rootView, id);
      if (aerUpdateWarning == null) {
        break missingId;
      }

      // This field stands for the root itself, so it is taken by a cast rather than searched for.
      // A root that is not a FrameLayout fails here with ClassCastException, after the warning
      // lookup but before the remaining ones.
      FrameLayout fragmentAeratorsHomeListMainLayout = (FrameLayout) rootView;

      id = R.id.rv_aerators_list_ll;
      // The ComposeView is looked up and stored like any other child; the binding does nothing
      // else with it.
      ComposeView rvAeratorsListLl = ViewBindings.findChildViewById(rootView, id);
      if (rvAeratorsListLl == null) {
        break missingId;
      }

      id = R.id.section_title;
      FlexboxLayout sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.tv_connection;
      TextView tvConnection = ViewBindings.findChildViewById(rootView, id);
      if (tvConnection == null) {
        break missingId;
      }

      id = R.id.tv_section_footer_text;
      TextView tvSectionFooterText = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionFooterText == null) {
        break missingId;
      }

      id = R.id.tv_section_title;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through the earlier cast, as
      // fragmentAeratorsHomeListMainLayout, so the two fields always hold the same instance.
      return new FragmentAeratorsHomeListBinding((FrameLayout) rootView, aerUpdateWarning,
          fragmentAeratorsHomeListMainLayout, rvAeratorsListLl, sectionTitle, tvConnection,
          tvSectionFooterText, tvSectionTitle);
    }
    // Reached only through a break, since the block's last statement returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
