/*
 * Lets the user build a FilterHistory from checkboxes, searched countries, regions, domains and
 * appellations, typed vintages and a date range, then returns it as the activity result. onCreate
 * wires the views, loads the filter from the launching intent and, after recreation, replaces it
 * with the saved copy; setUIFilters redraws every control from filterHistory. A search field sends
 * its text to AlgoliaRepository with a LiveData, an observer copies the hits into a local list and
 * the adapter, and a picked suggestion is looked up there by position. Tag clouds and filter lists
 * are filled in the same order so deletes can remove by index.
 */
package paris.aveine.labs.androidapp.ui.features.history

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.Instant
import java.util.Calendar
import kotlinx.coroutines.launch
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.WineFormAutoSuggestAdapter
import paris.aveine.labs.androidapp.data.models.Appellation
import paris.aveine.labs.androidapp.data.models.AveineType
import paris.aveine.labs.androidapp.data.models.Country
import paris.aveine.labs.androidapp.data.models.Domain
import paris.aveine.labs.androidapp.data.models.Region
import paris.aveine.labs.androidapp.databinding.ActivityHistoryFilterBinding
import paris.aveine.labs.androidapp.data.repositories.AlgoliaRepository
import paris.aveine.labs.androidapp.ui.features.wineform.WineFormAnswer
import paris.aveine.labs.androidapp.ui.view.Tag
import paris.aveine.labs.androidapp.ui.view.TagCloudLinkView

/**
 * Holds the filter being edited in filterHistory; every listener changes it in place, and the OK
 * button returns whatever it holds at that moment.
 */
class HistoryFilterActivity : AppCompatActivity() {

    /**
     * Assigned at the start of onCreate before any listener is registered, since every handler
     * reaches its views through it.
     */
    lateinit var viewBinding: ActivityHistoryFilterBinding
    /**
     * The one filter being edited; it is replaced wholesale by setIntentFilters, restored state
     * and reset, so handlers read the property each time rather than keeping a reference to an
     * older object.
     */
    private var filterHistory = FilterHistory()
    /**
     * Spec panel visibility seen at the previous pre-draw pass, so the auto-scroll runs only on
     * the change from hidden to visible.
     */
    private var specScrolled = false

    /**
     * Latest search hits per field, kept in the same order as the answers given to that field's
     * adapter, so a clicked suggestion's position indexes the matching model.
     */
    private val algoliaRegionList = mutableListOf<Region>()
    private val algoliaCountryList = mutableListOf<Country>()
    private val algoliaDomainList = mutableListOf<Domain>()
    private val algoliaAppellationList = mutableListOf<Appellation>()

    /**
     * Filled by AlgoliaRepository searches and observed in setObservers, which pushes each new
     * result into the lists above and into the adapters.
     */
    internal val liveDomainList = MutableLiveData<List<Domain>>()
    internal val liveRegionList = MutableLiveData<List<Region>>()
    internal val liveCountryList = MutableLiveData<List<Country>>()
    internal val liveAppellationList = MutableLiveData<List<Appellation>>()

    companion object {
        // Same key for the filter in the launching intent, in the nested result Bundle and in
        // saved instance state.
        const val EXTRA_HISTORY_FILTER = "history_filter"
        // Characters typed before a field shows its suggestion dropdown; the searches themselves
        // start on any non-empty text.
        const val AUTOCOMPLETE_THRESHOLD = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityHistoryFilterBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // No result is set here, so the activity finishes with the default cancelled result and no
        // filter.
        viewBinding.historyFilterToolbarLeftAction.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        setCalendar()

        viewBinding.historyFiltersDelete.setOnClickListener { reset() }
        // The filter is wrapped in a Bundle stored under EXTRA_HISTORY_FILTER, so a receiver reads
        // that Bundle first and then the parcelable inside it, unlike the launching intent, which
        // carries the parcelable directly.
        viewBinding.historyFiltersOk.setOnClickListener {
            val intent = Intent()
            val bundle = Bundle().apply {
                putParcelable(EXTRA_HISTORY_FILTER, filterHistory)
            }
            intent.putExtra(EXTRA_HISTORY_FILTER, bundle)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            setResult(RESULT_OK, intent)
            finish()
        }

        // Scroll to the bottom once each time the spec filters are shown
        viewBinding.historyFilterCheckSpecLayout.viewTreeObserver.addOnPreDrawListener {
            val specVisible = viewBinding.historyFilterCheckSpecLayout.visibility == View.VISIBLE
            if (specVisible && !specScrolled) {
                // The child's full height as the target is clamped by the scroll view to its
                // largest offset, so this lands at the bottom of the content.
                viewBinding.historyFilterScrollView.smoothScrollTo(0, viewBinding.historyFilterScrollView.getChildAt(0).height)
            }
            // Recorded on every pass, so hiding the panel resets it and the next opening scrolls
            // again.
            specScrolled = specVisible
            // Returning true lets the current draw go ahead.
            true
        }

        // Adapters and listeners are attached before the filter is loaded, so setUIFilters finds
        // the tag clouds ready; setting isChecked in code does not fire the checkboxes' click
        // listeners, so loading cannot change filterHistory a second time.
        setAutocompleteFields()
        setIntentFilters()
        // Runs after setIntentFilters, so a filter saved before recreation wins over the one in
        // the intent; without a saved copy the intent's filter stays.
        savedInstanceState?.let { state ->
            val saved = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                state.getParcelable(EXTRA_HISTORY_FILTER, FilterHistory::class.java)
            } else {
                @Suppress("DEPRECATION")
                state.getParcelable<FilterHistory>(EXTRA_HISTORY_FILTER)
            }
            saved?.let {
                filterHistory = it
                setUIFilters()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the whole edited filter so recreation keeps choices that have not yet been
        // returned.
        outState.putParcelable(EXTRA_HISTORY_FILTER, filterHistory)
    }

    // SET UP

    private fun setAutocompleteFields() {
        // Sets up the four search fields first, then the watchers, observers, click listeners and
        // tag clouds that rely on their adapters.
        viewBinding.historyFilterAutocompleteCountry.threshold = AUTOCOMPLETE_THRESHOLD
        viewBinding.historyFilterAutocompleteRegion.threshold = AUTOCOMPLETE_THRESHOLD
        viewBinding.historyFilterAutocompleteDomain.threshold = AUTOCOMPLETE_THRESHOLD
        viewBinding.historyFilterAutocompleteAppellation.threshold = AUTOCOMPLETE_THRESHOLD

        // Each field gets its own adapter instance; setObservers and the click path cast the
        // field's adapter back to WineFormAutoSuggestAdapter, so a different adapter type here
        // would make that cast fail.
        viewBinding.historyFilterAutocompleteCountry.setAdapter(
                WineFormAutoSuggestAdapter(this, R.layout.autocomplete_list_item_inverse, viewBinding.historyFilterAutocompleteCountry))
        viewBinding.historyFilterAutocompleteRegion.setAdapter(
                WineFormAutoSuggestAdapter(this, R.layout.autocomplete_list_item_inverse, viewBinding.historyFilterAutocompleteRegion))
        viewBinding.historyFilterAutocompleteDomain.setAdapter(
                WineFormAutoSuggestAdapter(this, R.layout.autocomplete_list_item_inverse, viewBinding.historyFilterAutocompleteDomain))
        viewBinding.historyFilterAutocompleteAppellation.setAdapter(
                WineFormAutoSuggestAdapter(this, R.layout.autocomplete_list_item_inverse, viewBinding.historyFilterAutocompleteAppellation))

        setTextWatchers()
        setObservers()
        setClickListeners()
        setTagClouds()
    }

    /**
     * Each search field starts a coroutine per text change; results come back through the field's
     * LiveData rather than as a return value, and lifecycleScope cancels pending work when the
     * activity is destroyed.
     */
    private fun setTextWatchers() {
        viewBinding.historyFilterAutocompleteCountry.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing a field starts no search, so the last suggestions stay in the adapter.
                if (s != null && s.isNotEmpty()) {
                    lifecycleScope.launch {
                        AlgoliaRepository.searchCountries(liveCountryList, s.trim().toString())
                    }
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        viewBinding.historyFilterAutocompleteRegion.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isNotEmpty()) {
                    lifecycleScope.launch {
                        AlgoliaRepository.searchRegions(liveRegionList, s.trim().toString())
                    }
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        viewBinding.historyFilterAutocompleteDomain.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isNotEmpty()) {
                    lifecycleScope.launch {
                        AlgoliaRepository.searchDomains(liveDomainList, s.trim().toString())
                    }
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        viewBinding.historyFilterAutocompleteAppellation.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isNotEmpty()) {
                    lifecycleScope.launch {
                        AlgoliaRepository.searchAppellations(liveAppellationList, s.trim().toString())
                    }
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // Vintages are typed rather than searched, and only the keyboard's Done action adds one.
        viewBinding.historyFilterAutocompleteVintage.setOnEditorActionListener { view, i, _ ->
            var consumed = false
            if (i == EditorInfo.IME_ACTION_DONE) {
                var existing = false
                val vintage = view.text.toString()
                // A year already shown as a tag is ignored without an error, leaving the text in
                // the field.
                viewBinding.historyFilterTagCloudVintage.tags.forEach {
                    if (it.text == vintage) existing = true
                }
                // Accepted years run from 1930 up to the current year on the device calendar; for
                // example 1929 or next year sets the field error, while 1995 is added when the
                // current year is later.
                val thisYear = Calendar.getInstance().get(Calendar.YEAR)
                if (!existing) {
                    try {
                        // Non-numeric input such as "19a5" throws here and is reported with the
                        // same range message.
                        val intVintage = vintage.toInt()
                        if (intVintage in 1930..thisYear) {
                            // The year serves as both the tag id and its text.
                            val tag = Tag(intVintage, vintage)
                            viewBinding.historyFilterTagCloudVintage.add(tag)
                            viewBinding.historyFilterTagCloudVintage.drawTags()
                            // The tag cloud and filterHistory.vintages grow together, so a tag's
                            // position matches the list index used on deletion.
                            filterHistory.vintages.add(intVintage)
                            viewBinding.historyFilterAutocompleteVintage.setText("")
                            viewBinding.historyFilterAutocompleteVintage.error = null
                        } else {
                            viewBinding.historyFilterAutocompleteVintage.error =
                                    getString(R.string.history_vintage_filters_error, 1930, thisYear)
                        }
                    } catch (_: NumberFormatException) {
                        viewBinding.historyFilterAutocompleteVintage.error =
                                getString(R.string.history_vintage_filters_error, 1930, thisYear)
                    }
                }
                // Done counts as handled whether or not the year was accepted, so the default Done
                // handling does not run; other editor actions are left unconsumed.
                consumed = true
            }
            consumed
        }
    }

    /**
     * Observers are bound to the activity lifecycle, so results are delivered only while it is
     * started and are dropped once it is destroyed.
     */
    private fun setObservers() {
        liveCountryList.observe(this) { list ->
            algoliaCountryList.clear()
            algoliaCountryList.addAll(list)
            val adapter = viewBinding.historyFilterAutocompleteCountry.adapter as WineFormAutoSuggestAdapter
            // Countries and regions show name?.local while domains and appellations show name
            // directly; a null name is passed on as it is.
            adapter.setAnswerData(algoliaCountryList.map { country ->
                WineFormAnswer(country.id, country.name?.local)
            })
        }

        liveRegionList.observe(this) { list ->
            algoliaRegionList.clear()
            algoliaRegionList.addAll(list)
            val adapter = viewBinding.historyFilterAutocompleteRegion.adapter as WineFormAutoSuggestAdapter
            adapter.setAnswerData(algoliaRegionList.map { region ->
                WineFormAnswer(region.id, region.name?.local)
            })
        }

        liveDomainList.observe(this) { list ->
            algoliaDomainList.clear()
            algoliaDomainList.addAll(list)
            val adapter = viewBinding.historyFilterAutocompleteDomain.adapter as WineFormAutoSuggestAdapter
            adapter.setAnswerData(algoliaDomainList.map { domain ->
                WineFormAnswer(domain.id, domain.name)
            })
        }

        liveAppellationList.observe(this) { list ->
            algoliaAppellationList.clear()
            algoliaAppellationList.addAll(list)
            val adapter = viewBinding.historyFilterAutocompleteAppellation.adapter as WineFormAutoSuggestAdapter
            adapter.setAnswerData(algoliaAppellationList.map { appellation ->
                WineFormAnswer(appellation.id, appellation.name)
            })
        }
    }

    private fun setClickListeners() {
        viewBinding.historyFilterAutocompleteCountry.setOnItemClickListener { parent, v, position, id ->
            val view = v as AppCompatTextView
            var existing = false
            // Duplicates are detected by displayed text, so two entries sharing a name cannot both
            // be added.
            viewBinding.historyFilterTagCloudCountry.tags.forEach { tag ->
                if (tag.text == view.text.toString()) existing = true
            }
            if (!existing) {
                val tag = Tag(id.toInt(), view.text.toString())
                // position indexes algoliaCountryList, which the observer keeps in adapter order;
                // the model itself, not the text, goes into the filter.
                val country = algoliaCountryList[position]
                viewBinding.historyFilterTagCloudCountry.add(tag)
                viewBinding.historyFilterTagCloudCountry.drawTags()
                filterHistory.countries.add(country)
                // Clearing the field fires the text watcher, which skips empty text, so no new
                // search starts.
                viewBinding.historyFilterAutocompleteCountry.setText("")
            }
        }

        viewBinding.historyFilterAutocompleteRegion.setOnItemClickListener { parent, v, position, id ->
            val view = v as AppCompatTextView
            var existing = false
            viewBinding.historyFilterTagCloudRegion.tags.forEach { tag ->
                if (tag.text == view.text.toString()) existing = true
            }
            if (!existing) {
                val tag = Tag(id.toInt(), view.text.toString())
                val region = algoliaRegionList[position]
                viewBinding.historyFilterTagCloudRegion.add(tag)
                viewBinding.historyFilterTagCloudRegion.drawTags()
                filterHistory.regions.add(region)
                viewBinding.historyFilterAutocompleteRegion.setText("")
            }
        }

        viewBinding.historyFilterAutocompleteDomain.setOnItemClickListener { parent, v, position, id ->
            val view = v as AppCompatTextView
            var existing = false
            viewBinding.historyFilterTagCloudDomain.tags.forEach { tag ->
                if (tag.text == view.text.toString()) existing = true
            }
            if (!existing) {
                val tag = Tag(id.toInt(), view.text.toString())
                val domain = algoliaDomainList[position]
                viewBinding.historyFilterTagCloudDomain.add(tag)
                viewBinding.historyFilterTagCloudDomain.drawTags()
                filterHistory.domains.add(domain)
                viewBinding.historyFilterAutocompleteDomain.setText("")
            }
        }

        viewBinding.historyFilterAutocompleteAppellation.setOnItemClickListener { parent, v, position, id ->
            val view = v as AppCompatTextView
            var existing = false
            viewBinding.historyFilterTagCloudAppellation.tags.forEach { tag ->
                if (tag.text == view.text.toString()) existing = true
            }
            if (!existing) {
                val tag = Tag(id.toInt(), view.text.toString())
                val appellation = algoliaAppellationList[position]
                viewBinding.historyFilterTagCloudAppellation.add(tag)
                viewBinding.historyFilterTagCloudAppellation.drawTags()
                filterHistory.appellations.add(appellation)
                viewBinding.historyFilterAutocompleteAppellation.setText("")
            }
        }

        // Tapping either the row or its arrow switches the colour checkboxes between GONE and
        // VISIBLE; a panel in any state other than GONE is switched to GONE.
        val colorListener = View.OnClickListener {
            viewBinding.historyFilterCheckColorLayout.visibility =
                    if (viewBinding.historyFilterCheckColorLayout.visibility == View.GONE)
                        View.VISIBLE else View.GONE
        }
        viewBinding.historyFilterColorLayout.setOnClickListener(colorListener)
        viewBinding.historyFilterColorDeploy.setOnClickListener(colorListener)

        val typeListener = View.OnClickListener {
            viewBinding.historyFilterCheckTypeLayout.visibility =
                    if (viewBinding.historyFilterCheckTypeLayout.visibility == View.GONE)
                        View.VISIBLE else View.GONE
        }
        viewBinding.historyFilterTypeLayout.setOnClickListener(typeListener)
        viewBinding.historyFilterTypeDeploy.setOnClickListener(typeListener)

        // Opening the spec panel this way is what the pre-draw listener in onCreate reacts to by
        // scrolling down.
        val specListener = View.OnClickListener {
            viewBinding.historyFilterCheckSpecLayout.visibility =
                    if (viewBinding.historyFilterCheckSpecLayout.visibility == View.GONE)
                        View.VISIBLE else View.GONE
        }
        viewBinding.historyFilterSpecLayout.setOnClickListener(specListener)
        viewBinding.historyFilterSpecDeploy.setOnClickListener(specListener)

        // All ten checkboxes share onCheckboxClicked, which tells them apart by view id.
        viewBinding.historyFilterCheckboxRed.setOnClickListener { onCheckboxClicked(it) }
        viewBinding.historyFilterCheckboxWhite.setOnClickListener { onCheckboxClicked(it) }
        viewBinding.historyFilterCheckboxRose.setOnClickListener { onCheckboxClicked(it) }
        viewBinding.historyFilterCheckboxTranquil.setOnClickListener { onCheckboxClicked(it) }
        viewBinding.historyFilterCheckboxSparkling.setOnClickListener { onCheckboxClicked(it) }
        viewBinding.historyFilterCheckboxBeady.setOnClickListener { onCheckboxClicked(it) }
        viewBinding.historyFilterCheckboxNoBio.setOnClickListener { onCheckboxClicked(it) }
        viewBinding.historyFilterCheckboxBio.setOnClickListener { onCheckboxClicked(it) }
        viewBinding.historyFilterCheckboxNature.setOnClickListener { onCheckboxClicked(it) }
        viewBinding.historyFilterCheckboxConv.setOnClickListener { onCheckboxClicked(it) }
    }

    /**
     * Deletion handlers keep each tag cloud and its filterHistory list in step by removing at the
     * tag's position, which relies on both having been filled in the same order, as the click
     * listeners and setUIFilters do.
     */
    private fun setTagClouds() {
        viewBinding.historyFilterTagCloudCountry.setOnTagDeleteListener(object : TagCloudLinkView.OnTagDeleteListener {
            override fun onTagDeleted(tag: Tag?, position: Int) {
                viewBinding.historyFilterTagCloudCountry.tags.remove(tag)
                // Guarded so a delete while the filter list is empty does not call removeAt.
                if (filterHistory.countries.isNotEmpty()) filterHistory.countries.removeAt(position)
                viewBinding.historyFilterTagCloudCountry.drawTags()
                // When no tags remain the list is emptied as well, so the filter keeps no entries
                // the user can no longer see.
                if (viewBinding.historyFilterTagCloudCountry.tags.isEmpty()) filterHistory.countries.clear()
            }
        })
        viewBinding.historyFilterTagCloudRegion.setOnTagDeleteListener(object : TagCloudLinkView.OnTagDeleteListener {
            override fun onTagDeleted(tag: Tag?, position: Int) {
                viewBinding.historyFilterTagCloudRegion.tags.remove(tag)
                if (filterHistory.regions.isNotEmpty()) filterHistory.regions.removeAt(position)
                viewBinding.historyFilterTagCloudRegion.drawTags()
                if (viewBinding.historyFilterTagCloudRegion.tags.isEmpty()) filterHistory.regions.clear()
            }
        })
        viewBinding.historyFilterTagCloudDomain.setOnTagDeleteListener(object : TagCloudLinkView.OnTagDeleteListener {
            override fun onTagDeleted(tag: Tag?, position: Int) {
                viewBinding.historyFilterTagCloudDomain.tags.remove(tag)
                if (filterHistory.domains.isNotEmpty()) filterHistory.domains.removeAt(position)
                viewBinding.historyFilterTagCloudDomain.drawTags()
                if (viewBinding.historyFilterTagCloudDomain.tags.isEmpty()) filterHistory.domains.clear()
            }
        })
        viewBinding.historyFilterTagCloudAppellation.setOnTagDeleteListener(object : TagCloudLinkView.OnTagDeleteListener {
            override fun onTagDeleted(tag: Tag?, position: Int) {
                viewBinding.historyFilterTagCloudAppellation.tags.remove(tag)
                if (filterHistory.appellations.isNotEmpty()) filterHistory.appellations.removeAt(position)
                viewBinding.historyFilterTagCloudAppellation.drawTags()
                if (viewBinding.historyFilterTagCloudAppellation.tags.isEmpty()) filterHistory.appellations.clear()
            }
        })
        viewBinding.historyFilterTagCloudVintage.setOnTagDeleteListener(object : TagCloudLinkView.OnTagDeleteListener {
            override fun onTagDeleted(tag: Tag?, position: Int) {
                viewBinding.historyFilterTagCloudVintage.tags.remove(tag)
                if (filterHistory.vintages.isNotEmpty()) filterHistory.vintages.removeAt(position)
                viewBinding.historyFilterTagCloudVintage.drawTags()
                if (viewBinding.historyFilterTagCloudVintage.tags.isEmpty()) filterHistory.vintages.clear()
            }
        })
    }

    private fun setCalendar() {
        viewBinding.historyFilterCalendar.setOnClickListener {
            val datePickerBuilder = MaterialDatePicker.Builder.dateRangePicker().setTheme(R.style.AppTheme_DatePicker)
            datePickerBuilder.setTitleText(getString(R.string.history_date_button_label))
            // An existing range is preselected only when both ends are set; they are stored as
            // ISO-8601 instant strings and parsed back to epoch milliseconds, the unit the range
            // picker works in.
            if (!filterHistory.start.isNullOrEmpty() && !filterHistory.finish.isNullOrEmpty()) {
                val defaultSelection: Pair<Long, Long> = Pair(
                    Instant.parse(filterHistory.start).toEpochMilli(),
                    Instant.parse(filterHistory.finish).toEpochMilli()
                )
                datePickerBuilder.setSelection(defaultSelection)
            }
            // A new picker is built on every tap, and only the positive button writes the range,
            // so dismissing the picker keeps the previous dates.
            val datePicker = datePickerBuilder.build().apply {
                addOnPositiveButtonClickListener { range ->
                    addDateTofilter(range)
                }
            }
            // The "calendar" tag names the picker fragment in the support fragment manager.
            datePicker.show(supportFragmentManager, "calendar")
        }
    }

    // FILTERS

    private fun setIntentFilters() {
        // A null intent or a missing extra yields a new FilterHistory, so the screen always starts
        // with a filter object to edit.
        filterHistory = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra(EXTRA_HISTORY_FILTER, FilterHistory::class.java)
                    ?: FilterHistory()
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra<FilterHistory>(EXTRA_HISTORY_FILTER) ?: FilterHistory()
        }
        setUIFilters()
    }

    /**
     * Rebuilds every control from filterHistory without writing back to it; called after loading
     * from the intent, after restoring state and after reset.
     */
    private fun setUIFilters() {
        // An empty colour set unchecks all three boxes; otherwise each listed colour checks its
        // box, and any value other than the three is skipped by the else branch.
        if (filterHistory.colors.isEmpty()) {
            viewBinding.historyFilterCheckboxRed.isChecked = false
            viewBinding.historyFilterCheckboxWhite.isChecked = false
            viewBinding.historyFilterCheckboxRose.isChecked = false
        } else {
            filterHistory.colors.forEach { color ->
                when (color) {
                    AveineType.Color.RED -> viewBinding.historyFilterCheckboxRed.isChecked = true
                    AveineType.Color.WHITE -> viewBinding.historyFilterCheckboxWhite.isChecked = true
                    AveineType.Color.ROSE -> viewBinding.historyFilterCheckboxRose.isChecked = true
                    else -> Unit
                }
            }
        }

        // Effervescence follows the same rule as colours, with STILL mapped to the tranquil box.
        if (filterHistory.types.isEmpty()) {
            viewBinding.historyFilterCheckboxTranquil.isChecked = false
            viewBinding.historyFilterCheckboxBeady.isChecked = false
            viewBinding.historyFilterCheckboxSparkling.isChecked = false
        } else {
            filterHistory.types.forEach { effervescence ->
                when (effervescence) {
                    AveineType.Effervescence.STILL -> viewBinding.historyFilterCheckboxTranquil.isChecked = true
                    AveineType.Effervescence.BEADY -> viewBinding.historyFilterCheckboxBeady.isChecked = true
                    AveineType.Effervescence.SPARKLING -> viewBinding.historyFilterCheckboxSparkling.isChecked = true
                    else -> Unit
                }
            }
        }

        // The four production flags are plain booleans, each copied straight onto one box.
        viewBinding.historyFilterCheckboxBio.isChecked = filterHistory.organic
        viewBinding.historyFilterCheckboxNoBio.isChecked = filterHistory.nonOrganic
        viewBinding.historyFilterCheckboxNature.isChecked = filterHistory.natural
        viewBinding.historyFilterCheckboxConv.isChecked = filterHistory.conventional

        // Each cloud is emptied before it is refilled so repeated calls do not duplicate tags;
        // tags take their list index as id, keeping tag order equal to list order for the delete
        // handlers.
        viewBinding.historyFilterTagCloudCountry.removeAllTags()
        filterHistory.countries.forEachIndexed { index, country ->
            viewBinding.historyFilterTagCloudCountry.add(Tag(index, country.name?.local.orEmpty()))
        }
        viewBinding.historyFilterTagCloudCountry.drawTags()

        viewBinding.historyFilterTagCloudRegion.removeAllTags()
        filterHistory.regions.forEachIndexed { index, region ->
            viewBinding.historyFilterTagCloudRegion.add(Tag(index, region.name?.local.orEmpty()))
        }
        viewBinding.historyFilterTagCloudRegion.drawTags()

        viewBinding.historyFilterTagCloudDomain.removeAllTags()
        filterHistory.domains.forEachIndexed { index, domain ->
            viewBinding.historyFilterTagCloudDomain.add(Tag(index, domain.name.orEmpty()))
        }
        viewBinding.historyFilterTagCloudDomain.drawTags()

        viewBinding.historyFilterTagCloudAppellation.removeAllTags()
        filterHistory.appellations.forEachIndexed { index, appellation ->
            viewBinding.historyFilterTagCloudAppellation.add(Tag(index, appellation.name.orEmpty()))
        }
        viewBinding.historyFilterTagCloudAppellation.drawTags()

        viewBinding.historyFilterTagCloudVintage.removeAllTags()
        // Vintage tags use the year as both id and text, the same form the Done handler creates,
        // so the duplicate check by text still matches after a reload.
        filterHistory.vintages.forEach { vintage ->
            val intVintage = vintage.toInt()
            val tag = Tag(intVintage, intVintage.toString())
            viewBinding.historyFilterTagCloudVintage.add(tag)
        }
        viewBinding.historyFilterTagCloudVintage.drawTags()
    }

    /**
     * Swaps in a new FilterHistory and redraws; the calendar reads the new object's start and
     * finish the next time it opens.
     */
    private fun reset() {
        filterHistory = FilterHistory()
        setUIFilters()
    }

    /**
     * Converts the picker's two epoch-millisecond values to ISO-8601 UTC strings via
     * Instant.toString, the form setCalendar parses back with Instant.parse.
     */
    internal fun addDateTofilter(pairOfDates: Pair<Long, Long>) {
        filterHistory.start = Instant.ofEpochMilli(pairOfDates.first).toString()
        filterHistory.finish = Instant.ofEpochMilli(pairOfDates.second).toString()
    }

    /**
     * Called after the box has already toggled, so isChecked is the new state: checked adds the
     * value to colors or types and unchecked removes it, while the four flag boxes copy their
     * state directly. Views that are not AppCompatCheckBox, and ids not listed, change nothing.
     */
    fun onCheckboxClicked(view: View) {
        if (view is AppCompatCheckBox) {
            when (view.id) {
                R.id.history_filter_checkbox_red -> {
                    if (view.isChecked) filterHistory.colors.add(AveineType.Color.RED)
                    else filterHistory.colors.remove(AveineType.Color.RED)
                }
                R.id.history_filter_checkbox_white -> {
                    if (view.isChecked) filterHistory.colors.add(AveineType.Color.WHITE)
                    else filterHistory.colors.remove(AveineType.Color.WHITE)
                }
                R.id.history_filter_checkbox_rose -> {
                    if (view.isChecked) filterHistory.colors.add(AveineType.Color.ROSE)
                    else filterHistory.colors.remove(AveineType.Color.ROSE)
                }

                R.id.history_filter_checkbox_tranquil -> {
                    if (view.isChecked) filterHistory.types.add(AveineType.Effervescence.STILL)
                    else filterHistory.types.remove(AveineType.Effervescence.STILL)
                }
                R.id.history_filter_checkbox_sparkling -> {
                    if (view.isChecked) filterHistory.types.add(AveineType.Effervescence.SPARKLING)
                    else filterHistory.types.remove(AveineType.Effervescence.SPARKLING)
                }
                R.id.history_filter_checkbox_beady -> {
                    if (view.isChecked) filterHistory.types.add(AveineType.Effervescence.BEADY)
                    else filterHistory.types.remove(AveineType.Effervescence.BEADY)
                }
                R.id.history_filter_checkbox_bio -> {
                    filterHistory.organic = view.isChecked
                }
                R.id.history_filter_checkbox_no_bio -> {
                    filterHistory.nonOrganic = view.isChecked
                }

                R.id.history_filter_checkbox_nature -> {
                    filterHistory.natural = view.isChecked
                }
                R.id.history_filter_checkbox_conv -> {
                    filterHistory.conventional = view.isChecked
                }
            }
        }
    }

    /**
     * Toggles the panel matching the clicked header or arrow id, with the same GONE and VISIBLE
     * switching as the listeners registered in setClickListeners.
     */
    fun onDeployClick(view: View) {
        when (view.id) {
            R.id.history_filter_color_layout, R.id.history_filter_color_deploy ->
                viewBinding.historyFilterCheckColorLayout.visibility =
                        if (viewBinding.historyFilterCheckColorLayout.visibility != View.GONE)
                            View.GONE else View.VISIBLE

            R.id.history_filter_type_layout, R.id.history_filter_type_deploy ->
                viewBinding.historyFilterCheckTypeLayout.visibility =
                        if (viewBinding.historyFilterCheckTypeLayout.visibility != View.GONE)
                            View.GONE else View.VISIBLE

            R.id.history_filter_spec_layout, R.id.history_filter_spec_deploy ->
                viewBinding.historyFilterCheckSpecLayout.visibility =
                        if (viewBinding.historyFilterCheckSpecLayout.visibility != View.GONE)
                            View.GONE else View.VISIBLE
        }
    }
}
