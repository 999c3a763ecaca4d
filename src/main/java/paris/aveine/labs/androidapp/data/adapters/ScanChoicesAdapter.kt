/*
 * Builds one page per scan template from the values of the map given, in the map's iteration
 * order. Each bind sorts the template's wines, shows the first one's texts and label, and fills
 * the vintage dropdown. The dropdown's item listener updates two locals that the select button's
 * listener also captures, so the user's choice lives only in that bind's closures. The label comes
 * as LiveData from the activity's choicesViewModel and is drawn with Glide behind a shimmer. The
 * chosen wine and the add-vintage flag go back through activity.wineSelect.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ArrayAdapter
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
import paris.aveine.labs.androidapp.databinding.WineChoicesItemBinding
import paris.aveine.labs.androidapp.ui.features.scan.ScanChoicesActivity
import paris.aveine.labs.androidapp.ui.features.winesheet.WineVintageComparator

/**
 * One page per wine template found by the scan. Each page shows the template and a vintage
 * dropdown listing the template's wines, plus a last entry to add a missing vintage; the select
 * button hands the chosen wine back to the activity.
 */
class ScanChoicesAdapter(
    val activity: ScanChoicesActivity,
    wines: Map<String, List<Wine>>
) : RecyclerView.Adapter<ScanChoicesAdapter.ViewHolder>() {

    /**
     * One page per entry, in the map's order, so the page count is the activity's wines.size.
     */
    private val datas = wines.values.toList()

    inner class ViewHolder(val binding: WineChoicesItemBinding) : RecyclerView.ViewHolder(binding.root) {
        // Undo action for the current bind's label observer. A recycled page runs it first, so the
        // previous template's label cannot land on the new page.
        private var pictureObservation: (() -> Unit)? = null

        fun bind(templateWines: List<Wine>) {
            pictureObservation?.invoke()
            pictureObservation = null
            // Newest vintage first, as in the wine form's vintage list.
            val vintages = templateWines.sortedWith(WineVintageComparator()).reversed()
            // A template whose wine list came back empty has nothing to show or select.
            val wine = vintages.firstOrNull() ?: run {
                // Clears every text and listener a previous bind may have set, because the holder
                // may be recycled from a filled page.
                binding.choicesWineName.text = "-"
                binding.choicesWineDomain.text = "-"
                binding.choicesWineColor.text = "-"
                binding.choicesWineVintage.setText("", false)
                binding.choicesWineVintage.setOnItemClickListener(null)
                binding.choicesWineSelection.setOnClickListener(null)
                // A null label gives Glide a null URL, which ends as a failed load: the wine
                // placeholder is drawn and the shimmer hidden.
                setPicture(null)
                return
            }

            binding.choicesWineName.text = wine.designation ?: "-"
            binding.choicesWineDomain.text = wine.domain?.name ?: "-"
            val color = AveineType.Color.get(wine.color)
            binding.choicesWineColor.text =
                color?.let { activity.getString(AveineType.Color.ressourceString(it)) } ?: "-"

            binding.shimmer.startShimmer()
            binding.shimmer.showShimmer(false)
            val picture = activity.choicesViewModel.getPicture(wine)
            val pictureObserver = Observer<WineLabel?> { label -> setPicture(label) }
            picture.observe(activity, pictureObserver)
            pictureObservation = { picture.removeObserver(pictureObserver) }

            // The last entry stands for a vintage that is not listed: selecting it adds a vintage
            // to the template.
            val addVintageEntry = activity.resources.getStringArray(R.array.wine_edition_after_scan_choices)[0]
            // Entries follow the order of vintages, so any dropdown position below vintages.size
            // is also an index into vintages. A wine without a vintage shows the "no vintage"
            // string. For example, three wines give four entries, and the add-vintage entry sits
            // at position 3.
            val entries = vintages.map {
                it.vintage?.toString() ?: activity.getString(R.string.wine_form_vintage_value_null)
            } + addVintageEntry
            // The newest wine, shown as the first entry, is what the select button sends if the
            // user never touches the dropdown.
            var selectedWine = wine
            var addVintage = false

            // The false argument keeps the AutoCompleteTextView from filtering its list by the
            // preset text, so all entries stay offered.
            binding.choicesWineVintage.setText(entries.first(), false)
            binding.choicesWineVintage.setAdapter(
                ArrayAdapter(activity, android.R.layout.simple_list_item_1, entries)
            )
            // Picking position 3 in the example above sets addVintage and keeps the wine picked
            // earlier, so wineSelect receives that wine together with the flag. Picking a vintage
            // afterwards clears the flag again.
            binding.choicesWineVintage.setOnItemClickListener { _, _, position, _ ->
                addVintage = position == vintages.size
                if (!addVintage) {
                    selectedWine = vintages[position]
                }
            }

            binding.choicesWineSelection.setOnClickListener {
                // The locals are read at tap time, so this sends the latest dropdown choice rather
                // than the one at bind time.
                activity.wineSelect(selectedWine, addVintage)
            }
        }

        // Loads the label URL into the page's image and hides the shimmer once Glide succeeds or
        // fails. Returning false from both callbacks keeps Glide putting the picture or the
        // placeholder into the view.
        private fun setPicture(label: WineLabel?) {
            Glide.with(activity)
                .load(label?.url)
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        binding.shimmer.hideShimmer()
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        binding.shimmer.hideShimmer()
                        return false
                    }
                })
                .placeholder(R.drawable.wine_placeholder)
                .error(R.drawable.wine_placeholder)
                .into(binding.wineImageview)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = WineChoicesItemBinding.inflate(activity.layoutInflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(datas[position])
    }

    override fun getItemCount(): Int {
        return datas.size
    }
}
