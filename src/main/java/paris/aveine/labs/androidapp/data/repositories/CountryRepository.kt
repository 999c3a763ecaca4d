/*
 * Looks up one country by its ID through the inherited mConsumer client and returns the result as
 * a Flow built by safeJsonApiCall.
 */
package paris.aveine.labs.androidapp.data.repositories

import kotlinx.coroutines.flow.Flow
import paris.aveine.labs.androidapp.data.models.Country
import timber.log.Timber

object CountryRepository : ConsumerRepository() {

    private const val TAG = "CountryRepository"

    init {
        Timber.tag(TAG)
    }

    fun show(countryID: String): Flow<Country> {
        return safeJsonApiCall { mConsumer.countryShow(countryID) }
    }
}
