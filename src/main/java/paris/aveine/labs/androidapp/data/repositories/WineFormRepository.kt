/*
 * Wraps the consumer API calls for wine forms and their grape compositions in Kotlin Flows. Writes
 * serialize the model with toJsonApi into a request body of mMediaType and pass through
 * safeJsonApiCall. The list call builds filter and search strings, then logs a search event for
 * each result. When the form has no id, update and delete emit null or false without sending any
 * request.
 */
package paris.aveine.labs.androidapp.data.repositories

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import okhttp3.RequestBody.Companion.toRequestBody
import paris.aveine.labs.androidapp.data.models.GrapesComposesWineForm
import paris.aveine.labs.androidapp.data.models.WineForm
import paris.aveine.labs.androidapp.ui.features.history.FilterHistory
import timber.log.Timber

object WineFormRepository : ConsumerRepository()
{
    private val TAG = WineFormRepository::class.java.simpleName
    init
    {
        Timber.tag(TAG)
    }

    fun create(wineForm: WineForm): Flow<WineForm>
    {
        return safeJsonApiCall {
            val jsonStr = wineForm.toJsonApi()
            val requestBody = jsonStr.toRequestBody(mMediaType)
            mConsumer.wineFormCreate(requestBody)
        }
    }

    /**
     * When the form has no id, this emits a single null and sends no request.
     */
    fun update(wineForm: WineForm): Flow<WineForm?>
    {
        wineForm.id?.let {
            val jsonStr = wineForm.toJsonApi()
            return safeJsonApiCall {
                val requestBody = jsonStr.toRequestBody(mMediaType)
                mConsumer.wineFormEdit(it, requestBody)
            }
        }
        return flowOf(null)
    }

    fun createGrapesComposesWine(grapesComposesWineForm: GrapesComposesWineForm): Flow<GrapesComposesWineForm>
    {
        return safeJsonApiCall {
            val jsonStr = grapesComposesWineForm.toJsonApi()
            val requestBody = jsonStr.toRequestBody(mMediaType)
            mConsumer.grapesComposeWineFormCreate(requestBody)
        }
    }

    fun list(
        query: String? = null,
        filters: FilterHistory? = null,
        pageNumber: Int
    ): Flow<Pair<List<WineForm>, Int>>
    {
        return safeJsonApiCallWithPaginationTotal {
            // Filter clauses come first and the cuvee search comes last, joined with ";". For
            // example, filters [a, b] with query "rose" give "a;b;cuvee=ilike=%rose%".
            val queryFilters = mutableListOf<String>()
            filters?.let {
                val queries = filters.toJsonApi(FilterHistory.HistoryType.FORM)
                if (!queries.isNullOrEmpty()) queryFilters.addAll(queries)
            }
            query?.let {
                if (query.isNotEmpty()) {
                    val cuvee = "cuvee=ilike=%$query%"
                    queryFilters.add(cuvee)
                }
            }
            // An empty join becomes null, so the filter parameter is passed as null.
            val queryParams = queryFilters.joinToString(";") { it }.takeIf { it.isNotEmpty() }
            mConsumer.wineFormList(queryParams, pageNumber)
        }.map {
            // Filters are serialized again here for logging only, and they are joined with ","
            // instead of the request's ";".
            val queryStr = filters?.toJsonApi(FilterHistory.HistoryType.FORM)?.joinToString(",")
            // A null page list counts as a failure: the search-failed event is logged and an empty
            // list is emitted with the second value.
            if (it.first == null) {
                LogAPI.send(
                    LogAPI.KEYS.MY_WINES_SEARCH_FAILED, mapOf(
                        "category" to "WINE_FORM",
                        "query" to query,
                        "filters" to queryStr))
                Pair(emptyList(), it.second)
            }
            else {
                LogAPI.send(
                    LogAPI.KEYS.MY_WINES_SEARCH, mapOf(
                        "category" to "WINE_FORM",
                        "query" to query,
                        "filters" to queryStr))
                Pair(it.first!!, it.second)
            }
        }
    }

    fun show(id: String): Flow<WineForm>
    {
        return safeJsonApiCall { mConsumer.wineFormShow(id) }
    }

    /**
     * Emits exactly one value: true on a successful response, and false on an error response or a
     * missing id.
     */
    fun delete(wineForm: WineForm): Flow<Boolean> {
        return flow {
            wineForm.id?.let {
                val response = mConsumer.wineFormDelete(it)
                if (response.isSuccessful)
                    emit(true)
                else
                {
                    emit(false)
                    // Logs the error body; if the body is null, the !! throws inside runCatching
                    // and that failure is logged instead.
                    runCatching { response.errorBody()!!.string() }
                        .onSuccess { Timber.e(it) }
                        .onFailure { Timber.e(it, "Error response with empty body.") }
                }
                // Returning here keeps the trailing false from being emitted after a response has
                // been handled.
                return@flow
            }

            emit(false)
        }
    }

    fun createFromWine(wineId: String, wineForm: WineForm): Flow<WineForm>
    {
        // The form is serialized when createFromWine is called, outside the safeJsonApiCall block,
        // and it is sent through wineEdit with the wine's id.
        val param = wineForm.toJsonApi().toRequestBody(mMediaType)
        return safeJsonApiCall { mConsumer.wineEdit(wineId, param) }
    }
}
