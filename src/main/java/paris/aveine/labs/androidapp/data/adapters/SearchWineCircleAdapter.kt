/*
 * Shows a copy of the search results, one circle per wine with its texts and label picture. Each
 * holder asks the activity-scoped WineViewModel for the wine's label LiveData, observes it with
 * the activity as owner, and loads each emitted label URL through Glide, hiding the shimmer when
 * the load ends. A tap starts WineSheetActivity with the wine id, then sends a SEARCH_WINE_OPEN
 * event through LogAPI. The list is copied at construction and nothing here changes it afterwards.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.WineViewModel
import paris.aveine.labs.androidapp.databinding.WineSearchCircleBinding
import paris.aveine.labs.androidapp.ui.features.winesheet.WineSheetActivity

/**
 * Wine search results as circles; tapping a label opens the wine sheet and logs the open.
 */
class SearchWineCircleAdapter(val activity: AppCompatActivity, dataset: List<Wine>) : RecyclerView.Adapter<SearchWineCircleAdapter.ViewHolder>() {

    /**
     * The list is copied so the caller's list is never changed here.
     */
    private val mDataset: MutableList<Wine> = dataset.toMutableList()

    /**
     * This is resolved lazily, on first bind, from the activity's ViewModelStore, so the adapter
     * shares the activity's WineViewModel instance.
     */
    private val wineViewModel: WineViewModel by activity.viewModels()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: WineSearchCircleBinding = WineSearchCircleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mDataset[position])
    }

    override fun getItemCount(): Int = mDataset.size

    inner class ViewHolder(val binding: WineSearchCircleBinding) : RecyclerView.ViewHolder(binding.root) {
        private var pictureData: LiveData<*>? = null

        fun bind(wine: Wine) {
            binding.wineCuvee.text = wine.designation ?: "-"
            binding.wineDomain.text = wine.domain?.name ?: "-"
            // The vintage is shown as text, or "-" when it is null.
            binding.wineVintage.text = "${wine.vintage ?: "-"}"

            // The shimmer runs until the label has loaded or failed.
            binding.shimmer.startShimmer()
            binding.shimmer.showShimmer(false)
            val picture = wineViewModel.getPicture(wine)
            // Drops the observers that the activity holds on the previous wine's LiveData, so a
            // recycled circle stops reacting to that wine's label. This removes every observer the
            // activity has on that LiveData, not only this holder's.
            pictureData?.removeObservers(activity)
            pictureData = picture
            // Each emission starts a new Glide load into the same view; a null label loads nothing
            // and ends on the placeholder.
            picture.observe(activity) { label ->
                Glide.with(activity)
                    .load(label?.url)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
                        ): Boolean {
                            binding.shimmer.hideShimmer()
                            return false
                        }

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
                    .centerCrop()
                    .into(binding.wineLabel)
            }

            binding.wineLabel.setOnClickListener {
                val intent = Intent(activity, WineSheetActivity::class.java)
                intent.putExtra(WineSheetActivity.EXTRA_WINE_ID, wine.id)
                activity.startActivity(intent)
                // The event is sent after startActivity, with the wine id as its only field.
                LogAPI.send(LogAPI.KEYS.SEARCH_WINE_OPEN, mapOf("wine_id" to wine.id))
            }
        }
    }
}
