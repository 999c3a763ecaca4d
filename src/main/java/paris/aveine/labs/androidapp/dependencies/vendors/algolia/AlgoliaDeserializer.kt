package paris.aveine.labs.androidapp.dependencies.vendors.algolia

import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the fields of a search API hit. Each getter gives null when the key is absent or holds
 * JSON null.
 */
object AlgoliaDeserializer {

    private fun has(json: JSONObject, key: String) = json.has(key) && !json.isNull(key)

    fun getString(json: JSONObject, key: String): String? = if (has(json, key)) json.getString(key) else null

    fun getInt(json: JSONObject, key: String): Int? = if (has(json, key)) json.getInt(key) else null

    fun getDouble(json: JSONObject, key: String): Double? = if (has(json, key)) json.getDouble(key) else null

    fun getBoolean(json: JSONObject, key: String): Boolean? = if (has(json, key)) json.getBoolean(key) else null

    fun getJSONObject(json: JSONObject, key: String): JSONObject? = if (has(json, key)) json.getJSONObject(key) else null

    fun getJSONArray(json: JSONObject, key: String): JSONArray? = if (has(json, key)) json.getJSONArray(key) else null
}
