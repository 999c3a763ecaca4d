/*
 * Serves a form sheet screen with a wine form and its label picture as LiveData. Forms come from
 * WineFormRepository. Labels are built from the form's scan URL, and LabelCache, keyed by form id,
 * is checked first.
 */
package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import paris.aveine.labs.androidapp.data.models.WineForm
import paris.aveine.labs.androidapp.data.models.WineLabel
import paris.aveine.labs.androidapp.data.repositories.WineFormRepository
import paris.aveine.labs.androidapp.utils.LabelCache

class WineFormSheetViewModel(application: Application) : AndroidViewModel(application) {

    fun getPictureForForm(wineForm: WineForm): LiveData<WineLabel?> {
        val cachedLabel = LabelCache.get(wineForm.id)
        if (cachedLabel != null) {
            return liveData { emit(cachedLabel) }
        }
        val scan = wineForm.scan
        if (scan != null) {
            val label = WineLabel(scan.url)
            // The label is cached here. A later call for the same form id returns it even if that
            // form's scan has changed since.
            LabelCache.put(wineForm.id, label)
            return liveData { emit(label) }
        }
        // A form with no cached label and no scan yields null rather than an empty LiveData.
        return liveData { emit(null) }
    }

    fun getWineForm(formId: String): LiveData<WineForm?> {
        return WineFormRepository.show(formId).asLiveData()
    }
}
