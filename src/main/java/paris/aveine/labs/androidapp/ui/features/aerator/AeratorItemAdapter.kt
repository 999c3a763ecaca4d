/*
 * Adapts a list of named Bluetooth devices to RecyclerView rows and reports a tapped row's device
 * to the owning ObjectListFragment. Each entry pairs a display name with a device and a Short.
 * Only the name and the device are read when binding.
 */
package paris.aveine.labs.androidapp.ui.features.aerator

import android.bluetooth.BluetoothDevice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import paris.aveine.labs.androidapp.databinding.ObjectListItemBinding

class AeratorItemAdapter(
    val fragment: ObjectListFragment,
    private val objectsList: List<Pair<String, Pair<BluetoothDevice, Short>>>
) : RecyclerView.Adapter<AeratorItemAdapter.ObjectViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObjectViewHolder {
        val binding = ObjectListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ObjectViewHolder(binding)
    }

    override fun getItemCount(): Int = objectsList.size

    override fun onBindViewHolder(holder: ObjectViewHolder, position: Int) {
        // The row position indexes objectsList directly, so the list must not change without the
        // adapter being notified.
        holder.bind(objectsList[position].first, objectsList[position].second.first)
    }

    inner class ObjectViewHolder(val binding: ObjectListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(name: String, device: BluetoothDevice) {
            binding.bluetoothLabel.text = name
            // Both views are set visible on every bind, so a recycled row always shows its icon
            // and label.
            binding.imageView.visibility = View.VISIBLE
            binding.bluetoothLabel.visibility = View.VISIBLE
            // The listener is replaced on each bind, so a recycled holder reports the device it
            // currently shows, not an earlier one.
            itemView.setOnClickListener {
                fragment.onObjectSelected(device)
            }
        }
    }
}
