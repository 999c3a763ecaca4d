/*
 * Shows opening hours as one row per entry of a DAY-keyed map that is supplied through
 * updateDataset, which replaces the whole map and redraws. Each row takes its day label from the
 * week_days string array by position. It finds its hours by turning the position into a DAY value
 * and looking it up in the map.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.DAY
import paris.aveine.labs.androidapp.databinding.ScheduleItemBinding
import timber.log.Timber
import java.util.EnumMap

class ScheduleAdapter(private val mContext: Context) :
        RecyclerView.Adapter<ScheduleAdapter.ViewHolder>() {


    private var openingHoursArray: EnumMap<DAY, String>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ScheduleItemBinding = ScheduleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * There are zero rows until updateDataset is first called.
     */
    override fun getItemCount(): Int = openingHoursArray?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(position)

    fun updateDataset(dataset: EnumMap<DAY, String>) {
        openingHoursArray = dataset
        notifyDataSetChanged()
    }

    inner class ViewHolder(val binding: ScheduleItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {

            // The label is indexed by position while the hours are keyed by DAY, so the array and
            // the DAY numbering must follow the same day order.
            binding.scheduleDay.text = mContext.resources?.getStringArray(R.array.week_days)?.get(position)

            var scheduleString: String? = null
            openingHoursArray?.toSortedMap()?.let {
                // Position n is looked up as DAY value n + 1, so position 0 reads the entry for
                // value 1.
                val day: DAY = DAY.fromValue(position + 1)!!
                scheduleString = it[day]
            }
            // A day missing from the map leaves null here, which empties the hours text on a
            // recycled row.
            binding.scheduleHoursContainer.text = scheduleString
            scheduleString?.let {
                Timber.e(scheduleString)
            }

        }
    }

}
