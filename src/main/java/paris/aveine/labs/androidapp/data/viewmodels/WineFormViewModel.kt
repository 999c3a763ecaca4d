/*
 * Creates, edits and loads wine forms through WineFormRepository and exposes the results as
 * LiveData. After each save, addGrapes moves the submitted form's grape links onto the returned
 * form and writes each link. The caller then gets the saved form only after those writes finish.
 */
package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import paris.aveine.labs.androidapp.data.models.WineForm
import paris.aveine.labs.androidapp.data.repositories.WineFormRepository

class WineFormViewModel(application: Application) : AndroidViewModel(application) {

    private suspend fun addGrapes(oldForm: WineForm, newForm: WineForm?): WineForm? {
        // With no grapes or no saved form, the repository's result passes through unchanged.
        if (oldForm.grapes.isNotEmpty() && newForm != null) {
            oldForm.grapes.map { g ->
                g.wineForm = newForm
                newForm.grapes.add(g)
                WineFormRepository.createGrapesComposesWine(g)
            }.merge().map { newForm }.last().let { return it }
        }
        return newForm
    }

    fun getWineForm(formId: String): LiveData<WineForm?> = WineFormRepository.show(formId).asLiveData()

    /**
     * Because of mapLatest, a new repository emission cancels any unfinished addGrapes call.
     */
    fun validateNewForm(wineForm: WineForm) = WineFormRepository.create(wineForm).mapLatest { addGrapes(wineForm, it) }.asLiveData()

    fun editWineForm(wineForm: WineForm) = WineFormRepository.update(wineForm).mapLatest { addGrapes(wineForm, it) }.asLiveData()

    fun createFromWine(wineId: String, wineForm: WineForm) = WineFormRepository.createFromWine(wineId, wineForm).mapLatest { addGrapes(wineForm, it) }.asLiveData()

}
