/*
 * Shows each item of a mutable list as a text row with a delete button, and lets callers append
 * items with addItem. The adapter edits the list it was given in place, so the caller's list and
 * the displayed rows are the same data.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import paris.aveine.labs.androidapp.databinding.ItemSetTastingProfileBinding

/**
 * Adapter pour les items des profils de dégustation
 */
class SetTastingProfileItemAdapter<T>(val list: MutableList<T>) :
    RecyclerView.Adapter<SetTastingProfileItemAdapter<T>.ViewHolder>() {

    inner class ViewHolder(val binding: ItemSetTastingProfileBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: T) {
            binding.tastingProfileItemText.text = item.toString()
            binding.deleteButton.setOnClickListener {
                // The index is looked up by value at click time, not captured at bind, so it stays
                // correct after earlier removals; with duplicate items indexOf returns the first
                // equal one.
                val indexOf = list.indexOf(item)
                list.removeAt(indexOf)
                notifyItemRemoved(indexOf)
                // Rebinds the rows from the removed index onward, since each of them moved down by
                // one.
                notifyItemRangeChanged(indexOf, list.size)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemSetTastingProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun addItem(item: T) {
        list.add(item)
        // The new item sits at the end, so its index is size minus one: 4 once the list has grown
        // to 5 items.
        notifyItemInserted(list.size - 1)
    }
}
