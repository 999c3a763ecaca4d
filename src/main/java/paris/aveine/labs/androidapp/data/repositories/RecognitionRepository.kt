/*
 * Sends a JPEG scan to the recognition endpoint as a multipart upload and reports the outcome
 * through one of two callbacks, fired when the enqueued call completes. A successful response
 * yields the recognised Wine with the scan id and the alternative wine ids taken from the
 * document's meta. Any new badges in meta go to checkNewBadge first. An error response is searched
 * for a meta object that becomes ScanMetaData for resultNotFound, and a transport failure is
 * logged and reported as not found with null.
 */
package paris.aveine.labs.androidapp.data.repositories

import com.github.jasminb.jsonapi.JSONAPIDocument
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonParseException
import com.google.gson.internal.LinkedTreeMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import paris.aveine.labs.androidapp.data.models.ScanMetaData
import paris.aveine.labs.androidapp.data.models.Wine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import java.io.IOException

object RecognitionRepository : ConsumerRepository() {
    init {
        Timber.tag(TAG)
    }

    /**
     * Each request fires at most one callback; resultNotFound with null means either a transport
     * failure or error meta without an id.
     */
    fun recognize(
        image: ByteArray,
        resultFound: ((data: Wine, scan_id: String?, alternatives: List<String>) -> Unit),
        resultNotFound: ((data: ScanMetaData?) -> Unit)
    ) {
        mConsumer.recognize(
            MultipartBody.Part.createFormData(
                "picture",
                "scan.jpg",
                image.toRequestBody("image/jpeg".toMediaTypeOrNull())
            ),
        ).enqueue(object : Callback<JSONAPIDocument<Wine>> {
            override fun onResponse(
                call: Call<JSONAPIDocument<Wine>>,
                response: Response<JSONAPIDocument<Wine>>
            ) {
                val gson = GsonBuilder().create()


                if (response.isSuccessful) {
                    (response.body()?.meta?.get("new-badges"))?.let {
                        checkNewBadge(it)
                    }

                    // The alternatives entry is serialised back to JSON so it can be reparsed as a
                    // JsonArray; a missing key leaves data null, and so alternatives is null too.
                    val data = response.body()?.meta?.get("alternatives")?.let { gson.toJson(it) }
                    val alternatives: JsonArray? =
                        if (data != null && data.isNotEmpty()) gson.fromJson(
                            data,
                            JsonArray::class.java
                        ) else null

                    var x = emptyList<String>()
                    alternatives?.let {
                        // Each element is read as an object with a "wine-id" string, so
                        // [{"wine-id":"12"},{"wine-id":"34"}] becomes ["12","34"]; without
                        // alternatives, x stays empty.
                        x = alternatives.map {
                            it.asJsonObject["wine-id"].asString
                        }
                    }

                    // resultFound fires only when the document has primary data; a scan-id that is
                    // absent or not a String is passed as null.
                    response.body()?.get()?.let {
                        resultFound.invoke(
                            it,
                            response.body()?.meta?.get("scan-id") as? String,
                            x
                        )
                    }
                } else {
                    // A not-found scan arrives as an error response. A callback fires only when
                    // its body holds "meta". An IOException while reading the body, or a body that
                    // is not valid JSON, is only logged.
                    try {
                        val body = response.errorBody()!!
                        val mapData: Map<String, Map<String, Any?>>? =
                            gson.fromJson(body.string(), LinkedTreeMap::class.java) as Map<String, Map<String, Any?>>?

                        Timber.e(mapData.toString())

                        mapData?.let { map -> /* saved json error body to Map */
                            map["meta"]?.let {
                                val gson = GsonBuilder().setPrettyPrinting().create()

                                // The meta map is turned back into a JSON tree and bound to
                                // ScanMetaData, so only the fields that class maps are kept.
                                val scanned: ScanMetaData =
                                    gson.fromJson(
                                        gson.toJsonTree(map["meta"]).asJsonObject,
                                        ScanMetaData::class.java
                                    )

                                // Meta without an id is reported the same way as a network
                                // failure, with null.
                                if (scanned.id != null) {
                                    resultNotFound.invoke(scanned)
                                }else{
                                    resultNotFound.invoke(null)
                                }
                            }
                        }
                    } catch (ex: IOException) {
                        Timber.e(ex)
                    } catch (ex: JsonParseException) {
                        Timber.e(ex)
                    }
                }
            }

            // Transport failures are recorded as a SCAN_FAIL event with no parameters before the
            // caller is told that nothing was found.
            override fun onFailure(call: Call<JSONAPIDocument<Wine>>, t: Throwable) {
                LogAPI.send(LogAPI.KEYS.SCAN_FAIL, emptyMap())
                resultNotFound.invoke(null)
                Timber.e(t)
            }
        })
    }

    private const val TAG = "RecognitionRepository"
}
