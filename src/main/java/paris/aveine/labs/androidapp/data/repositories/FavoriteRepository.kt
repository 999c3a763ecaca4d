/*
 * Manages a user's favorite wines through the consumer API: a paged search, marking and unmarking
 * a wine as favorite, and a count. Each method wraps one mConsumer call in a helper inherited from
 * ConsumerRepository and returns a Flow. Search outcomes are reported to LogAPI as success or
 * failure. Favoring and unfavoring send the same settings update and differ only in favoredAt.
 */
package paris.aveine.labs.androidapp.data.repositories

import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import okhttp3.RequestBody.Companion.toRequestBody
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineUserSettings
import paris.aveine.labs.androidapp.ui.features.history.FilterHistory
import timber.log.Timber

object FavoriteRepository: ConsumerRepository() {

    private const val TAG = "FavoriteRepository"

    init {
        Timber.tag(TAG)
    }

    /**
     * Emits the page's wines paired with the total count reported by the paginated call.
     */
    fun indexWithWines(query: String? = null, filters: FilterHistory? = null, pageNumber: Int): Flow<Pair<List<Wine>, Int?>> {
        return safeJsonApiCallWithPaginationTotal { mConsumer.favoritesIndexWines(
            // History filters first, then the cuvee search; an empty filter is sent as null
            buildList {
                filters?.toJsonApi(FilterHistory.HistoryType.FAVORITE)?.takeIf { it.isNotEmpty() }?.let { addAll(it) }
                if (query?.isNotEmpty() == true) {
                    // Wrapping the query in % makes it a substring match, so "mar" becomes
                    // "template.cuvee=ilike=%mar%", joined to any filters with semicolons.
                    add("template.cuvee=ilike=%$query%")
                }
            }.joinToString(";"){ it }.ifEmpty { null },
            pageNumber
        ) }.map { (data, total) ->
            if(data == null) {
                LogAPI.send(LogAPI.KEYS.MY_WINES_SEARCH_FAILED, mapOf("category" to "FAVORITE", "query" to query, "filters" to filters?.toJsonApi(FilterHistory.HistoryType.FAVORITE)
                    ?.joinToString(",")))
                // A failed call emits an empty list rather than an error, but keeps any total that
                // came back.
                return@map Pair(emptyList(), total)
            }
            LogAPI.send(LogAPI.KEYS.MY_WINES_SEARCH, mapOf("category" to "FAVORITE", "query" to query, "filters" to filters?.toJsonApi(FilterHistory.HistoryType.FAVORITE)
                ?.joinToString(",")))
            Pair(data!!, total)
        }
    }


    /**
     * Mutates the caller's settings object: favoredAt becomes the current instant in ISO-8601
     * form, and it stays set even if the request fails.
     */
    fun create(wineId: String, wineUserSettings: WineUserSettings): Flow<WineUserSettings> {
        wineUserSettings.apply {
            favoredAt = Instant.now().toString()
        }
        return safeJsonApiCall { mConsumer.updateWineUserSetting(wineId, wineUserSettings.toJsonApi().toRequestBody(mMediaType)) }
    }

    fun delete(wineId: String, wineUserSettings: WineUserSettings): Flow<WineUserSettings> {
        // Unfavoring is an update that clears favoredAt
        wineUserSettings.apply {
            favoredAt = null
        }
        return safeJsonApiCall { mConsumer.updateWineUserSetting(wineId, wineUserSettings.toJsonApi().toRequestBody(mMediaType)) }
    }

    fun count(): Flow<Int?> {
        // The response is read as a single JSON number; a null element emits null.
        return safeJsonCall { mConsumer.favoritesCount() }.map { element -> element?.asJsonPrimitive?.asInt }
    }
}
