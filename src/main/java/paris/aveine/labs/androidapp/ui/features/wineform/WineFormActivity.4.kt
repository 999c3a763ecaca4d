package paris.aveine.labs.androidapp.ui.features.wineform

import android.os.Build
import androidx.lifecycle.Observer
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.ScanMetaData
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineForm
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.ui.base.BaseActivity

class WineFormActivity : BaseActivity() {

    // ---------- Data ----------
    private var wineForm = WineForm()
    private var previousWineForm : WineForm? = null

    /**
     * Builds the form from the intent extras: scanned metadata, an existing wine form
     * or a wine (optionally as a vintage edition).
     */
    private fun initForm() {
        wineForm = WineForm()

        // These extras are not exclusive: each present key starts its own load, and every result
        // goes through loadWineFormData.
        if (intent.hasExtra("scan_meta_data")) {
            LogAPI.send(LogAPI.KEYS.WINE_FORM_OPEN, emptyMap())
            val scanMetaData: ScanMetaData? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("scan_meta_data", ScanMetaData::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("scan_meta_data")
            }

            // One-shot observer: stops listening after the first result
            scanVm.data.observe(this, object : Observer<WineForm?> {
                override fun onChanged(value: WineForm?) {
                    if (value != null){
                        loadWineFormData(value)
                    }
                    // Removed inside onChanged, so even a null first result ends listening and
                    // leaves the form unloaded.
                    scanVm.data.removeObserver(this)
                }
            })

            // Without scan metadata no fetch is made, and the observer above stays attached.
            scanMetaData?.let { scanVm.fetchWineForm(it) }
        }

        if (intent.hasExtra("wine_form_id")){
            val wineFormId = intent.getStringExtra("wine_form_id")
            wineFormId?.let {
                LogAPI.send(LogAPI.KEYS.WINE_FORM_EDIT_WINE_FORM, mapOf("wine_form_id" to it))
                val liveDataWineForm = formVm.getWineForm(it)
                // Not one-shot: each emission reloads the form and replaces previousWineForm.
                liveDataWineForm.observe(this){wineForm ->
                    if (wineForm != null){
                        // Kept as a separate instance built before loading, as the state to
                        // compare edits against.
                        previousWineForm = WineForm(wineForm)
                        loadWineFormData(wineForm)
                    }
                }
            }
        }

        if (intent.hasExtra("wine_id")) {
            val wineId = intent.getStringExtra("wine_id")
            wineId?.let { id ->
                LogAPI.send(LogAPI.KEYS.WINE_FORM_EDIT_WINE, mapOf("wine_id" to id))
                val liveDataWine = mWineVm.getWine(id)
                liveDataWine.observe(this) { wine ->
                    if (wine != null){
                        val editedWineForm: WineForm
                        // A vintage edition takes priority over any stored wine form; a null extra
                        // value loads nothing.
                        if (intent.hasExtra("is_vintage_edition")){
                            val vintage = intent.getStringExtra("is_vintage_edition")
                            if (vintage != null) {
                                editedWineForm = wine.toVintageEdit(vintage)
                                loadWineFormData(editedWineForm)
                            }
                        }
                        else if (wine.userSettings?.wineFormId.isNullOrBlank()){
                            editedWineForm = wine.toEditWineForm()
                            loadWineFormData(editedWineForm)
                        }
                        else {
                            // The non-blank check on the previous branch guarantees the id here.
                            val wineFormLiveData = formVm.getWineForm(wine.userSettings?.wineFormId!!)
                            wineFormLiveData.observe(this) { edit ->
                                if (edit != null) {
                                    // Duplicate field names are dropped before merging.
                                    edit.editedFields = edit.editedFields?.distinct()?.toMutableList()
                                    loadWineFormData(mixWineAndEdition(wine, edit))
                                } else {
                                    // A missing stored form shows an error instead of falling back
                                    // to the wine.
                                    showErrorPopup(resources.getString(R.string.wf_error_explanation))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes each field from the edit when it is listed in its edited fields, else from the wine.
     */
    private fun mixWineAndEdition(wine: Wine, edit: WineForm): WineForm{
        // Fields not assigned below keep WineForm defaults.
        val wineForm = WineForm()
        // With null editedFields every field below comes from the wine.
        wineForm.cuvee = if (edit.editedFields?.contains("cuvee") == true) {
            edit.cuvee
        } else {
            wine.cuvee
        }
        wineForm.vintage = if( edit.editedFields?.contains("vintage") == true) {
            edit.vintage
        } else {
            wine.vintage
        }
        wineForm.color = if(edit.editedFields?.contains("color") == true){
            edit.color
        }else{
            wine.color
        }
        wineForm.barrel = if(edit.editedFields?.contains("barrel") == true){
            edit.barrel
        }else{
            wine.barrel
        }
        wineForm.effervescence = if(edit.editedFields?.contains("effervescence") == true){
            edit.effervescence
        }else{
            wine.effervescence
        }
        wineForm.natural = if(edit.editedFields?.contains("natural") == true){
            edit.natural
        }else{
            wine.natural
        }
        wineForm.organic = if(edit.editedFields?.contains("organic") == true){
            edit.organic
        }else{
            wine.organic
        }
        wineForm.vegan = if(edit.editedFields?.contains("vegan") == true){
            edit.vegan
        }else{
            wine.vegan
        }
        wineForm.abv = if(edit.editedFields?.contains("abv") == true){
            edit.abv
        } else {
            wine.abv
        }
        // Both the hyphen and underscore spellings mark this field as edited.
        wineForm.servingTemperatureMin = if(edit.editedFields?.contains("serving-temperature-min") == true) {
            edit.servingTemperatureMin
        } else if (edit.editedFields?.contains("serving_temperature_min") == true) {
            edit.servingTemperatureMin
        } else {
            wine.servingTemperatureMin
        }
        wineForm.servingTemperatureMax = if(edit.editedFields?.contains("serving-temperature-max") == true) {
            edit.servingTemperatureMax
        } else if (edit.editedFields?.contains("serving_temperature_max") == true) {
            edit.servingTemperatureMax
        } else {
            wine.servingTemperatureMax
        }
        // New domain and region names always come from the edit, whatever editedFields lists.
        wineForm.newDomainName = edit.newDomainName
        wineForm.newRegionName = edit.newRegionName
        wineForm.appellation = if(edit.editedFields?.contains("appellation") == true){
            edit.appellation
        }else{
            wine.appellation
        }
        // Grapes ignore editedFields: an empty edit list means the wine's grapes are converted and
        // used.
        wineForm.grapes = if(edit.grapes.isEmpty()) {
            wine.grapes.map{ wg -> wg.toGrapeComposesWineForm() }.toMutableList()
        }else{
             edit.grapes
        }
        wineForm.domain = if(edit.editedFields?.contains("domain") == true){
            edit.domain
        }else{
            wine.domain
        }
        wineForm.region = if(edit.editedFields?.contains("region") == true){
            edit.region
        }else{
            wine.region
        }
        wineForm.country = if(edit.editedFields?.contains("country") == true){
            edit.country
        }else{
            wine.country
        }
        return wineForm
    }
}
