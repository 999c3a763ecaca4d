/*
 * Shows ambassadors and domains together in one list for MapActivity, each row with a picture, a
 * name, a region line and an address. The list holds Any, so both types share one view type, and
 * ViewHolder.bind picks a private overload by checking the item's runtime type. Tapping a row
 * opens the matching profile screen by id and logs the event. refreshData replaces the whole list
 * and redraws every row.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.Ambassador
import paris.aveine.labs.androidapp.data.models.Domain
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.databinding.MapListItemBinding
import paris.aveine.labs.androidapp.ui.features.ambassador.AmbassadorProfileActivity
import paris.aveine.labs.androidapp.ui.features.domain.DomainSheetActivity
import paris.aveine.labs.androidapp.ui.features.map.MapActivity

class MapListAdapter(val activity: MapActivity) :
    RecyclerView.Adapter<MapListAdapter.ViewHolder>() {

    /**
     * Public and mutable, but only refreshData also notifies the adapter that the list changed.
     */
    val list: MutableList<Any> = mutableListOf()

    inner class ViewHolder(val binding: MapListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // The is checks smart-cast the item so the matching private overload is called; an item of
        // any other type leaves the row as it was last bound, listener included.
        fun bind(item: Any) {
            if (item is Ambassador) {
                bind(item)
            } else if (item is Domain) {
                bind(item)
            }
        }

        private fun bind(amb: Ambassador) {
            // Shows the placeholder while loading and on failure, and DiskCacheStrategy.ALL keeps
            // both the original and the cropped image on disk.
            Glide.with(activity).load(amb.pictureUrl)
                .placeholder(R.drawable.placeholder_ambassador)
                .error(R.drawable.placeholder_ambassador)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.mainPicture)

            binding.title.text = amb.name
            // Kotlin's nullable plus turns a missing part into the word null, so a missing state
            // gives "null, " followed by the country name.
            binding.regionCountry.text =
                amb.address?.state + ", " + amb.address?.country?.name?.local
            // Without an address2 the line breaks after address1, e.g. "1 rue X,\n75001 Paris".
            binding.adress.text = amb.address?.address1 +
                    (
                            amb.address?.address2?.let {
                                " " + amb.address?.address2
                            }
                                ?: kotlin.run { ",\n" }) +
                    amb.address?.zipcode + " " + amb.address?.city

            binding.root.setOnClickListener {
                // The id is read when the row is tapped, and the same value is sent both in the
                // intent and in the log entry.
                val id = amb.id
                val intent = Intent(activity, AmbassadorProfileActivity::class.java)
                intent.putExtra("ambassador_id", id)
                activity.startActivity(intent)

                LogAPI.send(
                    LogAPI.KEYS.AMBASSADOR_OPEN_FROM_MAP,
                    mapOf("ambassador_id" to id)
                )
            }
        }

        // Same steps as the ambassador binding, except that it opens DomainSheetActivity with the
        // extra_domain_id key and logs DOMAIN_OPEN_FROM_MAP.
        private fun bind(dom: Domain) {
            Glide.with(activity).load(dom.pictureUrl)
                .placeholder(R.drawable.placeholder_ambassador)
                .error(R.drawable.placeholder_ambassador)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.mainPicture)

            binding.title.text = dom.name
            binding.regionCountry.text = dom.address?.state + ", " + dom.address?.country?.name?.local
            binding.adress.text = dom.address?.address1 +
                    (
                            dom.address?.address2?.let {
                                " " + dom.address?.address2
                            }
                                ?: kotlin.run { ",\n" }) +
                    dom.address?.zipcode + " " + dom.address?.city

            binding.root.setOnClickListener {
                val id = dom.id
                val intent = Intent(activity, DomainSheetActivity::class.java)
                intent.putExtra("extra_domain_id", id)
                activity.startActivity(intent)

                LogAPI.send(
                    LogAPI.KEYS.DOMAIN_OPEN_FROM_MAP,
                    mapOf("domain_id" to id)
                )
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            MapListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    /**
     * The parameter has the same name as the property, so this.list refers to the adapter's own
     * list.
     */
    fun refreshData(list: List<Any>) {
        this.list.clear()
        this.list.addAll(list)
        // Every row is rebound because the new list can mix the two types in any order.
        notifyDataSetChanged()
    }

}
