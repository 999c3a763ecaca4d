/*
 * Models a JSON:API "regions" resource that can also be built from a search-index JSONObject and
 * passed through Android parcels. The JSON:API path fills fields by annotation, with resolve=false
 * on the country and spatial-information relationships. The JSONObject constructor reads id, name,
 * country and _geoloc. The parcel constructor reads back what writeToParcel wrote, in the same
 * order. equals and hashCode depend on id alone.
 */
package paris.aveine.labs.androidapp.data.models

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.RelType
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type
import org.json.JSONException
import org.json.JSONObject
import paris.aveine.labs.androidapp.dependencies.vendors.algolia.AlgoliaDeserializer

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("regions")
class Region() : Parcelable {

    @JsonProperty("id")
    @Id
    var id: String? = null

    @JsonProperty("name")
    var name: Translation? = null

    @Relationship(value = "country", resolve = false, relType = RelType.RELATED)
    var country: Country? = null

    @Relationship(value = "spatial-information", resolve = false, relType = RelType.RELATED)
    var spatialInformation: SpatialInformation? = null

    /**
     * Each field stays null when AlgoliaDeserializer gives null for its key; the _geoloc object
     * becomes spatialInformation.
     */
    @Throws(JSONException::class)
    constructor(data: JSONObject) : this() {
        id = AlgoliaDeserializer.getString(data, "id")

        name = AlgoliaDeserializer.getJSONObject(data, "name")?.let { name -> Translation(name) }

        country = AlgoliaDeserializer.getJSONObject(data, "country")?.let { country -> Country(country) }

        spatialInformation = AlgoliaDeserializer.getJSONObject(data, "_geoloc")?.let { geoloc ->
            SpatialInformation(geoloc)
        }
    }

    /**
     * Reads in the order writeToParcel writes: id, name, country, spatialInformation; reordering
     * either side assigns data to the wrong fields.
     */
    private constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        // API 33 and later use the class-checked readParcelable overload, while older releases use
        // the deprecated untyped one.
        name = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(Translation::class.java.classLoader, Translation::class.java)
        } else {
            @Suppress("DEPRECATION")
            parcel.readParcelable(Translation::class.java.classLoader)
        }
        country = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(Country::class.java.classLoader, Country::class.java)
        } else {
            @Suppress("DEPRECATION")
            parcel.readParcelable(Country::class.java.classLoader)
        }
        spatialInformation =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcel.readParcelable(
                    SpatialInformation::class.java.classLoader,
                    SpatialInformation::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                parcel.readParcelable(SpatialInformation::class.java.classLoader)
            }
    }

    /**
     * Shows the local name, or a dash when name or its local value is null.
     */
    override fun toString(): String {
        return name?.local ?: "-"
    }

    /**
     * Two Regions with the same id are equal, including two with null ids; anything that is not a
     * Region is never equal, since the fallback compares identity.
     */
    override fun equals(other: Any?): Boolean = if (other is Region) {
        id == other.id
    } else {
        super.equals(other)
    }

    /**
     * Consistent with equals: the id's hash, or 0 for a null id.
     */
    override fun hashCode(): Int = id?.hashCode() ?: 0

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeParcelable records a null marker for absent fields, so the constructor's reads give
     * null back for them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeParcelable(name, flags)
        parcel.writeParcelable(country, flags)
        parcel.writeParcelable(spatialInformation, flags)
    }

    companion object {
        const val TAG = "Region"

        @JvmField
        val CREATOR: Parcelable.Creator<Region> = object : Parcelable.Creator<Region> {
            override fun createFromParcel(parcel: Parcel): Region {
                return Region(parcel)
            }

            override fun newArray(size: Int): Array<Region?> {
                return arrayOfNulls(size)
            }
        }
    }
}
