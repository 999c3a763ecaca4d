/*
 * Shows domain search results as cards with a picture, name and region, and opens
 * DomainSheetActivity for the tapped domain. Each bind loads either the domain's picture or a
 * local placeholder through Glide. updateDataSet replaces the adapter's own copy of the results
 * and redraws every card.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.Domain
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.databinding.DomainSearchItemBinding
import paris.aveine.labs.androidapp.ui.features.domain.DomainSheetActivity

class DomainSearchAdapter(val activity: AppCompatActivity, dataset: List<Domain>) :
    RecyclerView.Adapter<DomainSearchAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: DomainSearchItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(domain: Domain) {
            domain.pictureUrl?.let {
                Glide.with(activity)
                    .load(it)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.domainPicture)
            } ?: run {
                // The placeholder goes through the same Glide request chain, so it replaces any
                // load still pending on a recycled card and gets the same centre crop.
                Glide.with(activity)
                    .load(R.drawable.placeholder_domain)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.domainPicture)
            }
            binding.domainName.text = domain.name
            // A missing region or region name sets null text, which the TextView shows as empty.
            binding.domainRegion.text = domain.region?.name?.local
            binding.domainItemCard.setOnClickListener {
                // When a domain has no id, the tap does nothing, so no sheet opens and nothing is
                // logged.
                domain.id?.let {
                    val intent = Intent(activity, DomainSheetActivity::class.java)
                    intent.putExtra("extra_domain_id", it)
                    activity.startActivity(intent)
                    // The open is logged with the same id that was passed as the "extra_domain_id"
                    // extra.
                    LogAPI.send(LogAPI.KEYS.SEARCH_DOMAIN_OPEN, mapOf("domain_id" to it))
                }
            }
        }
    }

    /**
     * Own copy of the results, so updateDataSet can clear and refill it.
     */
    private val mDataset: MutableList<Domain> = dataset.toMutableList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DomainSearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mDataset[position])
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    /**
     * Replaces all results at once and redraws every card, with no per-item change animation.
     */
    fun updateDataSet(dataset: List<Domain>?) {
        mDataset.clear()
        mDataset.addAll(dataset!!)
        notifyDataSetChanged()
    }
}
