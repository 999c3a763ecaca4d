/*
 * Fetches one wine template by id through the shared consumer, with safeJsonApiCall typed to parse
 * a WineTemplate.
 */
package paris.aveine.labs.androidapp.data.repositories

import paris.aveine.labs.androidapp.data.models.WineTemplate
import timber.log.Timber

object TemplateRepository : ConsumerRepository() {
    private val TAG = TemplateRepository::class.java.simpleName

    init {
        Timber.tag(TAG)
    }

    fun show(id: String) =
        safeJsonApiCall<WineTemplate> {
            mConsumer.templateShow(id)
        }

}
