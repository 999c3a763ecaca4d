/*
 * Shows a grid or list of badges, each with its icon and title. A tap on a badge opens a dialog
 * that describes it. A long press starts a drag that carries the badge's ordinal as plain text, so
 * a drop target elsewhere can tell which badge arrived. The adapter only reads the list it is
 * given and never changes it.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.content.ClipData
import android.content.ClipDescription
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import paris.aveine.labs.androidapp.data.models.AveineType
import paris.aveine.labs.androidapp.databinding.ItemBadgeBinding
import paris.aveine.labs.androidapp.ui.view.BadgeDescriptionDialog

class BadgesAdapter(private val collection: List<AveineType.BadgeType>, val activity: FragmentActivity) : RecyclerView.Adapter<BadgesAdapter.ViewHolder>() {

    // Create a custom ViewHolder to hold each item in your collection
    inner class ViewHolder(val binding: ItemBadgeBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(badge: AveineType.BadgeType) {
            // Glide loads the icon from the badge's drawable resource id, and the title is read
            // from the badge's string resource.
            Glide.with(activity).load(badge.icoDrawableId).into(binding.badgeLabel)
            binding.badgeTitle.text = activity.getString(badge.titleStringId)
            binding.root.setOnLongClickListener { v ->
                val item = ClipData.Item(badge.ordinal.toString())
                val dragData = ClipData(badge.name, arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN), item)
                val shadowBuilder = View.DragShadowBuilder(v)
                // startDragAndDrop exists from API 24 (N) on, and older versions fall back to the
                // deprecated startDrag with the same arguments.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    @Suppress("DEPRECATION")
                    v.startDrag(dragData, shadowBuilder, v, 0)
                } else {
                    v.startDragAndDrop(dragData, shadowBuilder, v, 0)
                }
                // Returning true marks the long press as handled, so no click follows it.
                true
            }
            binding.root.setOnClickListener {
                BadgeDescriptionDialog(activity, badge).show()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflate a layout and return a ViewHolder
        val binding = ItemBadgeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Bind data to the ViewHolder
        val item = collection[position]
        holder.bind(item)
    }

    // Return the total count of items in the collection
    override fun getItemCount(): Int = collection.size
}
