/*
 * Backs a place search list with predictions from the Places SDK. performFiltering runs on the
 * filter's worker thread and blocks in getPredictions until the autocomplete request returns, and
 * publishResults, on the main thread, puts the result into mResultList and redraws the list. Each
 * row shows a prediction's primary text and its full text. Tapping a row fetches that place's id,
 * name, coordinates and address and passes the Place to the registered ClickListener. The Places
 * client is created once in init, and searches that return predictions are reported through
 * LogAPI.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.content.Context
import android.graphics.Typeface
import android.text.style.CharacterStyle
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import timber.log.Timber

class PlacesAutoCompleteAdapter(private val mContext: Context) :
    RecyclerView.Adapter<PlacesAutoCompleteAdapter.PredictionHolder>(), Filterable {
    private val styleBold: CharacterStyle = StyleSpan(Typeface.BOLD)
    private val styleNormal: CharacterStyle = StyleSpan(Typeface.NORMAL)
    private val placesClient: PlacesClient
    /**
     * setClickListener must be called before any row is tapped, because the fetch callback
     * dereferences this field with !!.
     */
    private var clickListener: ClickListener? = null
    /**
     * This stays null until the first filter result arrives, and getItemCount reports 0 until
     * then, so onBindViewHolder reaches its !! only after a list has been set.
     */
    private var mResultList: ArrayList<PlaceAutocomplete>? = null
    private var tfRegular: Typeface? = null
    private var tfSemiBold: Typeface? = null
    /**
     * onCreateViewHolder writes the views of the row it has just inflated into these fields, and
     * PredictionHolder copies them when it is constructed, so each holder must be built right
     * after they are set.
     */
    var tvAddress: TextView? = null
    var tvName: TextView? = null

    inner class PredictionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val address: TextView? = tvAddress

        private val name: TextView? = tvName

        fun bind(item: PlaceAutocomplete) {
            address?.text = item.address
            name?.text = item.name
            name?.typeface = tfSemiBold
            address?.typeface = tfRegular
            itemView.setOnClickListener {
                val placeFields = mutableListOf<Place.Field>(
                    Place.Field.ID,
                    Place.Field.NAME,
                    Place.Field.LAT_LNG,
                    Place.Field.ADDRESS
                )
                // Only the four listed fields are requested, so the Place handed to the listener
                // carries just id, name, coordinates and address.
                val request: FetchPlaceRequest = FetchPlaceRequest.builder(item.placeId.toString(), placeFields).build()
                placesClient.fetchPlace(request).addOnSuccessListener { response: FetchPlaceResponse ->
                    clickListener!!.click(response.place!!)
                }
                    .addOnFailureListener { exception: Exception ->
                        if (exception is ApiException) {
                            Toast.makeText(
                                mContext,
                                "" + exception.message,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
            }
        }
    }

    interface ClickListener {
        fun click(place: Place)
    }

    fun setClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                // A null constraint leaves values null, so publishResults keeps the current list
                // unchanged.
                if (constraint != null) {
                    val predictions = getPredictions(constraint)
                    filterResults.values = predictions
                    filterResults.count = predictions.size
                }
                return filterResults
            }

            /**
             * This runs on the main thread. mResultList is replaced and the list redrawn here
             * whenever predictions were fetched, but the query is logged only when at least one
             * prediction came back.
             */
            override fun publishResults(constraint: CharSequence, results: FilterResults?) {
                if (results?.values != null) {
                    @Suppress("UNCHECKED_CAST")
                    mResultList = results.values as ArrayList<PlaceAutocomplete>
                    notifyDataSetChanged()
                }
                if (results != null && results.count > 0) {
                    LogAPI.send(LogAPI.KEYS.MAP_SEARCHES, mapOf("query" to constraint.toString()))
                }
            }
        }
    }

    private fun getPredictions(constraint: CharSequence): ArrayList<PlaceAutocomplete> {
        val resultList: ArrayList<PlaceAutocomplete> = ArrayList<PlaceAutocomplete>()

        // Create a new session token for this query
        val token: AutocompleteSessionToken? = AutocompleteSessionToken.newInstance()
        // The single entry in this list is passed as the types filter, which limits predictions to
        // that place type.
        val countries = listOf<String>("establishment")
        val autocompleteFilter =
          FindAutocompletePredictionsRequest.builder().setTypesFilter(countries).
          setSessionToken(token).setQuery(constraint.toString()).build()
        val autocompletePredictions = placesClient.findAutocompletePredictions(autocompleteFilter)
        try {
            // Tasks.await blocks for up to 60 seconds and must not run on the main thread, and
            // performFiltering calls it from the filter's worker thread.
            Tasks.await(autocompletePredictions, 60, TimeUnit.SECONDS)
        } catch (e: ExecutionException) {
            Timber.e("ExecutionException: " + e.localizedMessage)
        } catch (e: InterruptedException) {
            Timber.e("InterruptedException: " + e.localizedMessage)
        } catch (e: TimeoutException) {
            Timber.e("TimeoutException: " + e.localizedMessage)
        }
        // After an exception or a timeout the task is not successful, so an empty list comes back,
        // and publishResults clears the shown rows without logging the query.
        if (autocompletePredictions.isSuccessful) {
            Timber.e("autocompletePredictions.isSuccessful")
            val findAutocompletePredictionsResponse =
                autocompletePredictions.result
            if (findAutocompletePredictionsResponse != null) {
                for (prediction in findAutocompletePredictionsResponse.autocompletePredictions) {
                    Timber.i(prediction.placeId)
                    // The primary text becomes the row's name and the full text its address, and
                    // placeId is kept for the fetch made on tap.
                    resultList.add(
                        PlaceAutocomplete(
                            prediction.placeId,
                            prediction.getPrimaryText(styleNormal).toString(),
                            prediction.getFullText(styleBold).toString()
                        )
                    )
                }
            }
        }
        return resultList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PredictionHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.place_recycler_item, parent, false)
        // The fonts are loaded again each time a holder is created, and every bind reads them
        // through tfRegular and tfSemiBold.
        tfRegular = ResourcesCompat.getFont(parent.context, R.font.montserrat_regular)
        tfSemiBold = ResourcesCompat.getFont(parent.context, R.font.montserrat_semibold)
        tvName = view.findViewById(R.id.tv_place_name)
        tvAddress = view.findViewById(R.id.place_address)
        tvName?.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
        return PredictionHolder(view)
    }

    override fun onBindViewHolder(holder: PredictionHolder, position: Int) {
        holder.bind(mResultList?.get(position)!!)
    }

    override fun getItemCount(): Int = mResultList?.size ?: 0

    /**
     * toString returns only the name, so anything that prints a prediction shows its primary text.
     */
    inner class PlaceAutocomplete(var placeId: CharSequence, var name: CharSequence, var address: CharSequence) {
        override fun toString():String {
            return name.toString()
        }
    }

    companion object {
        private const val TAG = "PlacesACAdapter"
    }

    init {
        // The client must exist before any filtering or tap, since getPredictions and the row
        // click listener both call it.
        placesClient = Places.createClient(mContext)

        Timber.tag(TAG)
    }
}
