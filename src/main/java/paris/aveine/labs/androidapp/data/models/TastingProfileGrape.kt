/*
 * Models the link record that joins one grape to one tasting profile, read from JSON:API documents
 * of type tasting-profile-grapes and written back as a request body. Jackson and the JSON:API
 * converter fill id and both relationships through the annotations, skip unknown attributes and
 * leave the related objects unresolved. The two-argument constructor sets the relationships
 * directly for a record built on the device. toJsonApi then reads only the ids of the related
 * objects, so those ids should be set before it is called.
 */
package paris.aveine.labs.androidapp.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.RelType
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type
import com.google.gson.JsonObject

/**
 * Unknown attributes in incoming JSON are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("tasting-profile-grapes")
class TastingProfileGrape {
    @JsonProperty("id")
    @Id
    var id: String? = null

    /* --- Relations --- ------------------------------------------------------------------------- */
    @Relationship(value = "grape", resolve = false, relType = RelType.RELATED)
    var grape: Grape? = null

    @Relationship(value = "tasting-profile", resolve = false, relType = RelType.RELATED)
    var tastingProfile: TastingProfile? = null

    /* --- Super --- ----------------------------------------------------------------------------- */
    constructor()
    constructor(grape: Grape, tastingProfile: TastingProfile) : this() {
        this.grape = grape
        this.tastingProfile = tastingProfile
    }

    /* --- Overriders --- ------------------------------------------------------------------------ */
    override fun toString(): String {
        // Shows only the grape; with no grape set this gives the text "null", since toString on a
        // null reference returns that string.
        return grape.toString()
    }

    /* --- Json Api --- -------------------------------------------------------------------------- */
    fun toJsonApi(): String {
        // Builds {"data":{"type":"tasting-profile-grapes","relationships":{...}}}, with no id and
        // no attributes, so the body describes a new record by its two links.
        val dataJsonObject = JsonObject()
        dataJsonObject.addProperty("type", "tasting-profile-grapes")
        val relationshipsJsonObject = JsonObject()

        // tasting-profile
        if (null != tastingProfile) {
            // A relationship is written only when its object is set; a missing one is left out of
            // relationships rather than sent as null.
            val tastingProfileJsonObject = JsonObject()

            val dataTastingProfileJsonObject = JsonObject()
            dataTastingProfileJsonObject.addProperty("type", "tasting-profiles")
            // The !! is needed because a var property is not smart-cast after the check above. A
            // null id is still added, as a JSON null.
            dataTastingProfileJsonObject.addProperty("id", tastingProfile!!.id)
            tastingProfileJsonObject.add("data", dataTastingProfileJsonObject)
            relationshipsJsonObject.add("tasting-profile", tastingProfileJsonObject)
        }

        // grape
        if (null != grape) {
            val grapeJsonObject = JsonObject()

            val dataGrapeJsonObject = JsonObject()
            dataGrapeJsonObject.addProperty("type", "grapes")
            dataGrapeJsonObject.addProperty("id", grape!!.id)
            grapeJsonObject.add("data", dataGrapeJsonObject)
            relationshipsJsonObject.add("grape", grapeJsonObject)
        }

        // relationships is always present, and is an empty object when neither related object is
        // set.
        dataJsonObject.add("relationships", relationshipsJsonObject)

        val jsonObject = JsonObject()
        jsonObject.add("data", dataJsonObject)

        // Returns the whole document as one compact JSON string.
        return jsonObject.toString()
    }
}
