package paris.aveine.labs.androidapp.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import paris.aveine.labs.androidapp.R

/**
 * RecyclerView for rows holding an ExpandableItem. The expanding itself is done by
 * ExpandableRecyclerView.Adapter, which also works in a plain RecyclerView.
 */
class ExpandableRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs,
            defStyleAttr)

    /**
     * Adapter whose rows each hold an ExpandableItem with the id expandable_item. Tapping a header
     * opens that row and closes the one open before, so at most one row is open at a time.
     * Subclasses that override onBindViewHolder must call super, which wires the header and sets
     * the row open or closed.
     */
    abstract class Adapter<VH : RecyclerView.ViewHolder>(
        private val layoutManager: LinearLayoutManager
    ) : RecyclerView.Adapter<VH>() {
        /**
         * Adapter position of the open row, or NO_POSITION.
         */
        private var expandedPosition = RecyclerView.NO_POSITION

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = holder.itemView.findViewById<ExpandableItem>(R.id.expandable_item)!!
            // A rebound row takes the state of its position without animating, so a row that
            // was open when it scrolled away is closed if another row has been opened since.
            if (position == expandedPosition) {
                item.show(false)
            } else {
                item.hide(false)
            }

            item.headerLayout.setOnClickListener {
                if (item.isOpened) {
                    item.hide()
                    expandedPosition = RecyclerView.NO_POSITION
                } else {
                    // The open row, when it is on screen, closes with an animation. Off screen it
                    // is rebound, since a cached row comes back without onBindViewHolder.
                    if (expandedPosition != RecyclerView.NO_POSITION) {
                        val expandedView = layoutManager.findViewByPosition(expandedPosition)
                        if (expandedView != null) {
                            expandedView.findViewById<ExpandableItem>(R.id.expandable_item)!!.hide()
                        } else {
                            notifyItemChanged(expandedPosition)
                        }
                    }
                    item.show()
                    expandedPosition = holder.adapterPosition
                }
            }
        }
    }
}
