/*
 * Wraps the inflated ambassador-filter layout and gives typed access to its buttons, autocomplete
 * fields, scroll container, TagCloudLinkView views, icons, labels and the included toolbar bound
 * through ToolbarFilterBinding. inflate inflates R.layout.activity_ambassador_filter and hands the
 * root to bind, which looks up each required ID in a fixed order. The first ID that cannot be
 * found stops the lookups and is reported in a NullPointerException, so a returned binding has
 * every field set. Unlike the neighbouring bindings, the root is kept only in a private field and
 * never looked up by ID.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;
import paris.aveine.labs.androidapp.ui.view.TagCloudLinkView;

/**
 * Implements ViewBinding so getRoot exposes the top-level view for setContentView or for adding to
 * a container.
 */
public final class ActivityAmbassadorFilterBinding implements ViewBinding {
  /**
   * Only reference to the root; there is no public field for it, so callers reach it through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFilterReset;

  @NonNull
  public final Button btnFilterSubmit;

  @NonNull
  public final ConstraintLayout constraintFilterByCity;

  @NonNull
  public final ConstraintLayout constraintFilterByCountry;

  @NonNull
  public final AutoCompleteTextView filterAutocompleteCities;

  @NonNull
  public final AutoCompleteTextView filterAutocompleteCountry;

  @NonNull
  public final ScrollView filterScrollContainer;

  /**
   * Declared as the app's TagCloudLinkView; if the view with this ID in the layout were of another
   * class, the assignment in bind would throw ClassCastException rather than return a binding.
   */
  @NonNull
  public final TagCloudLinkView filterTagCloudCity;

  @NonNull
  public final TagCloudLinkView filterTagCloudCountry;

  @NonNull
  public final AppCompatImageView icCity;

  @NonNull
  public final AppCompatImageView icWineCountry;

  /**
   * Nested binding of the included toolbar, so its children are reached through this object.
   */
  @NonNull
  public final ToolbarFilterBinding include;

  @NonNull
  public final TextView tvFilterLabelCities;

  @NonNull
  public final TextView tvWineCountryFilterLabel;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ActivityAmbassadorFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFilterReset, @NonNull Button btnFilterSubmit,
      @NonNull ConstraintLayout constraintFilterByCity,
      @NonNull ConstraintLayout constraintFilterByCountry,
      @NonNull AutoCompleteTextView filterAutocompleteCities,
      @NonNull AutoCompleteTextView filterAutocompleteCountry,
      @NonNull ScrollView filterScrollContainer, @NonNull TagCloudLinkView filterTagCloudCity,
      @NonNull TagCloudLinkView filterTagCloudCountry, @NonNull AppCompatImageView icCity,
      @NonNull AppCompatImageView icWineCountry, @NonNull ToolbarFilterBinding include,
      @NonNull TextView tvFilterLabelCities, @NonNull TextView tvWineCountryFilterLabel) {
    this.rootView = rootView;
    this.btnFilterReset = btnFilterReset;
    this.btnFilterSubmit = btnFilterSubmit;
    this.constraintFilterByCity = constraintFilterByCity;
    this.constraintFilterByCountry = constraintFilterByCountry;
    this.filterAutocompleteCities = filterAutocompleteCities;
    this.filterAutocompleteCountry = filterAutocompleteCountry;
    this.filterScrollContainer = filterScrollContainer;
    this.filterTagCloudCity = filterTagCloudCity;
    this.filterTagCloudCountry = filterTagCloudCountry;
    this.icCity = icCity;
    this.icWineCountry = icWineCountry;
    this.include = include;
    this.tvFilterLabelCities = tvFilterLabelCities;
    this.tvWineCountryFilterLabel = tvWineCountryFilterLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAmbassadorFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller must attach the detached root or pass it to
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAmbassadorFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root's layout attributes are resolved against it; attachToRoot
    // stays false so the returned view is the layout's root, not the parent.
    View root = inflater.inflate(R.layout.activity_ambassador_filter, parent, false);
    // Calling with attachToParent true and a null parent fails at addView, so a parent is required
    // in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAmbassadorFilterBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the missing view's
    // ID; lookups stop at the first failure, so only the earliest missing ID in this order is
    // reported.
    missingId: {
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

      id = R.id.constraint_filter_by_city;
      ConstraintLayout constraintFilterByCity = ViewBindings.findChildViewById(rootView, id);
      if (constraintFilterByCity == null) {
        break missingId;
      }

      id = R.id.constraint_filter_by_country;
      ConstraintLayout constraintFilterByCountry = ViewBindings.findChildViewById(rootView, id);
      if (constraintFilterByCountry == null) {
        break missingId;
      }

      id = R.id.filter_autocomplete_cities;
      AutoCompleteTextView filterAutocompleteCities = ViewBindings.findChildViewById(rootView, id);
      if (filterAutocompleteCities == null) {
        break missingId;
      }

      id = R.id.filter_autocomplete_country;
      AutoCompleteTextView filterAutocompleteCountry = ViewBindings.findChildViewById(rootView, id);
      if (filterAutocompleteCountry == null) {
        break missingId;
      }

      id = R.id.filter_scroll_container;
      ScrollView filterScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterScrollContainer == null) {
        break missingId;
      }

      id = R.id.filter_tag_cloud_city;
      TagCloudLinkView filterTagCloudCity = ViewBindings.findChildViewById(rootView, id);
      if (filterTagCloudCity == null) {
        break missingId;
      }

      id = R.id.filter_tag_cloud_country;
      TagCloudLinkView filterTagCloudCountry = ViewBindings.findChildViewById(rootView, id);
      if (filterTagCloudCountry == null) {
        break missingId;
      }

      id = R.id.ic_city;
      AppCompatImageView icCity = ViewBindings.findChildViewById(rootView, id);
      if (icCity == null) {
        break missingId;
      }

      id = R.id.ic_wine_country;
      AppCompatImageView icWineCountry = ViewBindings.findChildViewById(rootView, id);
      if (icWineCountry == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // ToolbarFilterBinding.bind validates the toolbar's own required views and can throw before
      // the two label text views are checked.
      ToolbarFilterBinding binding_include = ToolbarFilterBinding.bind(include);

      id = R.id.tv_filter_label_cities;
      TextView tvFilterLabelCities = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterLabelCities == null) {
        break missingId;
      }

      id = R.id.tv_wine_country_filter_label;
      TextView tvWineCountryFilterLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWineCountryFilterLabel == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup succeeded, so a wrong
      // root type surfaces as ClassCastException only when all IDs are present.
      return new ActivityAmbassadorFilterBinding((ConstraintLayout) rootView, btnFilterReset,
          btnFilterSubmit, constraintFilterByCity, constraintFilterByCountry,
          filterAutocompleteCities, filterAutocompleteCountry, filterScrollContainer,
          filterTagCloudCity, filterTagCloudCountry, icCity, icWineCountry, binding_include,
          tvFilterLabelCities, tvWineCountryFilterLabel);
    }
    // getResourceName maps the numeric ID to a package:id/entry name, giving a message such as one
    // ending in id/ic_city when that icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
