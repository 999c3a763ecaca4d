package paris.aveine.labs.androidapp.ui.features.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.WineListAdapter
import paris.aveine.labs.androidapp.data.repositories.LogAPI

/**
 * The scanned wines tab: works like FavoritesFragment on the scan history.
 */
class ScanHistoryFragment : WineListFragment(WineListAdapter.TYPE.SCAN, R.plurals.history_scan_count, R.string.empty_history) {

    override fun page(): LiveData<out Pair<List<Any>, Int?>> = model.getScanHistoric(currentQuery, currentFilters, currentPage)

    override fun remove(adapter: WineListAdapter, position: Int): LiveData<Boolean> {
        val wine = adapter.dataset[position]
        // A null answer is a failed call; settings that still carry lastScannedAt were not changed.
        val done = Transformations.map(model.deleteScanHistory(wine)) { it != null && it.lastScannedAt.isNullOrEmpty() }
        return removed(done, LogAPI.KEYS.MY_WINES_SCAN_DELETE, LogAPI.KEYS.MY_WINES_SCAN_DELETE_FAIL, "wine_user_settings_id" to wine.userSettings?.id)
    }
}
