/*
 * Exposes wine lookups from the inherited mConsumer as Flows built by safeJsonApiCall. show chains
 * a second lookup through TemplateRepository when the wine references a template, and
 * templateWineList stamps a caller-supplied template onto each returned wine.
 */
package paris.aveine.labs.androidapp.data.repositories

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineTemplate
import timber.log.Timber

object WineRepository : ConsumerRepository() {
    private const val TAG = "WineRepository"

    init {
        Timber.tag(TAG)
    }

    @ExperimentalCoroutinesApi
    fun show(wineID: String, origin: String? = null): Flow<Wine?> {
        // flatMapLatest cancels a pending template lookup whenever the wine flow emits again, and
        // the template is written into the same wine instance.
        return safeJsonApiCall { mConsumer.wineShow(wineID, origin) }.flatMapLatest { wine ->
            // If we have a wine and its template, fetch the template and return a flow with the wine object filled with it
            wine?.template?.id?.let { templateID ->
                TemplateRepository.show(templateID).map { template ->
                    wine.apply { this.template = template }
                }
                // Otherwise, we return a flow with only the initial value
            } ?: flowOf(wine)
        }
    }

    fun wineNoInclude(wineId: String): Flow<Wine?> {
        return safeJsonApiCall { mConsumer.wineNoInclude(wineId) }
    }

    fun templateWineList(template: WineTemplate): Flow<Pair<String, List<Wine>>?> {
        // Precondition: template.id must be non-null, or this throws before any request is built.
        return safeJsonApiCall { mConsumer.templateWineList(template.id!!) }
            .map { wines ->
                val returnList = wines ?: listOf()
                returnList.apply {
                    forEach { wine ->
                        wine.template = template
                    }
                }
                return@map Pair(template.id!!, returnList)
            }
    }
}
