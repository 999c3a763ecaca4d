/*
 * Displays one colour's wines in a list owned by the adapter and replaced wholesale by
 * updateDataset. Binding a row sets its name, starts a shimmer and observes the wine's label
 * picture from the activity's wineViewModel, loading the URL with Glide and stopping the shimmer
 * when the load ends either way. A tap opens WineSheetActivity with the wine id and logs the open
 * along with the activity's domainID. The holder keeps the LiveData it observes so that a recycled
 * row stops following the previous wine.
 */
package paris.aveine.labs.androidapp.ui.features.domain

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.databinding.DomainWineListItemBinding
import paris.aveine.labs.androidapp.ui.features.winesheet.WineSheetActivity

/**
 * The wines of one colour on the domain sheet; tapping a wine opens its sheet and logs the open.
 */
class DomainWineListAdapter(val activity: DomainSheetActivity) :
    RecyclerView.Adapter<DomainWineListAdapter.ViewHolder>() {

    /**
     * Holds its own copy: updateDataset copies the given items in, so later changes to the
     * caller's list do not reach the rows.
     */
    private val mDataset: MutableList<Wine> = mutableListOf()

    inner class ViewHolder(val binding: DomainWineListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        // Remembers the LiveData observed for the current wine so that rebinding this recycled
        // holder can detach it; otherwise a late emission for the old wine would load its label
        // into the reused row.
        private var pictureData: LiveData<*>? = null

        fun bind(wine: Wine) {
            // Wines of one template differ by their vintage, so it follows the designation.
            binding.domainWineListItemName.text = listOfNotNull(wine.designation ?: "-", wine.vintage).joinToString(" ")

            // The shimmer runs until the label picture is loaded or has failed.
            binding.shimmer.startShimmer()
            // Makes the shimmer visible without restarting the animation started on the line
            // above.
            binding.shimmer.showShimmer(false)
            val picture = activity.wineViewModel.getPicture(wine)
            pictureData?.removeObservers(activity)
            pictureData = picture
            // Every emission starts a new Glide load into the same ImageView, and it replaces any
            // earlier request on that view.
            picture.observe(activity) { wineLabel ->
                Glide.with(activity)
                    .load(wineLabel?.url)
                    .centerInside()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(object : RequestListener<Drawable> {
                        // Returning false lets Glide still put the error drawable on the target
                        // after the shimmer is hidden.
                        override fun onLoadFailed(
                            e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
                        ): Boolean {
                            binding.shimmer.hideShimmer()
                            return false
                        }

                        // Returning false lets Glide set the loaded image on the target itself.
                        override fun onResourceReady(
                            resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            binding.shimmer.hideShimmer()
                            return false
                        }
                    })
                    .placeholder(R.drawable.wine_placeholder)
                    .error(R.drawable.wine_placeholder)
                    .into(binding.domainWineListItemImageview)
            }

            // Set again on every bind so the listener captures the wine now shown in this recycled
            // row.
            binding.root.setOnClickListener {
                val intent = Intent(activity, WineSheetActivity::class.java)
                intent.putExtra(WineSheetActivity.EXTRA_WINE_ID, wine.id)
                activity.startActivity(intent)
                LogAPI.send(
                    LogAPI.KEYS.DOMAIN_OPEN_WINE_SHEET,
                    mapOf("domain_id" to activity.domainID, "wine_id" to wine.id)
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates against the parent without attaching so the row gets the parent's layout
        // params; the RecyclerView adds it itself.
        val binding = DomainWineListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mDataset[position])
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    fun updateDataset(dataset: List<Wine>) {
        mDataset.clear()
        mDataset.addAll(dataset)
        // Rebinds every visible row, which also restarts each row's shimmer and picture load.
        notifyDataSetChanged()
    }
}
