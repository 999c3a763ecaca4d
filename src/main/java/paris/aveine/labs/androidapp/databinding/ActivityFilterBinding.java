/*
 * Gives typed, non-null references to the views of the activity_filter layout, so callers read
 * fields instead of looking views up by id. Both inflate overloads end in bind. bind searches the
 * inflated tree for each required id in a fixed order, wraps the included toolbar in its own
 * ToolbarFilterBinding, and only then builds an instance through the private constructor. If any
 * id is absent, bind stops at the first one and throws rather than returning a partial binding.
 * The fields are final and set once, so a binding always points at the view objects that bind
 * found.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.RangeSlider;

import paris.aveine.labs.androidapp.R;
import paris.aveine.labs.androidapp.ui.view.TagCloudLinkView;

/**
 * Instances come only from bind, which checks every view before calling the constructor, so each
 * public field can be used without a null check.
 */
public final class ActivityFilterBinding implements ViewBinding {
  /**
   * The view that bind was given, cast to ConstraintLayout; it is private and reached through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFilterReset;

  @NonNull
  public final Button btnFilterSubmit;

  @NonNull
  public final LinearLayout checkboxContainer;

  @NonNull
  public final CheckBox checkboxConventional;

  @NonNull
  public final CheckBox checkboxNatural;

  @NonNull
  public final CheckBox checkboxNonOrganic;

  @NonNull
  public final CheckBox checkboxOrganic;

  @NonNull
  public final CheckBox checkboxSparkling;

  @NonNull
  public final CheckBox checkboxStill;

  @NonNull
  public final ConstraintLayout constraintFilterByCountry;

  @NonNull
  public final ConstraintLayout constraintFilterByFeatures;

  @NonNull
  public final ConstraintLayout constraintFilterByRegion;

  @NonNull
  public final ConstraintLayout constraintFilterByVintage;

  /**
   * The autocomplete fields are exposed without adapters or listeners. This class sets no
   * behaviour on any view; it only holds references that the code using it configures.
   */
  @NonNull
  public final AutoCompleteTextView filterAutocompleteCountry;

  @NonNull
  public final AutoCompleteTextView filterAutocompleteRegion;

  @NonNull
  public final ConstraintLayout filterConstraintFilterByColor;

  @NonNull
  public final ScrollView filterScrollContainer;

  @NonNull
  public final TagCloudLinkView filterTagCloudCountry;

  @NonNull
  public final TagCloudLinkView filterTagCloudRegion;

  @NonNull
  public final LinearLayout groupCheckboxConventional;

  @NonNull
  public final LinearLayout groupCheckboxOrganic;

  @NonNull
  public final LinearLayout groupCheckboxSparkling;

  @NonNull
  public final ImageView icWineCountry;

  @NonNull
  public final ImageView icWineGlass;

  @NonNull
  public final ImageView icWineGrape;

  @NonNull
  public final ImageView icWineRegion;

  @NonNull
  public final ImageView icWineVintage;

  /**
   * The included toolbar is held as its own binding rather than as a View, so views inside the
   * toolbar are reached through include's own fields.
   */
  @NonNull
  public final ToolbarFilterBinding include;

  @NonNull
  public final RangeSlider sliderVintageRange;

  @NonNull
  public final TextView tvWineColorFilterLabel;

  @NonNull
  public final TextView tvWineCountryFilterLabel;

  @NonNull
  public final TextView tvWineFeaturesFilterLabel;

  @NonNull
  public final TextView tvWineRegionFilterLabel;

  @NonNull
  public final TextView tvWineVintageFilterLabel;

  @NonNull
  public final RadioGroup wineFilterGroupWineColor;

  @NonNull
  public final ToggleButton wineFilterGroupWineColorRed;

  @NonNull
  public final ToggleButton wineFilterGroupWineColorRose;

  @NonNull
  public final ToggleButton wineFilterGroupWineColorWhite;

  /**
   * Private, so bind is its only caller. The parameter order must match bind's argument list.
   * Adding a view to the layout means adding a field, a parameter, an assignment and a lookup in
   * bind together.
   */
  private ActivityFilterBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnFilterReset,
      @NonNull Button btnFilterSubmit, @NonNull LinearLayout checkboxContainer,
      @NonNull CheckBox checkboxConventional, @NonNull CheckBox checkboxNatural,
      @NonNull CheckBox checkboxNonOrganic, @NonNull CheckBox checkboxOrganic,
      @NonNull CheckBox checkboxSparkling, @NonNull CheckBox checkboxStill,
      @NonNull ConstraintLayout constraintFilterByCountry,
      @NonNull ConstraintLayout constraintFilterByFeatures,
      @NonNull ConstraintLayout constraintFilterByRegion,
      @NonNull ConstraintLayout constraintFilterByVintage,
      @NonNull AutoCompleteTextView filterAutocompleteCountry,
      @NonNull AutoCompleteTextView filterAutocompleteRegion,
      @NonNull ConstraintLayout filterConstraintFilterByColor,
      @NonNull ScrollView filterScrollContainer,
      @NonNull TagCloudLinkView filterTagCloudCountry,
      @NonNull TagCloudLinkView filterTagCloudRegion,
      @NonNull LinearLayout groupCheckboxConventional,
      @NonNull LinearLayout groupCheckboxOrganic,
      @NonNull LinearLayout groupCheckboxSparkling, @NonNull ImageView icWineCountry,
      @NonNull ImageView icWineGlass, @NonNull ImageView icWineGrape,
      @NonNull ImageView icWineRegion, @NonNull ImageView icWineVintage,
      @NonNull ToolbarFilterBinding include, @NonNull RangeSlider sliderVintageRange,
      @NonNull TextView tvWineColorFilterLabel, @NonNull TextView tvWineCountryFilterLabel,
      @NonNull TextView tvWineFeaturesFilterLabel, @NonNull TextView tvWineRegionFilterLabel,
      @NonNull TextView tvWineVintageFilterLabel, @NonNull RadioGroup wineFilterGroupWineColor,
      @NonNull ToggleButton wineFilterGroupWineColorRed,
      @NonNull ToggleButton wineFilterGroupWineColorRose,
      @NonNull ToggleButton wineFilterGroupWineColorWhite) {
    // Stores the references as given. The binding holds the live views, so changes made through
    // its fields show up in the displayed layout.
    this.rootView = rootView;
    this.btnFilterReset = btnFilterReset;
    this.btnFilterSubmit = btnFilterSubmit;
    this.checkboxContainer = checkboxContainer;
    this.checkboxConventional = checkboxConventional;
    this.checkboxNatural = checkboxNatural;
    this.checkboxNonOrganic = checkboxNonOrganic;
    this.checkboxOrganic = checkboxOrganic;
    this.checkboxSparkling = checkboxSparkling;
    this.checkboxStill = checkboxStill;
    this.constraintFilterByCountry = constraintFilterByCountry;
    this.constraintFilterByFeatures = constraintFilterByFeatures;
    this.constraintFilterByRegion = constraintFilterByRegion;
    this.constraintFilterByVintage = constraintFilterByVintage;
    this.filterAutocompleteCountry = filterAutocompleteCountry;
    this.filterAutocompleteRegion = filterAutocompleteRegion;
    this.filterConstraintFilterByColor = filterConstraintFilterByColor;
    this.filterScrollContainer = filterScrollContainer;
    this.filterTagCloudCountry = filterTagCloudCountry;
    this.filterTagCloudRegion = filterTagCloudRegion;
    this.groupCheckboxConventional = groupCheckboxConventional;
    this.groupCheckboxOrganic = groupCheckboxOrganic;
    this.groupCheckboxSparkling = groupCheckboxSparkling;
    this.icWineCountry = icWineCountry;
    this.icWineGlass = icWineGlass;
    this.icWineGrape = icWineGrape;
    this.icWineRegion = icWineRegion;
    this.icWineVintage = icWineVintage;
    this.include = include;
    this.sliderVintageRange = sliderVintageRange;
    this.tvWineColorFilterLabel = tvWineColorFilterLabel;
    this.tvWineCountryFilterLabel = tvWineCountryFilterLabel;
    this.tvWineFeaturesFilterLabel = tvWineFeaturesFilterLabel;
    this.tvWineRegionFilterLabel = tvWineRegionFilterLabel;
    this.tvWineVintageFilterLabel = tvWineVintageFilterLabel;
    this.wineFilterGroupWineColor = wineFilterGroupWineColor;
    this.wineFilterGroupWineColorRed = wineFilterGroupWineColorRed;
    this.wineFilterGroupWineColorRose = wineFilterGroupWineColorRose;
    this.wineFilterGroupWineColorWhite = wineFilterGroupWineColorWhite;
  }

  /**
   * Returns the same object that was passed to bind, the root of the bound tree and the view to
   * display when this binding is used.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach. With a null parent the inflater has no container to
   * build layout params from, so the layout params declared on the XML root tag are dropped.
   */
  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.activity_filter and binds it. The returned binding's getRoot is the inflated
   * root whether or not it was attached to parent.
   */
  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params suited to
    // parent, while the check below decides whether to attach. When attachToParent is true, parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a required view is missing the exception is
    // thrown with the root already attached to parent.
    return bind(root);
  }

  /**
   * Requires rootView to be the activity_filter root. Each lookup searches the views under
   * rootView with ViewBindings.findChildViewById. The final cast needs rootView to be a
   * ConstraintLayout, or a ClassCastException is raised after every lookup has succeeded. The
   * method never returns null: it returns a full binding or throws.
   */
  @NonNull
  public static ActivityFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order, so when several views are missing only the first is reported.
    // If both btn_filter_reset and tv_wine_color_filter_label are absent, the message names
    // btn_filter_reset.
    missingId: {
      // id is assigned before each lookup so that, at any break, it holds the id that failed.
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

      id = R.id.checkbox_container;
      LinearLayout checkboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkboxContainer == null) {
        break missingId;
      }

      id = R.id.checkbox_conventional;
      CheckBox checkboxConventional = ViewBindings.findChildViewById(rootView, id);
      if (checkboxConventional == null) {
        break missingId;
      }

      id = R.id.checkbox_natural;
      CheckBox checkboxNatural = ViewBindings.findChildViewById(rootView, id);
      if (checkboxNatural == null) {
        break missingId;
      }

      id = R.id.checkbox_non_organic;
      CheckBox checkboxNonOrganic = ViewBindings.findChildViewById(rootView, id);
      if (checkboxNonOrganic == null) {
        break missingId;
      }

      id = R.id.checkbox_organic;
      CheckBox checkboxOrganic = ViewBindings.findChildViewById(rootView, id);
      if (checkboxOrganic == null) {
        break missingId;
      }

      id = R.id.checkbox_sparkling;
      CheckBox checkboxSparkling = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSparkling == null) {
        break missingId;
      }

      id = R.id.checkbox_still;
      CheckBox checkboxStill = ViewBindings.findChildViewById(rootView, id);
      if (checkboxStill == null) {
        break missingId;
      }

      id = R.id.constraint_filter_by_country;
      ConstraintLayout constraintFilterByCountry = ViewBindings.findChildViewById(rootView, id);
      if (constraintFilterByCountry == null) {
        break missingId;
      }

      id = R.id.constraint_filter_by_features;
      ConstraintLayout constraintFilterByFeatures = ViewBindings.findChildViewById(rootView, id);
      if (constraintFilterByFeatures == null) {
        break missingId;
      }

      id = R.id.constraint_filter_by_region;
      ConstraintLayout constraintFilterByRegion = ViewBindings.findChildViewById(rootView, id);
      if (constraintFilterByRegion == null) {
        break missingId;
      }

      id = R.id.constraint_filter_by_vintage;
      ConstraintLayout constraintFilterByVintage = ViewBindings.findChildViewById(rootView, id);
      if (constraintFilterByVintage == null) {
        break missingId;
      }

      id = R.id.filter_autocomplete_country;
      AutoCompleteTextView filterAutocompleteCountry = ViewBindings.findChildViewById(rootView, id);
      if (filterAutocompleteCountry == null) {
        break missingId;
      }

      id = R.id.filter_autocomplete_region;
      AutoCompleteTextView filterAutocompleteRegion = ViewBindings.findChildViewById(rootView, id);
      if (filterAutocompleteRegion == null) {
        break missingId;
      }

      id = R.id.filter_constraint_filter_by_color;
      ConstraintLayout filterConstraintFilterByColor = ViewBindings.findChildViewById(rootView, id);
      if (filterConstraintFilterByColor == null) {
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

      id = R.id.group_checkbox_conventional;
      LinearLayout groupCheckboxConventional = ViewBindings.findChildViewById(rootView, id);
      if (groupCheckboxConventional == null) {
        break missingId;
      }

      id = R.id.group_checkbox_organic;
      LinearLayout groupCheckboxOrganic = ViewBindings.findChildViewById(rootView, id);
      if (groupCheckboxOrganic == null) {
        break missingId;
      }

      id = R.id.group_checkbox_sparkling;
      LinearLayout groupCheckboxSparkling = ViewBindings.findChildViewById(rootView, id);
      if (groupCheckboxSparkling == null) {
        break missingId;
      }

      id = R.id.ic_wine_country;
      ImageView icWineCountry = ViewBindings.findChildViewById(rootView, id);
      if (icWineCountry == null) {
        break missingId;
      }

      id = R.id.ic_wine_glass;
      ImageView icWineGlass = ViewBindings.findChildViewById(rootView, id);
      if (icWineGlass == null) {
        break missingId;
      }

      id = R.id.ic_wine_grape;
      ImageView icWineGrape = ViewBindings.findChildViewById(rootView, id);
      if (icWineGrape == null) {
        break missingId;
      }

      id = R.id.ic_wine_region;
      ImageView icWineRegion = ViewBindings.findChildViewById(rootView, id);
      if (icWineRegion == null) {
        break missingId;
      }

      id = R.id.ic_wine_vintage;
      ImageView icWineVintage = ViewBindings.findChildViewById(rootView, id);
      if (icWineVintage == null) {
        break missingId;
      }

      // The include is fetched as a plain View here and only gets a typed form through
      // ToolbarFilterBinding below.
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The toolbar binding is built before the remaining lookups, so it is created even when a
      // later view turns out to be missing and bind throws.
      ToolbarFilterBinding binding_include = ToolbarFilterBinding.bind(include);

      id = R.id.slider_vintage_range;
      RangeSlider sliderVintageRange = ViewBindings.findChildViewById(rootView, id);
      if (sliderVintageRange == null) {
        break missingId;
      }

      id = R.id.tv_wine_color_filter_label;
      TextView tvWineColorFilterLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWineColorFilterLabel == null) {
        break missingId;
      }

      id = R.id.tv_wine_country_filter_label;
      TextView tvWineCountryFilterLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWineCountryFilterLabel == null) {
        break missingId;
      }

      id = R.id.tv_wine_features_filter_label;
      TextView tvWineFeaturesFilterLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWineFeaturesFilterLabel == null) {
        break missingId;
      }

      id = R.id.tv_wine_region_filter_label;
      TextView tvWineRegionFilterLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWineRegionFilterLabel == null) {
        break missingId;
      }

      id = R.id.tv_wine_vintage_filter_label;
      TextView tvWineVintageFilterLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWineVintageFilterLabel == null) {
        break missingId;
      }

      id = R.id.wine_filter_group_wine_color;
      RadioGroup wineFilterGroupWineColor = ViewBindings.findChildViewById(rootView, id);
      if (wineFilterGroupWineColor == null) {
        break missingId;
      }

      id = R.id.wine_filter_group_wine_color_red;
      ToggleButton wineFilterGroupWineColorRed = ViewBindings.findChildViewById(rootView, id);
      if (wineFilterGroupWineColorRed == null) {
        break missingId;
      }

      id = R.id.wine_filter_group_wine_color_rose;
      ToggleButton wineFilterGroupWineColorRose = ViewBindings.findChildViewById(rootView, id);
      if (wineFilterGroupWineColorRose == null) {
        break missingId;
      }

      id = R.id.wine_filter_group_wine_color_white;
      ToggleButton wineFilterGroupWineColorWhite = ViewBindings.findChildViewById(rootView, id);
      if (wineFilterGroupWineColorWhite == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. binding_include, not the raw include View, is
      // passed, so the include field gets the toolbar binding.
      return new ActivityFilterBinding((ConstraintLayout) rootView, btnFilterReset, btnFilterSubmit,
          checkboxContainer, checkboxConventional, checkboxNatural, checkboxNonOrganic, checkboxOrganic,
          checkboxSparkling, checkboxStill, constraintFilterByCountry, constraintFilterByFeatures,
          constraintFilterByRegion, constraintFilterByVintage, filterAutocompleteCountry,
          filterAutocompleteRegion, filterConstraintFilterByColor, filterScrollContainer,
          filterTagCloudCountry, filterTagCloudRegion, groupCheckboxConventional, groupCheckboxOrganic,
          groupCheckboxSparkling, icWineCountry, icWineGlass, icWineGrape, icWineRegion, icWineVintage,
          binding_include, sliderVintageRange, tvWineColorFilterLabel, tvWineCountryFilterLabel,
          tvWineFeaturesFilterLabel, tvWineRegionFilterLabel, tvWineVintageFilterLabel,
          wineFilterGroupWineColor, wineFilterGroupWineColorRed, wineFilterGroupWineColorRose,
          wineFilterGroupWineColorWhite);
    }
    // getResourceName turns the numeric id into package:type/name form. For example,
    // R.id.btn_filter_reset becomes paris.aveine.labs.androidapp:id/btn_filter_reset, which the
    // message then reports.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view ends here with the same exception type; only the message tells them
    // apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
