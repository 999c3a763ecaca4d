/*
 * Wraps ambassador lookups on the shared consumer in safeJsonApiCall, so each call is returned to
 * callers as a Flow.
 */
package paris.aveine.labs.androidapp.data.repositories

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import paris.aveine.labs.androidapp.data.models.Ambassador
import timber.log.Timber

object AmbassadorRepository : ConsumerRepository() {
    private const val TAG = "AmbassadorRepository"

    init {
        Timber.tag(TAG)
    }

    fun index(pageNumber: Int?, pageSize: Int?): Flow<List<Ambassador>> {
        // A null page from the call is mapped to an empty list, so collectors never receive null.
        return safeJsonApiCall { mConsumer.ambassadorsIndex(pageNumber, pageSize) }.map { it ?: emptyList() }
    }

    fun show(id: String): Flow<Ambassador> {
        return safeJsonApiCall { mConsumer.ambassadorsShow(id) }
    }
}
