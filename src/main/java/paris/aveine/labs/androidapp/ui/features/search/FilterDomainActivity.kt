/*
 * Lets the user pick regions and countries as tags through two autocomplete fields, then returns
 * the picks to the calling activity as a FilterRequest result. Typing in either field is debounced
 * through a main-looper Handler, which launches an AlgoliaRepository search for whichever field
 * has focus and text. Results arrive through two MutableLiveData lists, are turned into
 * WineFormAnswer suggestion lists and are handed to the adapters. Picking a suggestion adds a tag
 * to that field's tag cloud and the matching answer to a parallel list, which processFilter reads
 * by name when the submit button is pressed. bindViews must run before init, because the observers
 * set up from init use adapters that bindViews creates; a FilterRequest passed in the starting
 * intent is shown as preset tags.
 */
package paris.aveine.labs.androidapp.ui.features.search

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

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.WineFormAutoSuggestAdapter
import paris.aveine.labs.androidapp.data.models.Country
import paris.aveine.labs.androidapp.data.models.Region
import paris.aveine.labs.androidapp.data.repositories.AlgoliaRepository
import paris.aveine.labs.androidapp.databinding.ActivityDomainFilterBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity
import paris.aveine.labs.androidapp.ui.features.wineform.WineFormAnswer
import paris.aveine.labs.androidapp.ui.view.Tag
import paris.aveine.labs.androidapp.ui.view.TagCloudLinkView

/**
 * Acts as its own click listener, so the single onClick below routes the submit, reset and toolbar
 * buttons by view id.
 */
class FilterDomainActivity : BaseActivity(), View.OnClickListener  {

    private lateinit var autoSuggestTextWatcher: TextWatcher
    lateinit var viewBinding: ActivityDomainFilterBinding
    /**
     * Stays null until init runs; the text watchers call it through ?. so text changes before then
     * schedule no lookup.
     */
    private var handler: Handler? = null
    /**
     * Current region suggestions, rebuilt from each search result; item-click positions index into
     * it, so its order must match what the adapter shows.
     */
    private val answersArray: MutableList<WineFormAnswer> = mutableListOf()
    /**
     * Keyed by the region field's view id; the watchers set that entry to null when the text is
     * empty or there are no suggestions.
     */
    private val viewAnswerMap = SparseArray<WineFormAnswer>()
    /**
     * Chosen region answers, kept index-parallel to the tags in the region tag cloud so a deleted
     * tag's position removes the matching answer.
     */
    private val tagAnswerMap = arrayListOf<WineFormAnswer>()
    private val tagAnswerCountryMap = arrayListOf<WineFormAnswer>()
    private lateinit var autoSuggestAdapter: WineFormAutoSuggestAdapter
    private val viewCountryMap = SparseArray<WineFormAnswer>()
    private val answersCountriesArray: MutableList<WineFormAnswer> = mutableListOf()
    private lateinit var autoSuggestCountryAdapter: WineFormAutoSuggestAdapter
    /**
     * Passed to AlgoliaRepository.searchCountries as the list to fill; its observer turns each
     * result into country suggestions.
     */
    val liveCountryList = MutableLiveData<List<Country>>()
    val liveRegionList = MutableLiveData<List<Region>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ActivityDomainFilterBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTheme(R.style.AppTheme)

        // Must precede init: the observers registered there call setAnswerData on adapters created
        // in bindViews.
        bindViews()

        init()
    }

    private fun bindViews() {

        viewBinding.apply {
            btnFilterSubmit.setOnClickListener(this@FilterDomainActivity)
            btnFilterReset.setOnClickListener(this@FilterDomainActivity)

            include.toolbarLeftAction.setOnClickListener(this@FilterDomainActivity)
            filterTagCloudRegion.setOnTagDeleteListener(object : TagCloudLinkView.OnTagDeleteListener {
                // Removes the tag and the answer at the same position, relying on tags and
                // tagAnswerMap having been added in the same order.
                override fun onTagDeleted(tag: Tag, position: Int) {
                    filterTagCloudRegion.tags.remove(tag)
                    // Guards removeAt against an empty answer list, which would otherwise throw.
                    if (tagAnswerMap.isNotEmpty()) {
                        tagAnswerMap.removeAt(position)
                    }
                    filterTagCloudRegion.drawTags()
                    // Once no tags remain, the answer list is cleared as well so both lists start
                    // again from zero.
                    if (filterTagCloudRegion.tags.isEmpty()) {
                        tagAnswerMap.clear()
                    }
                }
            })

            autoSuggestAdapter = WineFormAutoSuggestAdapter(
                this@FilterDomainActivity,
                R.layout.autocomplete_list_item_inverse,
                filterAutocompleteRegion
            )

            // The dropdown only opens after this many characters, although a lookup is already
            // scheduled for any non-empty text.
            filterAutocompleteRegion.threshold = FIELD_THRESHOLD
            filterAutocompleteRegion.setAdapter(autoSuggestAdapter)
            autoSuggestTextWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s!!.toString().isEmpty()) {
                        viewAnswerMap.put(filterAutocompleteRegion.id, null)
                    } else {
                        if (answersArray.isEmpty()) {
                            viewAnswerMap.put(filterAutocompleteRegion.id, null)
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Debounce the lookup until typing pauses
                    handler?.removeMessages(TRIGGER_AUTO_COMPLETE)
                    // Each keystroke cancels the pending message and reposts it, so typing three
                    // letters 100 ms apart runs a single lookup 300 ms after the last letter.
                    handler?.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY)
                }
            }

            filterAutocompleteRegion.addTextChangedListener(autoSuggestTextWatcher)

            filterTagCloudCountry.setOnTagDeleteListener(object : TagCloudLinkView.OnTagDeleteListener {
                override fun onTagDeleted(tag: Tag, position: Int) {
                    filterTagCloudCountry.tags.remove(tag)
                    if (tagAnswerCountryMap.isNotEmpty()) {
                        tagAnswerCountryMap.removeAt(position)
                    }
                    filterTagCloudCountry.drawTags()
                    if (filterTagCloudCountry.tags.isEmpty()) {
                        tagAnswerCountryMap.clear()
                    }
                }
            })

            autoSuggestCountryAdapter = WineFormAutoSuggestAdapter(
                this@FilterDomainActivity,
                R.layout.autocomplete_list_item_inverse,
                filterAutocompleteCountry
            )

            filterAutocompleteCountry.threshold = FIELD_THRESHOLD
            filterAutocompleteCountry.setAdapter(autoSuggestCountryAdapter)
            val autoSuggestCountryTextWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s!!.toString().isEmpty()) {
                        viewCountryMap.put(filterAutocompleteCountry.id, null)
                    } else {
                        if (answersArray.isEmpty()) {
                            viewCountryMap.put(filterAutocompleteCountry.id, null)
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // Uses the same handler and message code as the region field, so a keystroke here
                // also cancels a pending region lookup; handleMessage picks the field by focus.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    handler?.removeMessages(TRIGGER_AUTO_COMPLETE)
                    handler?.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY)
                }
            }
            filterAutocompleteCountry.addTextChangedListener(autoSuggestCountryTextWatcher)
        }
    }


    fun initToolbar() {
        val actionBarParams = ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT)
        val actionBarTitle = supportActionBar
        actionBarTitle?.setDisplayShowTitleEnabled(false)
        val v = View.inflate(this, R.layout.toolbar_filter, null)
        actionBarTitle?.setCustomView(v, actionBarParams)
        actionBarTitle?.setDisplayShowCustomEnabled(true)

        val toolbarBtnRight = v.findViewById<AppCompatImageButton>(R.id.toolbar_left_action)!!
        toolbarBtnRight.visibility = View.VISIBLE
        toolbarBtnRight.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_filter_submit -> {
                navigateSearch()
            }
            R.id.btn_filter_reset -> {
                resetFilters()
            }
            R.id.toolbar_left_action -> {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun navigateSearch() {

        val intent = Intent()
        val extra = Bundle()
        // The FilterRequest is nested in a Bundle under INTENT_KEY_FILTERS, so the caller must
        // read that Bundle first and then the parcelable inside it.
        extra.putParcelable(INTENT_KEY_FILTERS, processFilter())
        intent.putExtra(INTENT_KEY_FILTERS, extra)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        setResult(Activity.RESULT_OK, intent);
        finish()

    }


    private fun init() {
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // The region field is checked first; only a field that both has text and has focus
                // starts a search.
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    if (viewBinding.filterAutocompleteRegion.text.isNotEmpty()) {
                        if (viewBinding.filterAutocompleteRegion.hasFocus()) {
                            lifecycleScope.launch {
                                AlgoliaRepository.searchRegions(liveRegionList,viewBinding.filterAutocompleteRegion.text.toString())
                            }
                            // Returning here means a region search stops the country field from
                            // also being searched by the same message.
                            return
                        }
                    }
                    if (viewBinding.filterAutocompleteCountry.text.isNotEmpty()) {
                        if (viewBinding.filterAutocompleteCountry.hasFocus()) {
                            lifecycleScope.launch {
                                AlgoliaRepository.searchCountries(liveCountryList,viewBinding.filterAutocompleteCountry.text.toString())
                            }
                        }
                    }

                }
            }
        }

        initInputObservers()

        if (intent.hasExtra(INTENT_KEY_FILTERS)) {

            // From API 33 the typed getter is used; older versions use the generic form. A missing
            // or unreadable extra gives null and no tags are preset.
            val filters = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(INTENT_KEY_FILTERS, FilterRequest::class.java)
            } else {
                intent.getParcelableExtra<FilterRequest>(INTENT_KEY_FILTERS)
            }

            filters?.let {
                initInputViews(it)
            }
        }

    }

    private fun initInputObservers() {
        viewBinding.apply {

            liveRegionList.observe(this@FilterDomainActivity, Observer {
                // Cleared before refilling, so the suggestions only ever reflect the latest search
                // result and stale positions are dropped.
                answersArray.clear()
                // Regions with a null localized name still add an answer, whose name is then null.
                it.map { region ->
                    answersArray.add(
                        WineFormAnswer(
                            region.id,
                            region.name?.local
                        )
                    )
                }
                // Hands the rebuilt list to the adapter; when already on the main thread,
                // runOnUiThread runs the block at once.
                runOnUiThread {
                    autoSuggestAdapter.setAnswerData(answersArray)
                }
            })

            filterAutocompleteRegion.setOnItemClickListener { _, view, position, id ->
                var hasTag = false
                val textView = view as AppCompatTextView
                // Duplicate check by displayed text, so picking a suggestion whose text is already
                // a tag adds nothing and leaves the typed text in place.
                for (tag in filterTagCloudRegion.tags) {
                    if (tag.text == textView.text.toString()) {
                        hasTag = true
                    }
                }
                if (!hasTag) {
                    val tag = Tag(id.toInt(), textView.text.toString())
                    // The clicked position is used directly as an index into answersArray, which
                    // holds the latest suggestions.
                    val wineFormAnswer = answersArray[position]
                    filterTagCloudRegion.add(tag)
                    filterTagCloudRegion.drawTags()
                    tagAnswerMap.add(wineFormAnswer)
                    // Clearing the field fires the text watcher; the debounced message then finds
                    // empty text and starts no lookup for this field.
                    filterAutocompleteRegion.setText("")
                }
            }

            liveCountryList.observe(this@FilterDomainActivity, Observer {
                answersCountriesArray.clear()
                it.map { country -> answersCountriesArray.add(WineFormAnswer(country.id, country.name?.local)) }
                runOnUiThread {
                    autoSuggestCountryAdapter.setAnswerData(answersCountriesArray)
                }
            })

            filterAutocompleteCountry.setOnItemClickListener { _, view, position, id ->
                var hasTag = false
                val textView = view as AppCompatTextView
                for (tag in filterTagCloudCountry.tags) {
                    if (tag.text == textView.text.toString()) {
                        hasTag = true
                    }
                }
                if (!hasTag) {
                    val tag = Tag(id.toInt(), textView.text.toString())
                    // Same flow as the region picker, reading the answer from
                    // answersCountriesArray and adding it to tagAnswerCountryMap.
                    val wineFormAnswer = answersCountriesArray[position]
                    filterTagCloudCountry.add(tag)
                    filterTagCloudCountry.drawTags()
                    tagAnswerCountryMap.add(wineFormAnswer)
                    filterAutocompleteCountry.setText("")
                }
            }
        }
    }

    /**
     * Clears tags and chosen answers for both fields; typed text and current suggestions are left
     * as they are.
     */
    private fun resetFilters() {
        viewBinding.apply {
            filterTagCloudRegion.removeAllTags()
            tagAnswerMap.clear()

            filterTagCloudCountry.removeAllTags()
            tagAnswerCountryMap.clear()
        }
    }

    private fun processFilter(): FilterRequest {

        val filterRequest = FilterRequest()

        // Only names are copied; ids are dropped and answers with a null name are skipped. For
        // example, answers named "A" and null give regions = ["A"].
        tagAnswerMap.map { region: WineFormAnswer -> region.name?.let { filterRequest.regions.add(it) } }
        tagAnswerCountryMap.map { country: WineFormAnswer -> country.name?.let { filterRequest.countries.add(it) } }

        return filterRequest
    }

    private fun initInputViews(filterRequest: FilterRequest) {
        viewBinding.apply {
            val regionList = filterRequest.regions
            // Cleared first so preset tags are not appended to earlier answers.
            tagAnswerMap.clear()
            if (regionList.isNotEmpty()) {
                // Restored entries carry only names, so the list index serves as tag id and answer
                // id; for regions ["A", "", "B"] the tags are (0, "A") and (2, "B"), leaving a gap
                // where the empty entry was skipped.
                regionList.forEachIndexed { index, it ->
                    if (it.isNotEmpty()) {
                        val tag = Tag(index, it)
                        val answer = WineFormAnswer(index.toString(), it)
                        filterTagCloudRegion.add(tag)
                        filterTagCloudRegion.drawTags()
                        tagAnswerMap.add(answer)
                    }
                }
            }


            val countryList = filterRequest.countries
            tagAnswerCountryMap.clear()
            if (countryList.isNotEmpty()) {
                countryList.forEachIndexed { index, it ->
                    if (it.isNotEmpty()) {
                        val tag = Tag(index, it)
                        val answer = WineFormAnswer(index.toString(), it)
                        filterTagCloudCountry.add(tag)
                        filterTagCloudCountry.drawTags()
                        tagAnswerCountryMap.add(answer)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Minimum number of typed characters before the dropdown shows suggestions.
         */
        private const val FIELD_THRESHOLD = 3
        /**
         * Message code that the debounce posts and handleMessage checks.
         */
        private const val TRIGGER_AUTO_COMPLETE = 100
        /**
         * Debounce delay in milliseconds between the last keystroke and the search.
         */
        private const val AUTO_COMPLETE_DELAY: Long = 300

        /**
         * Key for the FilterRequest extra read from the starting intent and for the Bundle
         * returned in the result.
         */
        const val INTENT_KEY_FILTERS = "filter_request"
    }
}
