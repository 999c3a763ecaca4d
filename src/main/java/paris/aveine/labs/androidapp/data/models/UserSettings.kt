/*
 * Holds a user's privacy and notification settings, read from a JSON:API "user-settings" resource
 * and written back by toJsonApi. The beInvisible flag overrides the privacy flags. Setting
 * beInvisible to true clears every allow flag, and each allow setter then refuses true while
 * beInvisible stays on. The notification flags are plain booleans that default to true, so a key
 * the server leaves out keeps its flag on.
 */
package paris.aveine.labs.androidapp.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type
import com.google.gson.JsonObject

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("user-settings")
class UserSettings {

    @JsonProperty("id")
    @Id
    var id: String? = null

    /**
     * While beInvisible is true, any write here stores false. Once beInvisible is false, the given
     * value is stored. The same rule holds for every allow flag below.
     */
    @JsonProperty("privacy-display-image")
    var allowImage: Boolean = true
        set(value) {
            if(beInvisible) field = false else field = value
        }

    @JsonProperty("privacy-display-tasting-profile")
    var allowTastingProfile: Boolean = true
        set(value) {
            if(beInvisible) field = false else field = value
        }

    @JsonProperty("privacy-display-name")
    var allowName: Boolean = true
        set(value) {
            if(beInvisible) field = false else field = value
        }

    @JsonProperty("privacy-display-stats")
    var allowStats: Boolean = true
        set(value) {
            if(beInvisible) field = false else field = value
        }

    @JsonProperty("privacy-display-comments")
    var allowComments: Boolean = true
        set(value) {
            if(beInvisible) field = false else field = value
        }

    @JsonProperty("privacy-searchable")
    var allowSearches: Boolean = true
        set(value) {
            if(beInvisible) field = false else field = value
        }

    @JsonProperty("privacy-followable")
    var allowFollows: Boolean = true
        set(value) {
            if(beInvisible) field = false else field = value
        }

    /**
     * Setting true first forces all seven allow flags to false and then stores the value. The
     * incoming key order does not matter: an allow flag read earlier is cleared here, and one read
     * later is blocked by its own setter. Setting false stores only this flag, so the allow flags
     * stay false until each is set again. For example, after beInvisible = true and then false,
     * allowName is still false.
     */
    @JsonProperty("privacy-invisible")
    var beInvisible: Boolean = false
        set(value) {
            if(value) {
                allowImage = false
                allowTastingProfile = false
                allowName = false
                allowStats = false
                allowComments = false
                allowSearches = false
                allowFollows = false
            }

            field = value
        }

    /**
     * These notification flags have no link to beInvisible, so turning invisibility on leaves them
     * as they are.
     */
    @JsonProperty("notification-wine-form-validation")
    var notificationFormValidation: Boolean = true

    @JsonProperty("notification-wine-comment-validation")
    var notificationReviewValidation: Boolean = true

    @JsonProperty("notification-wine-comment-upvote")
    var notificationReviewUpvote: Boolean = true

    @JsonProperty("notification-wine-comment-wine-watched")
    var notificationReviewWineFav: Boolean = true

    @JsonProperty("notification-aerator-update-available")
    var notificationAeratorUpdate: Boolean = true

    @JsonProperty("notification-blog-new-article")
    var notificationBlog: Boolean = true

    @JsonProperty("notification-wine-comment-my-domain")
    var notificationReviewMyDomain: Boolean = true

    @JsonProperty("notification-wines-scanned-my-domain")
    var notificationScanMyDomain: Boolean = true

    @JsonProperty("notification-new-follower")
    var notificationNewFollower: Boolean = true

    @JsonProperty("notification-announcement")
    var notificationAnnouncement: Boolean = true

    fun toJsonApi(): String {
        val main = JsonObject()
        val data = JsonObject()
        data.addProperty("type", "user-settings")
        val attributes = JsonObject()
        attributes.addProperty("privacy-display-image", allowImage)
        attributes.addProperty("privacy-display-tasting-profile", allowTastingProfile)
        attributes.addProperty("privacy-display-name", allowName)
        attributes.addProperty("privacy-display-stats", allowStats)
        attributes.addProperty("privacy-display-comments", allowComments)
        attributes.addProperty("privacy-searchable", allowSearches)
        attributes.addProperty("privacy-followable", allowFollows)
        attributes.addProperty("privacy-invisible", beInvisible)

        // Invisibility is written along with the privacy flags above. Because the setters already
        // forced those flags to false, the body never pairs "privacy-invisible": true with a
        // privacy flag set to true.
        attributes.addProperty("notification-wine-form-validation", notificationFormValidation)
        attributes.addProperty("notification-wine-comment-validation", notificationReviewValidation)
        attributes.addProperty("notification-aerator-update-available", notificationAeratorUpdate)
        attributes.addProperty("notification-wine-comment-wine-watched", notificationReviewWineFav)
        attributes.addProperty("notification-wine-comment-upvote", notificationReviewUpvote)
        attributes.addProperty("notification-new-follower", notificationNewFollower)
        attributes.addProperty("notification-announcement", notificationAnnouncement)

        data.add("attributes", attributes)
        main.add("data", data)

        return main.toString()
    }
}
