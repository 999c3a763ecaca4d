/*
 * Loads pages of viewed-wine and scanned-wine history from the consumer API and reports each
 * search outcome through LogAPI. history and scanHistory build one filter string from the
 * FilterHistory entries and an optional cuvee search clause. They run the request through
 * safeJsonApiCallWithPaginationTotal and map the resulting flow to a wine list paired with an
 * optional total. userScansHistory and userFavsHistory fetch scans or favorites for a given user
 * id directly, and return an empty page with total 0 when any error other than cancellation
 * occurs.
 */
package paris.aveine.labs.androidapp.data.repositories

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import paris.aveine.labs.androidapp.data.models.PagedResponse
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.ui.features.history.FilterHistory
import retrofit2.HttpException
import timber.log.Timber

/**
 * Filters and the query are sent as one jsonapi filter string, joined with ";" (AND).
 */
object HistoryRepository : ConsumerRepository() {

    private const val TAG = "HistoryRepository"

    init {
        Timber.tag(TAG)
    }

    fun history(
        query: String? = null,
        filters: FilterHistory? = null,
        pageNumber: Int
    ): Flow<Pair<List<Wine>, Int?>> {
        val dataFlow = safeJsonApiCallWithPaginationTotal {
            val jsonApiList = mutableListOf<String>()
            // With null filters this stays null, so only the query clause, if any, goes into the
            // list.
            val filterJson = filters?.toJsonApi(FilterHistory.HistoryType.HISTORY)

            if (filterJson?.isNotEmpty() == true) {
                jsonApiList.addAll(filterJson)
            }

            // Ajout de la recherche jsonapi s'il y a un filtre de recherche
            if (query?.isNotEmpty() == true) {
                // The query is inserted as-is between % signs and joined with the filter entries
                // by semicolons.
                jsonApiList.add("template.cuvee=ilike=%$query%")
            }

            // An empty list joins to "", which ifEmpty turns into null, so no filter is passed.
            // For example, filter entries ["a=b"] with query "merlot" join to
            // "a=b;template.cuvee=ilike=%merlot%".
            mConsumer.historyIndex(
                filters = jsonApiList.joinToString(";") { it }.ifEmpty { null },
                pageNumber = pageNumber
            )
        }

        return dataFlow
            .map {
                // A null list is logged as a failed search and replaced by an empty list, while
                // the second value passes through unchanged.
                if (it.first == null) {
                    // The filters are converted again here for logging and joined with "," rather
                    // than ";". With null filters the logged value is null.
                    val categories =
                        filters?.toJsonApi(FilterHistory.HistoryType.HISTORY)?.joinToString(",")
                    LogAPI.send(
                        LogAPI.KEYS.MY_WINES_SEARCH_FAILED, mapOf(
                            "category" to "VIEWED",
                            "query" to query,
                            "filters" to categories
                        )
                    )
                    listOf<Wine>() to it.second
                } else {
                    val categories =
                        filters?.toJsonApi(FilterHistory.HistoryType.HISTORY)?.joinToString(",")
                    LogAPI.send(
                        LogAPI.KEYS.MY_WINES_SEARCH, mapOf(
                            "category" to "VIEWED",
                            "query" to query,
                            "filters" to categories
                        )
                    )
                    // The !! cannot fail in this branch, because the list was checked for null
                    // above.
                    it.first!! to it.second
                }
            }
    }

    fun scanHistory(
        query: String? = null,
        filters: FilterHistory? = null,
        pageNumber: Int
    ): Flow<Pair<List<Wine>, Int?>> {

        val dataFlow = safeJsonApiCallWithPaginationTotal {
            val jsonApiList = mutableListOf<String>()

            // SCAN is used instead of HISTORY, so the filter entries may differ from those built
            // in history.
            val filterJson = filters?.toJsonApi(FilterHistory.HistoryType.SCAN)

            if (filterJson?.isNotEmpty() == true) {
                jsonApiList.addAll(filterJson)
            }

            // Ajout de la recherche jsonapi s'il y a un filtre de recherche
            if (query?.isNotEmpty() == true) {
                jsonApiList.add("template.cuvee=ilike=%$query%")
            }

            // Apart from this endpoint and the SCAN filter type, the request is built the same way
            // as in history.
            mConsumer.scanHistoryIndex(
                filters = jsonApiList.joinToString(";") { it }.ifEmpty { null },
                pageNumber = pageNumber
            )
        }

        return dataFlow
            .map {
                // The mapping matches the one in history, but the logged category is "SCANNED".
                if (it.first == null) {
                    val categories =
                        filters?.toJsonApi(FilterHistory.HistoryType.SCAN)?.joinToString(",")
                    LogAPI.send(
                        LogAPI.KEYS.MY_WINES_SEARCH_FAILED, mapOf(
                            "category" to "SCANNED",
                            "query" to query,
                            "filters" to categories
                        )
                    )

                    listOf<Wine>() to it.second
                } else {
                    val categories =
                        filters?.toJsonApi(FilterHistory.HistoryType.SCAN)?.joinToString(",")
                    LogAPI.send(
                        LogAPI.KEYS.MY_WINES_SEARCH, mapOf(
                            "category" to "SCANNED",
                            "query" to query,
                            "filters" to categories
                        )
                    )
                    it.first!! to it.second
                }
            }
    }

    suspend fun userScansHistory(
        userId: String,
        pageNumber: Int,
    ): PagedResponse<Wine> {
        val response = try {
            val doc = mConsumer.scanHistoryForId(id = userId, pageNumber = pageNumber)
            // The total is cast from meta["total"]. A missing meta or a non-Int total throws here,
            // and the generic catch below turns that into an empty page.
            PagedResponse(
                doc.get() ?: emptyList(),
                (doc.meta?.get("total") as Int),
                pageNumber
            )
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation propagating instead of turning it into an
            // empty page.
            throw e
        } catch (e: Exception) {
            if (e is HttpException) {
                // Reading the error body can itself throw. runCatching discards such a failure, so
                // the empty page is still returned.
                runCatching {
                    val error = e.response()?.errorBody()?.string()
                    Timber.e(error)
                }
            } else {
                Timber.e(e)
            }
            // The fallback keeps the requested page number but reports total 0, so callers see an
            // empty result.
            PagedResponse(
                emptyList(),
                0,
                pageNumber
            )
        }

        return response
    }

    /**
     * Follows the same fetch, total cast and fallback pattern as userScansHistory, using the
     * favorites endpoint.
     */
    suspend fun userFavsHistory(
        userId: String,
        pageNumber: Int,
    ): PagedResponse<Wine> {

        val response = try {
            val doc = mConsumer.favoritesForId(id = userId, pageNumber = pageNumber)
            PagedResponse(
                doc.get() ?: emptyList(),
                (doc.meta?.get("total") as Int),
                pageNumber
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (e is HttpException) {
                runCatching {
                    val error = e.response()?.errorBody()?.string()
                    Timber.e(error)
                }
            } else {
                Timber.e(e)
            }
            PagedResponse(
                emptyList(),
                0,
                pageNumber
            )
        }

        return response
    }

}
