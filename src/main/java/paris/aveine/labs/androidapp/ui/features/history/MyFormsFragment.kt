/*
 * Plugs the user's sent wine forms into WineListFragment, fetching pages from the model and
 * deleting a form, with the base removed helper logging success or failure.
 */
package paris.aveine.labs.androidapp.ui.features.history

import androidx.lifecycle.LiveData
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.WineListAdapter
import paris.aveine.labs.androidapp.data.repositories.LogAPI

/**
 * The wine forms tab: works like FavoritesFragment on the wine forms the user sent.
 */
class MyFormsFragment : WineListFragment(WineListAdapter.TYPE.FORM, R.plurals.history_form_count, R.string.empty_forms) {

    override fun page(): LiveData<out Pair<List<Any>, Int?>> = model.getForms(currentQuery, currentFilters, currentPage)

    override fun remove(adapter: WineListAdapter, position: Int): LiveData<Boolean> {
        // Reads adapter.forms rather than dataset, because this tab's rows index the form list.
        val form = adapter.forms[position]
        return removed(model.deleteForm(form), LogAPI.KEYS.MY_WINES_WINE_FORM_DELETE, LogAPI.KEYS.MY_WINES_WINE_FORM_DELETE_FAIL, "wine_form_id" to form.id)
    }
}
