package paris.aveine.labs.androidapp.ui.features.wineform

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.lifecycle.MutableLiveData
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.WineForm
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.databinding.ActivityWineFormBinding
import paris.aveine.labs.androidapp.databinding.DialogPostingWineformProgressBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager
import paris.aveine.labs.androidapp.utils.StringTools

class WineFormActivity : BaseActivity() {

    private lateinit var binding: ActivityWineFormBinding
    private var wineForm: WineForm = WineForm()
  
    private var progressBarRating = MutableLiveData(0)

    private fun colorValidation(): Boolean {
        var isValid = true

        // -1 is the RadioGroup value for no checked button.
        if (binding.wineDetailColor.checkedRadioButtonId == -1) {
            binding.wineColorLabel.error = getString(R.string.wine_form_required_label)
            Toast.makeText(this, getString(R.string.color_selection_required), Toast.LENGTH_SHORT).show()
            isValid = false
            binding.wfScrollContainer.scrollTo(binding.wineColorLabel.scrollX, binding.wineColorLabel.scrollY)
        } else {
            // Clears any earlier error once a color has been picked.
            binding.wineColorLabel.error = null
        }

        return isValid
    }

    private fun grapesValidation(): Boolean {
        var total = 0
        var isValid = true
        // A grape with no percentage counts as 0. An empty list totals 0 and passes.
        wineForm.grapes.forEach { total += it.percentage ?: 0 }
        // Exactly 100 passes. Only a sum above 100 is rejected.
        if (total > 100) {
            Toast.makeText(this, getString(R.string.grape_total_over_100), Toast.LENGTH_SHORT).show()
            isValid = false
        }
        return isValid
    }

    private fun sendForm() {
        // Leading and trailing spaces are trimmed so they are not sent as part of the cuvee name.
        wineForm.cuvee = binding.wineNameValue.text.toString().trim()

        val dialog = setupProgressDialog()


        dialog.show()

        // temperatures were entered in Fahrenheit: convert them to Celsius before sending
        if (!SharedPreferencesManager.read("temperature_unit_celcius", true)) {
            // Converts with (F − 32) × 5 / 9, so 50 °F becomes 10 and 59 °F becomes 15. Null
            // temperatures stay null, and the Celsius preference defaults to true when it has
            // never been saved.
            wineForm.servingTemperatureMin = wineForm.servingTemperatureMin?.let { (it - 32) * 5 / 9  }
            wineForm.servingTemperatureMax = wineForm.servingTemperatureMax?.let { (it - 32) * 5 / 9 }
        }

        // case go to new form with SCAN META DATA

        if(intent.hasExtra("scan_meta_data")) {


            // Each extra below is checked by a separate if, so an intent carrying several of these
            // extras starts one request for each match. Every observer is bound to this activity's
            // lifecycle.
            getFormVm().validateNewForm(wineForm).observe(this) {


                showBadgeGainDialog()

                if (it != null) {
                    LogAPI.send(LogAPI.KEYS.WINE_FORM_SUBMIT, mapOf("wine_form_id" to it.id))
                    val intent = Intent(this, WineFormSheetActivity::class.java)
                    intent.putExtra("wine_form_id", it.id)
                    startActivity(intent)
                    finish()
                    dialog.dismiss()
                } else {
                    LogAPI.send(LogAPI.KEYS.WINE_FORM_SUBMIT_FAIL, emptyMap())
                    dialog.dismiss()
                    StringTools.toastStatus(getString(R.string.error_occured), 0)
                }
            }
        }

        // if form submitting was called from wine form editing
        if(intent.hasExtra("wine_form_id")) {

            getFormVm().editWineForm(wineForm).observe(this) {
                if (it != null) {
                    LogAPI.send(LogAPI.KEYS.WINE_FORM_SUBMIT_EDIT_FORM, mapOf("wine_form_id" to it.id))
                    val intent = Intent(this, WineFormSheetActivity::class.java)
                    intent.putExtra("wine_form_id", it.id)
                    startActivity(intent)
                    finish()
                    dialog.dismiss()
                } else {
                    LogAPI.send(LogAPI.KEYS.WINE_FORM_SUBMIT_FAIL, emptyMap())
                    dialog.dismiss()
                    StringTools.toastStatus(getString(R.string.error_occured), 0)
                }
            }
        }

        // case go to new form from a wine (WITH OR WITHOUT VINTAGE FOR DIFFERENTIAL MANAGEMENT)
        if(intent.hasExtra("wine_id")) {

            // A vintage edition from a wine submits a brand-new form instead of calling
            // createFromWine.
            if (intent.hasExtra("is_vintage_edition")) {

                getFormVm().validateNewForm(wineForm).observe(this) { wineForm1 ->


                    showBadgeGainDialog()

                    if (wineForm1 != null) {
                        LogAPI.send(LogAPI.KEYS.WINE_FORM_SUBMIT, mapOf("wine_form_id" to wineForm1.id))
                        val intent = Intent(this, WineFormSheetActivity::class.java)
                        intent.putExtra("wine_form_id", wineForm1.id)
                        startActivity(intent)
                        finish()
                        dialog.dismiss()
                    } else {
                        LogAPI.send(LogAPI.KEYS.WINE_FORM_SUBMIT_FAIL, emptyMap())
                        dialog.dismiss()
                        StringTools.toastStatus(getString(R.string.error_occured), 0)
                    }

                }

            } else {


                // getStringExtra returns null when the extra is not a String, so this falls back
                // to an empty id.
                val idWine: String = intent.getStringExtra("wine_id") ?: ""
                getFormVm().createFromWine(idWine, wineForm).observe(this) {
                    if (it != null) {


                        LogAPI.send(LogAPI.KEYS.WINE_FORM_SUBMIT_ON_EXISTING_WINE, mapOf("wine_id" to idWine))

                        showBadgeGainDialog()

                        // On success this opens the wine sheet for the original wine id, not a
                        // form sheet.
                        val intent = Intent(this, WineSheetActivity::class.java)
                        intent.putExtra("wine_id", idWine)
                        startActivity(intent)
                        finish()
                        dialog.dismiss()

                    } else {

                        LogAPI.send(LogAPI.KEYS.WINE_FORM_SUBMIT_FAIL, emptyMap())

                        dialog.dismiss()
                        StringTools.toastStatus(getString(R.string.error_occured), 0)
                    }
                }

            }



        }

    }

    private fun setupProgressDialog(): AlertDialog {
        // The content view is passed as the parent so the layout params resolve, but attachToRoot
        // is false, so the view is only handed to the dialog.
        val bindingDialog = DialogPostingWineformProgressBinding.inflate(LayoutInflater.from(this), findViewById<ViewGroup>(android.R.id.content), false)
        val builder = AlertDialog.Builder(this)
        builder.setView(bindingDialog.root)
        bindingDialog.dialogProgressTitle.text = getString(R.string.loading)
        bindingDialog.dialogProgressMessage.text = getString(R.string.please_wait_while_sending_wine_form)
        // mutate() gives this bar its own drawable state, so the tint does not spread to other
        // progress bars that share the drawable.
        val progressBarDrawable = bindingDialog.dialogProgressProgressbar.indeterminateDrawable.mutate()
        progressBarDrawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ContextCompat.getColor(applicationContext, R.color.colorAccent),
            BlendModeCompat.SRC_IN
        )
        bindingDialog.dialogProgressProgressbar.indeterminateDrawable = progressBarDrawable
        val dialog = builder.create()
        // A transparent window leaves only the inflated layout's own background visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }

    

    private fun adjustRating() {
        var rate = 0f
        if (wineForm.color?.isNotEmpty() == true) {
            // Color and effervescence count only when non-empty. The other fields count as soon as
            // they are non-null, even if they are blank.
            rate += AERATION_PROGRESS[AerationScale.COLOR]!!
        }
        if (wineForm.domain != null) {
            rate += AERATION_PROGRESS[AerationScale.DOMAIN]!!
        }
        if (wineForm.region != null) {
            rate += AERATION_PROGRESS[AerationScale.REGION]!!
        }
        if (wineForm.appellation != null) {
            rate += AERATION_PROGRESS[AerationScale.APPELLATION]!!
        }
        if (wineForm.grapes.isNotEmpty()) {
            rate += AERATION_PROGRESS[AerationScale.GRAPES]!!
        }
        if (wineForm.effervescence?.isNotEmpty() == true) {
            rate += AERATION_PROGRESS[AerationScale.EFFERVESCENSE]!!
        }
        if (wineForm.vintage != null) {
            rate += AERATION_PROGRESS[AerationScale.VINTAGE]!!
        }
        if (wineForm.abv != null) {
            rate += AERATION_PROGRESS[AerationScale.ABV]!!
        }
        if (wineForm.country != null) {
            rate += AERATION_PROGRESS[AerationScale.COUNTRY]!!
        }
        if (wineForm.organic != null) {
            rate += AERATION_PROGRESS[AerationScale.ORGANIC]!!
        }
        if (wineForm.vegan != null) {
            rate += AERATION_PROGRESS[AerationScale.VEGAN]!!
        }
        if (wineForm.natural != null) {
            rate += AERATION_PROGRESS[AerationScale.NATURAL]!!
        }
        // Every weight is a whole number, so toInt() drops nothing. For example, color plus
        // country gives 10 + 13 = 23.
        progressBarRating.value = rate.toInt()
    }



    companion object {

        enum class AerationScale {
            COLOR, DOMAIN, REGION, APPELLATION, GRAPES, EFFERVESCENSE, VINTAGE, ABV, COUNTRY, ORGANIC, VEGAN, NATURAL,
        }

        /**
         * The weights add up to 90, so a form with every tracked field filled rates 90 rather than
         * 100. Every AerationScale value that adjustRating reads needs an entry here, or its `!!`
         * lookup throws.
         */
        val AERATION_PROGRESS = mapOf(
            AerationScale.COLOR to 10f,
            AerationScale.DOMAIN to 5f,
            AerationScale.REGION to 10f,
            AerationScale.APPELLATION to 9f,
            AerationScale.GRAPES to 10f,
            AerationScale.EFFERVESCENSE to 10f,
            AerationScale.VINTAGE to 5f,
            AerationScale.ABV to 10f,
            AerationScale.COUNTRY to 13f,
            AerationScale.ORGANIC to 3f,
            AerationScale.VEGAN to 3f,
            AerationScale.NATURAL to 2f
        )

        enum class INPUT(val id: Int, val tag: String) {
            REGION(0, "region"),
            GRAPES(1, "grape"),
            DOMAIN(2, "domain"),
            NAME(3, "name");

            companion object {
                
                /**
                 * Returns null when no entry has the given id.
                 */
                internal fun from(findValue: Int):
                        INPUT? = values().firstOrNull { it.id == findValue }
            }
        }
    }
}
