/*
 * Read-only display where each item of list becomes one row whose text is the item's toString,
 * with no click handling. The list is held as passed, so changes made by its owner only show after
 * the owner notifies this adapter.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import paris.aveine.labs.androidapp.databinding.ItemTastingProfileBinding

/**
 * Adapter qui gère l'affichage des items des profils de dégustation
 */
class TastingProfileItemAdapter<T>(val list: List<T>) :
    RecyclerView.Adapter<TastingProfileItemAdapter<T>.ViewHolder>() {

    inner class ViewHolder(
        val binding: ItemTastingProfileBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: T) {
            // Only toString is used, so any T works and the row shows whatever that type's
            // toString returns.
            binding.tastingProfileItemText.text = item.toString()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemTastingProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
