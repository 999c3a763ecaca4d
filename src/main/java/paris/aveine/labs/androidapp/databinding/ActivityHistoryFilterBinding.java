/*
 * Wraps the view hierarchy of the activity_history_filter layout in one object whose public final
 * fields hold forty-six child views plus a private root, so callers reach each widget through a
 * field instead of looking it up by id. Instances come only from bind, either directly on a view
 * that already exists or through inflate, which first builds the hierarchy from the layout
 * resource and then hands its root to bind. bind finds every child by id in a fixed order and
 * calls the private constructor only after all of them were found, so a constructed binding never
 * holds a null view. When a lookup fails, no binding is made and a NullPointerException names the
 * resource id that was missing.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;

import paris.aveine.labs.androidapp.R;
import paris.aveine.labs.androidapp.ui.view.TagCloudLinkView;

/**
 * Meets the ViewBinding contract through getRoot. Every view field is final and set once in the
 * constructor, so a binding always reflects the hierarchy it was built from; if that layout is
 * inflated again, a new binding must be made for the new views.
 */
public final class ActivityHistoryFilterBinding implements ViewBinding {
    /**
     * The view bind was given, which is the top of the hierarchy rather than one of the looked-up
     * children; it is reachable from outside only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The four AppCompatAutoCompleteTextView fields for appellation, country, domain and region
     * share one type, and each matches by name a TagCloudLinkView field further down; this class
     * sets no adapter, listener or link between any of them.
     */
    @NonNull
    public final AppCompatAutoCompleteTextView historyFilterAutocompleteAppellation;

    @NonNull
    public final AppCompatAutoCompleteTextView historyFilterAutocompleteCountry;

    @NonNull
    public final AppCompatAutoCompleteTextView historyFilterAutocompleteDomain;

    @NonNull
    public final AppCompatAutoCompleteTextView historyFilterAutocompleteRegion;

    /**
     * Typed as a plain EditText although its name follows the autocomplete fields, so only
     * EditText members are reachable through it without a cast; bind requires the view at this id
     * to be an EditText or a subclass.
     */
    @NonNull
    public final EditText historyFilterAutocompleteVintage;

    /**
     * FlexboxLayout comes from the flexbox library, not the platform, so the layout must declare
     * that class or a subclass at this id for bind to get past this lookup.
     */
    @NonNull
    public final FlexboxLayout historyFilterBottomBar;

    /**
     * One of three MaterialButton fields, together with historyFiltersDelete and historyFiltersOk
     * at the end; like every field here it is only found and stored, with no click handling
     * attached by the binding.
     */
    @NonNull
    public final MaterialButton historyFilterCalendar;

    /**
     * The three LinearLayout fields named CheckColor, CheckSpec and CheckType line up by name with
     * the checkbox fields that follow; which checkbox sits inside which container is set by the
     * layout file, not by this class.
     */
    @NonNull
    public final LinearLayout historyFilterCheckColorLayout;

    @NonNull
    public final LinearLayout historyFilterCheckSpecLayout;

    @NonNull
    public final LinearLayout historyFilterCheckTypeLayout;

    /**
     * Ten AppCompatCheckBox fields, each found under its own id; the binding reads and writes no
     * checked state, so any starting state comes from the layout and any filtering based on it
     * from the caller.
     */
    @NonNull
    public final AppCompatCheckBox historyFilterCheckboxBeady;

    @NonNull
    public final AppCompatCheckBox historyFilterCheckboxBio;

    @NonNull
    public final AppCompatCheckBox historyFilterCheckboxConv;

    @NonNull
    public final AppCompatCheckBox historyFilterCheckboxNature;

    @NonNull
    public final AppCompatCheckBox historyFilterCheckboxNoBio;

    @NonNull
    public final AppCompatCheckBox historyFilterCheckboxRed;

    @NonNull
    public final AppCompatCheckBox historyFilterCheckboxRose;

    @NonNull
    public final AppCompatCheckBox historyFilterCheckboxSparkling;

    @NonNull
    public final AppCompatCheckBox historyFilterCheckboxTranquil;

    @NonNull
    public final AppCompatCheckBox historyFilterCheckboxWhite;

    /**
     * The three Deploy image buttons share their names with the Color, Spec and Type
     * ConstraintLayout fields; any showing or hiding of those sections is left to the caller, as
     * the binding only exposes the views.
     */
    @NonNull
    public final AppCompatImageButton historyFilterColorDeploy;

    @NonNull
    public final ConstraintLayout historyFilterColorLayout;

    @NonNull
    public final ConstraintLayout historyFilterDateLayout;

    /**
     * Nine AppCompatImageView fields with the Ic prefix, one for each section name used elsewhere
     * in the class; they carry no behaviour here and are checked for presence like every other
     * child.
     */
    @NonNull
    public final AppCompatImageView historyFilterIcAppellation;

    @NonNull
    public final AppCompatImageView historyFilterIcColor;

    @NonNull
    public final AppCompatImageView historyFilterIcCountry;

    @NonNull
    public final AppCompatImageView historyFilterIcDate;

    @NonNull
    public final AppCompatImageView historyFilterIcDomain;

    @NonNull
    public final AppCompatImageView historyFilterIcRegion;

    @NonNull
    public final AppCompatImageView historyFilterIcSpec;

    @NonNull
    public final AppCompatImageView historyFilterIcType;

    @NonNull
    public final AppCompatImageView historyFilterIcVintage;

    /**
     * The only ScrollView bound; views nested inside it are still found by bind because each
     * lookup searches the whole subtree under each child of the root, not just the root's direct
     * children.
     */
    @NonNull
    public final ScrollView historyFilterScrollView;

    @NonNull
    public final AppCompatImageButton historyFilterSpecDeploy;

    @NonNull
    public final ConstraintLayout historyFilterSpecLayout;

    /**
     * Five fields of the app's own TagCloudLinkView type, for appellation, country, domain, region
     * and vintage, the same five names as the text inputs above; bind succeeds only if each id
     * resolves to that class or a subclass.
     */
    @NonNull
    public final TagCloudLinkView historyFilterTagCloudAppellation;

    @NonNull
    public final TagCloudLinkView historyFilterTagCloudCountry;

    @NonNull
    public final TagCloudLinkView historyFilterTagCloudDomain;

    @NonNull
    public final TagCloudLinkView historyFilterTagCloudRegion;

    @NonNull
    public final TagCloudLinkView historyFilterTagCloudVintage;

    /**
     * This is the androidx.appcompat Toolbar, not android.widget.Toolbar, so the layout must place
     * the AppCompat class at this id or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final Toolbar historyFilterToolbarBase;

    /**
     * Declared separately from the Toolbar field, so it is found by its own id wherever it sits in
     * the tree, inside the toolbar or not.
     */
    @NonNull
    public final AppCompatImageButton historyFilterToolbarLeftAction;

    @NonNull
    public final AppCompatImageButton historyFilterTypeDeploy;

    @NonNull
    public final ConstraintLayout historyFilterTypeLayout;

    /**
     * The Delete and Ok ids use the plural history_filters prefix, unlike every other field, which
     * matters when searching the layout or R for them.
     */
    @NonNull
    public final MaterialButton historyFiltersDelete;

    @NonNull
    public final MaterialButton historyFiltersOk;

    /**
     * Private, so bind is the only way to create an instance; it stores each argument unchanged
     * and checks nothing itself, relying on bind to have rejected nulls first. Parameter order
     * must match the argument list in bind exactly: many parameters share a type, so a swap would
     * still compile but would put views in the wrong fields.
     */
    private ActivityHistoryFilterBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatAutoCompleteTextView historyFilterAutocompleteAppellation,
            @NonNull AppCompatAutoCompleteTextView historyFilterAutocompleteCountry,
            @NonNull AppCompatAutoCompleteTextView historyFilterAutocompleteDomain,
            @NonNull AppCompatAutoCompleteTextView historyFilterAutocompleteRegion,
            @NonNull EditText historyFilterAutocompleteVintage,
            @NonNull FlexboxLayout historyFilterBottomBar,
            @NonNull MaterialButton historyFilterCalendar,
            @NonNull LinearLayout historyFilterCheckColorLayout,
            @NonNull LinearLayout historyFilterCheckSpecLayout,
            @NonNull LinearLayout historyFilterCheckTypeLayout,
            @NonNull AppCompatCheckBox historyFilterCheckboxBeady,
            @NonNull AppCompatCheckBox historyFilterCheckboxBio,
            @NonNull AppCompatCheckBox historyFilterCheckboxConv,
            @NonNull AppCompatCheckBox historyFilterCheckboxNature,
            @NonNull AppCompatCheckBox historyFilterCheckboxNoBio,
            @NonNull AppCompatCheckBox historyFilterCheckboxRed,
            @NonNull AppCompatCheckBox historyFilterCheckboxRose,
            @NonNull AppCompatCheckBox historyFilterCheckboxSparkling,
            @NonNull AppCompatCheckBox historyFilterCheckboxTranquil,
            @NonNull AppCompatCheckBox historyFilterCheckboxWhite,
            @NonNull AppCompatImageButton historyFilterColorDeploy,
            @NonNull ConstraintLayout historyFilterColorLayout,
            @NonNull ConstraintLayout historyFilterDateLayout,
            @NonNull AppCompatImageView historyFilterIcAppellation,
            @NonNull AppCompatImageView historyFilterIcColor,
            @NonNull AppCompatImageView historyFilterIcCountry,
            @NonNull AppCompatImageView historyFilterIcDate,
            @NonNull AppCompatImageView historyFilterIcDomain,
            @NonNull AppCompatImageView historyFilterIcRegion,
            @NonNull AppCompatImageView historyFilterIcSpec,
            @NonNull AppCompatImageView historyFilterIcType,
            @NonNull AppCompatImageView historyFilterIcVintage,
            @NonNull ScrollView historyFilterScrollView,
            @NonNull AppCompatImageButton historyFilterSpecDeploy,
            @NonNull ConstraintLayout historyFilterSpecLayout,
            @NonNull TagCloudLinkView historyFilterTagCloudAppellation,
            @NonNull TagCloudLinkView historyFilterTagCloudCountry,
            @NonNull TagCloudLinkView historyFilterTagCloudDomain,
            @NonNull TagCloudLinkView historyFilterTagCloudRegion,
            @NonNull TagCloudLinkView historyFilterTagCloudVintage,
            @NonNull Toolbar historyFilterToolbarBase,
            @NonNull AppCompatImageButton historyFilterToolbarLeftAction,
            @NonNull AppCompatImageButton historyFilterTypeDeploy,
            @NonNull ConstraintLayout historyFilterTypeLayout,
            @NonNull MaterialButton historyFiltersDelete,
            @NonNull MaterialButton historyFiltersOk) {
        // Assignments follow the parameter order, which is sorted by resource id name; every field
        // is final, so forgetting one of these lines fails to compile rather than leaving a null
        // at run time.
        this.rootView = rootView;
        this.historyFilterAutocompleteAppellation = historyFilterAutocompleteAppellation;
        this.historyFilterAutocompleteCountry = historyFilterAutocompleteCountry;
        this.historyFilterAutocompleteDomain = historyFilterAutocompleteDomain;
        this.historyFilterAutocompleteRegion = historyFilterAutocompleteRegion;
        this.historyFilterAutocompleteVintage = historyFilterAutocompleteVintage;
        this.historyFilterBottomBar = historyFilterBottomBar;
        this.historyFilterCalendar = historyFilterCalendar;
        this.historyFilterCheckColorLayout = historyFilterCheckColorLayout;
        this.historyFilterCheckSpecLayout = historyFilterCheckSpecLayout;
        this.historyFilterCheckTypeLayout = historyFilterCheckTypeLayout;
        this.historyFilterCheckboxBeady = historyFilterCheckboxBeady;
        this.historyFilterCheckboxBio = historyFilterCheckboxBio;
        this.historyFilterCheckboxConv = historyFilterCheckboxConv;
        this.historyFilterCheckboxNature = historyFilterCheckboxNature;
        this.historyFilterCheckboxNoBio = historyFilterCheckboxNoBio;
        this.historyFilterCheckboxRed = historyFilterCheckboxRed;
        this.historyFilterCheckboxRose = historyFilterCheckboxRose;
        this.historyFilterCheckboxSparkling = historyFilterCheckboxSparkling;
        this.historyFilterCheckboxTranquil = historyFilterCheckboxTranquil;
        this.historyFilterCheckboxWhite = historyFilterCheckboxWhite;
        this.historyFilterColorDeploy = historyFilterColorDeploy;
        this.historyFilterColorLayout = historyFilterColorLayout;
        this.historyFilterDateLayout = historyFilterDateLayout;
        this.historyFilterIcAppellation = historyFilterIcAppellation;
        this.historyFilterIcColor = historyFilterIcColor;
        this.historyFilterIcCountry = historyFilterIcCountry;
        this.historyFilterIcDate = historyFilterIcDate;
        this.historyFilterIcDomain = historyFilterIcDomain;
        this.historyFilterIcRegion = historyFilterIcRegion;
        this.historyFilterIcSpec = historyFilterIcSpec;
        this.historyFilterIcType = historyFilterIcType;
        this.historyFilterIcVintage = historyFilterIcVintage;
        this.historyFilterScrollView = historyFilterScrollView;
        this.historyFilterSpecDeploy = historyFilterSpecDeploy;
        this.historyFilterSpecLayout = historyFilterSpecLayout;
        this.historyFilterTagCloudAppellation = historyFilterTagCloudAppellation;
        this.historyFilterTagCloudCountry = historyFilterTagCloudCountry;
        this.historyFilterTagCloudDomain = historyFilterTagCloudDomain;
        this.historyFilterTagCloudRegion = historyFilterTagCloudRegion;
        this.historyFilterTagCloudVintage = historyFilterTagCloudVintage;
        this.historyFilterToolbarBase = historyFilterToolbarBase;
        this.historyFilterToolbarLeftAction = historyFilterToolbarLeftAction;
        this.historyFilterTypeDeploy = historyFilterTypeDeploy;
        this.historyFilterTypeLayout = historyFilterTypeLayout;
        this.historyFiltersDelete = historyFiltersDelete;
        this.historyFiltersOk = historyFiltersOk;
    }

    /**
     * Returns the same view that bind received; the return type narrows ViewBinding's View to
     * ConstraintLayout, so callers can use ConstraintLayout methods on it without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes get no parent LayoutParams and the
     * view is left unattached; the caller must place it somewhere, for example as an activity's
     * content view.
     */
    @NonNull
    public static ActivityHistoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When a parent is given, LayoutInflater uses it to build the root's LayoutParams from the
     * layout's layout_ attributes even though attaching is done separately. Passing attachToParent
     * true with a null parent throws NullPointerException at addView, so a parent is required in
     * that case.
     */
    @NonNull
    public static ActivityHistoryFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed whatever attachToParent says, so the inflater itself never attaches.
        // With true, LayoutInflater would return the parent instead of the layout's root, and bind
        // would then search under the wrong view.
        View root = inflater.inflate(R.layout.activity_history_filter, parent, false);
        if (attachToParent) {
            // The view is added before bind runs; bind does not need it attached, since it
            // searches only under root.
            parent.addView(root);
        }
        // If bind throws here after attachToParent was true, root has already been added to parent
        // and stays there, since nothing removes it.
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds the expected ids, whether it came from inflate or
     * elsewhere. Lookups search only below rootView's children, so an id set on rootView itself is
     * never found. If rootView is not a ViewGroup, every lookup returns null and the first id,
     * history_filter_autocomplete_appellation, is reported as missing.
     */
    @NonNull
    public static ActivityHistoryFilterBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block and reassigned just before each lookup, so after a
        // break it still holds the id that failed; the exception message below depends on this.
        int id;
        // Each null check breaks out of this labelled block to the error path instead of nesting
        // forty-six ifs; only the return at its end skips the throw. The label shares its name
        // with the String declared after the block, which Java allows because labels and variables
        // live in separate namespaces.
        missingId: {
            id = R.id.history_filter_autocomplete_appellation;
            // findChildViewById is generic and its result type is inferred from this variable, so
            // a view of the wrong class at this id throws ClassCastException here rather than
            // returning null and reaching the missing-id message.
            AppCompatAutoCompleteTextView historyFilterAutocompleteAppellation = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterAutocompleteAppellation == null) {
                break missingId;
            }

            id = R.id.history_filter_autocomplete_country;
            AppCompatAutoCompleteTextView historyFilterAutocompleteCountry = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterAutocompleteCountry == null) {
                break missingId;
            }

            id = R.id.history_filter_autocomplete_domain;
            AppCompatAutoCompleteTextView historyFilterAutocompleteDomain = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterAutocompleteDomain == null) {
                break missingId;
            }

            id = R.id.history_filter_autocomplete_region;
            AppCompatAutoCompleteTextView historyFilterAutocompleteRegion = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterAutocompleteRegion == null) {
                break missingId;
            }

            id = R.id.history_filter_autocomplete_vintage;
            // The declared type here must stay EditText to match the field and constructor
            // parameter; changing one of the three without the others fails to compile.
            EditText historyFilterAutocompleteVintage = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterAutocompleteVintage == null) {
                break missingId;
            }

            id = R.id.history_filter_bottom_bar;
            FlexboxLayout historyFilterBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterBottomBar == null) {
                break missingId;
            }

            id = R.id.history_filter_calendar;
            MaterialButton historyFilterCalendar = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterCalendar == null) {
                break missingId;
            }

            id = R.id.history_filter_check_color_layout;
            LinearLayout historyFilterCheckColorLayout = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterCheckColorLayout == null) {
                break missingId;
            }

            id = R.id.history_filter_check_spec_layout;
            LinearLayout historyFilterCheckSpecLayout = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterCheckSpecLayout == null) {
                break missingId;
            }

            id = R.id.history_filter_check_type_layout;
            LinearLayout historyFilterCheckTypeLayout = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterCheckTypeLayout == null) {
                break missingId;
            }

            // Lookups run strictly in this order and stop at the first miss, so only the earliest
            // absent id is reported; if both checkbox_beady and checkbox_white are missing, the
            // message names checkbox_beady and says nothing of checkbox_white.
            id = R.id.history_filter_checkbox_beady;
            AppCompatCheckBox historyFilterCheckboxBeady = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterCheckboxBeady == null) {
                break missingId;
            }

            id = R.id.history_filter_checkbox_bio;
            AppCompatCheckBox historyFilterCheckboxBio = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterCheckboxBio == null) {
                break missingId;
            }

            id = R.id.history_filter_checkbox_conv;
            AppCompatCheckBox historyFilterCheckboxConv = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterCheckboxConv == null) {
                break missingId;
            }

            id = R.id.history_filter_checkbox_nature;
            AppCompatCheckBox historyFilterCheckboxNature = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterCheckboxNature == null) {
                break missingId;
            }

            id = R.id.history_filter_checkbox_no_bio;
            AppCompatCheckBox historyFilterCheckboxNoBio = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterCheckboxNoBio == null) {
                break missingId;
            }

            id = R.id.history_filter_checkbox_red;
            AppCompatCheckBox historyFilterCheckboxRed = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterCheckboxRed == null) {
                break missingId;
            }

            id = R.id.history_filter_checkbox_rose;
            AppCompatCheckBox historyFilterCheckboxRose = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterCheckboxRose == null) {
                break missingId;
            }

            id = R.id.history_filter_checkbox_sparkling;
            AppCompatCheckBox historyFilterCheckboxSparkling = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterCheckboxSparkling == null) {
                break missingId;
            }

            id = R.id.history_filter_checkbox_tranquil;
            AppCompatCheckBox historyFilterCheckboxTranquil = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterCheckboxTranquil == null) {
                break missingId;
            }

            id = R.id.history_filter_checkbox_white;
            AppCompatCheckBox historyFilterCheckboxWhite = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterCheckboxWhite == null) {
                break missingId;
            }

            id = R.id.history_filter_color_deploy;
            AppCompatImageButton historyFilterColorDeploy = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterColorDeploy == null) {
                break missingId;
            }

            id = R.id.history_filter_color_layout;
            ConstraintLayout historyFilterColorLayout = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterColorLayout == null) {
                break missingId;
            }

            id = R.id.history_filter_date_layout;
            ConstraintLayout historyFilterDateLayout = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterDateLayout == null) {
                break missingId;
            }

            // The nine Ic lookups follow one another; a single missing one stops bind before any
            // tag cloud or button below is looked up.
            id = R.id.history_filter_ic_appellation;
            AppCompatImageView historyFilterIcAppellation = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterIcAppellation == null) {
                break missingId;
            }

            id = R.id.history_filter_ic_color;
            AppCompatImageView historyFilterIcColor = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterIcColor == null) {
                break missingId;
            }

            id = R.id.history_filter_ic_country;
            AppCompatImageView historyFilterIcCountry = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterIcCountry == null) {
                break missingId;
            }

            id = R.id.history_filter_ic_date;
            AppCompatImageView historyFilterIcDate = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterIcDate == null) {
                break missingId;
            }

            id = R.id.history_filter_ic_domain;
            AppCompatImageView historyFilterIcDomain = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterIcDomain == null) {
                break missingId;
            }

            id = R.id.history_filter_ic_region;
            AppCompatImageView historyFilterIcRegion = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterIcRegion == null) {
                break missingId;
            }

            id = R.id.history_filter_ic_spec;
            AppCompatImageView historyFilterIcSpec = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterIcSpec == null) {
                break missingId;
            }

            id = R.id.history_filter_ic_type;
            AppCompatImageView historyFilterIcType = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterIcType == null) {
                break missingId;
            }

            id = R.id.history_filter_ic_vintage;
            AppCompatImageView historyFilterIcVintage = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterIcVintage == null) {
                break missingId;
            }

            // Views nested inside this ScrollView are still found by the later lookups, because
            // each search descends into the full subtree of every child of rootView.
            id = R.id.history_filter_scroll_view;
            ScrollView historyFilterScrollView = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterScrollView == null) {
                break missingId;
            }

            id = R.id.history_filter_spec_deploy;
            AppCompatImageButton historyFilterSpecDeploy = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterSpecDeploy == null) {
                break missingId;
            }

            id = R.id.history_filter_spec_layout;
            ConstraintLayout historyFilterSpecLayout = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterSpecLayout == null) {
                break missingId;
            }

            id = R.id.history_filter_tag_cloud_appellation;
            TagCloudLinkView historyFilterTagCloudAppellation = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterTagCloudAppellation == null) {
                break missingId;
            }

            id = R.id.history_filter_tag_cloud_country;
            TagCloudLinkView historyFilterTagCloudCountry = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterTagCloudCountry == null) {
                break missingId;
            }

            id = R.id.history_filter_tag_cloud_domain;
            TagCloudLinkView historyFilterTagCloudDomain = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterTagCloudDomain == null) {
                break missingId;
            }

            id = R.id.history_filter_tag_cloud_region;
            TagCloudLinkView historyFilterTagCloudRegion = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterTagCloudRegion == null) {
                break missingId;
            }

            id = R.id.history_filter_tag_cloud_vintage;
            TagCloudLinkView historyFilterTagCloudVintage = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterTagCloudVintage == null) {
                break missingId;
            }

            // A view of android.widget.Toolbar at this id would be found but fail the inferred
            // cast, since only the AppCompat Toolbar class is accepted.
            id = R.id.history_filter_toolbar_base;
            Toolbar historyFilterToolbarBase = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterToolbarBase == null) {
                break missingId;
            }

            id = R.id.history_filter_toolbar_left_action;
            AppCompatImageButton historyFilterToolbarLeftAction = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterToolbarLeftAction == null) {
                break missingId;
            }

            id = R.id.history_filter_type_deploy;
            AppCompatImageButton historyFilterTypeDeploy = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterTypeDeploy == null) {
                break missingId;
            }

            id = R.id.history_filter_type_layout;
            ConstraintLayout historyFilterTypeLayout = ViewBindings.findChildViewById(rootView, id);
            if (historyFilterTypeLayout == null) {
                break missingId;
            }

            id = R.id.history_filters_delete;
            MaterialButton historyFiltersDelete = ViewBindings.findChildViewById(rootView, id);
            if (historyFiltersDelete == null) {
                break missingId;
            }

            // Last lookup; getting past this check means all forty-six required views were found
            // and none is null.
            id = R.id.history_filters_ok;
            MaterialButton historyFiltersOk = ViewBindings.findChildViewById(rootView, id);
            if (historyFiltersOk == null) {
                break missingId;
            }

            // Nothing above checks rootView's own class, so a layout whose root is not a
            // ConstraintLayout passes every lookup and then fails here with ClassCastException
            // instead of the missing-view message.
            return new ActivityHistoryFilterBinding((ConstraintLayout) rootView, historyFilterAutocompleteAppellation, historyFilterAutocompleteCountry, historyFilterAutocompleteDomain, historyFilterAutocompleteRegion, historyFilterAutocompleteVintage, historyFilterBottomBar, historyFilterCalendar, historyFilterCheckColorLayout, historyFilterCheckSpecLayout, historyFilterCheckTypeLayout, historyFilterCheckboxBeady, historyFilterCheckboxBio, historyFilterCheckboxConv, historyFilterCheckboxNature, historyFilterCheckboxNoBio, historyFilterCheckboxRed, historyFilterCheckboxRose, historyFilterCheckboxSparkling, historyFilterCheckboxTranquil, historyFilterCheckboxWhite, historyFilterColorDeploy, historyFilterColorLayout, historyFilterDateLayout, historyFilterIcAppellation, historyFilterIcColor, historyFilterIcCountry, historyFilterIcDate, historyFilterIcDomain, historyFilterIcRegion, historyFilterIcSpec, historyFilterIcType, historyFilterIcVintage, historyFilterScrollView, historyFilterSpecDeploy, historyFilterSpecLayout, historyFilterTagCloudAppellation, historyFilterTagCloudCountry, historyFilterTagCloudDomain, historyFilterTagCloudRegion, historyFilterTagCloudVintage, historyFilterToolbarBase, historyFilterToolbarLeftAction, historyFilterTypeDeploy, historyFilterTypeLayout, historyFiltersDelete, historyFiltersOk);
        }
        // Reached only through a break. getResourceName gives the full name of the failing id in
        // the form package:id/entry, so a missing history_filters_ok is reported with
        // id/history_filters_ok at the end of the message.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers of bind and inflate need no throws clause
        // or catch; this message is the only record of which view was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
