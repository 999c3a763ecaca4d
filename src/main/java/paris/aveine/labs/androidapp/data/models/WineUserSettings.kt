/*
 * Models per-user settings for one wine as a JSON:API resource of type wine-user-settings, which
 * can be filled by Jackson, from an Algolia JSONObject or from a Parcel. The JSONObject and Parcel
 * paths set the same six scalar fields. toJsonApi sends four of them back, and toString returns
 * that same JSON text. The parcel constructor reads fields in the order writeToParcel writes them.
 */
package paris.aveine.labs.androidapp.data.models

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.RelType
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type
import com.google.gson.JsonObject
import org.json.JSONObject
import paris.aveine.labs.androidapp.dependencies.vendors.algolia.AlgoliaDeserializer

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("wine-user-settings")
class WineUserSettings() : Parcelable {
    @JsonProperty("id")
    @Id
    var id: String? = null

    /**
     * Nullable, so an unset personal aeration stays distinct from zero; it is parcelled with
     * writeValue to keep that null.
     */
    @JsonProperty("personal-aeration")
    var aeration: Int? = null

    @JsonProperty("last-access")
    var lastAccess: String? = null

    @JsonProperty("edit-wine-form-id")
    var wineFormId: String? = null

    @JsonProperty("last-scanned-at")
    var lastScannedAt: String? = null

    @JsonProperty("favored-at")
    var favoredAt: String? = null

    @Relationship(value = "wine", resolve = false, relType = RelType.RELATED)
    var wine: Wine? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        aeration = parcel.readValue(Int::class.java.classLoader) as? Int
        lastAccess = parcel.readString()
        wineFormId = parcel.readString()
        lastScannedAt = parcel.readString()
        favoredAt = parcel.readString()
    }

    /**
     * Builds the settings from an Algolia hit using the same attribute names as the JSON:API keys;
     * how missing keys are handled is left to AlgoliaDeserializer.
     */
    constructor(data: JSONObject) : this() {
        id = AlgoliaDeserializer.getString(data, "id")
        aeration = AlgoliaDeserializer.getInt(data, "personal-aeration")
        lastAccess = AlgoliaDeserializer.getString(data, "last-access")
        wineFormId = AlgoliaDeserializer.getString(data, "edit-wine-form-id")
        lastScannedAt = AlgoliaDeserializer.getString(data, "last-scanned-at")
        favoredAt = AlgoliaDeserializer.getString(data, "favored-at")
    }

    /**
     * Sends personal-aeration, last-access, last-scanned-at and favored-at, adding each key even
     * when its value is null. Neither id nor edit-wine-form-id is included in the attributes.
     */
    fun toJsonApi(): String {
        return JsonObject().apply {
            add("data", JsonObject().apply {
                addProperty("type", "wine-user-settings")
                add("attributes", JsonObject().apply {
                    addProperty("personal-aeration", aeration)
                    addProperty("last-access", lastAccess)
                    addProperty("last-scanned-at", lastScannedAt)
                    addProperty("favored-at", favoredAt)
                })
            })
        }.toString()
    }

    override fun toString(): String {
        return toJsonApi()
    }

    /**
     * Writes the six scalar fields, and the order here is the order the parcel constructor must
     * read them in.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeValue(aeration)
        parcel.writeString(lastAccess)
        parcel.writeString(wineFormId)
        parcel.writeString(lastScannedAt)
        parcel.writeString(favoredAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WineUserSettings> {
        override fun createFromParcel(parcel: Parcel): WineUserSettings {
            return WineUserSettings(parcel)
        }

        override fun newArray(size: Int): Array<WineUserSettings?> {
            return arrayOfNulls(size)
        }
    }
}
