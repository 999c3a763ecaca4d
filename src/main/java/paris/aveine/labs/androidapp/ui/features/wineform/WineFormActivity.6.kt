package paris.aveine.labs.androidapp.ui.features.wineform

import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import java.util.Calendar
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.AveineType
import paris.aveine.labs.androidapp.data.models.GrapesComposesWineForm
import paris.aveine.labs.androidapp.data.models.WineForm
import paris.aveine.labs.androidapp.databinding.ActivityWineFormBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity
import paris.aveine.labs.androidapp.ui.view.Tag
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager

class WineFormActivity : BaseActivity() {

    private lateinit var binding: ActivityWineFormBinding
    /**
     * When null, no field is compared or highlighted.
     */
    internal var previousWineForm: WineForm? = null
    private var wineForm: WineForm = WineForm()

    private fun addGrapesTag(grapesComposesWineFormList: List<GrapesComposesWineForm>) {
        grapesComposesWineFormList.forEachIndexed { i, grape ->
            val tag = Tag(
                i,
                "${grape.grape?.variety?.name}  ${
                    if ((grape.percentage ?: 0) > 0) {
                        "${grape.percentage}%"
                    } else {
                        ""
                    }
                }"
            )
            binding.wfTagCloudGrapes.add(tag)
        }
        // Drawn once, after every tag has been added.
        binding.wfTagCloudGrapes.drawTags()
    }

    private fun setColorValues() {
        // The unit is read once, when the listener is installed, so a later preference change is
        // not seen by this listener.
        val temperatureCelsius =
            SharedPreferencesManager.read("temperature_unit_celcius", true)
        binding.wineDetailColor.setOnCheckedChangeListener { group, _ ->
            when (group.checkedRadioButtonId) {
                R.id.color_red -> {
                    wineForm.color = AveineType.Color.RED.value
                    binding.wineFormServiceTemperatureSeekbar.setValues(
                        if (temperatureCelsius) listOf(16f, 18f) else listOf(
                            61f,
                            64f
                        )
                    )
                    // Form fields are set alongside the seekbar so both hold the same pair. The
                    // Fahrenheit values are the Celsius ones rounded: 16°C → 60.8 → 61, and 18°C →
                    // 64.4 → 64.
                    wineForm.servingTemperatureMin = if (temperatureCelsius) 16 else 61
                    wineForm.servingTemperatureMax = if (temperatureCelsius) 18 else 64
                    binding.wineColorLabel.error = null
                }
                R.id.color_white -> {
                    wineForm.color = AveineType.Color.WHITE.value
                    binding.wineFormServiceTemperatureSeekbar.setValues(
                        if (temperatureCelsius) listOf(9f, 11f) else listOf(
                            48f,
                            52f
                        )
                    )
                    // The Fahrenheit values round 9°C → 48.2 → 48 and 11°C → 51.8 → 52.
                    wineForm.servingTemperatureMin = if (temperatureCelsius) 9 else 48
                    wineForm.servingTemperatureMax = if (temperatureCelsius) 11 else 52
                    binding.wineColorLabel.error = null
                }
                R.id.color_rose -> {
                    wineForm.color = AveineType.Color.ROSE.value
                    binding.wineFormServiceTemperatureSeekbar.setValues(
                        if (temperatureCelsius) listOf(7f, 9f) else listOf(
                            45f,
                            48f
                        )
                    )
                    // The Fahrenheit values round 7°C → 44.6 → 45 and 9°C → 48.2 → 48.
                    wineForm.servingTemperatureMin = if (temperatureCelsius) 7 else 45
                    wineForm.servingTemperatureMax = if (temperatureCelsius) 9 else 48
                    binding.wineColorLabel.error = null
                }
                else -> {
                    // Clearing the color keeps the serving temperatures from the last choice and
                    // does not clear the label error.
                    wineForm.color = null
                }
            }
            // Highlighting only happens when editing an existing form. A value differing from the
            // original gets the accent color and bold font, otherwise the default style is
            // restored.
            previousWineForm?.let {
                if (it.color != wineForm.color) {
                    binding.wineColorLabel.setTextColor(
                        ContextCompat.getColor(
                            this@WineFormActivity,
                            R.color.colorAccent
                        )
                    )
                    binding.wineColorLabel.typeface =
                        ResourcesCompat.getFont(this@WineFormActivity, R.font.montserrat_bold)
                } else {
                    binding.wineColorLabel.setTextColor(
                        ContextCompat.getColor(
                            this@WineFormActivity,
                            R.color.dark_blue
                        )
                    )
                    binding.wineColorLabel.typeface =
                        ResourcesCompat.getFont(this@WineFormActivity, R.font.montserrat_semibold)
                }
            }
            // The rating is recomputed after every color change, including a cleared selection.
            adjustRating()
        }
    }

    private fun setVintageValues() {
        // The range includes both ends, with the current year taken from the device calendar. The
        // list is built ascending, then the "no vintage" label is appended so that after reversing
        // it comes first, followed by the newest year down to 1930.
        val range = 1930..Calendar.getInstance()[Calendar.YEAR]
        val list: MutableList<String> = mutableListOf()
        for (year in range) {
            list.add("$year")
        }
        list.add(getString(R.string.wine_form_vintage_value_null))

        val adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, list.reversed())
        binding.wineVintageValue.setAdapter(adapter)
        binding.wineVintageValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }


            override fun afterTextChanged(s: Editable?) {
                // The "no vintage" label and any text that does not parse as an integer after
                // trimming both leave vintage as null.
                wineForm.vintage =
                    if (binding.wineVintageLayout.editText?.text.toString() != getString(R.string.wine_form_vintage_value_null)) {
                        try {
                            binding.wineVintageLayout.editText?.text.toString().trim().toInt()
                        } catch (e: NumberFormatException) {
                            null
                        }
                    } else {
                        null
                    }
                previousWineForm?.let {
                    if (it.vintage != wineForm.vintage) {
                        binding.wineVintageValue.setTextColor(
                            ContextCompat.getColor(
                                this@WineFormActivity,
                                R.color.colorAccent
                            )
                        )
                        binding.wineVintageValue.typeface =
                            ResourcesCompat.getFont(this@WineFormActivity, R.font.montserrat_bold)
                    } else {
                        binding.wineVintageValue.setTextColor(
                            ContextCompat.getColor(
                                this@WineFormActivity,
                                R.color.colorPrimary
                            )
                        )
                        binding.wineVintageValue.typeface =
                            ResourcesCompat.getFont(this@WineFormActivity, R.font.montserrat_medium)
                    }
                }
                adjustRating()
            }
        })
    }

    private fun setSparklingValues() {
        binding.wineDetailsSparkling.setOnCheckedChangeListener { group, _ ->
            when (group.checkedRadioButtonId) {
                R.id.sparkling_still -> {
                    wineForm.effervescence = AveineType.Effervescence.STILL.value
                }
                R.id.sparkling_spark -> {
                    wineForm.effervescence = AveineType.Effervescence.SPARKLING.value
                }
                R.id.sparkling_beady -> {
                    wineForm.effervescence = AveineType.Effervescence.BEADY.value
                }
                else -> {
                    // A cleared selection falls back to STILL, unlike color, which becomes null.
                    wineForm.effervescence = AveineType.Effervescence.STILL.value
                }
            }
            previousWineForm?.let {
                if (it.effervescence != wineForm.effervescence) {
                    binding.wineSparklingLabel.setTextColor(
                        ContextCompat.getColor(
                            this@WineFormActivity,
                            R.color.colorAccent
                        )
                    )
                    binding.wineSparklingLabel.typeface =
                        ResourcesCompat.getFont(this@WineFormActivity, R.font.montserrat_bold)
                } else {
                    binding.wineSparklingLabel.setTextColor(
                        ContextCompat.getColor(
                            this@WineFormActivity,
                            R.color.dark_blue
                        )
                    )
                    binding.wineSparklingLabel.typeface =
                        ResourcesCompat.getFont(this@WineFormActivity, R.font.montserrat_semibold)
                }
            }
            adjustRating()
        }
    }

    private fun checkFormValidation(): Boolean {
        // grapesValidation only runs when colorValidation returns true, because && short-circuits.
        return colorValidation() && grapesValidation()
    }
}
