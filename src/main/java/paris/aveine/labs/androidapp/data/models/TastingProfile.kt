/*
 * Stores a user's wine preferences as a JSON:API "tasting-profiles" resource: nine attribute
 * strings that take TastingValue texts, plus unresolved grape, region and appellation relations.
 * Jackson fills it from the API, Parcel moves it between components, and toJsonApi builds the
 * outgoing request body with attributes only. The parcel constructor and writeToParcel share one
 * fixed order of ten strings followed by three typed lists.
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

/**
 * # Tasting Profile
 * Contains all tasting characteristics that can be associated with a user's preferences
 *
 * Follow the JSON:API specification
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("tasting-profiles")
class TastingProfile() : Parcelable {

    /**
     * Each preference is kept as the enum's wire text, not the enum itself, so an unknown server
     * value still fits in the String fields.
     */
    enum class TastingValue(val value: String) {
        ALWAYS("always"),
        TRUE("yes"),
        FALSE("no"),
        NULL("why_not"),
        NEVER("never"),
    }

    @Id
    @JsonProperty("id")
    var id: String? = null

    /**
     * Every attribute starts as "why_not", the text of TastingValue.NULL, so an unset preference
     * serialises as that neutral answer.
     */
    @JsonProperty("red")
    var red: String = TastingValue.NULL.value

    @JsonProperty("white")
    var white: String = TastingValue.NULL.value

    @JsonProperty("rose")
    var rose: String = TastingValue.NULL.value

    @JsonProperty("natural")
    var natural: String = TastingValue.NULL.value

    @JsonProperty("organic")
    var organic: String = TastingValue.NULL.value

    @JsonProperty("vegan")
    var vegan: String = TastingValue.NULL.value

    /**
     * The Kotlin name differs from the JSON key "effervescent"; toJsonApi uses the same key.
     */
    @JsonProperty("effervescent")
    var sparkling: String = TastingValue.NULL.value

    @JsonProperty("kosher")
    var kosher: String = TastingValue.NULL.value

    @JsonProperty("still")
    var still: String = TastingValue.NULL.value

    /**
     * With resolve = false only the related link is recorded, so these lists stay empty unless
     * filled in code or from a Parcel.
     */
    @Relationship("grapes", resolve = false, relType = RelType.RELATED)
    var selectedGrapes: MutableList<Grape> = ArrayList()

    @Relationship("regions", resolve = false, relType = RelType.RELATED)
    var selectedRegion: MutableList<Region> = ArrayList()

    @Relationship("appellations", resolve = false, relType = RelType.RELATED)
    var selectedAppellation: MutableList<Appellation> = ArrayList()

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        // toString() turns the nullable read into the non-null String the field needs; a null read
        // would become the text "null".
        red = parcel.readString().toString()
        white = parcel.readString().toString()
        rose = parcel.readString().toString()
        natural = parcel.readString().toString()
        organic = parcel.readString().toString()
        vegan = parcel.readString().toString()
        sparkling = parcel.readString().toString()
        kosher = parcel.readString().toString()
        still = parcel.readString().toString()
        // readTypedList fills the lists already created by the field initialisers, which run
        // through this() before this body.
        parcel.readTypedList(selectedGrapes, Grape.CREATOR)
        parcel.readTypedList(selectedRegion, Region.CREATOR)
        parcel.readTypedList(selectedAppellation, Appellation.CREATOR)
    }

    /**
     * Return this object as a JSON:API string
     */
    fun toJsonApi(): String {

        // Produces {"data":{"type":"tasting-profiles","attributes":{...}}} with no id, so the body
        // fits a create request; for example, a fresh profile gives nine attributes all equal to
        // "why_not".
        val fullObject = JsonObject()
        val dataObject = JsonObject().also {
            it.addProperty("type", "tasting-profiles")
        }

        val attributes = JsonObject().also {
            it.addProperty("red", red)
            it.addProperty("white", white)
            it.addProperty("rose", rose)
            it.addProperty("natural", natural)
            it.addProperty("organic", organic)
            it.addProperty("vegan", vegan)
            it.addProperty("effervescent", sparkling)
            it.addProperty("kosher", kosher)
            it.addProperty("still", still)
        }

        // Relations not included directly

        dataObject.add("attributes", attributes)
        fullObject.add("data", dataObject)

        return fullObject.toString()
    }

    /**
     * Ten strings, then grapes, regions and appellations; the parcel constructor reads in this
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(red)
        parcel.writeString(white)
        parcel.writeString(rose)
        parcel.writeString(natural)
        parcel.writeString(organic)
        parcel.writeString(vegan)
        parcel.writeString(sparkling)
        parcel.writeString(kosher)
        parcel.writeString(still)
        parcel.writeTypedList(selectedGrapes)
        parcel.writeTypedList(selectedRegion)
        parcel.writeTypedList(selectedAppellation)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TastingProfile> {
        override fun createFromParcel(parcel: Parcel): TastingProfile {
            return TastingProfile(parcel)
        }

        override fun newArray(size: Int): Array<TastingProfile?> {
            return arrayOfNulls(size)
        }
    }
}
