/*
 * Turns repository flows into LiveData: several wines are merged into one list, and a wine's label
 * comes from LabelCache when present, otherwise from the repository, with the loaded result
 * cached.
 */
package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import kotlinx.coroutines.flow.combine
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineLabel
import paris.aveine.labs.androidapp.data.repositories.WineLabelRepository
import paris.aveine.labs.androidapp.data.repositories.WineRepository
import paris.aveine.labs.androidapp.utils.LabelCache

class ScanAdditionalViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The list updates only after every wine's flow has emitted once, and any wine emitted as null
     * is left out.
     */
    fun getMultiplesWine(winesId: List<String>): LiveData<List<Wine>> =
        combine(winesId.map { WineRepository.show(it) }) { wines: Array<Wine?> -> wines.filterNotNull() }.asLiveData()

    // Serves the label from the cache when present, otherwise loads it and caches the result.
    fun getPicture(wine: Wine): LiveData<WineLabel?> {
        // A wine without an id gets null without touching cache or repository; a cache hit emits
        // once and never follows later repository changes.
        return wine.id?.let { wineId ->
            LabelCache.get(wineId)?.let { label -> liveData { emit(label) } }
                ?: WineLabelRepository.showByWine(wine).asLiveData().map { label ->
                    LabelCache.put(wineId, label)
                    // Each label the repository emits is stored under the wine id before observers
                    // see it.
                    label
                }
        } ?: MutableLiveData(null)
    }
}
