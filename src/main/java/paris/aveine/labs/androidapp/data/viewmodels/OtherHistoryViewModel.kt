/*
 * Supplies another user's scan and favourite histories as paged wine flows, and looks up label
 * pictures for single wines. Each paging source yields (wine, total) pairs, and mapping moves the
 * total into a LiveData counter and passes on only the wine. Pages are cached in viewModelScope so
 * they survive across collectors. Label lookups check LabelCache first and fill it from the
 * repository on a miss.
 */
package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineLabel
import paris.aveine.labs.androidapp.data.repositories.UserFavsPagingSource
import paris.aveine.labs.androidapp.data.repositories.UserScansPagingSource
import paris.aveine.labs.androidapp.data.repositories.WineLabelRepository
import paris.aveine.labs.androidapp.utils.LabelCache

class OtherHistoryViewModel(application: Application) : AndroidViewModel(application) {

    val onWineClick = MutableLiveData<Wine>()

    /**
     * Both counters start at 0 and change only as items are mapped, so they stay 0 until a page is
     * collected.
     */
    val totalScans = MutableLiveData<Int>(0)
    val totalFavs = MutableLiveData<Int>(0)

    /**
     * Each call builds a new Pager starting at page 1, with its own cache.
     */
    fun getPagingScans(id: String): Flow<PagingData<Wine>> {
        return Pager(
            config = PagingConfig(pageSize = 50),
            initialKey = 1,
        ) {
            UserScansPagingSource(id)
        }.flow.map {
            // Each item carries the total count alongside the wine
            it.map { pair ->
                totalScans.value = pair.second
                pair.first
            }
        }.cachedIn(viewModelScope)
    }

    fun getPagingFavs(id: String): Flow<PagingData<Wine>> {
        return Pager(
            config = PagingConfig(pageSize = 50),
            initialKey = 1,
        ) {
            UserFavsPagingSource(id)
        }.flow.map {
            // The favourites counter holds the total carried by the most recently mapped item.
            it.map { pair ->
                totalFavs.value = pair.second
                pair.first
            }
        }.cachedIn(viewModelScope)
    }

    fun getPicture(wine: Wine): LiveData<WineLabel?> {
        val id = wine.id
        return if (id != null) {
            val cached = LabelCache.get(id)
            // On a cache hit the label is emitted at once, with no repository call.
            if (cached != null) {
                liveData { emit(cached) }
            } else {
                // Each label the repository flow emits is stored under the wine's id before being
                // passed on.
                WineLabelRepository.showByWine(wine).asLiveData().map { label ->
                    LabelCache.put(id, label)
                    label
                }
            }
        } else {
            // A wine without an id cannot be cached or looked up, so it yields null.
            liveData { emit(null) }
        }
    }
}
