/*
 * Turns a left swipe on a notification row into a delete through the activity's model. Once the
 * delete result arrives, SwipeConfirmCallback decides what happens to the row.
 */
package paris.aveine.labs.androidapp.ui.features.settings.notifications

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import paris.aveine.labs.androidapp.data.adapters.NotificationAdapter

/**
 * No drag directions and only LEFT for swipes, so rows cannot be reordered, and only a left swipe
 * deletes.
 */
internal class SwipeToDeleteCallback(
    private val adapter: NotificationAdapter,
    private val activity: NotificationActivity
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    /**
     * Deletes the swiped notification; SwipeConfirmCallback removes the row or puts it back.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The position is read at swipe time and captured for the confirm callback.
        val position = viewHolder.bindingAdapterPosition
        val notif = adapter.list[position]
        activity.model.delete(notif).observe(activity, SwipeConfirmCallback(notif, adapter, position))
    }
}
