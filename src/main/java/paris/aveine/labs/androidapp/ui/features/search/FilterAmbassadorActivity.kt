/*
 * Lets the user pick city and country filters as removable tags, with suggestions fetched as they
 * type, and returns the picks to the caller as a FilterRequest. Text changes in either field post
 * one shared delayed handler message. When it fires, the text of the focused, non-empty field is
 * searched through AlgoliaRepository into one of two LiveData lists, and their observers turn the
 * results into WineFormAnswer suggestions for the matching adapter. Choosing a suggestion adds a
 * tag and appends its answer to a list kept in the same order as the tag cloud, so deletes by
 * position stay aligned. On open, an incoming FilterRequest rebuilds the tags, and submit turns
 * the tag answers back into names, sets the result and finishes.
 */
package paris.aveine.labs.androidapp.ui.features.search

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.SparseArray
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.WineFormAutoSuggestAdapter
import paris.aveine.labs.androidapp.data.models.Ambassador
import paris.aveine.labs.androidapp.data.models.Country
import paris.aveine.labs.androidapp.data.repositories.AlgoliaRepository
import paris.aveine.labs.androidapp.databinding.ActivityAmbassadorFilterBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity
import paris.aveine.labs.androidapp.ui.features.wineform.WineFormAnswer
import paris.aveine.labs.androidapp.ui.view.Tag
import paris.aveine.labs.androidapp.ui.view.TagCloudLinkView

/**
 * Serves as the click listener for submit, reset and the toolbar back action, dispatched by view
 * id in onClick.
 */
class FilterAmbassadorActivity  : BaseActivity(), View.OnClickListener {

    lateinit var viewBinding: ActivityAmbassadorFilterBinding

    /**
     * Null until init runs, and the text watchers registered earlier in bindViews reach it through
     * safe calls, so edits made before then post nothing.
     */
    private var handler: Handler? = null

    /** List of possible auto suggest */
    private val answersArray: MutableList<WineFormAnswer> = ArrayList()

    /** Map of view id w/ their associated answer */
    private val viewAnswerMap = SparseArray<WineFormAnswer?>()
    private lateinit var autoSuggestTextWatcher: TextWatcher
    private lateinit var autoSuggestAdapter: WineFormAutoSuggestAdapter

    /**
     * Answers for the city tags, where index i matches tag i in filterTagCloudCity. The delete
     * listener removes entries by that position, and processFilter reads the names from here.
     */
    private val tagAnswerMap = ArrayList<WineFormAnswer>()

    /** List of possible auto suggest countries*/
    private val answersCountriesArray: MutableList<WineFormAnswer> = ArrayList()

    /** Map of view id w/ their associated answer */
    private val viewCountryMap = SparseArray<WineFormAnswer?>()
    private lateinit var autoSuggestCountryAdapter: WineFormAutoSuggestAdapter
    /**
     * Country counterpart of tagAnswerMap, kept in the same order as filterTagCloudCountry.
     */
    private val tagAnswerCountryMap = ArrayList<WineFormAnswer>()
    /**
     * Passed to the ambassador search as its output and observed in initInputObservers to build
     * city suggestions.
     */
    val liveAmbassadorList = MutableLiveData<List<Ambassador>>()
    /**
     * Passed to the country search as its output and observed in initInputObservers to build
     * country suggestions.
     */
    val liveCountryList = MutableLiveData<List<Country>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityAmbassadorFilterBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTheme(R.style.AppTheme)

        // Listeners and adapters are set up before init assigns the handler, so until then the
        // watchers' handler calls do nothing.
        bindViews()
        init()
    }

    private fun bindViews() {
        viewBinding.btnFilterSubmit.setOnClickListener(this)
        viewBinding.btnFilterReset.setOnClickListener(this)
        viewBinding.include.toolbarLeftAction.setOnClickListener(this)

        viewBinding.filterTagCloudCity.setOnTagDeleteListener(object : TagCloudLinkView.OnTagDeleteListener {
            override fun onTagDeleted(tag: Tag, position: Int) {
                viewBinding.filterTagCloudCity.tags.remove(tag)
                // Removes the answer at the deleted tag's position so tagAnswerMap stays aligned
                // with the cloud. The emptiness check avoids calling removeAt on an empty list,
                // and once no tags remain the list is cleared of anything left over.
                if (!tagAnswerMap.isEmpty()) {
                    tagAnswerMap.removeAt(position)
                }
                viewBinding.filterTagCloudCity.drawTags()
                if (viewBinding.filterTagCloudCity.tags.isEmpty()) {
                    tagAnswerMap.clear()
                }
            }
        })

        // Suggestions are rendered with the inverse item layout and filled through setAnswerData
        // by the ambassador observer.
        autoSuggestAdapter = WineFormAutoSuggestAdapter(this, R.layout.autocomplete_list_item_inverse, viewBinding.filterAutocompleteCities)

        // The dropdown appears only after three typed characters, while the handler search fires
        // on any non-empty text.
        viewBinding.filterAutocompleteCities.threshold = 3
        viewBinding.filterAutocompleteCities.setAdapter(autoSuggestAdapter)

        autoSuggestTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Nothing doing here
            }

            // Debounces searches: this message code is shared with the country field, so a
            // keystroke in either field cancels the pending search and restarts the 300 ms wait.
            // Typing p, a and r 100 ms apart leads to one search 300 ms after r.
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Cancel previous queued jobs.
                handler?.removeMessages(TRIGGER_AUTO_COMPLETE)

                // Delay before querying the auto complete for a response.
                handler?.sendEmptyMessageDelayed(
                    TRIGGER_AUTO_COMPLETE,
                    AUTO_COMPLETE_DELAY
                )
            }

            override fun afterTextChanged(s: Editable?) {
                // Clears the stored answer for this field when the text is emptied, or when no
                // city suggestion is loaded, so no stale selection is kept.
                if (s?.toString()?.isEmpty()!!) {
                    viewAnswerMap.put(viewBinding.filterAutocompleteCities.id, null)
                } else {
                    // if there is no suggestion, we remove any related
                    // suggestion answer
                    if (answersArray.isEmpty()) {
                        viewAnswerMap.put(viewBinding.filterAutocompleteCities.id, null)
                    }
                }
            }
        }

        viewBinding.filterAutocompleteCities.addTextChangedListener(autoSuggestTextWatcher)

        viewBinding.filterTagCloudCountry.setOnTagDeleteListener(object : TagCloudLinkView.OnTagDeleteListener {
            override fun onTagDeleted(tag: Tag, position: Int) {
                viewBinding.filterTagCloudCountry.tags.remove(tag)
                // Same position-based removal as the city cloud, keeping tagAnswerCountryMap
                // aligned with the country tags.
                if (!tagAnswerCountryMap.isEmpty()) {
                    tagAnswerCountryMap.removeAt(position)
                }
                viewBinding.filterTagCloudCountry.drawTags()
                if (viewBinding.filterTagCloudCountry.tags.isEmpty()) {
                    tagAnswerCountryMap.clear()
                }
            }
        })

        autoSuggestCountryAdapter = WineFormAutoSuggestAdapter(this, R.layout.autocomplete_list_item_inverse, viewBinding.filterAutocompleteCountry)

        // Same three-character dropdown threshold as the city field.
        viewBinding.filterAutocompleteCountry.threshold = 3
        viewBinding.filterAutocompleteCountry.setAdapter(autoSuggestCountryAdapter)

        val autoSuggestCountryTextWatcher : TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Nothing doing here
            }

            // Same debounce as the city field and the same message code, so only the last edit
            // across both fields leads to a search.
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Cancel previous queued jobs.
                handler?.removeMessages(TRIGGER_AUTO_COMPLETE)

                // Delay before querying the auto complete for a response.
                handler?.sendEmptyMessageDelayed(
                    TRIGGER_AUTO_COMPLETE,
                    AUTO_COMPLETE_DELAY
                )
            }

            override fun afterTextChanged(s: Editable?) {
                // Clears the stored country answer when the text is emptied or when no country
                // suggestion is loaded.
                if (s?.toString()?.isEmpty()!!) {
                    viewCountryMap.put(viewBinding.filterAutocompleteCountry.id, null)
                } else {
                    // if there is no suggestion, we remove any related
                    // suggestion answer
                    if (answersCountriesArray.isEmpty()) {
                        viewCountryMap.put(viewBinding.filterAutocompleteCountry.id, null)
                    }
                }
            }
        }

        viewBinding.filterAutocompleteCountry.addTextChangedListener(autoSuggestCountryTextWatcher)
    }

    /** Initiate the toolbar with action bar support  */
    fun initToolbar() {
        // sets layout params
        val lp = ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.WRAP_CONTENT
        )

        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
        val inflatedView = View.inflate(this, R.layout.toolbar_filter, null)

        // sets view layout options and actions
        actionBar?.setCustomView(inflatedView, lp)
        actionBar?.setDisplayShowCustomEnabled(true)
        // The close button is looked up in the inflated custom view and routed to onClick, where
        // its id triggers back navigation.
        val closeAction =
            inflatedView.findViewById<AppCompatImageButton>(R.id.toolbar_left_action)!!
        closeAction.visibility = View.VISIBLE
        closeAction.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view or an id not listed here falls through with no action.
        when (v?.id) {
            R.id.btn_filter_submit -> {
                navigateSearch()
            }
            R.id.btn_filter_reset -> {
                resetFilters()
            }
            R.id.toolbar_left_action -> onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun navigateSearch() {
        val intent = Intent()
        val bundle = Bundle()
        // The FilterRequest is nested in a Bundle under INTENT_KEY_FILTERS, and that Bundle is put
        // as an extra under the same key. The caller must read the Bundle first and then the
        // parcelable inside it.
        bundle.putParcelable(INTENT_KEY_FILTERS, processFilter())
        intent.putExtra(INTENT_KEY_FILTERS, bundle)

        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // The launching activity receives RESULT_OK with this intent once the activity finishes.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun init() {
        handler = @SuppressLint("HandlerLeak")
        // Bound to the main looper, so handleMessage reads the views on the UI thread.
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // The city field is checked first, and a field is searched only if it is
                    // focused and non-empty. A message that fires after focus has moved therefore
                    // searches the newly focused field or nothing. Each search runs in
                    // lifecycleScope, so it is cancelled if the activity is destroyed.
                    TRIGGER_AUTO_COMPLETE -> if (viewBinding.filterAutocompleteCities.text.isNotEmpty() && viewBinding.filterAutocompleteCities.hasFocus()) {
                        lifecycleScope.launch {
                            AlgoliaRepository.searchAmbassadors(liveAmbassadorList, viewBinding.filterAutocompleteCities.text.toString())
                        }
                    } else if (viewBinding.filterAutocompleteCountry.text.isNotEmpty() && viewBinding.filterAutocompleteCountry.hasFocus()) {
                        lifecycleScope.launch {
                            AlgoliaRepository.searchCountries(liveCountryList, viewBinding.filterAutocompleteCountry.text.toString())
                        }
                    }
                }
            }
        }

        // Observers and item listeners are attached before incoming filters are restored into the
        // tag clouds.
        initInputObservers()
        if (intent.hasExtra(INTENT_KEY_FILTERS)) {
            val filterRequest: FilterRequest?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                filterRequest = intent.getParcelableExtra(INTENT_KEY_FILTERS, FilterRequest::class.java)
            } else {
                @Suppress("DEPRECATION")
                filterRequest = intent.getParcelableExtra(INTENT_KEY_FILTERS)
            }
            if (filterRequest != null) {
                initInputViews(filterRequest)
            }
        }
    }

    private fun initInputObservers() {
        liveAmbassadorList.observe(this) { ambassadors: List<Ambassador> ->
            val answers: MutableList<WineFormAnswer> = mutableListOf()
            // Rebuilt on each result, so the suggestions reflect only the latest search.
            answersArray.clear()

            // Ambassadors with no address, no city or an empty city are skipped.
            for (ambassador in ambassadors){
                if (ambassador.address !=  null) {
                    if (ambassador.address!!.city != null) {
                        if (ambassador.address!!.city!!.isNotEmpty()) {
                            answers.add(WineFormAnswer(ambassador.id, ambassador.address!!.city))
                        }
                    }
                }
            }
            // Keeps the first answer for each city name. Results Paris (id a1), Lyon (a2) and
            // Paris (a3) give Paris/a1 and Lyon/a2.
            val city = HashSet<String?>()
            val uniqueCities: MutableList<WineFormAnswer> = mutableListOf()

            for (name in answers) {
                if (city.add(name.name)) {
                    uniqueCities.add(name)
                }
            }

            // answersArray is the list handed to the adapter, so the click listener indexes it by
            // dropdown position.
            answersArray.addAll(uniqueCities)
            runOnUiThread { autoSuggestAdapter.setAnswerData(answersArray) }
        }

        viewBinding.filterAutocompleteCities.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val textView = view as AppCompatTextView
            var isAdded = false

            // A city already shown as a tag, compared by displayed text, is ignored.
            for (tag: Tag in viewBinding.filterTagCloudCity.tags){
                if (tag.text == textView.text.toString()){
                    isAdded = true
                }
            }

            if (!isAdded) {
                // The tag takes the row id as an Int, and the answer is picked from answersArray
                // by position, which relies on the adapter listing answersArray in order.
                val tag = Tag(id.toInt(), textView.text.toString())
                val answer = answersArray[position]

                viewBinding.filterTagCloudCity.add(tag)
                viewBinding.filterTagCloudCity.drawTags()

                // Appended after the tag so both lists grow in the same order.
                tagAnswerMap.add(answer)

                // Clearing the field runs afterTextChanged with empty text, which resets this
                // field's stored answer. The debounced message posted by the change then finds the
                // field empty and does not search it.
                viewBinding.filterAutocompleteCities.setText("")
            }
        }

        liveCountryList.observe(this) { countries: List<Country> ->
            answersCountriesArray.clear()

            for (country in countries){
                // Every returned country becomes a suggestion with its local name, which may be
                // null. Unlike cities, no de-duplication is done here.
                answersCountriesArray.add(WineFormAnswer(country.id, country.name?.local))
            }

            runOnUiThread { autoSuggestCountryAdapter.setAnswerData(answersCountriesArray) }
        }

        viewBinding.filterAutocompleteCountry.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val textView = view as AppCompatTextView
            var isAdded = false

            for (tag: Tag in viewBinding.filterTagCloudCountry.tags){
                // A country already shown as a tag, compared by displayed text, is ignored.
                if (tag.text == textView.text.toString()){
                    isAdded = true
                }
            }

            if (!isAdded) {
                val tag = Tag(id.toInt(), textView.text.toString())
                // Like the city listener, this picks the answer by dropdown position from
                // answersCountriesArray.
                val answer = answersCountriesArray[position]

                viewBinding.filterTagCloudCountry.add(tag)
                viewBinding.filterTagCloudCountry.drawTags()

                tagAnswerCountryMap.add(answer)

                viewBinding.filterAutocompleteCountry.setText("")
            }
        }

    }

    private fun resetFilters() {
        // Tags and their answer lists are cleared together so they stay aligned.
        viewBinding.filterTagCloudCity.removeAllTags()
        tagAnswerMap.clear()

        viewBinding.filterTagCloudCountry.removeAllTags()
        tagAnswerCountryMap.clear()

    }

    /**
     * Sends only names, in tag order, with cities and countries kept separate. Selected country
     * answers without a name are skipped.
     */
    private fun processFilter(): FilterRequest {
        val filterRequest = FilterRequest()

        for (ca in tagAnswerMap){
            // City answers are created only from non-empty names, whether from suggestions or
            // restored filters, so the name is non-null here.
            filterRequest.cities.add(ca.name!!)
        }

        for (ca in tagAnswerCountryMap){
            ca.name?.let { filterRequest.countries.add(it) }
        }

        return filterRequest
    }

    private fun initInputViews(filterRequest: FilterRequest) {
        val cityNames = filterRequest.cities
        tagAnswerMap.clear()
        if (cityNames.isNotEmpty()) {
            // Restored tags use the list index as their id, not the original answer id. Empty
            // names are skipped in both the cloud and tagAnswerMap, keeping them aligned. Cities
            // [Paris, "", Lyon] give tag 0 Paris and tag 2 Lyon.
            for (i in cityNames.indices) {
                val cityName = cityNames[i]
                if (cityName.isNotEmpty()) {
                    val tag = Tag(i,cityName)
                    val answer = WineFormAnswer(i.toString(), cityName)

                    viewBinding.filterTagCloudCity.add(tag)
                    viewBinding.filterTagCloudCity.drawTags()

                    tagAnswerMap.add(answer)
                }
            }
        }

        val countriesName = filterRequest.countries
        tagAnswerCountryMap.clear()
        if (countriesName.isNotEmpty()) {
            // Same rebuild for countries, with indexes as ids and empty names skipped in both the
            // cloud and tagAnswerCountryMap.
            for (i in countriesName.indices) {
                val countryName = countriesName[i]
                if (countryName.isNotEmpty()) {
                    val tag = Tag(i,countryName)
                    val answer = WineFormAnswer(i.toString(), countryName)

                    viewBinding.filterTagCloudCountry.add(tag)
                    viewBinding.filterTagCloudCountry.drawTags()

                    tagAnswerCountryMap.add(answer)
                }
            }
        }
    }

    companion object {
        /**
         * Key for both the incoming FilterRequest extra and the returned Bundle.
         */
        const val INTENT_KEY_FILTERS = "filter_request"

        private const val FIELD_THRESHOLD = 3 // minimum amount of chars for auto complete
        /**
         * Message code shared by the debounce of both fields.
         */
        private const val TRIGGER_AUTO_COMPLETE = 100
        /**
         * Debounce delay in milliseconds between the last edit and the search.
         */
        private const val AUTO_COMPLETE_DELAY: Long = 300
    }
}
