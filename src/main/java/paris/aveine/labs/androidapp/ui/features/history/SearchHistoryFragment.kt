package paris.aveine.labs.androidapp.ui.features.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.WineListAdapter
import paris.aveine.labs.androidapp.data.repositories.LogAPI

/**
 * The viewed wines tab: works like FavoritesFragment on the wines the user opened.
 */
class SearchHistoryFragment : WineListFragment(WineListAdapter.TYPE.HISTORY, R.plurals.history_viewed_count, R.string.empty_history) {

    override fun page(): LiveData<out Pair<List<Any>, Int?>> = model.getHistoric(currentQuery, currentFilters, currentPage)

    override fun remove(adapter: WineListAdapter, position: Int): LiveData<Boolean> {
        val wine = adapter.dataset[position]
        // A null answer is a failed call; settings that still carry lastAccess were not changed.
        val done = Transformations.map(model.deleteHistory(wine)) { it != null && it.lastAccess.isNullOrEmpty() }
        return removed(done, LogAPI.KEYS.MY_WINES_VIEWED_DELETE, LogAPI.KEYS.MY_WINES_VIEWED_DELETE_FAIL, "wine_user_settings_id" to wine.userSettings?.id)
    }
}
