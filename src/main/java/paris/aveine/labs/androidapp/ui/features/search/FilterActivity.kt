/*
 * Lets the user build a wine search filter from color toggles, three paired checkbox groups, a
 * vintage range slider and region and country tag clouds, then returns it as a FilterRequest in
 * the activity result. onCreate calls bindViews, which wires listeners, adapters and text
 * watchers, and then init, which creates the debounce Handler, registers LiveData observers and
 * restores the controls from an incoming FilterRequest. Typing posts a delayed message, and the
 * Handler then runs an Algolia region or country search into FilterViewModel LiveData. The
 * observers refill the suggestion adapters. Picking a suggestion adds a Tag to a cloud and a
 * WineFormAnswer to a parallel list, and the two are kept aligned by position. On submit,
 * processFilter reads every control back into a FilterRequest.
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
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.ToggleButton
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.WineFormAutoSuggestAdapter
import paris.aveine.labs.androidapp.data.models.AveineType
import paris.aveine.labs.androidapp.data.repositories.AlgoliaRepository
import paris.aveine.labs.androidapp.data.viewmodels.FilterViewModel
import paris.aveine.labs.androidapp.databinding.ActivityFilterBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity
import paris.aveine.labs.androidapp.ui.features.wineform.WineFormAnswer
import paris.aveine.labs.androidapp.ui.view.Tag
import paris.aveine.labs.androidapp.ui.view.TagCloudLinkView
import java.util.Calendar

class FilterActivity : BaseActivity(), TagCloudLinkView.OnTagDeleteListener,
    View.OnClickListener {

    private lateinit var viewBinding: ActivityFilterBinding
    private lateinit var autoSuggestAdapter: WineFormAutoSuggestAdapter
    private lateinit var autoSuggestCountryAdapter: WineFormAutoSuggestAdapter
    private lateinit var autoSuggestTextWatcher: TextWatcher
    /**
     * Maps each AveineType option to its checkbox. It is filled once in bindViews.
     */
    private val checkBoxFeaturesArray = HashMap<Any, CheckBox>()
    /**
     * Latest region suggestions, rebuilt on every region search result. Its indices must match the
     * adapter positions that the region item click uses to pick an answer.
     */
    private val answersArray = mutableListOf<WineFormAnswer>()
    /**
     * Keyed by view id. The region watcher stores null here to mark that no suggestion is
     * selected.
     */
    private val viewAnswerMap = SparseArray<WineFormAnswer>()
    /**
     * Answers for the region tags, in the same order as filterTagCloudRegion.tags. Deletion
     * removes entries by position, so any change to one list must be mirrored in the other.
     */
    private val tagAnswerMap = ArrayList<WineFormAnswer>()
    /**
     * Assigned in init, which runs after bindViews. Until then the watchers' safe calls on it do
     * nothing, so text changes before init start no search.
     */
    private var handler: Handler? = null
    private val viewModel: FilterViewModel by viewModels()
    /**
     * Country counterpart of tagAnswerMap. It runs parallel to filterTagCloudCountry.tags, and
     * processFilter reads its names.
     */
    private val tagAnswerCountryMap = ArrayList<WineFormAnswer>()
    private val viewCountryMap = SparseArray<WineFormAnswer>()
    /**
     * Latest country suggestions, indexed by the adapter positions that the country item click
     * uses.
     */
    private val answersCountriesArray = mutableListOf<WineFormAnswer>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before inflating so that the inflated views take their attributes from
        // AppTheme.
        setTheme(R.style.AppTheme)
        viewBinding = ActivityFilterBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // bindViews must run before init. init's observers push data into autoSuggestAdapter and
        // autoSuggestCountryAdapter, which are lateinit and assigned in bindViews, and
        // initInputViews sets slider values inside the bounds configured there.
        bindViews()
        init()
    }

    private fun bindViews() {
        /** Bind views * */
        //WineType checkboxes
        checkBoxFeaturesArray[AveineType.Sparkling.SPARKLING] =
            viewBinding.checkboxSparkling
        checkBoxFeaturesArray[AveineType.Sparkling.STILL] = viewBinding.checkboxStill
        checkBoxFeaturesArray[AveineType.Conventional.CONVENTIONAL] = viewBinding.checkboxConventional
        checkBoxFeaturesArray[AveineType.Conventional.NATURAL] = viewBinding.checkboxNatural
        checkBoxFeaturesArray[AveineType.Organic.NONORGANIC] = viewBinding.checkboxNonOrganic
        checkBoxFeaturesArray[AveineType.Organic.ORGANIC] = viewBinding.checkboxOrganic

        //Filter buttons
        viewBinding.btnFilterSubmit.setOnClickListener(this)
        viewBinding.btnFilterReset.setOnClickListener(this)
        viewBinding.include.toolbarLeftAction.setOnClickListener(this)

        //AutoCompletes
        viewBinding.filterTagCloudRegion.setOnTagDeleteListener(this)
        autoSuggestAdapter = WineFormAutoSuggestAdapter(
            this,
            R.layout.autocomplete_list_item_inverse,
            viewBinding.filterAutocompleteRegion
        )
        /** Region Autocomplete * */
        viewBinding.filterAutocompleteRegion.threshold = FIELD_THRESHOLD
        viewBinding.filterAutocompleteRegion.setAdapter(autoSuggestAdapter)
        autoSuggestTextWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Clears the selection marker when the field is emptied, or when no region
                // suggestions are loaded.
                if (s?.toString()?.isEmpty()!!) {
                    //Reset selected position
                    viewAnswerMap.put(viewBinding.filterAutocompleteRegion.id, null)
                } else if (answersArray.isEmpty()) {
                    //Reset selected position
                    viewAnswerMap.put(viewBinding.filterAutocompleteRegion.id, null)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int,
                after: Int
            ) {
            }

            // Debounces searching. Each keystroke cancels the pending trigger and reposts it 300
            // ms later. For example, three keys typed 100 ms apart yield one search, 300 ms after
            // the last key. The country watcher uses the same message code, so typing in either
            // field cancels a search pending for the other.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                handler?.removeMessages(TRIGGER_AUTO_COMPLETE)
                handler?.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY)
            }
        }
        viewBinding.filterAutocompleteRegion.addTextChangedListener(
            autoSuggestTextWatcher
        )
        viewBinding.filterTagCloudCountry.setOnTagDeleteListener(object :
            TagCloudLinkView.OnTagDeleteListener {
            // Removes the tag and the answer at the same position, keeping tagAnswerCountryMap
            // aligned with the cloud. The isNotEmpty guard skips removeAt when the list holds
            // nothing, and the final clear empties the list once no tags remain.
            override fun onTagDeleted(tag: Tag, position: Int) {
                viewBinding.filterTagCloudCountry.tags.remove(tag)
                if (tagAnswerCountryMap.isNotEmpty()) {
                    tagAnswerCountryMap.removeAt(position)
                }
                viewBinding.filterTagCloudCountry.drawTags()
                if (viewBinding.filterTagCloudCountry.tags.isEmpty()) {
                    tagAnswerCountryMap.clear()
                }
            }

        })

        autoSuggestCountryAdapter = WineFormAutoSuggestAdapter(
            this,
            R.layout.autocomplete_list_item_inverse,
            viewBinding.filterAutocompleteCountry
        )

        /** Country Autocomplete * */
        viewBinding.filterAutocompleteCountry.threshold = FIELD_THRESHOLD
        viewBinding.filterAutocompleteCountry.setAdapter(autoSuggestCountryAdapter)
        viewBinding.filterAutocompleteCountry.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s?.toString()?.isEmpty()!!) {
                    //Reset selected position
                    viewCountryMap.put(viewBinding.filterAutocompleteCountry.id, null)
                } else if (answersArray.isEmpty()) {
                    //Reset selected position
                    viewCountryMap.put(viewBinding.filterAutocompleteCountry.id, null)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int,
                after: Int
            ) {
            }

            // Same debounce as the region field. The Handler decides which search to run from
            // focus and text at delivery time.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                handler?.removeMessages(TRIGGER_AUTO_COMPLETE)
                handler?.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY)
            }

        })

        //RangeSlider
        viewBinding.sliderVintageRange.valueFrom = 1930f
        viewBinding.sliderVintageRange.valueTo =
            Calendar.getInstance().get(Calendar.YEAR).toFloat()
        viewBinding.sliderVintageRange.setValues(
            1930f,
            Calendar.getInstance().get(Calendar.YEAR).toFloat()
        )
    }

    /**
     * Replaces the action bar title with the toolbar_filter layout and routes its left button to
     * onClick, where R.id.toolbar_left_action triggers back navigation.
     */
    fun initToolbar() {
        val layoutParams = ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.WRAP_CONTENT
        )

        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
        val customNav: View =
            View.inflate(this, R.layout.toolbar_filter, null)
        actionBar?.setCustomView(customNav, layoutParams)
        actionBar?.setDisplayShowCustomEnabled(true)

        customNav.findViewById<AppCompatImageButton>(R.id.toolbar_left_action)!!.apply {
            visibility = View.VISIBLE
            setOnClickListener(this@FilterActivity)
        }
    }


    /**
     * Dispatches by view id. A null view is ignored. Color toggles go through onToggle and the
     * checkboxes through onChecked, which enforce at most one selection per group.
     */
    override fun onClick(callView: View?) {
        if (callView == null) return
        when (callView.id) {
            R.id.btn_filter_submit -> navigateSearch()
            R.id.btn_filter_reset -> resetFilters()
            R.id.toolbar_left_action -> onBackPressedDispatcher.onBackPressed()
            R.id.wine_filter_group_wine_color_red -> onToggle(callView)
            R.id.wine_filter_group_wine_color_white -> onToggle(callView)
            R.id.wine_filter_group_wine_color_rose -> onToggle(callView)
            R.id.checkbox_sparkling -> onChecked(callView)
            R.id.checkbox_still -> onChecked(callView)
            R.id.checkbox_conventional -> onChecked(callView)
            R.id.checkbox_natural -> onChecked(callView)
            R.id.checkbox_organic -> onChecked(callView)
            R.id.checkbox_non_organic -> onChecked(callView)
        }
    }

    /**
     * Builds the filter and wraps it in a Bundle, which is itself stored under INTENT_KEY_FILTERS.
     * A caller must therefore read that Bundle first and then the FilterRequest inside it under
     * the same key. This differs from the incoming intent, which init reads as a FilterRequest
     * directly.
     */
    private fun navigateSearch() {
        val resultIntent = Intent()
        val extras = Bundle()
        extras.putParcelable(INTENT_KEY_FILTERS, processFilter())
        resultIntent.putExtra(INTENT_KEY_FILTERS, extras)
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun init() {
        // The Handler runs on the main looper, so handleMessage may read view text and focus
        // directly.
        handler = object : Handler(Looper.getMainLooper()) {

            override fun handleMessage(msg: Message) {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    // The region field wins when it has text and focus. Otherwise the country
                    // field is searched under the same condition. When neither holds, nothing is
                    // fetched: for example, after a suggestion is picked the field is set to
                    // empty, and the resulting trigger finds empty text.
                    if (viewBinding.filterAutocompleteRegion.text.isNotEmpty() &&
                        viewBinding.filterAutocompleteRegion.hasFocus()
                    ) {
                        //Fetch searched regions
                        lifecycleScope.launch {
                            AlgoliaRepository.searchRegions(
                                viewModel.algoliaRegions,
                                viewBinding.filterAutocompleteRegion.text.toString()
                            )
                        }
                    } else if (viewBinding.filterAutocompleteCountry.text.isNotEmpty() &&
                        viewBinding.filterAutocompleteCountry.hasFocus()
                    ) {
                        //Fetch searched countries
                        lifecycleScope.launch {
                            AlgoliaRepository.searchCountries(
                                viewModel.algoliaCountries,
                                viewBinding.filterAutocompleteCountry.text.toString()
                            )
                        }
                    }
                }
            }
        }
        // Observers are registered before the restore step, so search results are handled from the
        // start.
        initInputObservers()

        if (intent.hasExtra(INTENT_KEY_FILTERS)) {
            // API 33 and above use the type-safe getParcelableExtra overload. Older versions fall
            // back to the deprecated generic call.
            val filterRequest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(INTENT_KEY_FILTERS, FilterRequest::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<FilterRequest>(INTENT_KEY_FILTERS)
            }

            // A missing or unreadable extra leaves the controls at the defaults set in bindViews.
            if (filterRequest != null) {
                initInputViews(filterRequest)
            }
        }

    }

    private fun initInputObservers() {
        viewModel.algoliaRegions.observe(
            this
        ) { hits ->

            /** Set answer */

            answersArray.clear()
            // Each hit becomes an answer holding its id and local name. The name may be null when
            // the hit has no name.
            hits.forEach {
                answersArray.add(
                    WineFormAnswer(it.id, it.name?.local)
                )
            }
            // LiveData observers already run on the main thread, so this update executes
            // immediately.
            runOnUiThread {
                autoSuggestAdapter.setAnswerData(answersArray)
            }
        }
        viewBinding.filterAutocompleteRegion.onItemClickListener =
            AdapterView.OnItemClickListener { _, view, position, id ->
                var exists = false
                // The clicked row is cast to AppCompatTextView, which requires the adapter's item
                // layout to be one.
                val textView = view as AppCompatTextView
                // Duplicates are detected by display text. Picking a region whose name already
                // appears as a tag adds nothing.
                viewBinding.filterTagCloudRegion.tags.forEach {
                    if (it.text == textView.text.toString())
                        exists = true
                }
                if (!exists) {
                    // The tag id comes from the adapter's item id truncated to Int. The answer is
                    // taken from answersArray at the clicked position.
                    val tag = Tag(id.toInt(), textView.text.toString())
                    val answer = answersArray[position]
                    //Add tag to tag cloud
                    viewBinding.filterTagCloudRegion.add(tag)
                    viewBinding.filterTagCloudRegion.drawTags()
                    tagAnswerMap.add(answer)
                    // Clearing the field fires the watchers. The empty text resets viewAnswerMap,
                    // and the debounced trigger then finds no text to search.
                    viewBinding.filterAutocompleteRegion.setText("")
                }
            }
        viewModel.algoliaCountries.observe(
            this
        ) { hits ->

            /** Set answer */

            answersCountriesArray.clear()
            // Rebuilds the country suggestions in hit order so they match adapter positions.
            hits.forEach {
                answersCountriesArray.add(
                    WineFormAnswer(it.id, it.name?.local)
                )
            }
            runOnUiThread {
                autoSuggestCountryAdapter.setAnswerData(answersCountriesArray)
            }

        }
        viewBinding.filterAutocompleteCountry.onItemClickListener =
            AdapterView.OnItemClickListener { _, view, position, id ->
                var exists = false
                // Same duplicate check and tag creation as for regions, applied to the country
                // cloud and tagAnswerCountryMap.
                val textView = view as AppCompatTextView
                viewBinding.filterTagCloudCountry.tags.forEach {
                    if (it.text == textView.text.toString())
                        exists = true
                }
                if (!exists) {
                    val tag = Tag(id.toInt(), textView.text.toString())
                    val answer = answersCountriesArray[position]
                    //Add tag to tag cloud
                    viewBinding.filterTagCloudCountry.add(tag)
                    viewBinding.filterTagCloudCountry.drawTags()
                    tagAnswerCountryMap.add(answer)
                    viewBinding.filterAutocompleteCountry.setText("")
                }
            }

    }

    /**
     * Handles deletion from the region cloud. The tag is removed by object and its answer by the
     * same position, relying on both lists sharing order. If no tags remain, the answer list is
     * cleared so the two stay empty together.
     */
    override fun onTagDeleted(tag: Tag, position: Int) {
        viewBinding.filterTagCloudRegion.tags.remove(tag)
        if (tagAnswerMap.isNotEmpty()) {
            tagAnswerMap.removeAt(position)
        }
        viewBinding.filterTagCloudRegion.drawTags()
        if (viewBinding.filterTagCloudRegion.tags.isEmpty()) {
            tagAnswerMap.clear()
        }
    }

    fun onToggle(view: View) {
        // The toggle's parent must be a RadioGroup, otherwise the cast throws.
        toggleSelected(view, view.parent as RadioGroup)
    }

    /**
     * Restores every control to the unfiltered state. Toggles and checkboxes are unchecked, the
     * slider returns to the full range, and both tag clouds and their answer lists are emptied
     * together.
     */
    private fun resetFilters() {
        val group = findViewById<RadioGroup>(
            R.id.wine_filter_group_wine_color
        )
        // Every child of the color group is cast to ToggleButton.
        group?.children!!.forEach {
            (it as ToggleButton).isChecked = false
        }
        val container = findViewById<LinearLayout>(
            R.id.checkbox_container
        )!!
        // Every child of checkbox_container is cast to LinearLayout. Only the three known group
        // ids have their CheckBox children cleared.
        container.children.forEach {
            when ((it as LinearLayout).id) {
                R.id.group_checkbox_sparkling -> {
                    it.children.forEach { cb ->
                        (cb as CheckBox).isChecked = false
                    }
                }
                R.id.group_checkbox_conventional -> {
                    it.children.forEach { cb ->
                        (cb as CheckBox).isChecked = false
                    }
                }
                R.id.group_checkbox_organic -> {
                    it.children.forEach { cb ->
                        (cb as CheckBox).isChecked = false
                    }
                }
            }
        }

        viewBinding.sliderVintageRange.setValues(
            1930f,
            Calendar.getInstance().get(Calendar.YEAR).toFloat()
        )
        viewBinding.filterTagCloudRegion.removeAllTags()
        tagAnswerMap.clear()
        viewBinding.filterTagCloudCountry.removeAllTags()
        tagAnswerCountryMap.clear()

    }

    /**
     * Gives radio-like behaviour that can also be emptied. Checking one toggle unchecks its
     * siblings, while unchecking it leaves no color selected.
     */
    private fun toggleSelected(view: View, parent: RadioGroup) {
        val tb = view as ToggleButton
        if (tb.isChecked) {
            parent.children.forEach {
                if (it.id != tb.id) {
                    (it as ToggleButton).isChecked = false
                }
            }
        }
    }

    fun onChecked(view: View) {
        checkSelected(view, view.parent as LinearLayout)
    }

    /**
     * Same rule for a checkbox pair. Checking one unchecks the others in its LinearLayout, and
     * both may be unchecked.
     */
    private fun checkSelected(view: View, parent: LinearLayout) {
        val cb = view as CheckBox
        if (cb.isChecked) {
            parent.children.forEach {
                if (it.id != cb.id) {
                    (it as CheckBox).isChecked = false
                }

            }
        }
    }

    /**
     * Reads the controls into a new FilterRequest. Any group with nothing checked leaves its field
     * at FilterRequest's default. For example, checking only Natural sets natural = true and
     * leaves sparkling and organic untouched.
     */
    private fun processFilter(): FilterRequest {
        val filterRequest = FilterRequest()
        // At most one toggle is checked because of toggleSelected. If several were, the last
        // checked child in layout order would set the color.
        viewBinding.wineFilterGroupWineColor.children.forEach {
            val tb = it as ToggleButton
            if (tb.isChecked) {
                when (tb.id) {
                    R.id.wine_filter_group_wine_color_rose -> {
                        filterRequest.color = AveineType.Color.ROSE.value
                    }
                    R.id.wine_filter_group_wine_color_white -> {
                        filterRequest.color = AveineType.Color.WHITE.value
                    }
                    R.id.wine_filter_group_wine_color_red -> {
                        filterRequest.color = AveineType.Color.RED.value
                    }
                }
            }
        }
        val container = findViewById<LinearLayout>(
            R.id.checkbox_container
        )!!
        container.children.forEach {
            when ((it as LinearLayout).id) {
                R.id.group_checkbox_sparkling -> {
                    it.children.forEach { cb ->
                        cb as CheckBox
                        if (cb.isChecked) {
                            when (cb.id) {
                                R.id.checkbox_sparkling -> {
                                    filterRequest.sparkling = true
                                }
                                R.id.checkbox_still -> {
                                    filterRequest.sparkling = false
                                }
                            }
                        }
                    }
                }
                R.id.group_checkbox_conventional -> {
                    it.children.forEach { cb ->
                        cb as CheckBox
                        if (cb.isChecked) {
                            when (cb.id) {
                                R.id.checkbox_conventional -> {
                                    filterRequest.natural = false
                                }
                                R.id.checkbox_natural -> {
                                    filterRequest.natural = true
                                }
                            }
                        }
                    }
                }
                R.id.group_checkbox_organic -> {
                    it.children.forEach { cb ->
                        cb as CheckBox
                        if (cb.isChecked) {
                            when (cb.id) {
                                R.id.checkbox_organic -> {
                                    filterRequest.organic = true
                                }
                                R.id.checkbox_non_organic -> {
                                    filterRequest.organic = false
                                }
                            }
                        }
                    }
                }
            }
        }
        // Vintage is sent only when the range differs from the full span. For example, with
        // current year Y, 1930 to Y sets nothing, while 1990 to Y sets vintageStart 1990 and
        // vintageStop Y.
        val rangeMap = viewBinding.sliderVintageRange.values
        if (!(rangeMap.first() == 1930f && rangeMap.last() == Calendar.getInstance()
                .get(Calendar.YEAR).toFloat())
        ) {
            filterRequest.vintageStart = rangeMap.first().toInt()
            filterRequest.vintageStop = viewBinding.sliderVintageRange.values.last().toInt()
        }
        // Region and country names come from the answer lists in tag order. Answers with a null
        // name are skipped.
        tagAnswerMap.forEach {
            it.name?.let { name -> filterRequest.regions.add(name) }
        }
        tagAnswerCountryMap.forEach {
            it.name?.let { name -> filterRequest.countries.add(name) }
        }
        return filterRequest
    }

    /**
     * Restores the controls from a FilterRequest, mirroring processFilter. Each checkbox is
     * checked and then passed to onChecked, so its partner is unchecked.
     */
    private fun initInputViews(filterRequest: FilterRequest) {
        viewBinding.wineFilterGroupWineColor.children.forEach {
            it as ToggleButton
            when (it.id) {
                R.id.wine_filter_group_wine_color_rose -> {
                    if (filterRequest.color == AveineType.Color.ROSE.value) {
                        it.isChecked = true
                    }
                }
                R.id.wine_filter_group_wine_color_white -> {
                    if (filterRequest.color == AveineType.Color.WHITE.value) {
                        it.isChecked = true
                    }
                }
                R.id.wine_filter_group_wine_color_red -> {
                    if (filterRequest.color == AveineType.Color.RED.value) {
                        it.isChecked = true
                    }
                }
            }
        }
        val container = findViewById<LinearLayout>(
            R.id.checkbox_container
        )!!
        container.children.forEach {
            when ((it as LinearLayout).id) {
                R.id.group_checkbox_sparkling -> {
                    it.children.forEach { cb ->
                        cb as CheckBox
                        when (cb.id) {
                            R.id.checkbox_sparkling -> {
                                if (filterRequest.sparkling == true) {
                                    cb.isChecked = true
                                    onChecked(cb)
                                }
                            }
                            R.id.checkbox_still -> {
                                if (filterRequest.sparkling == false) {
                                    cb.isChecked = true
                                    onChecked(cb)
                                }
                            }
                        }
                    }
                }
                R.id.group_checkbox_conventional -> {
                    it.children.forEach { cb ->
                        cb as CheckBox
                        when (cb.id) {
                            R.id.checkbox_conventional -> {
                                if (filterRequest.natural == false) {
                                    cb.isChecked = true
                                    onChecked(cb)
                                }
                            }
                            R.id.checkbox_natural -> {
                                if (filterRequest.natural == true) {
                                    cb.isChecked = true
                                    onChecked(cb)
                                }
                            }
                        }
                    }
                }
                R.id.group_checkbox_organic -> {
                    it.children.forEach { cb ->
                        cb as CheckBox
                        when (cb.id) {
                            R.id.checkbox_organic -> {
                                if (filterRequest.organic == true) {
                                    cb.isChecked = true
                                    onChecked(cb)
                                }
                            }
                            R.id.checkbox_non_organic -> {
                                if (filterRequest.organic == false) {
                                    cb.isChecked = true
                                    onChecked(cb)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Null vintage bounds fall back to the slider extremes. A request without vintage
        // therefore shows the full range.
        viewBinding.sliderVintageRange.setValues(
            filterRequest.vintageStart?.toFloat() ?: 1930f,
            filterRequest.vintageStop?.toFloat()
                ?: Calendar.getInstance().get(Calendar.YEAR).toFloat()
        )
        val regionsMap = filterRequest.regions
        // The answer list is cleared so that it lines up with the tags added below.
        tagAnswerMap.clear()
        if (regionsMap.isNotEmpty()) {
            // The index in the request list becomes both the tag id and the answer id. Empty names
            // are skipped but still consume an index, so ["Loire", "", "Alsace"] produces tags
            // with ids 0 and 2.
            for ((index, element) in regionsMap.withIndex()) {
                if (element.isNotEmpty()) {
                    val tag = Tag(index, element)
                    val answer = WineFormAnswer(
                        index.toString(),
                        element
                    )
                    //Add tag to tag cloud
                    viewBinding.filterTagCloudRegion.add(tag)
                    viewBinding.filterTagCloudRegion.drawTags()
                    tagAnswerMap.add(answer)
                }
            }
        }
        val countriesMap = filterRequest.countries
        // Same rebuild for countries, keeping tagAnswerCountryMap parallel to
        // filterTagCloudCountry.
        tagAnswerCountryMap.clear()
        if (countriesMap.isNotEmpty()) {
            for ((index, element) in countriesMap.withIndex()) {
                if (element.isNotEmpty()) {
                    val tag = Tag(index, element)
                    val answer = WineFormAnswer(
                        index.toString(),
                        element
                    )
                    //Add tag to tag cloud
                    viewBinding.filterTagCloudCountry.add(tag)
                    viewBinding.filterTagCloudCountry.drawTags()
                    tagAnswerCountryMap.add(answer)
                }
            }
        }
    }

    companion object {
        /**
         * Key used to read the incoming FilterRequest and to return the result Bundle.
         */
        const val INTENT_KEY_FILTERS = "filter_request"

        private const val FIELD_THRESHOLD = 3
        private const val AUTO_COMPLETE_DELAY: Long = 300
        /**
         * Message code shared by both text watchers and checked in handleMessage.
         */
        private const val TRIGGER_AUTO_COMPLETE = 100
    }

}
