/*
 * Shows a wine's detail attributes (aging vessel, effervescence, organic/vegan, natural, ABV,
 * sweetness, serving temperature, cellaring), built from a Wine and an optional WineForm.
 * newInstance packs both into the arguments bundle, onCreate unpacks them, and onResume calls
 * initValues so the views are filled each time the fragment resumes. For each attribute,
 * initValues shows the WineForm value in a highlight colour (aveine_red or colorAccent) when the
 * form's editedFields contains that attribute's key. Otherwise it shows the Wine value in black. A
 * missing value usually hides its view. The view binding exists only between onCreateView and
 * onDestroyView, so initValues must run inside that window.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.AveineType
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineForm
import paris.aveine.labs.androidapp.databinding.FragmentWineSheetDetailsBinding
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager

/**
 * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
 * constant or the value comes back null.
 */
private const val ARG_WINE = "wine"
private const val ARG_WINEFORM = "edited_wine"

class WineSheetDetailsFragment : Fragment() {

    /**
     * Stays null if the arguments lack a wine, in which case onResume skips initValues and the
     * views keep their layout defaults.
     */
    private var wine: Wine? = null
    /**
     * Optional overlay of edited values; its editedFields decides, per attribute, whether this or
     * wine is displayed.
     */
    private var editedWine: WineForm? = null

    private var _binding: FragmentWineSheetDetailsBinding? = null
    /**
     * Non-null accessor over _binding; it throws if used before onCreateView or after
     * onDestroyView.
     */
    private val viewBinding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The class-typed getParcelable overload exists from API 33 (Android 13); older
            // devices fall back to the untyped, deprecated call.
            wine = if (Build.VERSION.SDK_INT >= 33) it.getParcelable(ARG_WINE, Wine::class.java) else it.getParcelable(ARG_WINE)
            editedWine = if (Build.VERSION.SDK_INT >= 33) it.getParcelable(ARG_WINEFORM, WineForm::class.java) else it.getParcelable(ARG_WINEFORM)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWineSheetDetailsBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Requests a fresh layout pass of the root before the values are rebound below.
        viewBinding.root.requestLayout()
        // Runs on every resume, not once, so the views are refilled with the stored wine and form
        // each time the fragment returns to the foreground.
        wine?.let { initValues(wine = it, editedWine = editedWine) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Every section follows the same rule: the edited value wins only if its key is listed in
     * editedFields, even when that edited value is null.
     */
    private fun initValues(wine: Wine, editedWine: WineForm? = null) {

        // Maturaging
        if (editedWine != null && editedWine.editedFields != null && editedWine.editedFields!!.contains("barrel")) {
            // A null barrel hides the view, but the colour below is still applied to the hidden
            // view.
            when (editedWine.barrel) {
                true -> viewBinding.wineDetailsBarrel.text = getString(R.string.wine_details_aging_barrel)
                false -> viewBinding.wineDetailsBarrel.text = getString(R.string.wine_details_aging_vats)
                null -> viewBinding.wineDetailsBarrel.isVisible = false
            }
            viewBinding.wineDetailsBarrel.setTextColor(ContextCompat.getColor(requireContext(), R.color.aveine_red))
        } else {
            when (wine.barrel) {
                true -> viewBinding.wineDetailsBarrel.text = getString(R.string.wine_details_aging_barrel)
                false -> viewBinding.wineDetailsBarrel.text = getString(R.string.wine_details_aging_vats)
                null -> viewBinding.wineDetailsBarrel.isVisible = false
            }
            viewBinding.wineDetailsBarrel.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.black))
        }

        // Sparkling
        if (editedWine != null && editedWine.editedFields != null && editedWine.editedFields!!.contains("effervescence")) {
            // Compares against each enum's value; any other value, including null, falls through
            // to the still label.
            viewBinding.wineDetailsSparkling.text = when (editedWine.effervescence) {
                AveineType.Effervescence.BEADY.value -> getString(R.string.wine_form_beady)
                AveineType.Effervescence.SEMI_SPARKLING.value -> getString(R.string.wine_form_semi_sparkling)
                AveineType.Effervescence.SPARKLING.value -> getString(R.string.wine_form_sparkling)
                else -> getString(R.string.wine_form_still)
            }
            viewBinding.wineDetailsSparkling.setTextColor(ContextCompat.getColor(requireContext(), R.color.aveine_red))
        } else {
            viewBinding.wineDetailsSparkling.text = when (wine.effervescence) {
                AveineType.Effervescence.BEADY.value -> getString(R.string.wine_form_beady)
                AveineType.Effervescence.SEMI_SPARKLING.value -> getString(R.string.wine_form_semi_sparkling)
                AveineType.Effervescence.SPARKLING.value -> getString(R.string.wine_form_sparkling)
                else -> getString(R.string.wine_form_still)
            }
            viewBinding.wineDetailsSparkling.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.black))
        }

        // Organic and Vegan (Bio && Vegan)
        var organicAndVegan = ""
        // Resolves to an empty string when the chosen organic value is null, so organicLength is
        // then 0.
        val organic =
                if (editedWine != null && editedWine.editedFields != null && editedWine.editedFields!!.contains("organic")) {
                    when (editedWine.organic) {
                        true -> getString(R.string.label_organic)
                        false -> getString(R.string.label_not_organic)
                        null -> ""
                    }
                } else {
                    when (wine.organic) {
                        true -> getString(R.string.label_organic)
                        false -> getString(R.string.label_not_organic)
                        null -> ""
                    }
                }
        organicAndVegan += organic
        // Kept separately because it fixes where the vegan part begins inside the combined text,
        // both for the separator and for the colour spans.
        val organicLength = organic.length

        val vegan =
                if (editedWine != null && editedWine.editedFields != null && editedWine.editedFields!!.contains("vegan")) {
                    when (editedWine.vegan) {
                        // The " - " separator is added only when an organic label precedes it, so
                        // a lone vegan label has no leading dash.
                        true -> if (organicLength > 0) " - ${getString(R.string.label_vegan)}" else getString(R.string.label_vegan)
                        false -> if (organicLength > 0) " - ${getString(R.string.label_not_vegan)}" else getString(R.string.label_not_vegan)
                        null -> ""
                    }
                } else {
                    when (wine.vegan) {
                        true -> if (organicLength > 0) " - ${getString(R.string.label_vegan)}" else getString(R.string.label_vegan)
                        false -> if (organicLength > 0) " - ${getString(R.string.label_not_vegan)}" else getString(R.string.label_not_vegan)
                        null -> ""
                    }
                }
        organicAndVegan += vegan

        // Builds one text for both labels so that each part can be coloured on its own according
        // to whether it was edited.
        val spannable = SpannableString(organicAndVegan)
        if (editedWine != null && editedWine.editedFields != null && editedWine.editedFields!!.contains("organic")) {
            // Colours only the organic part, characters 0 until organicLength.
            spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.aveine_red)), 0, organicLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (editedWine != null && editedWine.editedFields != null && editedWine.editedFields!!.contains("vegan")) {
            // The start skips the three-character " - " separator when both parts exist. For
            // example, with an organic label of length 3 and a vegan part " - Vegan" of length 8,
            // the span runs from 6 to 11 and colours only "Vegan". With no organic label, it
            // starts at 0.
            spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.aveine_red)), if (organicLength > 0 && vegan.isNotEmpty()) organicLength + 3 else organicLength, (organic + vegan).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // An empty combined text, meaning both values were null, hides the view instead of showing
        // a blank line.
        if (spannable.isNotEmpty()) viewBinding.wineDetailsBioAndVegan.text = spannable
        else viewBinding.wineDetailsBioAndVegan.isVisible = false

        // Natural
        if (editedWine != null && editedWine.editedFields != null && editedWine.editedFields!!.contains("natural")) {
            when (editedWine.natural) {
                true -> viewBinding.wineDetailsNatural.text = getString(R.string.label_natural)
                false -> viewBinding.wineDetailsNatural.text = getString(R.string.label_not_natural)
                null -> viewBinding.wineDetailsNatural.isVisible = false
            }
            viewBinding.wineDetailsNatural.setTextColor(ContextCompat.getColor(requireContext(), R.color.aveine_red))
        } else {
            when (wine.natural) {
                true -> viewBinding.wineDetailsNatural.text = getString(R.string.label_natural)
                false -> viewBinding.wineDetailsNatural.text = getString(R.string.label_not_natural)
                null -> viewBinding.wineDetailsNatural.isVisible = false
            }
            viewBinding.wineDetailsNatural.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.black))
        }

        // ABV
        if (editedWine != null && editedWine.editedFields != null && editedWine.editedFields!!.contains("abv")) {
            // Unlike the unedited branch, an edited ABV of null shows an explicit "not available"
            // text rather than hiding the view.
            viewBinding.wineDetailsAbv.text = if (editedWine.abv != null) getString(R.string.wine_alcohol_placeholder, editedWine.abv.toString()) else getString(R.string.not_available_explicit)
            viewBinding.wineDetailsAbv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        } else {
            if (wine.abv != null) viewBinding.wineDetailsAbv.text = getString(R.string.wine_alcohol_placeholder, wine.abv.toString())
            else viewBinding.wineDetailsAbv.isVisible = false
            viewBinding.wineDetailsAbv.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.black))
        }

        // Sucrosity
        if ((if (editedWine?.editedFields?.contains("effervescence") == true) editedWine.effervescence else wine.effervescence) == null) {
            // Both hyphenated and underscored spellings of the key count as edited.
            if (editedWine?.editedFields?.contains("sweetness-still") != true && editedWine?.editedFields?.contains("sweetness_still") != true) {
                wine.sweetnessStill?.let {
                    viewBinding.wineDetailsSucrosity.text = AveineType.SweetnessStill.get(it).getLocaleString(requireContext())
                    viewBinding.wineDetailsSucrosity.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.black))
                } ?: run { viewBinding.wineDetailsSucrosity.isVisible = false }
            } else {
                // When the key is listed but the edited sweetness is null, nothing is set, so the
                // view keeps whatever text and visibility it already had.
                editedWine?.sweetnessStill?.let {
                    viewBinding.wineDetailsSucrosity.text = AveineType.SweetnessStill.get(it).getLocaleString(requireContext())
                    viewBinding.wineDetailsSucrosity.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                }
            }
        } else {
            // Same key-spelling rule as the still branch, here for the sparkling sweetness field.
            if (editedWine?.editedFields?.contains("sweetness-sparkling") != true && editedWine?.editedFields?.contains("sweetness_sparkling") != true) {
                wine.sweetnessSparkling?.let {
                    viewBinding.wineDetailsSucrosity.text = AveineType.SweetnessSpark.get(it).getLocaleString(requireContext())
                    viewBinding.wineDetailsSucrosity.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.black))
                } ?: run { viewBinding.wineDetailsSucrosity.isVisible = false }
            } else {
                editedWine?.sweetnessSparkling?.let {
                    viewBinding.wineDetailsSucrosity.text = AveineType.SweetnessSpark.get(it).getLocaleString(requireContext())
                    viewBinding.wineDetailsSucrosity.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                }
            }
        }


        // Serving Temperature
        if (editedWine?.editedFields?.contains("serving-temperature-min") == true || editedWine?.editedFields?.contains("serving-temperature-max") == true ||
                editedWine?.editedFields?.contains("serving_temperature_min") == true || editedWine?.editedFields?.contains("serving_temperature_max") == true) {

            // Both bounds are required; if either is missing, the whole temperature line is
            // hidden.
            if (editedWine.servingTemperatureMin != null && editedWine.servingTemperatureMax != null) {
                // The preference defaults to true, so temperatures are shown in Celsius unless the
                // user stored false.
                val isFahrenheit = !SharedPreferencesManager.read("temperature_unit_celcius", true)
                // Converts with F = C × 9 / 5 + 32; for example, 10 becomes 10 × 9 = 90, then 90 /
                // 5 = 18, then 18 + 32 = 50.
                val temperatureMin = if (isFahrenheit) ((editedWine.servingTemperatureMin!! * 9) / 5) + 32 else editedWine.servingTemperatureMin!!
                val temperatureMax = if (isFahrenheit) ((editedWine.servingTemperatureMax!! * 9) / 5) + 32 else editedWine.servingTemperatureMax!!
                val temperatureUnit = if (isFahrenheit) "°F" else "°C"
                // The format string receives min, max and the unit symbol in that order.
                viewBinding.wineDetailsTemp.text = getString(R.string.wine_label_service_temperature, temperatureMin, temperatureMax, temperatureUnit)
            } else viewBinding.wineDetailsTemp.isVisible = false
            viewBinding.wineDetailsTemp.setTextColor(ContextCompat.getColor(requireContext(), R.color.aveine_red))
        } else {
            if (wine.servingTemperatureMin != null && wine.servingTemperatureMax != null) {
                val isFahrenheit = !SharedPreferencesManager.read("temperature_unit_celcius", true)
                val temperatureMin = if (isFahrenheit) ((wine.servingTemperatureMin!! * 9) / 5) + 32 else wine.servingTemperatureMin!!
                val temperatureMax = if (isFahrenheit) ((wine.servingTemperatureMax!! * 9) / 5) + 32 else wine.servingTemperatureMax!!
                val temperatureUnit = if (isFahrenheit) "°F" else "°C"
                viewBinding.wineDetailsTemp.text = getString(R.string.wine_label_service_temperature, temperatureMin, temperatureMax, temperatureUnit)
            } else viewBinding.wineDetailsTemp.isVisible = false
            viewBinding.wineDetailsTemp.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.black))
        }

        // Cellaring
        if (editedWine?.editedFields?.contains("cellaring") == true) {
            // getQuantityString chooses the plural form from number and also passes number as the
            // format argument. A null edited cellaring leaves the view unchanged.
            editedWine.cellaring?.let { number: Int ->
                viewBinding.wineDetailsCellaring.text = this.resources.getQuantityString(R.plurals.wine_sheet_cellaring_value, number, number)
                viewBinding.wineDetailsCellaring.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
            }
        } else {
            // For the unedited wine, a null cellaring hides the view instead.
            wine.cellaring?.let { number: Int ->
                viewBinding.wineDetailsCellaring.text = this.resources.getQuantityString(R.plurals.wine_sheet_cellaring_value, number, number)
                viewBinding.wineDetailsCellaring.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.black))
            } ?: run { viewBinding.wineDetailsCellaring.isVisible = false }
        }
    }

    /**
     * Factory used to create the fragment with its inputs in the arguments bundle. The arguments
     * survive fragment recreation, and onCreate reads them back.
     */
    companion object {
        @JvmStatic
        fun newInstance(wine: Wine, editedWine: WineForm?) =
                WineSheetDetailsFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(ARG_WINE, wine)
                        // editedWine may be null; it is stored as a null entry, and onCreate then
                        // reads null back.
                        putParcelable(ARG_WINEFORM, editedWine)
                    }
                }
    }
}
