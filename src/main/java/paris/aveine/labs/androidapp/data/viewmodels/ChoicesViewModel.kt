/*
 * Serves wines, per-template wine lists and wine labels to the UI as LiveData by merging one
 * repository flow per requested item with combine. Label lookups check LabelCache first and write
 * repository results back into it.
 */
package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import kotlinx.coroutines.flow.combine
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineLabel
import paris.aveine.labs.androidapp.data.models.WineTemplate
import paris.aveine.labs.androidapp.data.repositories.WineLabelRepository
import paris.aveine.labs.androidapp.data.repositories.WineRepository
import paris.aveine.labs.androidapp.utils.LabelCache

class ChoicesViewModel(application: Application) :
    AndroidViewModel(application) {

    fun getMultiplesWine(winesId: List<String>)
            : LiveData<List<Wine>> {
        // combine emits only after every per-id flow has emitted, then on each later change; null
        // wines are dropped, so the list can be shorter than winesId.
        return combine(winesId
            .map { id -> WineRepository.wineNoInclude(id) }) { it.filterNotNull() }
            .asLiveData()
    }

    fun getWinesList(templates: List<WineTemplate>)
            : LiveData<Map<String, List<Wine>>> {
        // toMap keeps the last entry when two templates yield the same key.
        return combine(templates
            .map { WineRepository.templateWineList(it) }) { it.filterNotNull().toMap() }
            .asLiveData()
    }

    fun getPicture(wine: Wine): LiveData<WineLabel> {
        // A wine without an id throws here, before the cache is checked.
        val id = wine.id!!

        val cached = LabelCache.get(id)
        if (cached != null)
            // A cache hit emits that single label and never queries the repository.
            return liveData { emit(cached) }

        // Store each label loaded from the repository in the cache
        return WineLabelRepository.showByWine(wine)
            .asLiveData().map {
                LabelCache.put(wine.id!!, it)
                it
            }
    }
}
