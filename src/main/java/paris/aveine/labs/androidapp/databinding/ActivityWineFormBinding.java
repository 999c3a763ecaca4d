/*
 * Gives typed references to the views of the R.layout.activity_wine_form layout, so callers can
 * read and fill the wine form without repeating lookups. Control enters through inflate, which
 * builds the view tree and can add it to a parent, or through bind when a tree already exists, and
 * both paths end in bind. bind resolves each required child id in a fixed order and stops at the
 * first one it cannot find, throwing with that id's resource name. Only when every id is found
 * does it pass the views and the root to the private constructor. The resulting object keeps no
 * other state: its fields are final and point into that one inflated tree.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputLayout;

import paris.aveine.labs.androidapp.R;
import paris.aveine.labs.androidapp.ui.view.TagCloudLinkView;

/**
 * Holds one public final field for each view that bind requires, plus the root. Each instance
 * stands for a single inflated copy of the form, because bind reads ids only under the rootView it
 * is given.
 */
public final class ActivityWineFormBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind fills it by casting the passed view to ConstraintLayout, so
   * the layout's top element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView addInfosTitle;

  /**
   * Radio buttons for the barrel, color, natural, organic, sparkling and vegan choices appear here
   * one by one. RadioGroup fields with matching names appear further down, so callers can work
   * with either the single button or the group.
   */
  @NonNull
  public final AppCompatRadioButton barrelNA;

  @NonNull
  public final AppCompatRadioButton barrelNo;

  @NonNull
  public final AppCompatRadioButton barrelYes;

  @NonNull
  public final AppCompatRadioButton colorRed;

  @NonNull
  public final AppCompatRadioButton colorRose;

  @NonNull
  public final AppCompatRadioButton colorWhite;

  @NonNull
  public final TextView infosTitle;

  @NonNull
  public final LinearLayout llReliability;

  @NonNull
  public final AppCompatRadioButton naturalNA;

  @NonNull
  public final AppCompatRadioButton naturalNo;

  @NonNull
  public final AppCompatRadioButton naturalYes;

  @NonNull
  public final AppCompatRadioButton organicNA;

  @NonNull
  public final AppCompatRadioButton organicNo;

  @NonNull
  public final AppCompatRadioButton organicYes;

  @NonNull
  public final TextView originTitle;

  /**
   * A single-value Material Slider, read with getValue and set with setValue. Values given to it
   * must lie within the slider's configured range.
   */
  @NonNull
  public final Slider reliabilityProgress;

  @NonNull
  public final TextView reliabilityProgressTitle;

  @NonNull
  public final AppCompatRadioButton sparklingBeady;

  @NonNull
  public final AppCompatRadioButton sparklingSpark;

  @NonNull
  public final AppCompatRadioButton sparklingStill;

  @NonNull
  public final AppCompatTextView titleTemperature;

  /**
   * toolbarWineSheet is androidx.appcompat's Toolbar, the type that setSupportActionBar accepts.
   * The left action and the title are separate views reached through their own fields.
   */
  @NonNull
  public final AppCompatImageButton toolbarLeftAction;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final Toolbar toolbarWineSheet;

  /**
   * No click listener is set anywhere in this class; whoever holds the binding attaches the form's
   * submit handling.
   */
  @NonNull
  public final AppCompatButton validateButton;

  @NonNull
  public final AppCompatRadioButton veganNA;

  @NonNull
  public final AppCompatRadioButton veganNo;

  @NonNull
  public final AppCompatRadioButton veganYes;

  /**
   * These are plain view references. Nothing here shows or hides wfSpecAll when
   * wfSpecBtnDropToggle is pressed, so any such behaviour must be wired by the caller.
   */
  @NonNull
  public final ScrollView wfScrollContainer;

  @NonNull
  public final LinearLayout wfSpecAll;

  @NonNull
  public final AppCompatImageButton wfSpecBtnDropToggle;

  @NonNull
  public final AppCompatTextView wfSpecTitle;

  @NonNull
  public final ConstraintLayout wfSpecTitleCl;

  /**
   * The declared type must match the class of the view the layout places under this id. bind's
   * assignment casts the lookup result to it, and a mismatch fails at runtime.
   */
  @NonNull
  public final TagCloudLinkView wfTagCloudGrapes;

  @NonNull
  public final AppCompatTextView wineAbvLabel;

  @NonNull
  public final AppCompatTextView wineAppellationLabel;

  @NonNull
  public final AppCompatTextView wineBarrelLabel;

  @NonNull
  public final AppCompatTextView wineColorLabel;

  @NonNull
  public final AppCompatTextView wineCountryLabel;

  /**
   * Autocomplete fields show suggestions only once an adapter is set on them, and nothing in this
   * class sets one.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView wineDetailAppellation;

  @NonNull
  public final RadioGroup wineDetailColor;

  @NonNull
  public final AppCompatAutoCompleteTextView wineDetailCountry;

  @NonNull
  public final AppCompatAutoCompleteTextView wineDetailDomain;

  @NonNull
  public final AppCompatImageButton wineDetailGrapesAdd;

  @NonNull
  public final AppCompatAutoCompleteTextView wineDetailRegion;

  /**
   * Edit fields return their content as text from getText, so numeric entries such as ABV or the
   * grape percent arrive as strings that the caller must parse.
   */
  @NonNull
  public final AppCompatEditText wineDetailsAbv;

  @NonNull
  public final RadioGroup wineDetailsBarrel;

  @NonNull
  public final TextView wineDetailsGrapePercentSign;

  @NonNull
  public final AppCompatAutoCompleteTextView wineDetailsGrapes;

  @NonNull
  public final AppCompatEditText wineDetailsGrapesPercent;

  @NonNull
  public final RadioGroup wineDetailsNatural;

  @NonNull
  public final RadioGroup wineDetailsOrganic;

  @NonNull
  public final RadioGroup wineDetailsSparkling;

  @NonNull
  public final RadioGroup wineDetailsVegan;

  @NonNull
  public final AppCompatTextView wineDomainLabel;

  /**
   * Unlike reliabilityProgress, this is a Material RangeSlider: getValues returns a List<Float>
   * with one entry per thumb, not a single float.
   */
  @NonNull
  public final RangeSlider wineFormServiceTemperatureSeekbar;

  @NonNull
  public final AppCompatTextView wineGrapesLabel;

  @NonNull
  public final AppCompatTextView wineNameLabel;

  /**
   * The name input. Its text is never trimmed or checked here; any validation happens in the code
   * that reads the binding.
   */
  @NonNull
  public final AppCompatEditText wineNameValue;

  @NonNull
  public final AppCompatTextView wineNaturalLabel;

  @NonNull
  public final AppCompatTextView wineOrganicLabel;

  @NonNull
  public final AppCompatTextView wineRegionLabel;

  @NonNull
  public final AppCompatTextView wineSparklingLabel;

  @NonNull
  public final AppCompatTextView wineVeganLabel;

  @NonNull
  public final AppCompatTextView wineVintageLabel;

  @NonNull
  public final TextInputLayout wineVintageLayout;

  /**
   * A plain AutoCompleteTextView rather than the AppCompat variant used for the other autocomplete
   * fields. If the layout's widget changes, keep this declared type and the local in bind in step
   * with it.
   */
  @NonNull
  public final AutoCompleteTextView wineVintageValue;

  /**
   * Private, and called only from bind after every lookup has succeeded, so no instance can exist
   * with a missing view. The parameters follow the field order one to one.
   */
  private ActivityWineFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addInfosTitle, @NonNull AppCompatRadioButton barrelNA,
      @NonNull AppCompatRadioButton barrelNo, @NonNull AppCompatRadioButton barrelYes,
      @NonNull AppCompatRadioButton colorRed, @NonNull AppCompatRadioButton colorRose,
      @NonNull AppCompatRadioButton colorWhite, @NonNull TextView infosTitle,
      @NonNull LinearLayout llReliability, @NonNull AppCompatRadioButton naturalNA,
      @NonNull AppCompatRadioButton naturalNo, @NonNull AppCompatRadioButton naturalYes,
      @NonNull AppCompatRadioButton organicNA, @NonNull AppCompatRadioButton organicNo,
      @NonNull AppCompatRadioButton organicYes, @NonNull TextView originTitle,
      @NonNull Slider reliabilityProgress, @NonNull TextView reliabilityProgressTitle,
      @NonNull AppCompatRadioButton sparklingBeady, @NonNull AppCompatRadioButton sparklingSpark,
      @NonNull AppCompatRadioButton sparklingStill, @NonNull AppCompatTextView titleTemperature,
      @NonNull AppCompatImageButton toolbarLeftAction, @NonNull TextView toolbarTitle,
      @NonNull Toolbar toolbarWineSheet, @NonNull AppCompatButton validateButton,
      @NonNull AppCompatRadioButton veganNA, @NonNull AppCompatRadioButton veganNo,
      @NonNull AppCompatRadioButton veganYes, @NonNull ScrollView wfScrollContainer,
      @NonNull LinearLayout wfSpecAll, @NonNull AppCompatImageButton wfSpecBtnDropToggle,
      @NonNull AppCompatTextView wfSpecTitle, @NonNull ConstraintLayout wfSpecTitleCl,
      @NonNull TagCloudLinkView wfTagCloudGrapes, @NonNull AppCompatTextView wineAbvLabel,
      @NonNull AppCompatTextView wineAppellationLabel, @NonNull AppCompatTextView wineBarrelLabel,
      @NonNull AppCompatTextView wineColorLabel, @NonNull AppCompatTextView wineCountryLabel,
      @NonNull AppCompatAutoCompleteTextView wineDetailAppellation,
      @NonNull RadioGroup wineDetailColor,
      @NonNull AppCompatAutoCompleteTextView wineDetailCountry,
      @NonNull AppCompatAutoCompleteTextView wineDetailDomain,
      @NonNull AppCompatImageButton wineDetailGrapesAdd,
      @NonNull AppCompatAutoCompleteTextView wineDetailRegion,
      @NonNull AppCompatEditText wineDetailsAbv, @NonNull RadioGroup wineDetailsBarrel,
      @NonNull TextView wineDetailsGrapePercentSign,
      @NonNull AppCompatAutoCompleteTextView wineDetailsGrapes,
      @NonNull AppCompatEditText wineDetailsGrapesPercent, @NonNull RadioGroup wineDetailsNatural,
      @NonNull RadioGroup wineDetailsOrganic, @NonNull RadioGroup wineDetailsSparkling,
      @NonNull RadioGroup wineDetailsVegan, @NonNull AppCompatTextView wineDomainLabel,
      @NonNull RangeSlider wineFormServiceTemperatureSeekbar,
      @NonNull AppCompatTextView wineGrapesLabel, @NonNull AppCompatTextView wineNameLabel,
      @NonNull AppCompatEditText wineNameValue, @NonNull AppCompatTextView wineNaturalLabel,
      @NonNull AppCompatTextView wineOrganicLabel, @NonNull AppCompatTextView wineRegionLabel,
      @NonNull AppCompatTextView wineSparklingLabel, @NonNull AppCompatTextView wineVeganLabel,
      @NonNull AppCompatTextView wineVintageLabel, @NonNull TextInputLayout wineVintageLayout,
      @NonNull AutoCompleteTextView wineVintageValue) {
    // Plain copies with no checks of their own. Adding a view takes a field, a parameter, an
    // assignment here and a lookup in bind, and the call in bind must pass arguments in exactly
    // the parameter order.
    this.rootView = rootView;
    this.addInfosTitle = addInfosTitle;
    this.barrelNA = barrelNA;
    this.barrelNo = barrelNo;
    this.barrelYes = barrelYes;
    this.colorRed = colorRed;
    this.colorRose = colorRose;
    this.colorWhite = colorWhite;
    this.infosTitle = infosTitle;
    this.llReliability = llReliability;
    this.naturalNA = naturalNA;
    this.naturalNo = naturalNo;
    this.naturalYes = naturalYes;
    this.organicNA = organicNA;
    this.organicNo = organicNo;
    this.organicYes = organicYes;
    this.originTitle = originTitle;
    this.reliabilityProgress = reliabilityProgress;
    this.reliabilityProgressTitle = reliabilityProgressTitle;
    this.sparklingBeady = sparklingBeady;
    this.sparklingSpark = sparklingSpark;
    this.sparklingStill = sparklingStill;
    this.titleTemperature = titleTemperature;
    this.toolbarLeftAction = toolbarLeftAction;
    this.toolbarTitle = toolbarTitle;
    this.toolbarWineSheet = toolbarWineSheet;
    this.validateButton = validateButton;
    this.veganNA = veganNA;
    this.veganNo = veganNo;
    this.veganYes = veganYes;
    this.wfScrollContainer = wfScrollContainer;
    this.wfSpecAll = wfSpecAll;
    this.wfSpecBtnDropToggle = wfSpecBtnDropToggle;
    this.wfSpecTitle = wfSpecTitle;
    this.wfSpecTitleCl = wfSpecTitleCl;
    this.wfTagCloudGrapes = wfTagCloudGrapes;
    this.wineAbvLabel = wineAbvLabel;
    this.wineAppellationLabel = wineAppellationLabel;
    this.wineBarrelLabel = wineBarrelLabel;
    this.wineColorLabel = wineColorLabel;
    this.wineCountryLabel = wineCountryLabel;
    this.wineDetailAppellation = wineDetailAppellation;
    this.wineDetailColor = wineDetailColor;
    this.wineDetailCountry = wineDetailCountry;
    this.wineDetailDomain = wineDetailDomain;
    this.wineDetailGrapesAdd = wineDetailGrapesAdd;
    this.wineDetailRegion = wineDetailRegion;
    this.wineDetailsAbv = wineDetailsAbv;
    this.wineDetailsBarrel = wineDetailsBarrel;
    this.wineDetailsGrapePercentSign = wineDetailsGrapePercentSign;
    this.wineDetailsGrapes = wineDetailsGrapes;
    this.wineDetailsGrapesPercent = wineDetailsGrapesPercent;
    this.wineDetailsNatural = wineDetailsNatural;
    this.wineDetailsOrganic = wineDetailsOrganic;
    this.wineDetailsSparkling = wineDetailsSparkling;
    this.wineDetailsVegan = wineDetailsVegan;
    this.wineDomainLabel = wineDomainLabel;
    this.wineFormServiceTemperatureSeekbar = wineFormServiceTemperatureSeekbar;
    this.wineGrapesLabel = wineGrapesLabel;
    this.wineNameLabel = wineNameLabel;
    this.wineNameValue = wineNameValue;
    this.wineNaturalLabel = wineNaturalLabel;
    this.wineOrganicLabel = wineOrganicLabel;
    this.wineRegionLabel = wineRegionLabel;
    this.wineSparklingLabel = wineSparklingLabel;
    this.wineVeganLabel = wineVeganLabel;
    this.wineVintageLabel = wineVintageLabel;
    this.wineVintageLayout = wineVintageLayout;
    this.wineVintageValue = wineVintageValue;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout and returns the same root on every
   * call. This is the view to place on screen, for example with setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent by passing null and false. The root therefore gets no layout params
   * from a parent and stays detached until the caller installs it.
   */
  @NonNull
  public static ActivityWineFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because the code calls
   * parent.addView directly. With false, parent may be null.
   */
  @NonNull
  public static ActivityWineFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is requested, so the returned
    // view is the layout's own root and not the parent. Passing parent still lets the inflater
    // build layout params that suit that parent.
    View root = inflater.inflate(R.layout.activity_wine_form, parent, false);
    if (attachToParent) {
      // Attaching is done here instead, after inflation, so the root keeps the layout params
      // computed from parent in the step above.
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout without a required id fails with bind's
    // exception. When attachToParent was true, the view has already been added to parent by that
    // point.
    return bind(root);
  }

  /**
   * Expects rootView to be the top ConstraintLayout of this layout. It returns a binding with
   * every field set, or it throws; it never returns null.
   */
  @NonNull
  public static ActivityWineFormBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup came back null.
    int id;
    // A labeled block used as a forward jump: any break missingId skips the return at the end and
    // lands on the exception code after the block, so the lookups need no nesting.
    missingId: {
      // Lookups run in the written order, which follows the alphabetical order of the id names,
      // and only the first missing id is reported. For example, if barrel_no and vegan_yes were
      // both absent, add_infos_title and barrel_n_a resolve, barrelNo comes back null, id holds
      // R.id.barrel_no, and vegan_yes is never checked.
      id = R.id.add_infos_title;
      // findChildViewById searches the views under rootView and returns null when none has the id.
      // The result is cast to the local's declared type on assignment, so a view of another class
      // under this id throws ClassCastException instead of taking the missing-id path.
      AppCompatTextView addInfosTitle = ViewBindings.findChildViewById(rootView, id);
      if (addInfosTitle == null) {
        // Leaves the block with id still set to R.id.add_infos_title, so the message names that id
        // and no later view is looked up.
        break missingId;
      }

      id = R.id.barrel_n_a;
      AppCompatRadioButton barrelNA = ViewBindings.findChildViewById(rootView, id);
      if (barrelNA == null) {
        break missingId;
      }

      id = R.id.barrel_no;
      AppCompatRadioButton barrelNo = ViewBindings.findChildViewById(rootView, id);
      if (barrelNo == null) {
        break missingId;
      }

      id = R.id.barrel_yes;
      AppCompatRadioButton barrelYes = ViewBindings.findChildViewById(rootView, id);
      if (barrelYes == null) {
        break missingId;
      }

      id = R.id.color_red;
      AppCompatRadioButton colorRed = ViewBindings.findChildViewById(rootView, id);
      if (colorRed == null) {
        break missingId;
      }

      id = R.id.color_rose;
      AppCompatRadioButton colorRose = ViewBindings.findChildViewById(rootView, id);
      if (colorRose == null) {
        break missingId;
      }

      id = R.id.color_white;
      AppCompatRadioButton colorWhite = ViewBindings.findChildViewById(rootView, id);
      if (colorWhite == null) {
        break missingId;
      }

      id = R.id.infos_title;
      TextView infosTitle = ViewBindings.findChildViewById(rootView, id);
      if (infosTitle == null) {
        break missingId;
      }

      id = R.id.ll_reliability;
      LinearLayout llReliability = ViewBindings.findChildViewById(rootView, id);
      if (llReliability == null) {
        break missingId;
      }

      id = R.id.natural_n_a;
      AppCompatRadioButton naturalNA = ViewBindings.findChildViewById(rootView, id);
      if (naturalNA == null) {
        break missingId;
      }

      id = R.id.natural_no;
      AppCompatRadioButton naturalNo = ViewBindings.findChildViewById(rootView, id);
      if (naturalNo == null) {
        break missingId;
      }

      id = R.id.natural_yes;
      AppCompatRadioButton naturalYes = ViewBindings.findChildViewById(rootView, id);
      if (naturalYes == null) {
        break missingId;
      }

      id = R.id.organic_n_a;
      AppCompatRadioButton organicNA = ViewBindings.findChildViewById(rootView, id);
      if (organicNA == null) {
        break missingId;
      }

      id = R.id.organic_no;
      AppCompatRadioButton organicNo = ViewBindings.findChildViewById(rootView, id);
      if (organicNo == null) {
        break missingId;
      }

      id = R.id.organic_yes;
      AppCompatRadioButton organicYes = ViewBindings.findChildViewById(rootView, id);
      if (organicYes == null) {
        break missingId;
      }

      id = R.id.origin_title;
      TextView originTitle = ViewBindings.findChildViewById(rootView, id);
      if (originTitle == null) {
        break missingId;
      }

      id = R.id.reliability_progress;
      Slider reliabilityProgress = ViewBindings.findChildViewById(rootView, id);
      if (reliabilityProgress == null) {
        break missingId;
      }

      id = R.id.reliability_progress_title;
      TextView reliabilityProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (reliabilityProgressTitle == null) {
        break missingId;
      }

      id = R.id.sparkling_beady;
      AppCompatRadioButton sparklingBeady = ViewBindings.findChildViewById(rootView, id);
      if (sparklingBeady == null) {
        break missingId;
      }

      id = R.id.sparkling_spark;
      AppCompatRadioButton sparklingSpark = ViewBindings.findChildViewById(rootView, id);
      if (sparklingSpark == null) {
        break missingId;
      }

      id = R.id.sparkling_still;
      AppCompatRadioButton sparklingStill = ViewBindings.findChildViewById(rootView, id);
      if (sparklingStill == null) {
        break missingId;
      }

      id = R.id.title_temperature;
      AppCompatTextView titleTemperature = ViewBindings.findChildViewById(rootView, id);
      if (titleTemperature == null) {
        break missingId;
      }

      id = R.id.toolbar_left_action;
      AppCompatImageButton toolbarLeftAction = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftAction == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // This is looked up after toolbar_left_action and toolbar_title only because of name order.
      // bind treats every id as one search under rootView, whatever the nesting in the layout.
      id = R.id.toolbar_wine_sheet;
      Toolbar toolbarWineSheet = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWineSheet == null) {
        break missingId;
      }

      id = R.id.validate_button;
      AppCompatButton validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      id = R.id.vegan_n_a;
      AppCompatRadioButton veganNA = ViewBindings.findChildViewById(rootView, id);
      if (veganNA == null) {
        break missingId;
      }

      id = R.id.vegan_no;
      AppCompatRadioButton veganNo = ViewBindings.findChildViewById(rootView, id);
      if (veganNo == null) {
        break missingId;
      }

      id = R.id.vegan_yes;
      AppCompatRadioButton veganYes = ViewBindings.findChildViewById(rootView, id);
      if (veganYes == null) {
        break missingId;
      }

      id = R.id.wf_scroll_container;
      ScrollView wfScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (wfScrollContainer == null) {
        break missingId;
      }

      id = R.id.wf_spec_all;
      LinearLayout wfSpecAll = ViewBindings.findChildViewById(rootView, id);
      if (wfSpecAll == null) {
        break missingId;
      }

      id = R.id.wf_spec_btn_drop_toggle;
      AppCompatImageButton wfSpecBtnDropToggle = ViewBindings.findChildViewById(rootView, id);
      if (wfSpecBtnDropToggle == null) {
        break missingId;
      }

      id = R.id.wf_spec_title;
      AppCompatTextView wfSpecTitle = ViewBindings.findChildViewById(rootView, id);
      if (wfSpecTitle == null) {
        break missingId;
      }

      id = R.id.wf_spec_title_cl;
      ConstraintLayout wfSpecTitleCl = ViewBindings.findChildViewById(rootView, id);
      if (wfSpecTitleCl == null) {
        break missingId;
      }

      id = R.id.wf_tag_cloud_grapes;
      TagCloudLinkView wfTagCloudGrapes = ViewBindings.findChildViewById(rootView, id);
      if (wfTagCloudGrapes == null) {
        break missingId;
      }

      id = R.id.wine_abv_label;
      AppCompatTextView wineAbvLabel = ViewBindings.findChildViewById(rootView, id);
      if (wineAbvLabel == null) {
        break missingId;
      }

      id = R.id.wine_appellation_label;
      AppCompatTextView wineAppellationLabel = ViewBindings.findChildViewById(rootView, id);
      if (wineAppellationLabel == null) {
        break missingId;
      }

      id = R.id.wine_barrel_label;
      AppCompatTextView wineBarrelLabel = ViewBindings.findChildViewById(rootView, id);
      if (wineBarrelLabel == null) {
        break missingId;
      }

      id = R.id.wine_color_label;
      AppCompatTextView wineColorLabel = ViewBindings.findChildViewById(rootView, id);
      if (wineColorLabel == null) {
        break missingId;
      }

      id = R.id.wine_country_label;
      AppCompatTextView wineCountryLabel = ViewBindings.findChildViewById(rootView, id);
      if (wineCountryLabel == null) {
        break missingId;
      }

      id = R.id.wine_detail_appellation;
      AppCompatAutoCompleteTextView wineDetailAppellation = ViewBindings.findChildViewById(rootView, id);
      if (wineDetailAppellation == null) {
        break missingId;
      }

      // The RadioGroup lookups are independent of the radio button lookups above. bind only checks
      // that each id exists with the right type, not that a button sits inside a given group.
      id = R.id.wine_detail_color;
      RadioGroup wineDetailColor = ViewBindings.findChildViewById(rootView, id);
      if (wineDetailColor == null) {
        break missingId;
      }

      id = R.id.wine_detail_country;
      AppCompatAutoCompleteTextView wineDetailCountry = ViewBindings.findChildViewById(rootView, id);
      if (wineDetailCountry == null) {
        break missingId;
      }

      id = R.id.wine_detail_domain;
      AppCompatAutoCompleteTextView wineDetailDomain = ViewBindings.findChildViewById(rootView, id);
      if (wineDetailDomain == null) {
        break missingId;
      }

      id = R.id.wine_detail_grapes_add;
      AppCompatImageButton wineDetailGrapesAdd = ViewBindings.findChildViewById(rootView, id);
      if (wineDetailGrapesAdd == null) {
        break missingId;
      }

      id = R.id.wine_detail_region;
      AppCompatAutoCompleteTextView wineDetailRegion = ViewBindings.findChildViewById(rootView, id);
      if (wineDetailRegion == null) {
        break missingId;
      }

      id = R.id.wine_details_abv;
      AppCompatEditText wineDetailsAbv = ViewBindings.findChildViewById(rootView, id);
      if (wineDetailsAbv == null) {
        break missingId;
      }

      id = R.id.wine_details_barrel;
      RadioGroup wineDetailsBarrel = ViewBindings.findChildViewById(rootView, id);
      if (wineDetailsBarrel == null) {
        break missingId;
      }

      id = R.id.wine_details_grape_percent_sign;
      TextView wineDetailsGrapePercentSign = ViewBindings.findChildViewById(rootView, id);
      if (wineDetailsGrapePercentSign == null) {
        break missingId;
      }

      id = R.id.wine_details_grapes;
      AppCompatAutoCompleteTextView wineDetailsGrapes = ViewBindings.findChildViewById(rootView, id);
      if (wineDetailsGrapes == null) {
        break missingId;
      }

      id = R.id.wine_details_grapes_percent;
      AppCompatEditText wineDetailsGrapesPercent = ViewBindings.findChildViewById(rootView, id);
      if (wineDetailsGrapesPercent == null) {
        break missingId;
      }

      id = R.id.wine_details_natural;
      RadioGroup wineDetailsNatural = ViewBindings.findChildViewById(rootView, id);
      if (wineDetailsNatural == null) {
        break missingId;
      }

      id = R.id.wine_details_organic;
      RadioGroup wineDetailsOrganic = ViewBindings.findChildViewById(rootView, id);
      if (wineDetailsOrganic == null) {
        break missingId;
      }

      id = R.id.wine_details_sparkling;
      RadioGroup wineDetailsSparkling = ViewBindings.findChildViewById(rootView, id);
      if (wineDetailsSparkling == null) {
        break missingId;
      }

      id = R.id.wine_details_vegan;
      RadioGroup wineDetailsVegan = ViewBindings.findChildViewById(rootView, id);
      if (wineDetailsVegan == null) {
        break missingId;
      }

      id = R.id.wine_domain_label;
      AppCompatTextView wineDomainLabel = ViewBindings.findChildViewById(rootView, id);
      if (wineDomainLabel == null) {
        break missingId;
      }

      id = R.id.wine_form_service_temperature_seekbar;
      RangeSlider wineFormServiceTemperatureSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (wineFormServiceTemperatureSeekbar == null) {
        break missingId;
      }

      id = R.id.wine_grapes_label;
      AppCompatTextView wineGrapesLabel = ViewBindings.findChildViewById(rootView, id);
      if (wineGrapesLabel == null) {
        break missingId;
      }

      id = R.id.wine_name_label;
      AppCompatTextView wineNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (wineNameLabel == null) {
        break missingId;
      }

      id = R.id.wine_name_value;
      AppCompatEditText wineNameValue = ViewBindings.findChildViewById(rootView, id);
      if (wineNameValue == null) {
        break missingId;
      }

      id = R.id.wine_natural_label;
      AppCompatTextView wineNaturalLabel = ViewBindings.findChildViewById(rootView, id);
      if (wineNaturalLabel == null) {
        break missingId;
      }

      id = R.id.wine_organic_label;
      AppCompatTextView wineOrganicLabel = ViewBindings.findChildViewById(rootView, id);
      if (wineOrganicLabel == null) {
        break missingId;
      }

      id = R.id.wine_region_label;
      AppCompatTextView wineRegionLabel = ViewBindings.findChildViewById(rootView, id);
      if (wineRegionLabel == null) {
        break missingId;
      }

      id = R.id.wine_sparkling_label;
      AppCompatTextView wineSparklingLabel = ViewBindings.findChildViewById(rootView, id);
      if (wineSparklingLabel == null) {
        break missingId;
      }

      id = R.id.wine_vegan_label;
      AppCompatTextView wineVeganLabel = ViewBindings.findChildViewById(rootView, id);
      if (wineVeganLabel == null) {
        break missingId;
      }

      id = R.id.wine_vintage_label;
      AppCompatTextView wineVintageLabel = ViewBindings.findChildViewById(rootView, id);
      if (wineVintageLabel == null) {
        break missingId;
      }

      id = R.id.wine_vintage_layout;
      TextInputLayout wineVintageLayout = ViewBindings.findChildViewById(rootView, id);
      if (wineVintageLayout == null) {
        break missingId;
      }

      // The last required lookup. Getting past this check means all 68 child views were found.
      id = R.id.wine_vintage_value;
      AutoCompleteTextView wineVintageValue = ViewBindings.findChildViewById(rootView, id);
      if (wineVintageValue == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only now, so a root of another type that still holds
      // every id fails here with ClassCastException. Argument order must match the constructor
      // exactly: many parameters share a type, so swapping two of them would still compile and
      // bind the wrong views.
      return new ActivityWineFormBinding((ConstraintLayout) rootView, addInfosTitle, barrelNA,
          barrelNo, barrelYes, colorRed, colorRose, colorWhite, infosTitle, llReliability,
          naturalNA, naturalNo, naturalYes, organicNA, organicNo, organicYes, originTitle,
          reliabilityProgress, reliabilityProgressTitle, sparklingBeady, sparklingSpark,
          sparklingStill, titleTemperature, toolbarLeftAction, toolbarTitle, toolbarWineSheet,
          validateButton, veganNA, veganNo, veganYes, wfScrollContainer, wfSpecAll,
          wfSpecBtnDropToggle, wfSpecTitle, wfSpecTitleCl, wfTagCloudGrapes, wineAbvLabel,
          wineAppellationLabel, wineBarrelLabel, wineColorLabel, wineCountryLabel,
          wineDetailAppellation, wineDetailColor, wineDetailCountry, wineDetailDomain,
          wineDetailGrapesAdd, wineDetailRegion, wineDetailsAbv, wineDetailsBarrel,
          wineDetailsGrapePercentSign, wineDetailsGrapes, wineDetailsGrapesPercent,
          wineDetailsNatural, wineDetailsOrganic, wineDetailsSparkling, wineDetailsVegan,
          wineDomainLabel, wineFormServiceTemperatureSeekbar, wineGrapesLabel, wineNameLabel,
          wineNameValue, wineNaturalLabel, wineOrganicLabel, wineRegionLabel, wineSparklingLabel,
          wineVeganLabel, wineVintageLabel, wineVintageLayout, wineVintageValue);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name of
    // the form package:id/entry, which ends in id/barrel_no in the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException that carries the resource name, so a caller never receives
    // a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
