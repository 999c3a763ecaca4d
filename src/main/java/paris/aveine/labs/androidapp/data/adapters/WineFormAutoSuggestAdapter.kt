/*
 * Supplies dropdown suggestions to one AutoCompleteTextView from the WineFormAnswer list given to
 * setAnswerData, showing each answer's name. Count and items come from mListData rather than from
 * ArrayAdapter's own storage. The filter publishes the whole list for any non-null text. Each
 * row's view also sizes the dropdown to three rows once it has been laid out.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import paris.aveine.labs.androidapp.ui.features.wineform.WineFormAnswer

/**
 * [ArrayAdapter] générique pour les questions de la Wine Form
 */
class WineFormAutoSuggestAdapter(
    context: Context,
    resource: Int,
    private val autoCompleteTextView: AutoCompleteTextView
) : ArrayAdapter<String>(context, resource), Filterable {
    /**
     * Backing data for getCount and getItem. ArrayAdapter's own list stays empty, so super.getView
     * finds the row text through the getItem override.
     */
    private val mListData: MutableList<WineFormAnswer> = mutableListOf()

    /**
     * Replaces the contents, and a null argument leaves the list empty. Observers are not notified
     * here; that happens when the filter publishes its results.
     */
    fun setAnswerData(arrayList: List<WineFormAnswer>?) {
        mListData.clear()
        val subList = mutableListOf<WineFormAnswer>()
        arrayList?.forEach { subList.add(it) }
        mListData.addAll(subList)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val dropDownTextView = view as TextView

        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // One listener is added per getView call and removed after its first layout. The
                // dropdown height becomes three times the row height, so 48 px rows give 144 px.
                autoCompleteTextView.dropDownHeight = dropDownTextView.height * 3
                dropDownTextView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        return dropDownTextView
    }

    /**
     * Get the number of items in the data set represented by this Adapter.
     */
    override fun getCount(): Int {
        return mListData.size
    }

    /**
     * Returns the item associated with the specified position
     * in the data set.
     */
    override fun getItem(position: Int): String? {
        return mListData[position].name
    }

    /**
     * A custom [Filter] to get the suggestion list on every word typed
     */
    override fun getFilter(): Filter {
        return object : Filter() {
            protected override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                // A null constraint leaves count at 0, which makes publishResults invalidate the
                // dropdown.
                if (constraint != null) {
                    filterResults.values = mListData
                    filterResults.count = mListData.size
                }
                return filterResults
            }

            protected override fun publishResults(
                constraint: CharSequence?,
                results: FilterResults?
            ) {
                // A non-empty result refreshes the shown suggestions, while an empty one, such as
                // when no answers were set, marks the data invalid.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }
    }
}
