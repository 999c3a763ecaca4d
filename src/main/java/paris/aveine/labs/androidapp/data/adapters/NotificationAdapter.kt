/*
 * Shows notification cards, each with an unseen marker, an icon, a title, text and a day-based
 * relative time, and sends taps back to the owning activity. The adapter keeps its own mutable
 * copy of the list, so delete, deleteAll and setSeen change only that copy before they notify the
 * RecyclerView, and wasSeen gathers each notification as it is bound.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.time.Instant
import paris.aveine.labs.androidapp.data.models.Notification
import paris.aveine.labs.androidapp.databinding.ItemNotificationBinding
import paris.aveine.labs.androidapp.ui.features.settings.notifications.NotificationActivity

/**
 * Adapter to populate the notification cards.
 */
class NotificationAdapter(
    val activity: NotificationActivity,
    list: List<Notification>
) : RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {
    val list: MutableList<Notification> = list.toMutableList()
    val wasSeen: MutableList<Notification> = arrayListOf()

    inner class ViewHolder(val binding: ItemNotificationBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(notif: Notification, position: Int) {
            // INVISIBLE rather than GONE keeps the marker's space in the layout once a card is
            // seen.
            binding.itemNotifIsSeen.visibility = if (notif.seen) View.INVISIBLE else View.VISIBLE
            notif.icon?.let {
                binding.itemNotifIcon.setImageResource(it)
            }
            binding.itemNotifTitle.text = notif.getTitle(activity.resources)
            binding.itemNotifText.text = notif.getText(activity.resources)
            binding.itemNotifTimestamp.text = periodFromDate(notif.timeStamp)
            binding.notifItemCard.setOnClickListener {
                activity.onItemClick(notif)
                // The position is captured at bind time, and delete rebinds the rows that follow
                // so that this value keeps pace with the list.
                if (!notif.seen) activity.setSeen(this@NotificationAdapter, position)
            }
        }
    }

    fun periodFromDate(date: String): CharSequence {
        val timeInMilliseconds = Instant.now().toEpochMilli()
        val previousTime = Instant.parse(date).toEpochMilli()
        // Instant.parse needs an ISO-8601 instant string and throws on anything else, and the
        // DAY_IN_MILLIS minimum resolution counts the span in whole days rather than minutes or
        // hours.
        return DateUtils.getRelativeTimeSpanString(previousTime, timeInMilliseconds, DateUtils.DAY_IN_MILLIS)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemNotificationBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position], position)
        // Each bind appends, so a notification scrolled back into view is added again.
        wasSeen.add(list[position])
    }

    override fun getItemCount(): Int = list.size

    fun deleteAll() {
        list.clear()
        notifyDataSetChanged()
    }

    fun delete(position: Int) {
        list.removeAt(position)
        notifyItemRemoved(position)
        // Rows after the removed one are rebound so their click listeners get the shifted
        // positions: removing index 1 of five leaves four, rebound from index 1.
        notifyItemRangeChanged(position, list.size)
    }

    fun setSeen(position: Int) {
        list[position].seen = true
        notifyItemChanged(position)
    }
}
