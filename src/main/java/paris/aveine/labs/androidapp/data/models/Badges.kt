/*
 * Holds a user's badge state read from the "badges" JSON:API resource. It has level and
 * progression counter pairs for blog, wine form, tasting note and the red, white and rosé scans,
 * plus single flags such as favorite, aerator, backer and search-wine. Jackson fills each field
 * through its @JsonProperty key and ignores unknown keys, so a key missing from the payload leaves
 * its field at 0 or false.
 */
package paris.aveine.labs.androidapp.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("badges")
class Badges {
    /**
     * The JSON:API converter reads the resource id into this field; it stays null on an instance
     * created with the default constructor.
     */
    @Id
    @JsonProperty("id")
    var id: String? = null

    /**
     * Blog
     */
    @JsonProperty("blog-level")
    var blogLevel = 0
    /**
     * Each *-level field in this class has a matching *-progression field; both are plain integers
     * with no range check.
     */
    @JsonProperty("blog-progression")
    var blogProgression = 0

    @JsonProperty("favorite")
    var favorite:Boolean = false

    @JsonProperty("wine-form-level")
    var wineFormLevel = 0
    @JsonProperty("wine-form-progression")
    var wineFormProgression = 0

    @JsonProperty("tasting-note-level")
    var tastingNoteLevel = 0
    @JsonProperty("tasting-note-progression")
    var tastingNoteProgression = 0

    @JsonProperty("tasting-profile")
    var tastingProfile:Boolean = false
    @JsonProperty("search-wine")
    var searchWine:Boolean = false

    /**
     * Aerators
     */
    @JsonProperty("aerator")
    var aerator:Boolean = false

    @JsonProperty("backer")
    var backer:Boolean = false


    @JsonProperty("aerator-rename")
    var aeratorRename:Boolean = false


    /**
     * Red scan
     */
    @JsonProperty("scan-red-level")
    var scanRedLevel = 0
    @JsonProperty("scan-red-progression")
    var scanRedProgression = 0

    /**
     * White scan
     */
    @JsonProperty("scan-white-level")
    var scanWhiteLevel = 0
    @JsonProperty("scan-white-progression")
    var scanWhiteProgression = 0

    /**
     * Rosé scan
     */
    @JsonProperty("scan-rose-level")
    var scanRoseLevel = 0
    @JsonProperty("scan-rose-progression")
    var scanRoseProgression = 0
}
