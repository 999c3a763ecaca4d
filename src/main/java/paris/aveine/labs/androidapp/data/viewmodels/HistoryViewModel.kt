package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineForm
import paris.aveine.labs.androidapp.data.models.WineUserSettings
import paris.aveine.labs.androidapp.data.repositories.FavoriteRepository
import paris.aveine.labs.androidapp.data.repositories.HistoryRepository
import paris.aveine.labs.androidapp.data.repositories.WineFormRepository
import paris.aveine.labs.androidapp.data.repositories.WineUserSettingsRepository
import paris.aveine.labs.androidapp.ui.features.history.FilterHistory

/**
 * Each getter wraps a fresh repository flow, so every call starts its own collection rather than
 * sharing one.
 */
class HistoryViewModel(application: Application) : AndroidViewModel(application) {

    /** Live filters to fetch data depending on its value **/
    val liveFilters: MutableLiveData<FilterHistory> by lazy { MutableLiveData<FilterHistory>() }

    /** Live query to fetch data depending on its value **/
    val liveQuery: MutableLiveData<String?> = MutableLiveData()

    /** Update the LiveData liveFilters
     * @param filters the new filters update
     */
    fun updateFilters(filters: FilterHistory?) {
        // LiveData.value must be set on the main thread; null is emitted to observers like any
        // other value.
        liveFilters.value = filters
    }

    fun updateQuery(query: String?) {
        // Same main-thread rule as updateFilters; null is passed on unchanged.
        liveQuery.value = query
    }

    /** Get the wine history, paginated
     * @param query a query string
     * @param filters some filters
     * @param pageNumber a page number
     * @return a LiveData of the list of wines and the hits count
     */
    fun getHistoric(query: String? = null, filters: FilterHistory? = null, pageNumber: Int) =
        HistoryRepository.history(query, filters, pageNumber).asLiveData()

    /** Get the wine scan history, paginated
     * @param query a query string
     * @param filters some filters
     * @param pageNumber a page number
     * @return a LiveData of the list of wines and the hits count
     */
    fun getScanHistoric(query: String? = null, filters: FilterHistory? = null, pageNumber: Int) =
        HistoryRepository.scanHistory(query, filters, pageNumber).asLiveData()

    /**
     * Favorites are paged with the same query, filter and page parameters as the history lists.
     */
    fun getFavorites(query: String? = null, filters: FilterHistory? = null, pageNumber: Int) =
        FavoriteRepository.indexWithWines(query, filters, pageNumber).asLiveData()

    fun getForms(query: String? = null, filters: FilterHistory? = null, pageNumber: Int) =
        WineFormRepository.list(query, filters, pageNumber).asLiveData()

    /**
     * asLiveData only collects while the returned LiveData has an active observer, so the result
     * must be observed for the delete flow to run.
     */
    fun deleteForm(wineForm: WineForm) = WineFormRepository.delete(wineForm).asLiveData()

    /** Create a Favorite for the  given Wine
     * @param wineId a Wine id
     * @param wineUserSettings a WineUserSettings DTO
     * @return a LiveData of the resulting WineUserSettings
     */
    fun createFavorite(wineId: String, wineUserSettings: WineUserSettings) =
        FavoriteRepository.create(wineId, wineUserSettings).asLiveData()

    /**
     * Observe the result as for deleteForm, or the flow is never collected.
     */
    fun deleteFavorite(wineId: String, wineUserSettings: WineUserSettings) =
        FavoriteRepository.delete(wineId, wineUserSettings).asLiveData()

    fun deleteScanHistory(wine: Wine) = WineUserSettingsRepository.deleteScanHistory(wine).asLiveData()

    fun deleteHistory(wine: Wine) = WineUserSettingsRepository.deleteHistory(wine).asLiveData()
}
