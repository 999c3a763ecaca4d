/*
 * Models an appellation that is built either by Jackson from a JSON:API "appellations" resource or
 * from a raw JSONObject through AlgoliaDeserializer. Parceling keeps only id and name, so country
 * is null after the object is rebuilt from a Parcel. Equality and hashing depend on id alone.
 */
package paris.aveine.labs.androidapp.data.models

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type
import org.json.JSONObject
import paris.aveine.labs.androidapp.dependencies.vendors.algolia.AlgoliaDeserializer

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("appellations")
class Appellation() : Parcelable {
    @JsonProperty("id")
    @Id
    var id: String? = null

    @JsonProperty("name")
    var name: String? = null

    /**
     * It has no JsonProperty annotation, so only the JSONObject constructor fills it.
     */
    var country: Country? = null

    constructor(data: JSONObject) : this() {
        this.id = AlgoliaDeserializer.getString(data, "id")
        this.name = AlgoliaDeserializer.getString(data, "name")
        // A Country is created only when the "country" key yields an object. Otherwise the field
        // stays null.
        this.country = AlgoliaDeserializer.getJSONObject(data, "country")?.let {
            Country(it)
        }
    }

    /**
     * This reads id and then name, the same order that writeToParcel writes them.
     */
    private constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        name = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TAG = "Appellation"

        @JvmField
        val CREATOR: Parcelable.Creator<Appellation> = object : Parcelable.Creator<Appellation> {
            override fun createFromParcel(parcel: Parcel): Appellation {
                return Appellation(parcel)
            }

            override fun newArray(size: Int): Array<Appellation?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Two appellations are equal when their ids match, which includes both ids being null. For any
     * other type the check falls back to super.equals, which is identity.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is Appellation -> {
                id == other.id
            }
            else -> {
                super.equals(other)
            }
        }
    }

    /**
     * Kotlin's hashCode on a nullable value returns 0 for null, so a null id still hashes
     * consistently with equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * This returns the name, or "-" when the name is null.
     */
    override fun toString(): String {
        return name ?: "-"
    }
}
