/*
 * Shows a fixed list of badge slots, where a null entry is an empty slot inviting a drag and drop
 * and a non-null entry shows that badge's icon and title. Each bound row gets a BadgeDropListener
 * holding its badge and position. A drop whose first clip item holds a number is passed to the
 * hosting activity's addSelectedBadge, after a confirmation dialog when the slot is already
 * filled. Deleting and adding only reach the activity when it is a BadgesActivity, which owns the
 * selection. The adapter itself only reads collection and asks RecyclerView to rebind rows.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.content.DialogInterface
import android.view.DragEvent
import android.view.DragEvent.ACTION_DRAG_ENDED
import android.view.DragEvent.ACTION_DRAG_ENTERED
import android.view.DragEvent.ACTION_DRAG_EXITED
import android.view.DragEvent.ACTION_DRAG_LOCATION
import android.view.DragEvent.ACTION_DRAG_STARTED
import android.view.DragEvent.ACTION_DROP
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.AveineType.BadgeType
import paris.aveine.labs.androidapp.databinding.ItemBadgeBinding
import paris.aveine.labs.androidapp.ui.features.profile.BadgesActivity

/**
 * Classe qui gère la liste des badges sélectionnés
 */
class SelectedBadgesAdapter(private val collection: List<BadgeType?>, val activity: AppCompatActivity) :
    RecyclerView.Adapter<SelectedBadgesAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemBadgeBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(badge: BadgeType?, position: Int) {
            if (badge != null) {
                //conditions d'écriture du drop listener
                binding.root.setOnDragListener(BadgeDropListener(badge, position))

                Glide.with(activity)
                    .load(badge.icoDrawableId)
                    .fitCenter()
                    .into(binding.badgeLabel)
                binding.badgeTitle.text = activity.getString(badge.titleStringId)

                // Delete controls are only wired on the badges screen; on any other host a filled
                // slot is display-only.
                if (activity is BadgesActivity) {
                    binding.badgeDelete.visibility = View.VISIBLE

                    // The position captured at bind time goes to the activity, then
                    // notifyItemChanged rebinds this row from collection at that same position.
                    binding.badgeDelete.setOnClickListener {
                        deleteBadge(position)
                        notifyItemChanged(position)
                    }

                    // A long press does the same as the delete button, and returning true consumes
                    // the event.
                    binding.root.setOnLongClickListener {
                        deleteBadge(position)
                        notifyItemChanged(position)
                        true
                    }
                }
            } else {
                //OnDragListener sur l'item vide
                Glide.with(activity)
                    .load(R.drawable.ic_badge_drag_and_drop)
                    .fitCenter()
                    .into(binding.badgeLabel)
                binding.badgeTitle.text = activity.getString(R.string.badge_drag_drop)

                binding.root.setOnDragListener(BadgeDropListener(null, position))

                // The button is hidden and its click and long-click handlers are cleared because a
                // recycled holder may still carry the handlers set for a filled slot.
                binding.badgeDelete.visibility = View.GONE
                binding.badgeDelete.setOnClickListener(null)
                binding.root.setOnLongClickListener(null)
            }
        }
    }

    /**
     * Forwards to the activity only when it is a BadgesActivity; on any other host the call does
     * nothing.
     */
    private fun deleteBadge(shelvePosition: Int) {
        if (activity is BadgesActivity) {
            activity.deleteSelectedBadge(shelvePosition)
        }
    }

    /**
     * badgeOrdinal is the number read from the drag's clip data, and shelvePosition is the slot it
     * was dropped on.
     */
    private fun addBadge(badgeOrdinal: Int, shelvePosition: Int) {
        if (activity is BadgesActivity) {
            activity.addSelectedBadge(badgeOrdinal, shelvePosition)
        }
    }

    /**
     * Every drag action listed in onDrag returns true, so the view keeps receiving events for the
     * drag, and only ACTION_DROP yields an ordinal.
     */
    inner class BadgeDropListener(private val badge: BadgeType?, val position: Int) : View.OnDragListener {
        override fun onDrag(v: View, event: DragEvent): Boolean {
            // ordinal is null for every action except a drop. On a drop it is the first clip
            // item's text parsed as an Int, or -1 when that text is not a number: "12" gives 12
            // and "abc" gives -1.
            val ordinal = when (event.action) {
                ACTION_DRAG_STARTED -> null
                ACTION_DRAG_LOCATION -> null
                ACTION_DRAG_ENTERED -> {
                    v.invalidate()
                    null
                }
                ACTION_DRAG_EXITED -> null
                ACTION_DROP -> {
                    try {
                        event.clipData.getItemAt(0).text.toString().toInt()
                    } catch (e: NumberFormatException) {
                        -1
                    }
                }
                ACTION_DRAG_ENDED -> null
                else -> return false
            }

            // A null or negative ordinal stops here. A filled slot asks for confirmation and adds
            // only on OK, because the let block returns the shown dialog and so skips the elvis
            // branch. An empty slot goes through the elvis branch and adds at once.
            if (ordinal != null && ordinal >= 0) {
                badge?.let {
                    AlertDialog.Builder(activity)
                        .setMessage("Voulez-vous remplacer ce badge ?")
                        .setPositiveButton(
                            activity.getString(R.string.dialog_btn_ok),
                            DialogInterface.OnClickListener { _, _ -> addBadge(ordinal, position) })
                        .setNegativeButton(activity.getString(R.string.label_cancel), null).show()
                } ?: addBadge(ordinal, position)
            }

            // Handled actions return true; unknown actions already returned false in the when
            // above.
            return true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ItemBadgeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The adapter position is passed along so the slot's listeners know which shelf position
        // to act on.
        holder.bind(collection[position], position)
    }

    override fun getItemCount(): Int = collection.size
}
