/*
 * Models the link record that ties one region to one tasting profile, matching the JSON:API type
 * tasting-profile-regions. Incoming documents fill id and the two relationships through the
 * annotations, without resolving related links. Outgoing requests go through toJsonApi, which
 * builds the body by hand and uses only the ids of the linked region and tasting profile. The
 * two-argument constructor is the usual way to create such a record before calling toJsonApi.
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
 * Extra attributes sent by the server are ignored during deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("tasting-profile-regions")
class TastingProfileRegion {
    @JsonProperty("id")
    @Id
    var id: String? = null

    /* --- Relations --- ------------------------------------------------------------------------- */
    @Relationship(value = "region", resolve = false, relType = RelType.RELATED)
    var region: Region? = null

    @Relationship(value = "tasting-profile", resolve = false, relType = RelType.RELATED)
    var tastingProfile: TastingProfile? = null

    /* --- Super --- ----------------------------------------------------------------------------- */
    constructor()
    constructor(region: Region, tastingProfile: TastingProfile) : this() {
        this.region = region
        this.tastingProfile = tastingProfile
    }

    /* --- Overriders --- ------------------------------------------------------------------------ */
    override fun toString(): String {
        // Prints the region alone, or "null" when no region has been set.
        return region.toString()
    }

    /* --- Json Api --- -------------------------------------------------------------------------- */
    fun toJsonApi(): String {
        // The result has a type and a relationships object but no id, since only the two links
        // describe the record.
        val dataJsonObject = JsonObject()
        dataJsonObject.addProperty("type", "tasting-profile-regions")
        val relationshipsJsonObject = JsonObject()

        // tasting profile
        if (null != tastingProfile) {
            // Each link becomes {"data":{"type":...,"id":...}} and is added only when the field is
            // not null.
            val tastingProfileJsonObject = JsonObject()

            val dataTastingProfileJsonObject = JsonObject()
            dataTastingProfileJsonObject.addProperty("type", "tasting-profiles")
            // The !! cannot throw after the check above, but a var property needs it because
            // Kotlin does not smart-cast it.
            dataTastingProfileJsonObject.addProperty("id", tastingProfile!!.id)
            tastingProfileJsonObject.add("data", dataTastingProfileJsonObject)

            relationshipsJsonObject.add("tasting-profile", tastingProfileJsonObject)
        }

        // region
        if (null != region) {
            val regionJsonObject = JsonObject()

            val dataRegionJsonObject = JsonObject()
            dataRegionJsonObject.addProperty("type", "regions")
            dataRegionJsonObject.addProperty("id", region!!.id)
            regionJsonObject.add("data", dataRegionJsonObject)

            relationshipsJsonObject.add("region", regionJsonObject)
        }

        // Added even when both links are missing, giving an empty relationships object.
        dataJsonObject.add("relationships", relationshipsJsonObject)

        val jsonObject = JsonObject()
        jsonObject.add("data", dataJsonObject)

        // Compact JSON text ready to send as a request body.
        return jsonObject.toString()
    }
}
