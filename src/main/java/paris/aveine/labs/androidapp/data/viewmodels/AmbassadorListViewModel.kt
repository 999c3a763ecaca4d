/*
 * Turns the repository's ambassador flow for the requested page into LiveData the UI can observe.
 */
package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import paris.aveine.labs.androidapp.data.models.Ambassador
import paris.aveine.labs.androidapp.data.repositories.AmbassadorRepository

class AmbassadorListViewModel(application: Application) :
    AndroidViewModel(application) {

    /**
     * The page size is fixed at 10, and each call creates a new LiveData.
     */
    fun getAmbassadorList(pageNumber: Int): LiveData<List<Ambassador>> = AmbassadorRepository.index(pageNumber, 10).asLiveData()
}
