/*
 * Models a country that can come from a "countries" JSON:API resource, from an Algolia search
 * record given as a JSONObject, or from a Parcel. Identity rests on id alone, so equals and
 * hashCode make two instances with the same id count as one in sets and list lookups, whatever
 * their name or location. The Parcel constructor reads fields in the exact order writeToParcel
 * writes them. toString gives the localized name.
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

import org.json.JSONObject

import paris.aveine.labs.androidapp.dependencies.vendors.algolia.AlgoliaDeserializer

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("countries")
class Country : Parcelable {
    @Id
    @JsonProperty("id")
    var id: String? = null

    @JsonProperty("name")
    var name: Translation? = null

    @JsonProperty("code")
    var code: String? = null

    /**
     * The converter does not follow this link (resolve = false), so the value comes only from data
     * in the response or from the other constructors.
     */
    @Relationship(value = "spatial-information", relType = RelType.RELATED, resolve = false)
    var spatialInformation: SpatialInformation? = null

    /**
     * Two countries with null ids compare equal, because null == null. A non-Country argument
     * falls through to Any.equals, which compares references and so returns false.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Country) id == other.id else super.equals(other)
    }

    /**
     * Returns 0 for a null id, which agrees with equals treating all null-id countries as equal.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    constructor()

    constructor(parcel: Parcel) {
        id = parcel.readString()
        name = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(Translation::class.java.classLoader, Translation::class.java)
        } else {
            parcel.readParcelable(Translation::class.java.classLoader)
        }
        code = parcel.readString()
        spatialInformation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(SpatialInformation::class.java.classLoader, SpatialInformation::class.java)
        } else {
            parcel.readParcelable(SpatialInformation::class.java.classLoader)
        }
    }

    /**
     * Builds from an Algolia record. The nested "name" object becomes a Translation and the
     * "_geoloc" object becomes a SpatialInformation. When getJSONObject returns null for either
     * key, the matching field stays null.
     */
    constructor(data: JSONObject) {
        this.id = AlgoliaDeserializer.getString(data, "id")
        val name = AlgoliaDeserializer.getJSONObject(data, "name")
        if (name != null) {
            this.name = Translation(name)
        }
        this.code = AlgoliaDeserializer.getString(data, "code")
        val JSNLoc = AlgoliaDeserializer.getJSONObject(data, "_geoloc")
        this.spatialInformation = if (JSNLoc != null) SpatialInformation(JSNLoc) else null
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeParcelable(name, flags)
        parcel.writeString(code)
        parcel.writeParcelable(spatialInformation, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // Falls back to "-" when there is no name or its local text is null.
        return name?.local ?: "-"
    }

    companion object CREATOR : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel): Country {
            return Country(parcel)
        }

        override fun newArray(size: Int): Array<Country?> {
            return arrayOfNulls(size)
        }
    }
}
