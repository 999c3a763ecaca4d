/*
 * Wraps consumer API calls so failures end as null results instead of exceptions. Suspend request
 * lambdas run inside cold flows: JSON:API documents are unwrapped to their data, optionally paired
 * with the meta "total", and a "new-badges" meta entry is handed to checkNewBadge. Caught errors
 * log any HTTP error body, then emit null. ConsumerApiCallback serves callback-style Retrofit
 * calls, passing bodies through a transformer into a MutableLiveData.
 */
package paris.aveine.labs.androidapp.data.repositories

import androidx.lifecycle.MutableLiveData
import com.github.jasminb.jsonapi.JSONAPIDocument
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import paris.aveine.labs.androidapp.data.models.AveineType
import paris.aveine.labs.androidapp.data.routes.ConsumerRoutes
import paris.aveine.labs.androidapp.services.ConsumerRetrofit
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber

open class ConsumerRepository {
    var mConsumer = ConsumerRetrofit.retrofit.create(ConsumerRoutes::class.java)
    /**
     * Protected so subclasses can build JSON:API request bodies with this media type.
     */
    protected var mMediaType = "application/vnd.api+json".toMediaTypeOrNull()

    fun <T> safeJsonApiCall(requestFunc: suspend () -> JSONAPIDocument<T>) = flow<T> {
            // The flow is cold, so the request runs only when collected, and again on each new
            // collection.
            val response = requestFunc()
            response.meta?.get("new-badges")?.let {
                checkNewBadge(it)
            }
            emit(response.get() as T)
        }.catch { e ->
            if(e is HttpException) {
                runCatching { e.response()?.errorBody()?.string() }
                    .onSuccess { Timber.e(it) }

            }
            Timber.e(e)
            // Type erasure keeps this cast from throwing, so collectors receive null rather than
            // an exception.
            emit(null as T)
        }

    fun <T> safeJsonApiCallWithPaginationTotal(requestFunc: suspend () -> JSONAPIDocument<T>) = flow {
            val response = requestFunc()
            // A missing "total" makes this cast throw; the catch below then emits Pair(null, 0).
            val total = response.meta?.get("total") as Int
            emit(Pair(response.get(), total))
        }.catch { e ->
            if(e is HttpException) {
                runCatching { e.response()?.errorBody()?.string() }
                    .onSuccess { Timber.e(it) }

            }
            Timber.e(e)
            emit(Pair(null as T, 0))
        }

    // Flags every badge type listed in the response meta as earned
    protected fun checkNewBadge(newBadges: Any) {
        val earnedBadgesList = newBadges as Collection<*>
        earnedBadgesList.forEach {
            // Each entry is compared with the enum values by equality; entries matching no
            // BadgeType are skipped silently.
            AveineType.BadgeType.values().find {  value -> value.value == it }?.let { type ->
                SharedPreferencesManager.write(type.name, true)
            }
        }
    }

    /**
     * No JSON:API unwrapping or badge check here; the raw element is emitted, or null on failure.
     */
    fun safeJsonCall(requestFunc: suspend () -> JsonElement) = flow<JsonElement?> {
        emit(requestFunc())
    }.catch { e -> Timber.e(e); emit(null) }

    open class ConsumerApiCallback<T, R>(private val ld: MutableLiveData<R>, private val transformer: (T)->R?) :
        Callback<T> {

        override fun onFailure(call: Call<T>, t: Throwable) {
            ld.value = null
            Timber.e(t)
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                val responseBody = response.body()
                val transformedBody = responseBody?.let(transformer)
                // A null body or null transformer result leaves ld at its previous value, unlike
                // the failure paths, which set null.
                if (transformedBody == null) {
                    Timber.w("Response with empty body ${call.request().url}.")
                } else {
                    ld.value = transformedBody
                }
            } else {
                ld.value = null
                // Reading the error body can throw, so runCatching keeps logging from crashing the
                // callback.
                runCatching {
                    response.errorBody()?.string()
                }.onSuccess {
                    Timber.e(it)
                }.onFailure {
                    Timber.e(it, "Error response with empty body ${call.request().url}.")
                }
            }

        }
    }
}
