/*
 * Lists the grapes chosen for a wine in the Wine Form, each with an editable percentage and a
 * delete button. Edits are written straight back into the shared dataset of
 * GrapesComposesWineForm. Each holder installs one text watcher and one delete handler when it is
 * created, and both find their row through bindingAdapterPosition, so they follow the row after
 * removals. bind only fills in the name and the current percentage.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.GrapesComposesWineForm
import paris.aveine.labs.androidapp.databinding.WineFormGrapeItemBinding
import paris.aveine.labs.androidapp.ui.features.wineform.WineFormActivity

/**
 * [RecyclerView.Adapter] qui gère les cépages et leur pourcentage ou non du vin sur la Wine Form
 */
class WineFormGrapesAdapter(
    internal val dataset: MutableList<GrapesComposesWineForm>,
    internal val formActivity: WineFormActivity
) :
    RecyclerView.Adapter<WineFormGrapesAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: WineFormGrapeItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Created once per holder. setText in bind also fires it, which writes back the value that
         * was just shown.
         */
        private val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                if (editable?.toString()?.isNotEmpty() == true) {
                    // Text that does not parse as a number becomes 0, so it fails the range check
                    // below.
                    val percentage = editable.toString().toIntOrNull() ?: 0
                    // Only 1 to 100 is stored. Input such as "150" or "0" keeps the previous
                    // percentage, shows a toast, puts an error on the field and gives it focus
                    // again.
                    if (percentage >= 1 && percentage <= 100) {
                        dataset[bindingAdapterPosition].percentage = percentage
                    } else {
                        Toast.makeText(
                            formActivity,
                            formActivity.getString(R.string.wine_form_percentage_error),
                            Toast.LENGTH_SHORT
                        ).show()
                        binding.grapePercentage.error =
                            formActivity.getString(R.string.wine_form_percentage_error_incorrect_value)
                        binding.grapePercentage.requestFocus()
                    }
                } else {
                    // Clearing the field sets the percentage to null, meaning no share is given
                    // for that grape.
                    dataset[bindingAdapterPosition].percentage = null
                }
            }
        }

        init {
            binding.grapePercentage.addTextChangedListener(textWatcher)
            binding.btnDeleteWineFormGrape.setOnClickListener {
                val position = bindingAdapterPosition
                // NO_POSITION means the holder is no longer tied to a row, so the click is
                // ignored.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                dataset.removeAt(position)
                notifyItemRemoved(position)
                // Rows after the removed one shift down by one, so they are rebound with their new
                // positions.
                notifyItemRangeChanged(position, dataset.size)
            }
        }

        fun bind(position: Int) {
            binding.grapeName.typeface = tfRegular
            binding.grapeName.text = dataset[position].grape?.variety?.name
            // A null percentage shows an empty field instead of the text "null".
            binding.grapePercentage.setText(if (dataset[position].percentage != null) dataset[position].percentage.toString() else null)
        }
    }

    /**
     * Loaded once when the adapter is built and applied to every grape name in bind; it is
     * nullable because ResourcesCompat.getFont returns a nullable Typeface.
     */
    private var tfRegular: Typeface? =
        ResourcesCompat.getFont(formActivity, R.font.montserrat_regular)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            WineFormGrapeItemBinding.inflate(
                formActivity.layoutInflater,
                parent,
                false
            )

        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }
}
