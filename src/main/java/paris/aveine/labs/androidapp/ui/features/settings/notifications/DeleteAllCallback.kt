package paris.aveine.labs.androidapp.ui.features.settings.notifications

import paris.aveine.labs.androidapp.data.adapters.NotificationAdapter
import paris.aveine.labs.androidapp.data.repositories.LogAPI

internal class DeleteAllCallback(
    private val adapter: NotificationAdapter
) : Function1<Boolean, Unit> {
    /**
     * True logs the clear and empties the list. False leaves every row in place.
     */
    override fun invoke(b: Boolean) {
        if (b) {
            LogAPI.send(LogAPI.KEYS.NOTIFICATION_CENTER_CLEAR_ALL, mapOf())
            adapter.deleteAll()
        }
    }
}
