/*
 * Lists the grape varieties of a wine with their percentages, and shows a single not-available row
 * when the list is empty. getItemCount reports one item for an empty list, and onBindViewHolder
 * repeats the same emptiness test to choose bindEmpty over bind, so the two checks must stay in
 * step. The editedInfos flag is fixed for the whole adapter and colours every row red. The dataset
 * is copied at construction and nothing changes it afterward.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.GrapesComposesWine
import paris.aveine.labs.androidapp.databinding.GrapeListItemBinding

class GrapesComposesWineAdapter(
    val activity: FragmentActivity,
    dataset: List<GrapesComposesWine>,
    val editedInfos: Boolean = false
) : RecyclerView.Adapter<GrapesComposesWineAdapter.ViewHolder>() {

    private val mDataset: MutableList<GrapesComposesWine> = dataset.toMutableList()

    inner class ViewHolder(val binding: GrapeListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(gcw: GrapesComposesWine) {
            // A null grape or variety sets the text to null, which leaves the name empty.
            binding.grapeName.text = gcw.grape?.variety?.name
            gcw.percentage?.let {
                // The percentage is passed to the percent_value string as text, so a value of 40
                // fills that format with "40".
                binding.grapePercentage.text = activity.getString(R.string.percent_value, it.toString())
                binding.grapePercentage.visibility = View.VISIBLE
            } ?: kotlin.run {
                binding.grapePercentage.visibility = View.INVISIBLE
            }

            // Because editedInfos is set once per adapter, every row gets the same colour
            // treatment.
            if(editedInfos) {
                binding.grapeName.setTextColor(ContextCompat.getColor(activity, R.color.aveine_red))
                binding.grapePercentage.setTextColor(ContextCompat.getColor(activity, R.color.aveine_red))
            }
        }

        // Reached only for position 0 when mDataset is empty; it hides the percentage so only the
        // not-available text shows.
        fun bindEmpty() {
            binding.grapeName.text = activity.getString(R.string.not_available_explicit)
            binding.grapePercentage.visibility = View.INVISIBLE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // create a new view
        val binding = GrapeListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = if (mDataset.isNotEmpty()) {
        mDataset.size
    } else {
        // An empty list still counts as one row so the placeholder appears: 0 grapes gives 1, and
        // 3 grapes gives 3.
        1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        if (mDataset.isNotEmpty()) {
            holder.bind(mDataset[position])
        } else {
            holder.bindEmpty()
        }
    }

}
