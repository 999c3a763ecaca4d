/*
 * Models a JSON:API "notifications" resource and turns its event key and JSON data string into
 * display pieces: an icon resource, a localized title and a localized body. Each of the three
 * looks up key against FirebaseMessagingService.EVENT values. getTitle and getText parse data with
 * Gson only for events whose strings take a wine designation or a rejection reason. Keys outside
 * the handled set yield a null icon and empty strings.
 */
package paris.aveine.labs.androidapp.data.models

import android.content.res.Resources
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.time.Instant
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.services.FirebaseMessagingService
import paris.aveine.labs.androidapp.services.FirebaseMessagingService.EVENT

/**
 * Unknown attributes in the payload are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("notifications")
class Notification {
    @JsonProperty("id")
    @Id
    var id: String? = null

    @JsonProperty("seen")
    var seen: Boolean = false

    /**
     * Event identifier compared against EVENT values; the empty default matches no branch, so
     * title, text and icon stay empty or null until it is set.
     */
    @JsonProperty("key")
    var key: String = ""

    /**
     * Raw JSON object text carrying event details such as wine_designation or a rejection reason;
     * it is parsed anew on every getTitle or getText call that needs it.
     */
    @JsonProperty("data")
    var data: String? = null

    /**
     * Defaults to the moment of construction in ISO-8601 form from Instant.toString, and is
     * replaced when the payload has created-at.
     */
    @JsonProperty("created-at")
    var timeStamp: String = Instant.now().toString()

    /**
     * Null for any key missing from NOTIF_ICONS, and for the empty default key.
     */
    val icon: Int?
        get() = NOTIF_ICONS[key]
    
    fun getTitle(resources: Resources): String = when (key) {
        EVENT.WINE_FORM_VALIDATED.event -> {
            // A null data returns from getTitle itself, so the title is empty rather than a format
            // with no argument.
            val data = this.data ?: return ""
            val jsonObject = Gson().fromJson(data, JsonObject::class.java)
            // Example: data {"wine_designation":"Margaux"} passes "\"Margaux\"" with its quotes to
            // the format, while an absent or JSON null designation passes an empty string.
            resources.getString(R.string.notification_wine_form_validated).format(
                jsonObject["wine_designation"]?.let { designation ->
                    if (!designation.isJsonNull) "\"" + designation.asString + "\"" else ""
                } ?: "")
        }
        EVENT.WINE_FORM_REJECTED.event -> resources.getString(R.string.notification_wine_form_refused)
        EVENT.WINE_COMMENT_REJECTED.event -> resources.getString(R.string.notification_history_wine_comment_rejected)
        EVENT.WINE_COMMENT_WINE_WATCHED.event -> resources.getString(R.string.notification_comment_wine_watched)
        EVENT.WINE_COMMENT_UPVOTE.event -> resources.getString(R.string.notification_comment_upvote)
        // Same designation handling as the validated form, applied to the comment string.
        EVENT.WINE_COMMENT_VALIDATED.event -> {
            val data = this.data ?: return ""
            val jsonObject = Gson().fromJson(data, JsonObject::class.java)
            resources.getString(R.string.notification_wine_comment_validated).format(
                jsonObject["wine_designation"]?.let { designation ->
                    if (!designation.isJsonNull) "\"" + designation.asString + "\"" else ""
                } ?: "")
        }
        EVENT.AERATOR_UPDATE_AVAILABLE.event -> resources.getString(R.string.notification_aerator_update_available)
        EVENT.NEW_FOLLOWER.event -> resources.getString(R.string.new_follower)
        EVENT.ANNOUNCEMENT.event -> resources.getString(R.string.label_announcement)
        else -> ""
    }

    /**
     * Only the two rejection events and the follower and announcement events have body text; every
     * other key, including the validated and upvote events, gives an empty body.
     */
    fun getText(resources: Resources): String = when (key) {
        EVENT.WINE_FORM_REJECTED.event -> {
            val data = this.data ?: return ""
            val jsonObject = Gson().fromJson(data, JsonObject::class.java)
            // takeUnless turns a JSON null into a missing value, so it falls to the else branch;
            // unknown reason codes also give an empty reason, which still goes through
            // notification_reason.
            val rejectionReason = when (jsonObject["wine_form_rejected_reason"]?.takeUnless { it.isJsonNull }?.asString) {
                "not_enough_info" -> resources.getString(R.string.rejection_not_enough)
                "bad_picture" -> resources.getString(R.string.rejection_bad_picture)
                "duplicate" -> resources.getString(R.string.rejection_duplicate)
                else -> ""
            }
            resources.getString(R.string.notification_reason).format(rejectionReason)
        }
        EVENT.WINE_COMMENT_REJECTED.event -> {
            val data = this.data ?: return ""
            val jsonObject = Gson().fromJson(data, JsonObject::class.java)
            // Comment rejections use their own field and code set; "duplicate" shares its code
            // with form rejections but maps to a comment-specific string.
            val rejectionReason = when (jsonObject["wine_comment_rejected_reason"]?.takeUnless { it.isJsonNull }?.asString) {
                "spam" -> resources.getString(R.string.comment_rejection_spam)
                "inappropriate" -> resources.getString(R.string.comment_rejection_innapropriate)
                "bad_wine" -> resources.getString(R.string.comment_rejection_bad_wine)
                "duplicate" -> resources.getString(R.string.comment_rejection_duplicate)
                else -> ""
            }
            resources.getString(R.string.notification_reason).format(rejectionReason)
        }
        EVENT.NEW_FOLLOWER.event -> resources.getString(R.string.notification_new_follower)
        EVENT.ANNOUNCEMENT.event -> resources.getString(R.string.notification_announcement)
        else -> ""
    }

    companion object {
        /**
         * Keyed by event string; the explicit empty-key entry maps to null, the same result the
         * map gives for any absent key.
         */
        val NOTIF_ICONS = mapOf(
                FirebaseMessagingService.EVENT.WINE_FORM_VALIDATED.event to R.drawable.ic_notif_form,
                FirebaseMessagingService.EVENT.WINE_FORM_REJECTED.event to R.drawable.ic_notif_form,
                FirebaseMessagingService.EVENT.WINE_COMMENT_REJECTED.event to R.drawable.ic_notif_review,
                FirebaseMessagingService.EVENT.WINE_COMMENT_WINE_WATCHED.event to R.drawable.ic_notif_review,
                FirebaseMessagingService.EVENT.WINE_COMMENT_UPVOTE.event to R.drawable.ic_notif_review,
                FirebaseMessagingService.EVENT.WINE_COMMENT_VALIDATED.event to R.drawable.ic_notif_review,
                FirebaseMessagingService.EVENT.AERATOR_UPDATE_AVAILABLE.event to R.drawable.ic_notif_aerator,
                FirebaseMessagingService.EVENT.NEW_FOLLOWER.event to R.drawable.ic_followers,
                FirebaseMessagingService.EVENT.ANNOUNCEMENT.event to R.drawable.ic_notif_announcement,
                "" to null
        )
    }
}
