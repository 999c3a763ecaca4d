/*
 * Turns Firebase Cloud Messaging data messages into one system notification that opens
 * SplashActivity, and forwards new registration tokens to NotificationsRepository.
 * onMessageReceived reads the notification_key entry and maps it to an EVENT. It then copies that
 * event's ids from the payload into the launch intent, picks the localized text and sets the
 * launcher badge. It posts the notification under a fixed id, so each message replaces the one
 * shown before. onNewToken sends only non-empty tokens on to the repository.
 */
package paris.aveine.labs.androidapp.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.google.firebase.messaging.RemoteMessage
import me.leolin.shortcutbadger.ShortcutBadger
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.repositories.NotificationsRepository
import paris.aveine.labs.androidapp.ui.features.splash.SplashActivity
import timber.log.Timber

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

    /**
     * Each constant is both a key in the incoming data map and the extra name on the launch
     * intent, so payload fields pass straight through under the same name.
     */
    companion object {
        const val NOTIFICATION_KEY = "notification_key"
        const val WINE_ID = "wine_id"
        const val WINE_FORM_ID = "wine_form_id"
        const val FOLLOWER_ID = "follower_id"
        const val ANNOUNCEMENT_ID = "announcement_id"
        const val WINE_DESIGNATION = "wine_designation"
        const val WINE_COMMENT_REJECTED_REASON = "wine_comment_rejected_reason"

        /**
         * A single id means notify() replaces any notification from this service that is still
         * shown, instead of stacking a new one beside it.
         */
        private const val NOTIFICATION_ID = 4230
    }

    /**
     * Each event string must match the payload value exactly, case included; from() returns null
     * for anything else, so "new_follower" would be dropped.
     */
    enum class EVENT(val event: String) {
        WINE_COMMENT_VALIDATED("WINE_COMMENT_VALIDATED"),
        WINE_COMMENT_REJECTED("WINE_COMMENT_REJECTED"),
        WINE_COMMENT_UPVOTE("WINE_COMMENT_UPVOTE"),
        WINE_COMMENT_WINE_WATCHED("WINE_COMMENT_WINE_WATCHED"),
        AERATOR_UPDATE_AVAILABLE("AERATOR_UPDATE_AVAILABLE"),
        WINE_FORM_VALIDATED("WINE_FORM_VALIDATED"),
        WINE_FORM_REJECTED("WINE_FORM_REJECTED"),
        NEW_FOLLOWER("NEW_FOLLOWER"),
        ANNOUNCEMENT("ANNOUNCEMENT");

        companion object {
            fun from(event: String): EVENT? {
                return values().find { it.event == event }
            }
        }
    }

    override fun onMessageReceived(event: RemoteMessage) {
        super.onMessageReceived(event)
        Timber.i("[FCM] onMessageReceived : ${event.data}")

        // Messages without the key are ignored entirely: no badge, no intent, no notification.
        if (!event.data.containsKey(NOTIFICATION_KEY)) return // Not a notification

        // Both elvis returns stop here too, one for a null value and one for an event name that
        // matches no EVENT.
        val notificationKey = EVENT.from(event.data[NOTIFICATION_KEY] ?: return) ?: return
        val channelId = applicationContext.getString(R.string.default_notification_channel_id)

        // The badge is set to 1, not incremented, so three messages still show 1.
        ShortcutBadger.applyCount(this, 1)

        val intent = Intent(this, SplashActivity::class.java)

        // A payload field that is absent gives a null extra, because the map lookup returns null
        // and putExtra stores it as is.
        intent.putExtra(NOTIFICATION_KEY, notificationKey.event)

        // This when and the text one below list every EVENT value. A new value must get a branch
        // in both before this compiles.
        when (notificationKey) {
            EVENT.WINE_COMMENT_VALIDATED -> {
                intent.putExtra(WINE_ID, event.data[WINE_ID])
                intent.putExtra(WINE_DESIGNATION, event.data[WINE_DESIGNATION])
            }
            EVENT.WINE_COMMENT_REJECTED -> {
                intent.putExtra(WINE_ID, event.data[WINE_ID])
                intent.putExtra(WINE_COMMENT_REJECTED_REASON, event.data[WINE_COMMENT_REJECTED_REASON])
            }
            EVENT.WINE_COMMENT_WINE_WATCHED -> {
                intent.putExtra(WINE_ID, event.data[WINE_ID])
                intent.putExtra(WINE_DESIGNATION, event.data[WINE_DESIGNATION])
            }
            EVENT.WINE_COMMENT_UPVOTE -> {
                intent.putExtra(WINE_ID, event.data[WINE_ID])
            }
            EVENT.WINE_FORM_VALIDATED -> {
                intent.putExtra(WINE_ID, event.data[WINE_ID])
                intent.putExtra(WINE_DESIGNATION, event.data[WINE_DESIGNATION])
            }
            EVENT.WINE_FORM_REJECTED -> {
                intent.putExtra(WINE_FORM_ID, event.data[WINE_FORM_ID])
            }
            EVENT.NEW_FOLLOWER -> {
                intent.putExtra(FOLLOWER_ID, event.data[FOLLOWER_ID])
            }
            EVENT.ANNOUNCEMENT -> {
                intent.putExtra(ANNOUNCEMENT_ID, event.data[ANNOUNCEMENT_ID])
            }
            // Only the event name travels in the intent for this case.
            EVENT.AERATOR_UPDATE_AVAILABLE -> {
            }
        }

        // Request code 0 and the same target activity make every message reuse one PendingIntent.
        // FLAG_UPDATE_CURRENT then overwrites its extras with those of the latest message. On S
        // and later a mutability flag is required; this branch asks for a mutable intent without
        // FLAG_ONE_SHOT.
        val pendingIntent = when {
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S -> {
                PendingIntent.getActivity(
                    applicationContext,
                    0,
                    intent,
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
            else -> {
                // FLAG_ONE_SHOT lets this PendingIntent be sent only once; FLAG_UPDATE_CURRENT gives
                // it this message's extras rather than those of an earlier one.
                PendingIntent.getActivity(
                    applicationContext,
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or
                            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        }


        val defaultNotificationSoundUri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // Calling format() with no arguments still parses the text as a format string, so a
        // literal percent sign in those resources must be written as %%. Formatting a missing
        // payload field puts the word null into a %s slot.
        val notificationText = when (notificationKey) {
            EVENT.WINE_COMMENT_VALIDATED -> {
                resources.getString(R.string.notification_wine_comment_validated)
                    .format(event.data[WINE_DESIGNATION])
            }
            EVENT.WINE_COMMENT_REJECTED -> {
                resources.getString(R.string.notification_wine_comment_rejected)
                    .format(event.data[WINE_COMMENT_REJECTED_REASON])
            }
            EVENT.AERATOR_UPDATE_AVAILABLE -> {
                resources.getString(R.string.notification_aerator_update_available)
                    .format()
            }
            EVENT.WINE_FORM_VALIDATED -> {
                resources.getString(R.string.notification_wine_form_validated)
                    .format(event.data[WINE_DESIGNATION])
            }
            EVENT.WINE_FORM_REJECTED -> {
                resources.getString(R.string.notification_wine_form_refused)
                    .format()
            }
            EVENT.WINE_COMMENT_UPVOTE -> {
                resources.getString(R.string.notification_comment_upvote)
                    .format()
            }
            EVENT.WINE_COMMENT_WINE_WATCHED -> {
                resources.getString(R.string.notification_comment_wine_watched)
                    .format()
            }
            EVENT.NEW_FOLLOWER -> {
                resources.getString(R.string.notification_new_follower)
                    .format()
            }
            EVENT.ANNOUNCEMENT -> {
                resources.getString(R.string.notification_announcement)
                    .format()
            }
        }

        // Tapping the notification opens the intent and dismisses it through setAutoCancel.
        // PRIORITY_HIGH only counts before O; from O on, the channel importance decides. If the
        // launcher drawable cannot be loaded, the large icon is null and is left out.
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_notif)
            .setContentIntent(pendingIntent)
            .setContentTitle(resources.getString(R.string.app_name))
            .setContentText(notificationText)
            .setColor(ContextCompat.getColor(this, R.color.white))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSound(defaultNotificationSoundUri)
            .setLargeIcon(AppCompatResources.getDrawable(this, R.mipmap.ic_launcher_round)?.toBitmap())

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The channel is created again for every message. For an existing id Android updates only
        // its name and description, so the channel ends up labelled with the latest text, while
        // its importance stays as first set.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                notificationText,
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = notificationText
                enableLights(true)
                enableVibration(true)
            }
            notificationBuilder.setChannelId(channelId)
            notificationManager.createNotificationChannel(channel)
        }

        // Posted once the channel exists: from O on, a notification on a missing channel is dropped.
        val notification = notificationBuilder.build()
        notificationManager.notify(NOTIFICATION_ID, notification)

    }

    /**
     * Firebase calls this when the token is issued or refreshed; the token is logged and then
     * forwarded.
     */
    override fun onNewToken(newRegistrationToken: String) {
        super.onNewToken(newRegistrationToken)
        Timber.i("[FCM] newToken : $newRegistrationToken")
        saveTokenToServer(newRegistrationToken)
    }

    private fun saveTokenToServer(newRegistrationToken: String) {
        // An empty token is never sent.
        if (newRegistrationToken.length >
            0
        ) {
            NotificationsRepository.sendRegistrationToken(newRegistrationToken)
        }
    }
}
