package paris.aveine.labs.androidapp.ui.features.wineform

import kotlin.math.max
import kotlin.math.min
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.AveineType
import paris.aveine.labs.androidapp.data.models.WineForm
import paris.aveine.labs.androidapp.databinding.ActivityWineFormBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager

class WineFormActivity : BaseActivity() {

    private lateinit var binding: ActivityWineFormBinding
    private var wineForm = WineForm()

    // Fills the form's views from a copy of the given WineForm
    fun loadWineFormData(form: WineForm) {
        // Works on a copy so later edits in the form don't change the caller's WineForm.
        wineForm = WineForm(form)

        inputAppellation(wineForm.appellation)
        binding.wineNameValue.setText(wineForm.cuvee)

        // Color input
        wineForm.color?.let {
            // A null color leaves the color radios as they were, while an unknown value unchecks
            // all three.
            when (it) {
                "white" -> {
                    binding.colorRed.isChecked = false
                    binding.colorWhite.isChecked = true
                    binding.colorRose.isChecked = false
                }
                "rosé" -> {
                    binding.colorRed.isChecked = false
                    binding.colorWhite.isChecked = false
                    binding.colorRose.isChecked = true
                }
                "red" -> {
                    binding.colorRed.isChecked = true
                    binding.colorWhite.isChecked = false
                    binding.colorRose.isChecked = false
                }
                else -> {
                    binding.colorRed.isChecked = false
                    binding.colorWhite.isChecked = false
                    binding.colorRose.isChecked = false
                }
            }
        }

        // Effervescence input
        wineForm.effervescence?.let {
            // A null effervescence leaves the radios untouched, while a value matching none of the
            // three types unchecks them all.
            when (it) {
                AveineType.Effervescence.STILL.value -> {
                    binding.sparklingStill.isChecked = true
                    binding.sparklingSpark.isChecked = false
                    binding.sparklingBeady.isChecked = false
                }
                AveineType.Effervescence.BEADY.value -> {
                    binding.sparklingStill.isChecked = false
                    binding.sparklingSpark.isChecked = false
                    binding.sparklingBeady.isChecked = true
                }
                AveineType.Effervescence.SPARKLING.value -> {
                    binding.sparklingStill.isChecked = false
                    binding.sparklingSpark.isChecked = true
                    binding.sparklingBeady.isChecked = false
                }
                else -> {
                    binding.sparklingStill.isChecked = false
                    binding.sparklingSpark.isChecked = false
                    binding.sparklingBeady.isChecked = false
                }
            }
        }
        // Vintage input
        wineForm.vintage?.let {
            // Passing false to setText keeps the field from filtering or opening its suggestion
            // list.
            binding.wineVintageValue.setText(it.toString(), false)
        } ?: run {
            // With no vintage, the field shows the placeholder string instead of being left blank.
            getString(R.string.wine_form_vintage_value_null).let {
                binding.wineVintageValue.setText(it, false)
            }
        }

        // An existing domain wins, and newDomainName is shown only when domain is null.
        wineForm.domain?.let {
            inputDomain(it)
        } ?: run {
            wineForm.newDomainName?.let {
                inputNewDomainName(it)
            }
        }

        inputRegion(wineForm.region)
        inputCountry(wineForm.country)

        // Organic input
        wineForm.organic?.let {
            // For organic, vegan, natural and barrel, true, false and null select Yes, No and NA.
            if (it) {
                binding.organicYes.isChecked = true
                binding.organicNo.isChecked = false
                binding.organicNA.isChecked = false
            } else {
                binding.organicYes.isChecked = false
                binding.organicNo.isChecked = true
                binding.organicNA.isChecked = false
            }
        } ?: kotlin.run {
            binding.organicYes.isChecked = false
            binding.organicNo.isChecked = false
            binding.organicNA.isChecked = true
        }

        // Vegan input
        form.vegan?.let {
            if (it) {
                binding.veganYes.isChecked = true
                binding.veganNo.isChecked = false
                binding.veganNA.isChecked = false
            } else {
                binding.veganYes.isChecked = false
                binding.veganNo.isChecked = true
                binding.veganNA.isChecked = false
            }
        } ?: kotlin.run {
            binding.veganYes.isChecked = false
            binding.veganNo.isChecked = false
            binding.veganNA.isChecked = true
        }

        // Natural input
        wineForm.natural?.let {
            if (it) {
                binding.naturalYes.isChecked = true
                binding.naturalNo.isChecked = false
                binding.naturalNA.isChecked = false
            } else {
                binding.naturalYes.isChecked = false
                binding.naturalNo.isChecked = true
                binding.naturalNA.isChecked = false
            }
        } ?: kotlin.run {
            binding.naturalYes.isChecked = false
            binding.naturalNo.isChecked = false
            binding.naturalNA.isChecked = true
        }

        // Barrel input
        wineForm.barrel?.let {
            if (it) {
                binding.barrelYes.isChecked = true
                binding.barrelNo.isChecked = false
                binding.barrelNA.isChecked = false
            } else {
                binding.barrelYes.isChecked = false
                binding.barrelNo.isChecked = true
                binding.barrelNA.isChecked = false
            }
        } ?: kotlin.run {
            binding.barrelYes.isChecked = false
            binding.barrelNo.isChecked = false
            binding.barrelNA.isChecked = true
        }

        // A null abv leaves whatever the field already holds.
        if (wineForm.abv != null) {
            binding.wineDetailsAbv.setText(wineForm.abv.toString())
        }

        // Service temperature input
        val minTemp = if (SharedPreferencesManager.read("temperature_unit_celcius", true)) {
            // Celsius
            max(
                form.servingTemperatureMin ?: 1,
                binding.wineFormServiceTemperatureSeekbar.valueFrom.toInt()
            )
        } else {
            // Fahrenheit
            max(
                (form.servingTemperatureMin ?: 1) * 9 / 5 + 32,
                binding.wineFormServiceTemperatureSeekbar.valueFrom.toInt()
            )
        }
        // Like minTemp, this defaults a missing value (20 °C here, 1 °C for min) and clamps it to
        // the slider range. Fahrenheit uses integer math, so 20 °C gives 20*9/5+32 = 68, and 13 °C
        // gives 117/5 = 23, then 55 (the exact value is 55.4).
        val maxTemp = if (SharedPreferencesManager.read("temperature_unit_celcius", true)) {
            // Celsius
            min(
                form.servingTemperatureMax ?: 20,
                binding.wineFormServiceTemperatureSeekbar.valueTo.toInt()
            )
        } else {
            // Fahrenheit
            min(
                (form.servingTemperatureMax ?: 20) * 9 / 5 + 32,
                binding.wineFormServiceTemperatureSeekbar.valueTo.toInt()
            )
        }
        // The slider only gets both bounds when they are positive, sorted in ascending order
        if (minTemp > 0 && maxTemp > 0) {
            // Clamping can leave minTemp above maxTemp, for example when the stored minimum
            // exceeds valueTo. Sorting keeps the lower thumb first.
            binding.wineFormServiceTemperatureSeekbar.setValues(listOf(minTemp.toFloat(), maxTemp.toFloat()).sorted())
        }

        // Grapes input
        addGrapesTag(wineForm.grapes)

        // Average Rating
        adjustRating()
    }

}
