/*
 * Binds the scan's extra matches and one trailing action row through two holder types, chosen by
 * position in getItemViewType and built in onCreateViewHolder. A wine row fills its texts from the
 * Wine, then observes the label LiveData that the activity's viewModel returns for that wine and
 * hands each emitted label to Glide, with a shimmer covering the wait. Taps are not handled here:
 * both row kinds call back into the owning activity, which opens the wine sheet or the new wine
 * form. The wine list is fixed at construction and nothing here changes it.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.AveineType
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineLabel
import paris.aveine.labs.androidapp.databinding.ScanAdditionalDummyBinding
import paris.aveine.labs.androidapp.databinding.ScanAdditionalItemBinding
import paris.aveine.labs.androidapp.ui.features.scan.ScanAdditionalListActivity

/**
 * Lists the other wines matched by a scan, one row each opening the wine sheet, followed by a last
 * row that starts a new wine form.
 */
class ScanAdditionalsAdapter(
    val activity: ScanAdditionalListActivity,
    private val wines: List<Wine>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder; any value
     * other than TYPE_DUMMY builds a wine row.
     */
    companion object {
        const val TYPE_WINE = 0
        const val TYPE_DUMMY = 1
    }

    inner class WineViewHolder(val binding: ScanAdditionalItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The LiveData this holder watches now. It is kept so that bind can detach from the
         * previous wine's LiveData when the holder is recycled, and a late label of that wine
         * cannot overwrite the new row's picture.
         */
        private var pictureData: LiveData<WineLabel?>? = null
        /**
         * One observer serves every wine this holder shows, so the same instance can be removed
         * from the old LiveData and added to the new one.
         */
        private val pictureObserver = Observer<WineLabel?> { label -> setPicture(label) }

        fun bind(wine: Wine) {
            binding.designationScanAdditionalItem.text = wine.designation ?: "-"
            binding.domainScanAdditionalItem.text = wine.domain?.name ?: "-"
            // An unknown or null colour code, for which AveineType.Color.get gives null, shows "-"
            // instead of a translated colour name.
            binding.colorScanAdditionalItem.text =
                AveineType.Color.get(wine.color)?.let { activity.getString(AveineType.Color.ressourceString(it)) } ?: "-"

            binding.shimmerScanAdditionalItem.startShimmer()
            // showShimmer(false) shows the shimmer layer without restarting the animation started
            // just above; setPicture hides it again when Glide finishes, whether the load worked
            // or failed.
            binding.shimmerScanAdditionalItem.showShimmer(false)
            pictureData?.removeObserver(pictureObserver)
            val data = activity.viewModel.getPicture(wine)
            pictureData = data
            data.observe(activity, pictureObserver)

            binding.mainScanAdditionalItem.setOnClickListener { activity.toWinesheet(wine) }
        }

        private fun setPicture(label: WineLabel?) {
            Glide.with(activity)
                .load(label?.url)
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(object : RequestListener<Drawable> {
                    // Returning false leaves Glide's own handling in place, so the error drawable
                    // is still put into the view after the shimmer is hidden.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        binding.shimmerScanAdditionalItem.hideShimmer()
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        binding.shimmerScanAdditionalItem.hideShimmer()
                        return false
                    }
                })
                .placeholder(R.drawable.wine_placeholder)
                .error(R.drawable.wine_placeholder)
                .into(binding.pictureScanAdditionalItem)
        }
    }

    inner class DummyViewHolder(val binding: ScanAdditionalDummyBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.wineFormBtnAdditionalDummy.setOnClickListener { activity.wineFormCreation() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_DUMMY) {
            DummyViewHolder(ScanAdditionalDummyBinding.inflate(activity.layoutInflater, parent, false))
        } else {
            WineViewHolder(ScanAdditionalItemBinding.inflate(activity.layoutInflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is WineViewHolder -> holder.bind(wines[position])
            is DummyViewHolder -> holder.bind()
        }
    }

    /**
     * The dummy row comes after the wines.
     */
    override fun getItemViewType(position: Int): Int {
        // With two wines the count is 3: positions 0 and 1 are wines and position 2 is the dummy.
        // An empty list still gives the single dummy row.
        return if (position == wines.size) TYPE_DUMMY else TYPE_WINE
    }

    override fun getItemCount(): Int {
        return wines.size + 1
    }
}
