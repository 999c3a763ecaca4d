/*
 * Exposes the server's scan count as a Flow, reading the JSON result as an integer.
 */
package paris.aveine.labs.androidapp.data.repositories

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import timber.log.Timber

object ScanRepository : ConsumerRepository() {
    init {
        Timber.tag(TAG)
    }

    fun count(): Flow<Int?> {
        return safeJsonCall { mConsumer.scansCount() }.map {
            // Null when the result is absent.
            it?.asJsonPrimitive?.asInt
        }
    }

    private const val TAG = "ScanRepository"
}
