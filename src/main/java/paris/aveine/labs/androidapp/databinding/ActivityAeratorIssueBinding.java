/*
 * Wraps the inflated aerator-issue layout and holds a typed reference to each of its required
 * child views, plus a nested binding for the included toolbar. Callers get an instance from
 * inflate, which inflates R.layout.activity_aerator_issue and passes the result to bind, or from
 * bind directly on an already inflated root. bind looks up every view by ID in a fixed order,
 * binds the included toolbar through ToolbarSingleBinding, and throws on the first ID it cannot
 * find, so a returned instance never carries a null view. Every field is final and set once in the
 * private constructor.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

/**
 * Implements ViewBinding so that getRoot exposes the top-level view, which callers pass to
 * setContentView or add to a container.
 */
public final class ActivityAeratorIssueBinding implements ViewBinding {
  /**
   * Holds the same ConstraintLayout object as the public rootView field; getRoot returns this one.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AppCompatImageButton arrowIssueOff;

  @NonNull
  public final AppCompatImageButton arrowIssueOn;

  @NonNull
  public final AppCompatImageButton arrowIssueOther;

  @NonNull
  public final LinearLayout body;

  /**
   * Typed as the nested binding of the included layout rather than a raw View, so the toolbar's
   * own children are reached through this object.
   */
  @NonNull
  public final ToolbarSingleBinding include;

  @NonNull
  public final LinearLayout issueOffLayout;

  @NonNull
  public final ConstraintLayout issueOffMenuLayout;

  @NonNull
  public final LinearLayout issueOnLayout;

  @NonNull
  public final ConstraintLayout issueOnMenuLayout;

  @NonNull
  public final LinearLayout issueOtherLayout;

  @NonNull
  public final ConstraintLayout issueOtherMenuLayout;

  @NonNull
  public final FragmentContainerView menuContainerView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSettingsConfigObject;

  @NonNull
  public final TextView tvSettingsConnectToObject;

  @NonNull
  public final TextView tvSettingsUpdateObject;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ActivityAeratorIssueBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AppCompatImageButton arrowIssueOff, @NonNull AppCompatImageButton arrowIssueOn,
      @NonNull AppCompatImageButton arrowIssueOther, @NonNull LinearLayout body,
      @NonNull ToolbarSingleBinding include, @NonNull LinearLayout issueOffLayout,
      @NonNull ConstraintLayout issueOffMenuLayout, @NonNull LinearLayout issueOnLayout,
      @NonNull ConstraintLayout issueOnMenuLayout, @NonNull LinearLayout issueOtherLayout,
      @NonNull ConstraintLayout issueOtherMenuLayout,
      @NonNull FragmentContainerView menuContainerView, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvSettingsConfigObject, @NonNull TextView tvSettingsConnectToObject,
      @NonNull TextView tvSettingsUpdateObject) {
    this.rootView_ = rootView_;
    this.arrowIssueOff = arrowIssueOff;
    this.arrowIssueOn = arrowIssueOn;
    this.arrowIssueOther = arrowIssueOther;
    this.body = body;
    this.include = include;
    this.issueOffLayout = issueOffLayout;
    this.issueOffMenuLayout = issueOffMenuLayout;
    this.issueOnLayout = issueOnLayout;
    this.issueOnMenuLayout = issueOnMenuLayout;
    this.issueOtherLayout = issueOtherLayout;
    this.issueOtherMenuLayout = issueOtherMenuLayout;
    this.menuContainerView = menuContainerView;
    this.rootView = rootView;
    this.tvSettingsConfigObject = tvSettingsConfigObject;
    this.tvSettingsConnectToObject = tvSettingsConnectToObject;
    this.tvSettingsUpdateObject = tvSettingsUpdateObject;
  }

  /**
   * Returns the root that bind received, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates without a parent, so the result is detached and the caller must attach it or pass it
   * to setContentView.
   */
  @NonNull
  public static ActivityAeratorIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAeratorIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and passes parent only so the root's layout
    // attributes are resolved against it; attaching separately keeps root as the inflated layout,
    // whereas attaching here would make inflate return the parent instead.
    View root = inflater.inflate(R.layout.activity_aerator_issue, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any missing view breaks out of the labelled block early; the shared id variable then still
   * holds the ID of the view that was not found, which the code after the block uses for the error
   * message.
   */
  @NonNull
  public static ActivityAeratorIssueBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first failure, so if several IDs are absent
    // only the first one in this sequence is reported.
    missingId: {
      id = R.id.arrow_issue_off;
      AppCompatImageButton arrowIssueOff = ViewBindings.findChildViewById(rootView, id);
      if (arrowIssueOff == null) {
        break missingId;
      }

      id = R.id.arrow_issue_on;
      AppCompatImageButton arrowIssueOn = ViewBindings.findChildViewById(rootView, id);
      if (arrowIssueOn == null) {
        break missingId;
      }

      id = R.id.arrow_issue_other;
      AppCompatImageButton arrowIssueOther = ViewBindings.findChildViewById(rootView, id);
      if (arrowIssueOther == null) {
        break missingId;
      }

      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Binding the include can itself throw if one of the toolbar's own required views is
      // missing, before the remaining IDs here are checked.
      ToolbarSingleBinding binding_include = ToolbarSingleBinding.bind(include);

      id = R.id.issue_off_layout;
      LinearLayout issueOffLayout = ViewBindings.findChildViewById(rootView, id);
      if (issueOffLayout == null) {
        break missingId;
      }

      id = R.id.issue_off_menu_layout;
      ConstraintLayout issueOffMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (issueOffMenuLayout == null) {
        break missingId;
      }

      id = R.id.issue_on_layout;
      LinearLayout issueOnLayout = ViewBindings.findChildViewById(rootView, id);
      if (issueOnLayout == null) {
        break missingId;
      }

      id = R.id.issue_on_menu_layout;
      ConstraintLayout issueOnMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (issueOnMenuLayout == null) {
        break missingId;
      }

      id = R.id.issue_other_layout;
      LinearLayout issueOtherLayout = ViewBindings.findChildViewById(rootView, id);
      if (issueOtherLayout == null) {
        break missingId;
      }

      id = R.id.issue_other_menu_layout;
      ConstraintLayout issueOtherMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (issueOtherMenuLayout == null) {
        break missingId;
      }

      id = R.id.menu_container_view;
      FragmentContainerView menuContainerView = ViewBindings.findChildViewById(rootView, id);
      if (menuContainerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a ConstraintLayout; since this
      // comes before the text view lookups, a wrong root type is reported ahead of any later
      // missing ID.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tv_settings_config_object;
      TextView tvSettingsConfigObject = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsConfigObject == null) {
        break missingId;
      }

      id = R.id.tv_settings_connect_to_object;
      TextView tvSettingsConnectToObject = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsConnectToObject == null) {
        break missingId;
      }

      id = R.id.tv_settings_update_object;
      TextView tvSettingsUpdateObject = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsUpdateObject == null) {
        break missingId;
      }

      // The cast root is passed twice, once as rootView_ for getRoot and once as the public
      // rootView field, so both refer to the same view.
      return new ActivityAeratorIssueBinding((ConstraintLayout) rootView, arrowIssueOff,
          arrowIssueOn, arrowIssueOther, body, binding_include, issueOffLayout,
          issueOffMenuLayout, issueOnLayout, issueOnMenuLayout, issueOtherLayout,
          issueOtherMenuLayout, menuContainerView, rootView_, tvSettingsConfigObject,
          tvSettingsConnectToObject, tvSettingsUpdateObject);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry, so a
    // failed body lookup produces a message ending in id/body instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
