/*
 * Streams changelog entries from the consumer API, routing the call through the inherited
 * safeJsonApiCall wrapper.
 */
package paris.aveine.labs.androidapp.data.repositories

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import paris.aveine.labs.androidapp.data.models.Changelog
import timber.log.Timber

object ChangelogRepository: ConsumerRepository() {

    private val TAG = "ChangelogRepository"

    init {
        Timber.tag(TAG)
    }

    fun list(): Flow<List<Changelog>> {
        return safeJsonApiCall {
            mConsumer.changelogs()
        }.map {
            // A null result becomes an empty list, so collectors never receive null.
            return@map it ?: emptyList()
        }
    }
}
