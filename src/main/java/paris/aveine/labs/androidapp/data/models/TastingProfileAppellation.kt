/*
 * Links one tasting profile to one appellation as a JSON:API "tasting-profile-appellations" pivot
 * resource. Jackson can read it with both relations unresolved, or code builds it with the
 * two-argument constructor and sends it through toJsonApi. That method emits only relationship
 * references by type and id, with no attributes and no id of its own, and is not Parcelable like
 * the models it links.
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
 * A pivot to link a tasting profile to an appellation
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("tasting-profile-appellations")
class TastingProfileAppellation() {

    @Id
    @JsonProperty("id")
    var id: String? = null

    @Relationship("appellation", resolve = false, relType = RelType.RELATED)
    var appellation: Appellation? = null

    @Relationship("tasting-profile", resolve = false, relType = RelType.RELATED)
    var tastingProfile: TastingProfile? = null

    /**
     * Sets both relations, so toJsonApi will include both relationship entries.
     */
    constructor(appellation: Appellation, tastingProfile: TastingProfile) : this() {
        this.appellation = appellation
        this.tastingProfile = tastingProfile
    }

    /**
     * Return the Appellation as text
     */
    override fun toString(): String {
        // Delegates to Appellation's text; with no appellation set, Kotlin's nullable toString
        // yields "null".
        return appellation.toString()
    }

    /**
     * Return this object as a JSON:API string
     */
    fun toJsonApi(): String {

        val fullObject = JsonObject()
        val dataObject = JsonObject().also {
            it.addProperty("type", "tasting-profile-appellations")
        }

        val relationships = JsonObject()

        // Append the tasting profile
        tastingProfile?.let {
            val profile = JsonObject()
            val profileData = JsonObject()
            profileData.addProperty("type", "tasting-profiles")
            // Only the referenced profile's id is sent; if it is null, Gson writes the property as
            // JSON null.
            profileData.addProperty("id", it.id)
            profile.add("data", profileData)
            relationships.add("tasting-profile", profile)
        }

        // Append the appellation
        appellation?.let {
            val appellation = JsonObject()
            val appellationData = JsonObject()
            appellationData.addProperty("type", "appellations")
            appellationData.addProperty("id", it.id)
            appellation.add("data", appellationData)
            relationships.add("appellation", appellation)
        }

        dataObject.add("relationships", relationships)
        fullObject.add("data", dataObject)

        // For a profile with id "5" and an appellation with id "9" the result is
        // {"data":{"type":"tasting-profile-appellations","relationships":{"tasting-profile":{"data":{"type":"tasting-profiles","id":"5"}},"appellation":{"data":{"type":"appellations","id":"9"}}}}}.
        return fullObject.toString()
    }
}
