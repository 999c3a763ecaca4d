package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineLabel
import paris.aveine.labs.androidapp.data.repositories.WineLabelRepository
import paris.aveine.labs.androidapp.data.repositories.WineRepository
import paris.aveine.labs.androidapp.utils.LabelCache

/**
 * WineViewModel is a subclass of AndroidViewModel and is responsible for managing data related to a wine.
 *
 * @param application The Application object that this ViewModel belongs to
 */
class WineViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * getPicture method takes a Wine object as a parameter and returns a LiveData<WineLabel>.
     * The LiveData returned by this method contains the picture label for a given wine.
     * If the picture label is already cached, it is emitted immediately. Otherwise,
     * the method calls the repository to fetch the picture label, caches each result,
     * and returns it as LiveData.
     *
     * @param [wine] a Wine object, from which the method fetches the picture label.
     * @return a LiveData<WineLabel> that contains the picture label for the wine.
     */
    fun getPicture(wine: Wine): LiveData<WineLabel> {
        // A wine with no id throws NullPointerException here. The id is the cache key.
        val wineId = wine.id!!
        LabelCache.get(wineId)?.let {
            return liveData { emit(it) }
        }

        // On a cache miss each emitted label overwrites the cache entry. This happens only while
        // the result is observed, since asLiveData collects lazily.
        return WineLabelRepository.showByWine(wine).asLiveData().map { label ->
            LabelCache.put(wine.id!!, label)
            return@map label
        }
    }

    /**
     * Retrieves a wine object based on the provided ID and optional origin.
     *
     * @param id The unique identifier of the wine.
     * @param origin The origin of the wine (optional).
     * @return A LiveData object containing the Wine object.
     */
    fun getWine(id: String, origin: String? = null): LiveData<Wine?> {
        // Each call starts a separate collection of the repository flow rather than sharing one.
        return WineRepository.show(id, origin)
            .asLiveData()
    }
}
