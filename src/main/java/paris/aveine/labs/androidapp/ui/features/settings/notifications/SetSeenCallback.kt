package paris.aveine.labs.androidapp.ui.features.settings.notifications

import paris.aveine.labs.androidapp.data.adapters.NotificationAdapter

internal class SetSeenCallback(
    private val adapter: NotificationAdapter,
    private val position: Int
) : Function1<Boolean, Unit> {
    /**
     * True marks the row as seen. False leaves it unseen.
     */
    override fun invoke(b: Boolean) {
        if (b) {
            adapter.setSeen(position)
        }
    }
}
