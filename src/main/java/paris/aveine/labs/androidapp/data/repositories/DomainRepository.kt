/*
 * Fetches a single domain by its ID through the inherited mConsumer client and exposes it as a
 * Flow from safeJsonApiCall.
 */
package paris.aveine.labs.androidapp.data.repositories

import kotlinx.coroutines.flow.Flow
import paris.aveine.labs.androidapp.data.models.Domain
import timber.log.Timber

object DomainRepository : ConsumerRepository() {

    private const val TAG = "DomainRepository"

    init {
        Timber.tag(TAG)
    }

    fun show(id: String): Flow<Domain> {
        return safeJsonApiCall { mConsumer.domainsShow(id) }
    }
}
