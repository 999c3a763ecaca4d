/*
 * Carries a grape variety's id and name, filled by the JSON:API converter, by the JSONObject
 * constructor through AlgoliaDeserializer, or from a Parcel. The parcel holds just the two
 * strings, id then name, and the private constructor must read them in that same order.
 */
package paris.aveine.labs.androidapp.data.models

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type
import org.json.JSONException
import org.json.JSONObject
import paris.aveine.labs.androidapp.dependencies.vendors.algolia.AlgoliaDeserializer

@Type("grape-varieties")
@JsonIgnoreProperties(ignoreUnknown = true)
class GrapeVariety() : Parcelable {
    @Id
    @JsonProperty("id")
    var id: String? = null

    @JsonProperty("name")
    var name: String? = null

    @Throws(JSONException::class)
    constructor(data: JSONObject) : this() {
        id = AlgoliaDeserializer.getString(data, "id")
        name = AlgoliaDeserializer.getString(data, "name")
    }

    private constructor(`in`: Parcel) : this() {
        id = `in`.readString()
        name = `in`.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.name)
    }

    companion object {
        /**
         * This is the static creator Android uses to rebuild GrapeVariety objects, including when
         * one is read as a nested parcelable inside Grape.
         */
        @JvmField val CREATOR: Parcelable.Creator<GrapeVariety> =
            object : Parcelable.Creator<GrapeVariety> {
                override fun createFromParcel(`in`: Parcel): GrapeVariety {
                    return GrapeVariety(`in`)
                }

                override fun newArray(size: Int): Array<GrapeVariety?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
