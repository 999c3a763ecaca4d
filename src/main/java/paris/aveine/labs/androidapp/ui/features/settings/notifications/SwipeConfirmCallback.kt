/*
 * Handles the user's answer to a swipe-to-delete prompt for one notification row.
 */
package paris.aveine.labs.androidapp.ui.features.settings.notifications

import paris.aveine.labs.androidapp.data.adapters.NotificationAdapter
import paris.aveine.labs.androidapp.data.models.Notification
import paris.aveine.labs.androidapp.data.repositories.LogAPI

internal class SwipeConfirmCallback(
    private val notif: Notification,
    private val adapter: NotificationAdapter,
    private val position: Int
) : Function1<Boolean, Unit> {
    override fun invoke(b: Boolean) {
        // True logs the clear and removes the row at that position. False redraws the row, which
        // brings the swiped item back.
        if (b) {
            LogAPI.send(LogAPI.KEYS.NOTIFICATION_CENTER_CLEAR, mapOf("notification_id" to notif.id))
            adapter.delete(position)
        } else {
            adapter.notifyItemChanged(position)
        }
    }
}
