/*
 * Binds the activity_domain_filter layout, which has country and region filter sections, reset and
 * submit buttons, a scroll container and an included filter toolbar. Each filter section has a
 * label, an icon, an autocomplete field and a tag cloud. bind runs fourteen required lookups in
 * the same order as the fields and converts the included toolbar view into a ToolbarFilterBinding.
 * Only then does it call the private constructor, so every field of an instance is non-null. Both
 * inflate overloads end in bind, and getRoot returns the ConstraintLayout passed to it.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;
import paris.aveine.labs.androidapp.ui.view.TagCloudLinkView;

public final class ActivityDomainFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFilterReset;

  @NonNull
  public final Button btnFilterSubmit;

  /**
   * This is a container for the country section, held alongside its label, icon, field and tag
   * cloud, which are bound separately and not reached through it.
   */
  @NonNull
  public final ConstraintLayout constraintFilterByCountry;

  @NonNull
  public final ConstraintLayout constraintFilterByRegion;

  @NonNull
  public final AutoCompleteTextView filterAutocompleteCountry;

  @NonNull
  public final AutoCompleteTextView filterAutocompleteRegion;

  @NonNull
  public final ScrollView filterScrollContainer;

  /**
   * This is the app's own view class from ui.view. It is looked up and checked exactly like the
   * platform widgets.
   */
  @NonNull
  public final TagCloudLinkView filterTagCloudCountry;

  @NonNull
  public final TagCloudLinkView filterTagCloudRegion;

  @NonNull
  public final ImageView icWineCountry;

  @NonNull
  public final ImageView icWineRegion;

  /**
   * This is a binding for the layout included under the include id, not a plain view. The
   * toolbar's own views are reached through this object.
   */
  @NonNull
  public final ToolbarFilterBinding include;

  @NonNull
  public final TextView tvWineCountryFilterLabel;

  @NonNull
  public final TextView tvWineRegionFilterLabel;

  private ActivityDomainFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFilterReset, @NonNull Button btnFilterSubmit,
      @NonNull ConstraintLayout constraintFilterByCountry,
      @NonNull ConstraintLayout constraintFilterByRegion,
      @NonNull AutoCompleteTextView filterAutocompleteCountry,
      @NonNull AutoCompleteTextView filterAutocompleteRegion,
      @NonNull ScrollView filterScrollContainer, @NonNull TagCloudLinkView filterTagCloudCountry,
      @NonNull TagCloudLinkView filterTagCloudRegion, @NonNull ImageView icWineCountry,
      @NonNull ImageView icWineRegion, @NonNull ToolbarFilterBinding include,
      @NonNull TextView tvWineCountryFilterLabel, @NonNull TextView tvWineRegionFilterLabel) {
    this.rootView = rootView;
    this.btnFilterReset = btnFilterReset;
    this.btnFilterSubmit = btnFilterSubmit;
    this.constraintFilterByCountry = constraintFilterByCountry;
    this.constraintFilterByRegion = constraintFilterByRegion;
    this.filterAutocompleteCountry = filterAutocompleteCountry;
    this.filterAutocompleteRegion = filterAutocompleteRegion;
    this.filterScrollContainer = filterScrollContainer;
    this.filterTagCloudCountry = filterTagCloudCountry;
    this.filterTagCloudRegion = filterTagCloudRegion;
    this.icWineCountry = icWineCountry;
    this.icWineRegion = icWineRegion;
    this.include = include;
    this.tvWineCountryFilterLabel = tvWineCountryFilterLabel;
    this.tvWineRegionFilterLabel = tvWineRegionFilterLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDomainFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent and no attachment, so the root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDomainFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root rather than the parent, then attaches
    // it by hand. Attaching with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.activity_domain_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDomainFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // id is assigned before every lookup, so breaking out leaves the id of the first missing
      // view. With fourteen checks in this fixed order, only the earliest absence is ever
      // reported.
      id = R.id.btn_filter_reset;
      Button btnFilterReset = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterReset == null) {
        break missingId;
      }

      id = R.id.btn_filter_submit;
      Button btnFilterSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterSubmit == null) {
        break missingId;
      }

      id = R.id.constraint_filter_by_country;
      ConstraintLayout constraintFilterByCountry = ViewBindings.findChildViewById(rootView, id);
      if (constraintFilterByCountry == null) {
        break missingId;
      }

      id = R.id.constraint_filter_by_region;
      ConstraintLayout constraintFilterByRegion = ViewBindings.findChildViewById(rootView, id);
      if (constraintFilterByRegion == null) {
        break missingId;
      }

      id = R.id.filter_autocomplete_country;
      // findChildViewById returns whatever view has the id. A view of another class there fails
      // with ClassCastException at this assignment rather than with the missing-view message.
      AutoCompleteTextView filterAutocompleteCountry = ViewBindings.findChildViewById(rootView, id);
      if (filterAutocompleteCountry == null) {
        break missingId;
      }

      id = R.id.filter_autocomplete_region;
      AutoCompleteTextView filterAutocompleteRegion = ViewBindings.findChildViewById(rootView, id);
      if (filterAutocompleteRegion == null) {
        break missingId;
      }

      id = R.id.filter_scroll_container;
      ScrollView filterScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterScrollContainer == null) {
        break missingId;
      }

      id = R.id.filter_tag_cloud_country;
      TagCloudLinkView filterTagCloudCountry = ViewBindings.findChildViewById(rootView, id);
      if (filterTagCloudCountry == null) {
        break missingId;
      }

      id = R.id.filter_tag_cloud_region;
      TagCloudLinkView filterTagCloudRegion = ViewBindings.findChildViewById(rootView, id);
      if (filterTagCloudRegion == null) {
        break missingId;
      }

      id = R.id.ic_wine_country;
      ImageView icWineCountry = ViewBindings.findChildViewById(rootView, id);
      if (icWineCountry == null) {
        break missingId;
      }

      id = R.id.ic_wine_region;
      ImageView icWineRegion = ViewBindings.findChildViewById(rootView, id);
      if (icWineRegion == null) {
        break missingId;
      }

      id = R.id.include;
      // Looked up as a plain View because only the included layout's root is needed here. Its
      // children are resolved by ToolbarFilterBinding.bind on the next step.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // If this nested bind throws, the exception leaves this method and the two label lookups
      // below are never reached.
      ToolbarFilterBinding binding_include = ToolbarFilterBinding.bind(include);

      id = R.id.tv_wine_country_filter_label;
      TextView tvWineCountryFilterLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWineCountryFilterLabel == null) {
        break missingId;
      }

      id = R.id.tv_wine_region_filter_label;
      TextView tvWineRegionFilterLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWineRegionFilterLabel == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a missing child is reported before a
      // root of the wrong type could raise ClassCastException.
      return new ActivityDomainFilterBinding((ConstraintLayout) rootView, btnFilterReset,
          btnFilterSubmit, constraintFilterByCountry, constraintFilterByRegion,
          filterAutocompleteCountry, filterAutocompleteRegion, filterScrollContainer,
          filterTagCloudCountry, filterTagCloudRegion, icWineCountry, icWineRegion, binding_include,
          tvWineCountryFilterLabel, tvWineRegionFilterLabel);
    }
    // Resolves the stored id to its package:type/entry resource name. The message then names the
    // exact layout entry that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
