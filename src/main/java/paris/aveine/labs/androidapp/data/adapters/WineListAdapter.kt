/*
 * Holds the rows of one "My wines" tab. The tab's TYPE is fixed at construction and decides the
 * date shown, the favourite icon, where the picture comes from, which screen a tap opens and the
 * log key. The fragment fills the adapter through updateDataSet, or for forms through
 * updateFormDataSet, which keeps forms and dataset index-aligned; delete removes a single row from
 * both lists. Non-form rows observe their label from the activity-scoped WineViewModel, with the
 * fragment's view lifecycle as owner, and Glide draws it behind a shimmer.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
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
import paris.aveine.labs.androidapp.data.models.WineForm
import paris.aveine.labs.androidapp.data.models.WineLabel
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.WineViewModel
import paris.aveine.labs.androidapp.databinding.WineListItemBinding
import paris.aveine.labs.androidapp.ui.features.history.WineListFragment
import paris.aveine.labs.androidapp.ui.features.wineform.WineFormSheetActivity
import paris.aveine.labs.androidapp.ui.features.winesheet.WineSheetActivity
import paris.aveine.labs.androidapp.utils.StringTools

/**
 * Rows of one "My wines" tab. Each row shows a wine; a tap opens its wine sheet, or for FORM the
 * sheet of the form.
 */
class WineListAdapter(private val type: TYPE, private val fragment: WineListFragment) :
    RecyclerView.Adapter<WineListAdapter.ViewHolder>() {

    /**
     * The tab a list belongs to. It is set once per adapter, so every row of one adapter follows
     * the same branches in bind.
     */
    enum class TYPE {
        SCAN,
        HISTORY,
        FAVORITE,
        FORM
    }

    /**
     * A private copy of the last list given to updateDataSet, so delete never touches the caller's
     * list.
     */
    val dataset: MutableList<Wine> = mutableListOf()

    /**
     * FORM only: the form behind each row, at the same position as its wine in dataset.
     */
    val forms: MutableList<WineForm> = mutableListOf()

    /**
     * Scoped to the hosting activity, so every adapter of that activity shares one WineViewModel;
     * it is resolved lazily on first bind.
     */
    private val wineViewModel: WineViewModel by fragment.activityViewModels()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = WineListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Outside the FORM tab forms stays empty, so getOrNull gives null here.
        holder.bind(dataset[position], forms.getOrNull(position))
    }

    override fun getItemCount(): Int = dataset.size

    fun updateDataSet(list: List<Wine>) {
        dataset.clear()
        dataset.addAll(list)
        // Redraws every row, since the new list may differ anywhere.
        notifyDataSetChanged()
    }

    /**
     * Each form is shown as the wine it describes.
     */
    fun updateFormDataSet(list: List<WineForm>) {
        forms.clear()
        forms.addAll(list)
        // forms is filled first, so when updateDataSet redraws, each position already has its
        // form.
        updateDataSet(list.map { it.toWine() })
    }

    /**
     * position must be within dataset. In the FORM tab the form at the same index is removed too,
     * which keeps the two lists aligned. notifyItemRemoved animates only that row out.
     */
    fun delete(position: Int) {
        dataset.removeAt(position)
        if (type == TYPE.FORM) forms.removeAt(position)
        notifyItemRemoved(position)
    }

    inner class ViewHolder(val binding: WineListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private var pictureData: LiveData<*>? = null

        fun bind(wine: Wine, form: WineForm?) {
            binding.wineListItemDesignation.text = wine.designation ?: "-"
            binding.wineListItemDomain.text = wine.domain?.name ?: "-"
            // A null defaultAeration shows "-"; otherwise the value is put into the aeration
            // string resource.
            binding.wineListItemAeration.text = wine.defaultAeration?.let {
                fragment.getString(R.string.wine_comment_aeration_value, it)
            } ?: "-"

            // Each tab dates its rows by the event that put the wine in it.
            val (dateRes, date) = when (type) {
                TYPE.SCAN -> R.string.history_scan_date to wine.userSettings?.lastScannedAt
                TYPE.HISTORY -> R.string.history_viewed_date to wine.userSettings?.lastAccess
                TYPE.FAVORITE -> R.string.history_favorite_date to wine.userSettings?.favoredAt
                TYPE.FORM -> R.string.history_form_date to form?.date
            }
            // A null date leaves the text empty. Otherwise the date is formatted as day/month/year
            // by StringTools.iso8601Formatter and put into the tab's string.
            binding.wineListItemDate.text = date?.let {
                fragment.getString(dateRes, StringTools.iso8601Formatter(it, "dd/MM/yyyy"))
            } ?: ""

            // Forms have no favourite state.
            if (type == TYPE.FORM) {
                binding.wineListItemBtnFavorite.visibility = View.GONE
            } else {
                binding.wineListItemBtnFavorite.visibility = View.VISIBLE
                // The empty icon shows when favoredAt is null or an empty string, the filled one
                // otherwise.
                binding.wineListItemBtnFavorite.setImageResource(
                    if (wine.userSettings?.favoredAt.isNullOrEmpty()) R.drawable.ic_favori_empty
                    else R.drawable.ic_favori
                )
            }

            binding.shimmer.startShimmer()
            binding.shimmer.showShimmer(false)
            // A form's wine has no id to look its label up by; its label is the form's scan.
            if (type == TYPE.FORM) {
                // Drawn at once, without LiveData. A FORM adapter never observes, so its
                // pictureData stays null.
                setPicture(wine.primaryLabel)
            } else {
                val picture = wineViewModel.getPicture(wine)
                // Detaches the view lifecycle's observers from the previous wine's LiveData.
                // Observing with viewLifecycleOwner also ends every observer when the fragment's
                // view is destroyed.
                pictureData?.removeObservers(fragment.viewLifecycleOwner)
                pictureData = picture
                picture.observe(fragment.viewLifecycleOwner) { setPicture(it) }
            }

            binding.wineListItemMain.setOnClickListener {
                if (type == TYPE.FORM) {
                    val intent = Intent(fragment.requireContext(), WineFormSheetActivity::class.java)
                    // Opens the form sheet by the form's id, which is null if the row has no form.
                    intent.putExtra(WineFormSheetActivity.EXTRA_WINE_FORM_ID, form?.id)
                    fragment.startActivity(intent)
                    LogAPI.send(LogAPI.KEYS.MY_WINES_WINE_FORM_OPEN, mapOf("wine_form_id" to form?.id))
                } else {
                    val intent = Intent(fragment.requireContext(), WineSheetActivity::class.java)
                    intent.putExtra(WineSheetActivity.EXTRA_WINE_ID, wine.id)
                    fragment.startActivity(intent)
                    // FORM is handled above, so the else branch covers FAVORITE only.
                    val key = when (type) {
                        TYPE.SCAN -> LogAPI.KEYS.MY_WINES_SCAN_OPEN
                        TYPE.HISTORY -> LogAPI.KEYS.MY_WINES_VIEWED_OPEN
                        else -> LogAPI.KEYS.MY_WINES_FAVORITE_OPEN
                    }
                    // Logs the wine's user-settings id, not the wine id; the value is null when
                    // the wine has no userSettings.
                    LogAPI.send(key, mapOf("wine_user_settings_id" to wine.userSettings?.id))
                }
            }
        }

        /**
         * The shimmer runs until the label has loaded or failed; a null label shows the
         * placeholder.
         */
        private fun setPicture(label: WineLabel?) {
            // The request is tied to the fragment, so Glide stops its loads along with the
            // fragment.
            Glide.with(fragment)
                .load(label?.url)
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
                    ): Boolean {
                        binding.shimmer.hideShimmer()
                        // Returning false keeps Glide's default handling, which puts the error
                        // drawable into the view after the shimmer is hidden.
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
                .placeholder(R.drawable.wine_list_placeholder)
                .error(R.drawable.wine_list_placeholder)
                .into(binding.wineListItemPicture)
        }
    }
}
