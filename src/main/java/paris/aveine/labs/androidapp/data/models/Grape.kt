/*
 * Represents a grape as an id plus a link to its GrapeVariety, filled by the JSON:API converter,
 * by the JSONObject constructor through AlgoliaDeserializer, or from a Parcel. The variety is
 * written as a nested Parcelable, so GrapeVariety's own parcel layout is embedded inside this one,
 * after the id. toString gives the variety name for display.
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

@Type("grapes")
@JsonIgnoreProperties(ignoreUnknown = true)
class Grape() : Parcelable {
    @Id
    @JsonProperty("id")
    var id: String? = null

    @Relationship("grape-variety", resolve = false, relType = RelType.RELATED)
    var variety: GrapeVariety? = null

    @Throws(JSONException::class)
    constructor(data: JSONObject) : this() {
        id = AlgoliaDeserializer.getString(data, "id")
        // The JSONObject path reads the key grape_variety, with an underscore, while the JSON:API
        // relationship is named grape-variety. The variety stays null when no nested object is
        // returned.
        variety = AlgoliaDeserializer.getJSONObject(data, "grape_variety")?.let { GrapeVariety(it) }
    }

    private constructor(`in`: Parcel) : this() {
        id = `in`.readString()
        variety =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) `in`.readParcelable(
                    GrapeVariety::class.java.classLoader, GrapeVariety::class.java)
            else `in`.readParcelable(GrapeVariety::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeParcelable(this.variety, flags)
    }

    /**
     * Falls back to "-" when either the variety or its name is null, so the result is never null.
     */
    override fun toString(): String {
        return if (this.variety != null && this.variety!!.name != null) this.variety!!.name!! else "-"
    }

    companion object {
        const val TAG: String = "Grape"

        @JvmField val CREATOR: Parcelable.Creator<Grape> = object : Parcelable.Creator<Grape> {
            override fun createFromParcel(`in`: Parcel): Grape {
                return Grape(`in`)
            }

            override fun newArray(size: Int): Array<Grape?> {
                return arrayOfNulls(size)
            }
        }
    }
}
