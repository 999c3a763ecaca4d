/*
 * Yields a wine's label as a flow, reusing the wine's primary label when it has a URL and
 * otherwise fetching it by wine id through the consumer API.
 */
package paris.aveine.labs.androidapp.data.repositories

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineLabel
import timber.log.Timber

object WineLabelRepository : ConsumerRepository() {
    private val TAG = WineLabelRepository::class.java.simpleName

    init {
        Timber.tag(TAG)
    }

    fun showByWine(
        wine: Wine
    ): Flow<WineLabel> {
        // A primary label whose url is null counts as missing and triggers the API call, which
        // needs a non-null wine.id or the !! throws.
        return wine.primaryLabel?.takeIf { it.url != null }?.let { flowOf(it) } ?: safeJsonApiCall {
            mConsumer.wineLabelShowByWineId(wine.id!!)
        }
    }
}
