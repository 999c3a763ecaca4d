/*
 * Maps a JSON:API instagram-medias resource made of string attributes and derives which image URL
 * to show for it.
 */
package paris.aveine.labs.androidapp.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("instagram-medias")
class InstaMedia() {

    @Id
    @JsonProperty("id")
    var id: String? = null

    @JsonProperty("url")
    var url: String? = null

    @JsonProperty("media-url")
    var mediaUrl: String? = null

    @JsonProperty("kind")
    var kind: String? = null

    @JsonProperty("caption")
    var caption: String? = null

    @JsonProperty("timestamp")
    var timestamp: String? = null

    @JsonProperty("thumbnail-url")
    var thumbnail: String? = null

    @JsonProperty("account-handle")
    var accountHandle: String? = null

    @JsonProperty("account-id")
    var accountId: String? = null

    @JsonProperty("account-name")
    var accountName: String? = null


    /**
     * Only a kind exactly equal to VIDEO picks the thumbnail. Any other kind, null included,
     * returns mediaUrl, which may itself be null.
     */
    val bannerUrl: String?
        get() {
            if (kind == "VIDEO")
                return thumbnail
            else
                return mediaUrl
        }

    /**
     * Null fields print as the word null, and id and caption are left out.
     */
    override fun toString(): String {
        return "instamedia: $kind $timestamp $thumbnail $mediaUrl $url $accountHandle $accountId $accountName"
    }

}
