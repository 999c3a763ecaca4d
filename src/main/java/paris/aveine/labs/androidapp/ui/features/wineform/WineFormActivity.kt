/*
 * Screen where a user describes a wine (colour, vintage, effervescence, domain, region, country,
 * appellation, grapes, ABV, serving temperature, organic, vegan, natural, barrel) and submits it
 * as a wine form. onCreate attaches listeners that write each input into the wineForm field and
 * call adjustRating, whose point total flows through progressBarRating to the reliability slider.
 * initForm runs last: it picks a starting form from the intent extras and hands it to
 * loadWineFormData, which sets the views and so fires those same listeners again.
 * previousWineForm, when present, is the baseline each listener compares against to highlight
 * changed fields. sendForm picks the submit call from the same extras that initForm read.
 */
package paris.aveine.labs.androidapp.ui.features.wineform

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.IconGravity
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.launch
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.WineFormAutoSuggestAdapter
import paris.aveine.labs.androidapp.data.models.Appellation
import paris.aveine.labs.androidapp.data.models.AveineType
import paris.aveine.labs.androidapp.data.models.Country
import paris.aveine.labs.androidapp.data.models.Domain
import paris.aveine.labs.androidapp.data.models.Grape
import paris.aveine.labs.androidapp.data.models.GrapesComposesWineForm
import paris.aveine.labs.androidapp.data.models.Region
import paris.aveine.labs.androidapp.data.models.ScanMetaData
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineForm
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.ScanMetaDataViewModel
import paris.aveine.labs.androidapp.data.viewmodels.WineFormViewModel
import paris.aveine.labs.androidapp.data.viewmodels.WineViewModel
import paris.aveine.labs.androidapp.databinding.ActivityWineFormBinding
import paris.aveine.labs.androidapp.databinding.DialogPostingWineformProgressBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity
import paris.aveine.labs.androidapp.ui.features.winesheet.WineSheetActivity
import paris.aveine.labs.androidapp.ui.view.Tag
import paris.aveine.labs.androidapp.ui.view.TagCloudLinkView
import paris.aveine.labs.androidapp.utils.KeyboardTools
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager
import paris.aveine.labs.androidapp.utils.StringTools

/**
 * Holds one mutable WineForm that every view listener writes into; the input helpers and
 * loadWineFormData go the other way, setting views from values, and those view changes fire the
 * listeners once more.
 */
class WineFormActivity : BaseActivity() {

    /**
     * Intent extra keys. initForm and sendForm look the extras up with string literals equal to
     * these values, so a changed key has to be changed in those lookups as well.
     */
    companion object {
        const val EXTRA_WINE_ID = "wine_id"
        const val EXTRA_WINE_FORM_EDITION_ID = "wine_form_id"
        const val EXTRA_SCAN_META_DATA = "scan_meta_data"
        const val EXTRA_SCAN_BITMAP = "scan_bitmap"
        const val EXTRA_SCAN_FOR_VINTAGE_EDITION = "is_vintage_edition"
        /**
         * Rating total at which the reliability slider reads 100; the observer in onCreate divides
         * by the literal 18, which equals this value.
         */
        const val MAX_AER_RELIABILITY = 18
        /**
         * Same number as the literal threshold 3 given to each autocomplete field in onCreate:
         * suggestions drop down only once that many characters are typed.
         */
        const val AUTOCOMPLETE_THRESHOLD = 3

        /**
         * Keys of AERATION_PROGRESS, one per field that adjustRating scores; barrel has no key, so
         * it does not affect the rating.
         */
        enum class AerationScale {
            COLOR, DOMAIN, REGION, APPELLATION, GRAPES, EFFERVESCENSE, VINTAGE, ABV, COUNTRY, ORGANIC, VEGAN, NATURAL,
        }

        /**
         * The weights add up to MAX_AER_RELIABILITY (18), the total that every reader divides by.
         * Every AerationScale value that adjustRating reads needs an entry here, or its `!!`
         * lookup throws.
         */
        // Weight each filled-in field adds to the aeration progress
        val AERATION_PROGRESS = mapOf(
            AerationScale.COLOR to 3f,
            AerationScale.DOMAIN to 3f,
            AerationScale.REGION to 2f,
            AerationScale.APPELLATION to 2f,
            AerationScale.GRAPES to 2f,
            AerationScale.EFFERVESCENSE to 1f,
            AerationScale.VINTAGE to 1f,
            AerationScale.ABV to 1f,
            AerationScale.COUNTRY to 1f,
            AerationScale.ORGANIC to 0.5f,
            AerationScale.VEGAN to 0.5f,
            AerationScale.NATURAL to 1f,
        )

        /**
         * Pairs a numeric id with a tag string for four inputs; from turns an id back into its
         * value.
         */
        enum class INPUT(val id: Int, val tag: String) {
            REGION(0, "region"),
            GRAPES(1, "grape"),
            DOMAIN(2, "domain"),
            NAME(3, "name");

            companion object {
                
                /**
                 * Linear search over the four values; an id with no match, such as 7, yields null
                 * rather than throwing.
                 */
                internal fun from(findValue: Int):
                        INPUT? = values().firstOrNull { it.id == findValue }
            }
        }
    }

    // MARK - Variables
    private val mWineVm: WineViewModel by viewModels()
    /**
     * Turns scan metadata into a WineForm in initForm; its data LiveData is observed with a
     * self-removing observer.
     */
    private val scanVm: ScanMetaDataViewModel by viewModels()
    /**
     * Loads existing forms for editing and performs the three submit calls used by sendForm:
     * validateNewForm, editWineForm and createFromWine.
     */
    private val formVm: WineFormViewModel by viewModels()
    /**
     * Set at the top of onCreate; every listener and helper reads it, so none of them may run
     * before inflation.
     */
    private lateinit var binding: ActivityWineFormBinding

    // ---------- Data ----------
    private var currentGrape: Grape? = null
    /**
     * When set, this is the baseline that fields are compared with to highlight changes.
     * When null, no field is compared or highlighted.
     */
    var previousWineForm: WineForm? = null
    /**
     * Replaced wholesale by initForm and loadWineFormData. The listeners read this property on
     * each call instead of capturing an instance, so they keep writing into whichever form is
     * current.
     */
    private var wineForm = WineForm()

    // Usage de l'algolia
    private val algoliaDomainList: MutableList<Domain> = ArrayList()
    /**
     * Each algolia list mirrors the last value of its live list and is filled in the same observer
     * that gives the adapter its suggestions, so a click position in the dropdown indexes the same
     * item here.
     */
    private val algoliaRegionList: MutableList<Region> = ArrayList()
    private val algoliaCountryList: MutableList<Country> = ArrayList()
    private val algoliaAppellationList: MutableList<Appellation> = ArrayList()
    private val algoliaGrapeList: MutableList<Grape> = ArrayList()
    /**
     * Each live list is observed in onCreate; on every emission the observer replaces the matching
     * algolia list and the adapter's answer data, keeping the order received.
     */
    val liveDomainList = MutableLiveData<List<Domain>>()
    val liveRegionList = MutableLiveData<List<Region>>()
    val liveCountryList = MutableLiveData<List<Country>>()
    val liveAppellationList = MutableLiveData<List<Appellation>>()
    val liveGrapeList = MutableLiveData<List<Grape>>()

    /**
     * Rating points, where 18 points map to 100 on reliabilityProgress.
     * Starts at 0, so observers receive a value as soon as they subscribe.
     */
    private var progressBarRating = MutableLiveData(0)

    /**
     * The order matters: binding is inflated before any listener is attached, and initForm is
     * called last so that loading the starting form passes through the listeners already in place,
     * which update highlights and the rating.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWineFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //Listener back btn (same as system back btn)
        binding.toolbarLeftAction.setOnClickListener {
            // Goes through the dispatcher so registered back callbacks handle it the same way as
            // the system back button, then logs the exit.
            onBackPressedDispatcher.onBackPressed()
            LogAPI.send(LogAPI.KEYS.WINE_FORM_LEAVE, mapOf())
        }

        //Listener validation
        binding.validateButton.setOnClickListener {
            // Submits only when a colour is chosen and the grape percentages total at most 100;
            // the validation methods show the reason otherwise.
            if (checkFormValidation()) {
                sendForm()
            }
        }

        // The slider shows a percentage computed from progressBarRating, not the raw points.
        binding.reliabilityProgress.valueFrom = 0f
        binding.reliabilityProgress.valueTo = 100f
        // The label shows the whole-number percent: a value of 50.0 becomes "50" inside the
        // percent_value string.
        binding.reliabilityProgress.setLabelFormatter { getString(R.string.percent_value, it.toInt().toString()) }

        // Rating points scaled to a percentage (integer division)
        progressBarRating.observeForever {
            // Multiplies before dividing to keep integer precision: 9 points give 900 / 18 = 50, 4
            // points give 400 / 18 = 22, and the full 18 give 100. observeForever is not bound to
            // the activity lifecycle.
            binding.reliabilityProgress.value = ((it * 100) / 18).toFloat()
        }

        //------------------------ Libellé du champ wine-name
        val balloon = Balloon.Builder(this)
            .setText(getString(R.string.wine_form_name_tooltip))
            .setBackgroundColorResource(R.color.white)
            .setTextColorResource(R.color.dark_blue)
            .setPadding(8)
            .build()
        // Returning true consumes the long press, so no click follows it.
        binding.wineNameLabel.setOnLongClickListener {
            balloon.showAlignTop(binding.wineNameLabel)
            true
        }

        //On change la couleur si la valeur modifiée est différente de la valeur initiale
        binding.wineNameValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Highlighting only runs with a baseline; without previousWineForm the text keeps
                // the styling from the layout.
                if (previousWineForm != null) {
                    // Compares the trimmed text, the same trim sendForm applies, so trailing
                    // spaces alone do not count as a change.
                    if (previousWineForm!!.cuvee != binding.wineNameValue.text.toString().trim()) {
                        binding.wineNameValue.setTextColor(ContextCompat.getColor(this@WineFormActivity, R.color.colorAccent))
                        binding.wineNameValue.typeface = ResourcesCompat.getFont(this@WineFormActivity, R.font.montserrat_bold)
                    } else {
                        binding.wineNameValue.setTextColor(ContextCompat.getColor(this@WineFormActivity, R.color.dark_blue))
                        binding.wineNameValue.typeface = ResourcesCompat.getFont(this@WineFormActivity, R.font.montserrat_semibold)
                    }
                }
            }
        })

        // ------------------- Colors
        setColorValues()

        // ------------------- Vintage
        setVintageValues()

        //--------------- Sparkling
        setSparklingValues()
        val balloon1 = Balloon.Builder(this)
            .setText(getString(R.string.wine_form_sparkling_tooltip))
            .setBackgroundColorResource(R.color.white)
            .setTextColorResource(R.color.dark_blue)
            .setPadding(8)
            .build()
        binding.wineSparklingLabel.setOnLongClickListener {
            balloon1.showAlignTop(binding.wineSparklingLabel)
            true
        }

        //Autocomplétion cépages
        binding.wineDetailsGrapes.threshold = 3
        // Suggestions come from setAnswerData in the liveGrapeList observer below; the adapter
        // also receives the field itself.
        binding.wineDetailsGrapes.setAdapter(WineFormAutoSuggestAdapter(this, R.layout.autocomplete_list_item_inverse, binding.wineDetailsGrapes))

        //Listener supprimer cépage
        binding.wfTagCloudGrapes.setOnTagDeleteListener(object : TagCloudLinkView.OnTagDeleteListener {
            // Tag ids are the grape's index at the time it was added. Here the grape is removed by
            // the position the cloud reports, and the list is emptied outright once no tag
            // remains, so adjustRating drops the grapes weight.
            override fun onTagDeleted(view: Tag?, position: Int) {
                (binding.wfTagCloudGrapes.tags as MutableCollection<Tag?>).remove(view)
                if (wineForm.grapes.isNotEmpty()) {
                    wineForm.grapes.removeAt(position)
                }
                binding.wfTagCloudGrapes.drawTags()

                if (binding.wfTagCloudGrapes.tags.isEmpty()) {
                    wineForm.grapes.clear()
                }

                adjustRating()
            }
        })

        //Listener de changement de texte dans le champ autocomplétion wine-details-grapes
        val grapesTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Each non-empty change launches a new search coroutine in lifecycleScope, which is
            // cancelled with the activity. Clearing the field starts no search, so the last
            // suggestions stay in the adapter.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    return
                }

                lifecycleScope.launch {
                    searchGrapes(s)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // A selection counts only while the text still equals the picked grape's name. Any
                // edit drops it, so the Add button adds nothing until a suggestion is picked
                // again.
                if (s.toString() != currentGrape?.variety?.name) {
                    currentGrape = null
                }
            }
        }
        binding.wineDetailsGrapes.addTextChangedListener(grapesTextWatcher)

        //Listener de changement de texte dans wine-details-grapes-percent
        val percentTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Only reports errors; the value itself is read again when Add is pressed. For example
            // "0" or "150" shows the toast and field error and takes focus back, "40" clears the
            // error, and an emptied field returns before either, leaving the error as it was.
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) {
                    return
                }
                // Text that does not parse becomes 0 through the catch and is rejected like any
                // out-of-range value.
                val percentage = try {
                    s.toString().toInt()
                } catch (e: NumberFormatException) {
                    0
                }

                if (percentage in 1..100) {
                    binding.wineDetailsGrapesPercent.error = null
                } else {
                    Toast.makeText(this@WineFormActivity, getString(R.string.wine_form_percentage_error), Toast.LENGTH_SHORT).show()
                    binding.wineDetailsGrapesPercent.error = getString(R.string.wine_form_percentage_error_incorrect_value)
                    binding.wineDetailsGrapesPercent.requestFocus()
                }
                return
            }
        }
        binding.wineDetailsGrapesPercent.addTextChangedListener(percentTextWatcher)

        //On observe les résultats Algolia (cépages)
        liveGrapeList.observe(this) { grapeList ->
            algoliaGrapeList.clear()
            algoliaGrapeList += grapeList
            val adapter = binding.wineDetailsGrapes.adapter as WineFormAutoSuggestAdapter
            // Only the id and display name go to the adapter, in the same order as the list just
            // copied into algoliaGrapeList.
            adapter.setAnswerData(grapeList.map { g -> WineFormAnswer(g.id, g.variety?.name) })
        }

        // position is the index in the adapter's answer data, which the observer above filled in
        // the same order as algoliaGrapeList.
        val grapeListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            currentGrape = algoliaGrapeList[position]
            binding.wineDetailsGrapes.clearFocus()
            KeyboardTools.hideKeyboard(binding.root)
        }
        binding.wineDetailsGrapes.onItemClickListener = grapeListener

        //Listener bouton ajouter cépage
        binding.wineDetailGrapesAdd.setOnClickListener {
            // Nothing is added without a picked suggestion, but adjustRating still runs at the end
            // either way.
            if (currentGrape != null) {
                var exist = false
                for (tag in binding.wfTagCloudGrapes.tags) {
                    // Duplicate check by substring of the tag text: with a tag "Merlot  40%",
                    // picking Merlot again is skipped, as is any grape whose name appears inside
                    // an existing tag's text.
                    if (tag.text.contains(currentGrape?.variety?.name.toString())) exist = true
                }

                if (!exist) {
                    val grape = GrapesComposesWineForm()
                    grape.grape = currentGrape

                    // An empty percent field leaves percentage null; text that does not parse
                    // becomes 0. Neither gets a % suffix on the tag.
                    val percentageString = binding.wineDetailsGrapesPercent.text.toString()
                    if (percentageString.isNotEmpty()) {
                        val percentage = try {
                            percentageString.toInt()
                        } catch (e: NumberFormatException) {
                            0
                        }
                        grape.percentage = percentage
                    }

                    // The grape is appended before validation so grapesValidation sums it too:
                    // with 60% already listed, adding 50% totals 110, the toast shows and the
                    // grape is removed again, leaving tags and inputs unchanged.
                    wineForm.grapes.add(grape)

                    if (grapesValidation()) {
                        val stringPercent =
                            if ((grape.percentage != null) && (grape.percentage!! > 0)) "${grape.percentage}%"
                            else ""
                        // Name, two spaces, then for example "40%"; a missing or zero percentage
                        // leaves only the name and the spaces.
                        val tagString = "${grape.grape?.variety?.name}  $stringPercent"
                        // The tag id is the new grape's index in wineForm.grapes.
                        val tag = Tag(wineForm.grapes.lastIndex, tagString)
                        binding.wfTagCloudGrapes.add(tag)
                        binding.wfTagCloudGrapes.drawTags()

                        // Clearing the grape text fires the grapes watcher, whose afterTextChanged
                        // drops currentGrape because the empty text no longer matches its name.
                        binding.wineDetailsGrapes.setText(null)
                        binding.wineDetailsGrapesPercent.setText(null)
                        KeyboardTools.hideKeyboard(binding.root)
                    } else {
                        wineForm.grapes.removeAt(wineForm.grapes.lastIndex)
                    }
                }
            }

            adjustRating()
        }

        //Autocomplétion domaine
        binding.wineDetailDomain.threshold = 3
        binding.wineDetailDomain.setAdapter(WineFormAutoSuggestAdapter(this, R.layout.autocomplete_list_item_inverse, binding.wineDetailDomain))

        //Listener de changement de texte dans le champ autocomplétion wine-detail-domain
        val domainTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // While no known domain is chosen, the text is treated as a new domain name; the null
            // set here is replaced with the actual text in afterTextChanged.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (wineForm.domain == null) {
                    inputNewDomainName(null)
                }
                if (s == null || s.isEmpty()) {
                    return
                }

                lifecycleScope.launch {
                    searchDomains(s)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // An emptied field clears both the chosen domain and the new name.
                if (s.isNullOrEmpty()) {
                    inputNewDomainName(null)
                    return
                }

                // Keeps a chosen domain only while the text equals its name. inputDomain assigns
                // wineForm.domain before calling setText with that name, so its own text change
                // passes through here without undoing the choice; typing anything else turns the
                // text into a new domain name.
                if (wineForm.domain == null)
                    inputNewDomainName(s.toString())
                else if (wineForm.domain?.name != s.toString())
                    inputNewDomainName(s.toString())
            }
        }
        binding.wineDetailDomain.addTextChangedListener(domainTextWatcher)

        //On observe les résultats Algolia (domain)
        liveDomainList.observe(this) { domainList ->
            algoliaDomainList.clear()
            algoliaDomainList += domainList
            val adapter = binding.wineDetailDomain.adapter as WineFormAutoSuggestAdapter
            adapter.setAnswerData(domainList.map { d -> WineFormAnswer(d.id, d.name) })
        }

        // inputDomain also fills and locks the region and country fields when the picked domain
        // carries them.
        val domainListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            inputDomain(algoliaDomainList[position])
            binding.wineDetailDomain.clearFocus()
            KeyboardTools.hideKeyboard(binding.root)
        }

        binding.wineDetailDomain.onItemClickListener = domainListener

        //Autocomplétion région
        binding.wineDetailRegion.threshold = 3
        binding.wineDetailRegion.setAdapter(WineFormAutoSuggestAdapter(this, R.layout.autocomplete_list_item_inverse, binding.wineDetailRegion))

        //Listener de changement de texte dans le champ autocomplétion wine-detail-region
        val regionTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    return
                }

                lifecycleScope.launch {
                    searchRegions(s)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Drops the region once the text differs from its local name. inputRegion assigns
                // the region before setting the text, so a programmatic fill keeps it.
                if (s.toString() != wineForm.region?.name?.local) {
                    wineForm.region = null
                }
            }
        }
        binding.wineDetailRegion.addTextChangedListener(regionTextWatcher)

        //On observe les résultats Algolia (region)
        liveRegionList.observe(this) { regionList ->
            algoliaRegionList.clear()
            algoliaRegionList += regionList
            val adapter = binding.wineDetailRegion.adapter as WineFormAutoSuggestAdapter
            adapter.setAnswerData(regionList.map { r -> WineFormAnswer(r.id, r.name?.local) })
        }

        // inputRegion also fills the country when none is set and locks the country field when the
        // region has one.
        val regionListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            inputRegion(algoliaRegionList[position])
            binding.wineDetailRegion.clearFocus()
            KeyboardTools.hideKeyboard(binding.root)
        }

        binding.wineDetailRegion.onItemClickListener = regionListener

        //Autocomplétion pays
        binding.wineDetailCountry.threshold = 3
        binding.wineDetailCountry.setAdapter(WineFormAutoSuggestAdapter(this, R.layout.autocomplete_list_item_inverse, binding.wineDetailCountry))

        //Listener de changement de texte dans le champ autocomplétion wine-detail-country
        val countryTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    return
                }

                lifecycleScope.launch {
                    searchCountries(s)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Same rule as region: the country survives only while the text equals its local
                // name.
                if (s.toString() != wineForm.country?.name?.local) {
                    wineForm.country = null
                }
            }
        }
        binding.wineDetailCountry.addTextChangedListener(countryTextWatcher)

        //On observe les résultats Algolia (country)
        liveCountryList.observe(this) { countryList ->
            algoliaCountryList.clear()
            algoliaCountryList += countryList
            val adapter = binding.wineDetailCountry.adapter as WineFormAutoSuggestAdapter
            adapter.setAnswerData(countryList.map { c -> WineFormAnswer(c.id, c.name?.local) })
        }

        val countryListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            inputCountry(algoliaCountryList[position])
            binding.wineDetailCountry.clearFocus()
            KeyboardTools.hideKeyboard(binding.root)
        }

        binding.wineDetailCountry.onItemClickListener = countryListener

        //Autocomplétion appellation
        binding.wineDetailAppellation.threshold = 3
        binding.wineDetailAppellation.setAdapter(WineFormAutoSuggestAdapter(this, R.layout.autocomplete_list_item_inverse, binding.wineDetailAppellation))

        //Listener de changement de texte dans le champ autocomplétion wine-detail-appellation
        val appellationTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    return
                }

                lifecycleScope.launch {
                    searchAppellations(s)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Compared with the plain name, the same string inputAppellation writes into the
                // field.
                if (s.toString() != wineForm.appellation?.name) {
                    wineForm.appellation = null
                }
            }
        }
        binding.wineDetailAppellation.addTextChangedListener(appellationTextWatcher)

        //On observe les résultats Algolia (appellation)
        liveAppellationList.observe(this) { appellationList ->
            algoliaAppellationList.clear()
            algoliaAppellationList += appellationList
            val adapter = binding.wineDetailAppellation.adapter as WineFormAutoSuggestAdapter
            adapter.setAnswerData(appellationList.map { a -> WineFormAnswer(a.id, a.name) })
        }

        // inputAppellation also fills the country from the appellation when none is set.
        val appellationListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            inputAppellation(algoliaAppellationList[position])
            KeyboardTools.hideKeyboard(binding.root)
        }
        binding.wineDetailAppellation.onItemClickListener = appellationListener

        //----------------- Seekbar temperature
        if (SharedPreferencesManager.read("temperature_unit_celcius", true)) {
            binding.wineFormServiceTemperatureSeekbar.valueFrom = 1f
            binding.wineFormServiceTemperatureSeekbar.valueTo = 20f
            binding.wineFormServiceTemperatureSeekbar.values = listOf(1f, 20f)
        } else {
            binding.wineFormServiceTemperatureSeekbar.valueFrom = 34f
            binding.wineFormServiceTemperatureSeekbar.valueTo = 68f
            binding.wineFormServiceTemperatureSeekbar.values = listOf(34f, 68f)
        }
        // Stores the thumb values in the unit on screen, truncated to Int; sendForm converts
        // Fahrenheit back to Celsius before submitting.
        binding.wineFormServiceTemperatureSeekbar.addOnChangeListener { rangeSlider, _, _ ->
            wineForm.servingTemperatureMin = rangeSlider.values.first().toInt()
            wineForm.servingTemperatureMax = rangeSlider.values.last().toInt()
        }

        //----------- Radio button organic
        val balloon2 = Balloon.Builder(this)
            .setText(getString(R.string.wine_form_organic_tooltip))
            .setIconDrawable(ContextCompat.getDrawable(this, R.drawable.organic_all_logo))
            .setIconHeight(59)
            .setIconWidth(100)
            .setIconSpace(5)
            .setBackgroundColorResource(R.color.white)
            .setTextColorResource(R.color.dark_blue)
            .setPadding(8)
            .setIconGravity(IconGravity.BOTTOM)
            .build()
        binding.wineOrganicLabel.setOnLongClickListener {
            balloon2.showAlignTop(binding.wineOrganicLabel)
            true
        }

        // N/A maps to null, which removes the ORGANIC weight in adjustRating; yes and no both add
        // it.
        binding.wineDetailsOrganic.setOnCheckedChangeListener { radioGroup, _ ->
            when (radioGroup.checkedRadioButtonId) {
                R.id.organic_yes -> wineForm.organic = true
                R.id.organic_no -> wineForm.organic = false
                R.id.organic_n_a -> wineForm.organic = null
            }

            // Compares against the baseline's value including null, so switching from N/A to no
            // counts as a change.
            if (previousWineForm != null) {
                if (previousWineForm!!.organic != wineForm.organic) {
                    binding.wineOrganicLabel.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                    binding.wineOrganicLabel.typeface = ResourcesCompat.getFont(this, R.font.montserrat_bold)
                } else {
                    binding.wineOrganicLabel.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    binding.wineOrganicLabel.typeface = ResourcesCompat.getFont(this, R.font.montserrat_medium)
                }
            }

            adjustRating()
        }

        //--------------- Radio button natural
        binding.wineDetailsNatural.setOnCheckedChangeListener { radioGroup, _ ->
            when (radioGroup.checkedRadioButtonId) {
                // Same mapping as organic; natural weighs 1 point in adjustRating, twice organic
                // or vegan.
                R.id.natural_yes -> wineForm.natural = true
                R.id.natural_no -> wineForm.natural = false
                R.id.natural_n_a -> wineForm.natural = null
            }

            if (previousWineForm != null) {
                if (previousWineForm!!.natural != wineForm.natural) {
                    binding.wineNaturalLabel.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                    binding.wineNaturalLabel.typeface = ResourcesCompat.getFont(this, R.font.montserrat_bold)
                } else {
                    binding.wineNaturalLabel.setTextColor(ContextCompat.getColor(this, R.color.dark_blue))
                    binding.wineNaturalLabel.typeface = ResourcesCompat.getFont(this, R.font.montserrat_medium)
                }
            }

            adjustRating()
        }

        //-------------- Radio button vegan
        val balloon3 = Balloon.Builder(this)
                .setText(getString(R.string.wine_form_vegan_tooltip))
                .setIconDrawable(ContextCompat.getDrawable(this, R.drawable.ic_vegan_logo))
                .setIconSize(54)
                .setIconSpace(5)
                .setBackgroundColorResource(R.color.white)
                .setTextColorResource(R.color.dark_blue)
                .setPadding(8)
                .setIconGravity(IconGravity.BOTTOM)
                .build()
        binding.wineVeganLabel.setOnLongClickListener {
            balloon3.showAlignTop(binding.wineVeganLabel)
            true
        }

        // Vegan follows the organic pattern; both weigh 0.5 points.
        binding.wineDetailsVegan.setOnCheckedChangeListener { radioGroup, _ ->
            when (radioGroup.checkedRadioButtonId) {
                R.id.vegan_yes -> wineForm.vegan = true
                R.id.vegan_no -> wineForm.vegan = false
                R.id.vegan_n_a -> wineForm.vegan = null
            }

            if (previousWineForm != null) {
                if (previousWineForm!!.vegan != wineForm.vegan) {
                    binding.wineVeganLabel.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                    binding.wineVeganLabel.typeface = ResourcesCompat.getFont(this, R.font.montserrat_bold)
                } else {
                    binding.wineVeganLabel.setTextColor(ContextCompat.getColor(this, R.color.dark_blue))
                    binding.wineVeganLabel.typeface = ResourcesCompat.getFont(this, R.font.montserrat_medium)
                }
            }

            adjustRating()
        }

        //-------------- Radio button barrel
        binding.wineDetailsBarrel.setOnCheckedChangeListener { radioGroup, _ ->
            when (radioGroup.checkedRadioButtonId) {
                // Barrel has no AERATION_PROGRESS entry, so unlike the other radio groups this
                // listener does not call adjustRating.
                R.id.barrel_yes -> wineForm.barrel = true
                R.id.barrel_no -> wineForm.barrel = false
                R.id.barrel_n_a -> wineForm.barrel = null
            }

            if (previousWineForm != null) {
                if (previousWineForm!!.barrel != wineForm.barrel) {
                    binding.wineBarrelLabel.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                    binding.wineBarrelLabel.typeface = ResourcesCompat.getFont(this, R.font.montserrat_bold)
                } else {
                    binding.wineBarrelLabel.setTextColor(ContextCompat.getColor(this, R.color.dark_blue))
                    binding.wineBarrelLabel.typeface = ResourcesCompat.getFont(this, R.font.montserrat_medium)
                }
            }
        }

        //-------------- EditText ABV
        binding.wineDetailsAbv.addTextChangedListener(object : TextWatcher {
            private var wasNull: Boolean = false

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                wasNull = s == null || s.isEmpty()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null) {
                    return
                }

                // Accepts 1.0 to 20.0 inclusive: "13.5" stores 13.5 and clears the error, "25"
                // shows the error and stores null, and text like "." that does not parse also
                // shows a toast. An empty field stores null without touching the error.
                if (!s.isEmpty()) {
                    try {
                        val value = s.toString().toDouble()
                        if (value in 1.0..20.0) {
                            binding.wineDetailsAbv.error = null
                            wineForm.abv = value
                        } else {
                            binding.wineDetailsAbv.error = getString(R.string.wine_form_invalid_abv)
                            wineForm.abv = null
                        }
                    } catch (e: NumberFormatException) {
                        StringTools.toastStatus(getString(R.string.wine_form_invalid_abv), 0)
                        binding.wineDetailsAbv.error = getString(R.string.wine_form_invalid_abv)
                        wineForm.abv = null
                    }
                } else {
                    wineForm.abv = null
                }
            }

            override fun afterTextChanged(s: Editable?) {
                if (previousWineForm != null ) {
                    val previousAbv = previousWineForm!!.abv
                    // onTextChanged has already parsed the new text, so this compares the
                    // up-to-date abv, where an out-of-range entry counts as null.
                    if ( previousAbv != wineForm.abv) {
                        binding.wineDetailsAbv.setTextColor(ContextCompat.getColor(this@WineFormActivity, R.color.colorAccent))
                        binding.wineDetailsAbv.typeface = ResourcesCompat.getFont(this@WineFormActivity, R.font.montserrat_bold)
                    } else {
                        binding.wineDetailsAbv.setTextColor(ContextCompat.getColor(this@WineFormActivity, R.color.colorPrimary))
                        binding.wineDetailsAbv.typeface = ResourcesCompat.getFont(this@WineFormActivity, R.font.montserrat_medium)
                    }
                }

                adjustRating()
            }
        })

        // Listener drop toggle spec
        binding.wfSpecBtnDropToggle.setOnClickListener {
            // Any state other than VISIBLE, including INVISIBLE, opens the section; the arrow icon
            // follows the state.
            if (binding.wfSpecAll.visibility != View.VISIBLE) {
                binding.wfSpecAll.visibility = View.VISIBLE
                binding.wfSpecBtnDropToggle.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_drop_up))
            } else {
                binding.wfSpecBtnDropToggle.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_drop_down))
                binding.wfSpecAll.visibility = View.GONE
            }
        }
        binding.wfSpecTitleCl.setOnClickListener {
            // The whole title row toggles through the button, so the arrow icon and section
            // visibility stay in step.
            binding.wfSpecBtnDropToggle.performClick()
        }

        // Init form
        initForm()
    }

    // MARK - Input functions
    // Handlers that fill in the appellation, country, region, domain and new-domain fields, and that
    // set each field's colour, typeface and enabled state against the previous wine form.
    private fun inputAppellation(appellation: Appellation?) {
        // Assigns the field before setText, so the appellation watcher sees matching text and
        // keeps the value; a null appellation clears both the text and the value.
        wineForm.appellation = appellation
        binding.wineDetailAppellation.setText(appellation?.name)

        if (previousWineForm != null) {
            // Uses Appellation equality, so what counts as a change depends on how that class
            // compares instances.
            if (previousWineForm!!.appellation != appellation) {
                binding.wineDetailAppellation.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorAccent
                    )
                )
                binding.wineDetailAppellation.typeface =
                    ResourcesCompat.getFont(this, R.font.montserrat_bold)
            } else {
                binding.wineDetailAppellation.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.dark_blue
                    )
                )
                binding.wineDetailAppellation.typeface =
                    ResourcesCompat.getFont(this, R.font.montserrat_medium)
            }
        }

        appellation?.let {
            // Fills the country from the appellation only when none is set, so a country already
            // chosen or set by a region is kept.
            it.country?.let { country ->
                if (wineForm.country == null) {
                    inputCountry(country)
                }
            }
        }
        adjustRating()
    }

    /**
     * As in inputAppellation, the value is set before the text so the country watcher leaves it in
     * place. inputAppellation, inputRegion and inputDomain all fill the country through here.
     */
    private fun inputCountry(country: Country?) {
        wineForm.country = country
        binding.wineDetailCountry.setText(country?.name?.local)

        if (previousWineForm != null) {
            if (previousWineForm!!.country != country) {
                binding.wineDetailCountry.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorAccent
                    )
                )
                binding.wineDetailCountry.typeface =
                    ResourcesCompat.getFont(this, R.font.montserrat_bold)
            } else {
                binding.wineDetailCountry.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.dark_blue
                    )
                )
                binding.wineDetailCountry.typeface =
                    ResourcesCompat.getFont(this, R.font.montserrat_medium)
            }
        }

        adjustRating()
    }

    /**
     * Besides storing the region, decides whether the country field stays editable.
     */
    private fun inputRegion(region: Region?) {
        wineForm.region = region
        binding.wineDetailRegion.setText(region?.name?.local)

        if (previousWineForm != null) {
            if (previousWineForm!!.region != region) {
                binding.wineDetailRegion.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorAccent
                    )
                )
                binding.wineDetailRegion.typeface =
                    ResourcesCompat.getFont(this, R.font.montserrat_bold)
            } else {
                binding.wineDetailRegion.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.dark_blue
                    )
                )
                binding.wineDetailRegion.typeface =
                    ResourcesCompat.getFont(this, R.font.montserrat_medium)
            }
        }

        // A region with a country fills the country only if it is empty, and locks the country
        // field either way, even when a different country was already set; a null region, or one
        // without a country, unlocks it.
        region?.let {
            it.country?.let { country ->
                if (wineForm.country == null) {
                    inputCountry(country)
                }
                binding.wineDetailCountry.isEnabled = false
            } ?: run { binding.wineDetailCountry.isEnabled = true }
        } ?: run { binding.wineDetailCountry.isEnabled = true }
        adjustRating()
    }

    private fun inputDomain(domain: Domain?) {
        // A picked domain and a new domain name exclude each other: this clears the name, and
        // inputNewDomainName clears the domain.
        wineForm.domain = domain
        wineForm.newDomainName = null
        binding.wineDetailDomain.setText(domain?.name)

        if (previousWineForm != null) {
            if (previousWineForm!!.domain != domain) {
                binding.wineDetailDomain.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorAccent
                    )
                )
                binding.wineDetailDomain.typeface =
                    ResourcesCompat.getFont(this, R.font.montserrat_bold)
            } else {
                binding.wineDetailDomain.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.dark_blue
                    )
                )
                binding.wineDetailDomain.typeface =
                    ResourcesCompat.getFont(this, R.font.montserrat_medium)
            }
        }

        // The domain's region goes through inputRegion and locks the region field. The region's
        // country then goes through inputCountry, which overwrites any country set earlier, and
        // locks the country field. A missing link unlocks the matching field.
        domain?.region?.let {
            inputRegion(it)
            binding.wineDetailRegion.isEnabled = false
        } ?: run { binding.wineDetailRegion.isEnabled = true }
        domain?.region?.country?.let {
            inputCountry(it)
            binding.wineDetailCountry.isEnabled = false
        } ?: run { binding.wineDetailCountry.isEnabled = true }
        adjustRating()
    }

    private fun inputNewDomainName(newDomainName: String?) {
        wineForm.domain = null
        wineForm.newDomainName = newDomainName
        // Writes the text only into an empty field. When loadWineFormData calls this, the setText
        // fires the domain watcher, whose afterTextChanged calls back here with the same text, and
        // that second call skips setText because the field is no longer empty.
        if (binding.wineDetailDomain.text.isNullOrEmpty() && wineForm.newDomainName?.isNotEmpty() == true) {
            binding.wineDetailDomain.setText(wineForm.newDomainName)
        }

        if (previousWineForm != null) {
            // Compares the typed name with the baseline domain's name, so retyping the original
            // domain's exact name shows as unchanged.
            if (previousWineForm!!.domain?.name != newDomainName) {
                binding.wineDetailDomain.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorAccent
                    )
                )
                binding.wineDetailDomain.typeface =
                    ResourcesCompat.getFont(this, R.font.montserrat_bold)
            } else {
                binding.wineDetailDomain.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.dark_blue
                    )
                )
                binding.wineDetailDomain.typeface =
                    ResourcesCompat.getFont(this, R.font.montserrat_medium)
            }
        }

        // Without a known domain, neither region nor country is locked.
        binding.wineDetailRegion.isEnabled = true
        binding.wineDetailCountry.isEnabled = true
        adjustRating()
    }

    /**
     * Builds the form from the intent extras: scanned metadata, an existing wine form
     * or a wine (optionally as a vintage edition).
     */
    private fun initForm() {
        // Starts from an empty form; the branches below fill it asynchronously. Each extra is
        // tested on its own, so an intent carrying several of them runs every matching branch.
        wineForm = WineForm()

        if (intent.hasExtra("scan_meta_data")) {
            LogAPI.send(LogAPI.KEYS.WINE_FORM_OPEN, emptyMap())
            // API 33 added a typed getParcelableExtra; older versions use the deprecated untyped
            // call.
            val scanMetaData: ScanMetaData? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("scan_meta_data", ScanMetaData::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("scan_meta_data")
            }

            // One-shot observer: stops listening after the first result
            scanVm.data.observe(this, object : Observer<WineForm?> {
                override fun onChanged(value: WineForm?) {
                    if (value != null){
                        loadWineFormData(value)
                    }
                    // The observer removes itself even when the value is null, leaving the form
                    // empty in that case.
                    scanVm.data.removeObserver(this)
                }
            })

            // The observer is registered before the fetch starts; a null parcel fetches nothing
            // and the form stays empty.
            scanMetaData?.let { scanVm.fetchWineForm(it) }
        }

        if (intent.hasExtra("wine_form_id")){
            val wineFormId = intent.getStringExtra("wine_form_id")
            wineFormId?.let {
                LogAPI.send(LogAPI.KEYS.WINE_FORM_EDIT_WINE_FORM, mapOf("wine_form_id" to it))
                val liveDataWineForm = formVm.getWineForm(it)
                liveDataWineForm.observe(this){wineForm ->
                    if (wineForm != null){
                        // The baseline is a separate copy of the same data, so the loaded values
                        // compare as unchanged. This observer stays attached, so each new emission
                        // sets a new baseline and reloads the form.
                        previousWineForm = WineForm(wineForm)
                        loadWineFormData(wineForm)
                    }
                }
            }
        }

        if (intent.hasExtra("wine_id")) {
            val wineId = intent.getStringExtra("wine_id")
            wineId?.let { id ->
                LogAPI.send(LogAPI.KEYS.WINE_FORM_EDIT_WINE, mapOf("wine_id" to id))
                val liveDataWine = mWineVm.getWine(id)
                liveDataWine.observe(this) { wine ->
                    if (wine != null){
                        val editedWineForm: WineForm
                        // A vintage edition loads the wine as a form for the given vintage string
                        // without a baseline, so nothing is highlighted; an extra that is present
                        // but null loads nothing.
                        if (intent.hasExtra("is_vintage_edition")){
                            val vintage = intent.getStringExtra("is_vintage_edition")
                            if (vintage != null) {
                                editedWineForm = wine.toVintageEdit(vintage)
                                loadWineFormData(editedWineForm)
                            }
                        }
                        else if (wine.userSettings?.wineFormId.isNullOrBlank()){
                            // With no earlier edit recorded for this wine, the wine's own values
                            // are loaded, again without a baseline.
                            editedWineForm = wine.toEditWineForm()
                            loadWineFormData(editedWineForm)
                        }
                        else {
                            // The preceding branch handled a null or blank id, so the !! finds a
                            // value here.
                            val wineFormLiveData = formVm.getWineForm(wine.userSettings?.wineFormId!!)
                            wineFormLiveData.observe(this) { edit ->
                                if (edit != null) {
                                    // The de-duplicated list replaces editedFields on the edit
                                    // itself; mixWineAndEdition only tests membership, so its
                                    // choice of fields is the same either way.
                                    edit.editedFields = edit.editedFields?.distinct()?.toMutableList()
                                    // The baseline is the wine's own values, so after the merge is
                                    // loaded the fields where the edit differs from the wine show
                                    // highlighted.
                                    previousWineForm = wine.toEditWineForm()
                                    loadWineFormData(mixWineAndEdition(wine, edit))
                                } else {
                                    // A null edit shows the error popup and leaves the form empty.
                                    showErrorPopup(resources.getString(R.string.wf_error_explanation))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes each field from the edit when it is listed in its edited fields, else from the wine.
     */
    fun mixWineAndEdition(wine: Wine, edit: WineForm): WineForm{
        // Per-field rule: a name listed in editedFields takes the edit's value, even a null one,
        // otherwise the wine's; a null editedFields picks the wine for all such fields. For
        // example editedFields ["vintage"], edit vintage 2015 and wine vintage 2014 give 2015, and
        // every other gated field comes from the wine.
        val wineForm = WineForm()
        wineForm.cuvee = if (edit.editedFields?.contains("cuvee") == true) {
            edit.cuvee
        } else {
            wine.cuvee
        }
        wineForm.vintage = if( edit.editedFields?.contains("vintage") == true) {
            edit.vintage
        } else {
            wine.vintage
        }
        wineForm.color = if(edit.editedFields?.contains("color") == true){
            edit.color
        }else{
            wine.color
        }
        wineForm.barrel = if(edit.editedFields?.contains("barrel") == true){
            edit.barrel
        }else{
            wine.barrel
        }
        wineForm.effervescence = if(edit.editedFields?.contains("effervescence") == true){
            edit.effervescence
        }else{
            wine.effervescence
        }
        wineForm.natural = if(edit.editedFields?.contains("natural") == true){
            edit.natural
        }else{
            wine.natural
        }
        wineForm.organic = if(edit.editedFields?.contains("organic") == true){
            edit.organic
        }else{
            wine.organic
        }
        wineForm.vegan = if(edit.editedFields?.contains("vegan") == true){
            edit.vegan
        }else{
            wine.vegan
        }
        wineForm.abv = if(edit.editedFields?.contains("abv") == true){
            edit.abv
        } else {
            wine.abv
        }
        // Serving temperatures accept either the hyphen or the underscore spelling of the field
        // name.
        wineForm.servingTemperatureMin = if(edit.editedFields?.contains("serving-temperature-min") == true) {
            edit.servingTemperatureMin
        } else if (edit.editedFields?.contains("serving_temperature_min") == true) {
            edit.servingTemperatureMin
        } else {
            wine.servingTemperatureMin
        }
        wineForm.servingTemperatureMax = if(edit.editedFields?.contains("serving-temperature-max") == true) {
            edit.servingTemperatureMax
        } else if (edit.editedFields?.contains("serving_temperature_max") == true) {
            edit.servingTemperatureMax
        } else {
            wine.servingTemperatureMax
        }
        // New domain and region names come from the edit without consulting editedFields.
        wineForm.newDomainName = edit.newDomainName
        wineForm.newRegionName = edit.newRegionName
        wineForm.appellation = if(edit.editedFields?.contains("appellation") == true){
            edit.appellation
        }else{
            wine.appellation
        }
        // Grapes are not gated by editedFields: a non-empty list in the edit replaces the wine's,
        // while an empty one falls back to the wine's grapes converted to form entries.
        wineForm.grapes = if(edit.grapes.isEmpty()) {
            wine.grapes.map{ wg -> wg.toGrapeComposesWineForm() }.toMutableList()
        }else{
             edit.grapes
        }
        wineForm.domain = if(edit.editedFields?.contains("domain") == true){
            edit.domain
        }else{
            wine.domain
        }
        wineForm.region = if(edit.editedFields?.contains("region") == true){
            edit.region
        }else{
            wine.region
        }
        wineForm.country = if(edit.editedFields?.contains("country") == true){
            edit.country
        }else{
            wine.country
        }
        return wineForm
    }

    // Fills the form's views from a copy of the given WineForm
    fun loadWineFormData(form: WineForm) {
        // Setting each view below fires the listeners attached in onCreate, which write back into
        // wineForm. Checking a colour, for instance, makes setColorValues overwrite the serving
        // temperatures with that colour's defaults; the temperature block further down reads the
        // argument form instead, so the loaded temperatures still reach the slider.
        wineForm = WineForm(form)

        // Appellation goes first; through inputAppellation it may fill the country while the form
        // has none.
        inputAppellation(wineForm.appellation)
        // Fires the name watcher, which highlights the text against the baseline.
        binding.wineNameValue.setText(wineForm.cuvee)

        // Color input
        wineForm.color?.let {
            // Colours are matched as the strings "white", "rosé" and "red"; any other string
            // unchecks all three, and a null colour leaves the radios as they were.
            when (it) {
                "white" -> {
                    binding.colorRed.isChecked = false
                    binding.colorWhite.isChecked = true
                    binding.colorRose.isChecked = false
                }
                "rosé" -> {
                    binding.colorRed.isChecked = false
                    binding.colorWhite.isChecked = false
                    binding.colorRose.isChecked = true
                }
                "red" -> {
                    binding.colorRed.isChecked = true
                    binding.colorWhite.isChecked = false
                    binding.colorRose.isChecked = false
                }
                else -> {
                    binding.colorRed.isChecked = false
                    binding.colorWhite.isChecked = false
                    binding.colorRose.isChecked = false
                }
            }
        }

        // Effervescence input
        wineForm.effervescence?.let {
            // Matched against the AveineType.Effervescence values; a null value leaves the radios
            // untouched.
            when (it) {
                AveineType.Effervescence.STILL.value -> {
                    binding.sparklingStill.isChecked = true
                    binding.sparklingSpark.isChecked = false
                    binding.sparklingBeady.isChecked = false
                }
                AveineType.Effervescence.BEADY.value -> {
                    binding.sparklingStill.isChecked = false
                    binding.sparklingSpark.isChecked = false
                    binding.sparklingBeady.isChecked = true
                }
                AveineType.Effervescence.SPARKLING.value -> {
                    binding.sparklingStill.isChecked = false
                    binding.sparklingSpark.isChecked = true
                    binding.sparklingBeady.isChecked = false
                }
                else -> {
                    binding.sparklingStill.isChecked = false
                    binding.sparklingSpark.isChecked = false
                    binding.sparklingBeady.isChecked = false
                }
            }
        }
        // Vintage input
        wineForm.vintage?.let {
            // setText with filter false fills the dropdown field without filtering or opening the
            // list, while the vintage watcher still parses it. A null vintage shows the null-label
            // entry, which the watcher turns back into null.
            binding.wineVintageValue.setText(it.toString(), false)
        } ?: run {
            getString(R.string.wine_form_vintage_value_null).let {
                binding.wineVintageValue.setText(it, false)
            }
        }

        // A known domain takes precedence; the new domain name is applied only when the form has
        // no domain.
        wineForm.domain?.let {
            inputDomain(it)
        } ?: run {
            wineForm.newDomainName?.let {
                inputNewDomainName(it)
            }
        }

        // Both read wineForm as it stands at this point, which inputDomain may already have filled
        // from the domain's region.
        inputRegion(wineForm.region)
        inputCountry(wineForm.country)

        // Organic input
        wineForm.organic?.let {
            if (it) {
                binding.organicYes.isChecked = true
                binding.organicNo.isChecked = false
                binding.organicNA.isChecked = false
            } else {
                binding.organicYes.isChecked = false
                binding.organicNo.isChecked = true
                binding.organicNA.isChecked = false
            }
        } ?: kotlin.run {
            binding.organicYes.isChecked = false
            binding.organicNo.isChecked = false
            binding.organicNA.isChecked = true
        }

        // Vegan input
        form.vegan?.let {
            if (it) {
                binding.veganYes.isChecked = true
                binding.veganNo.isChecked = false
                binding.veganNA.isChecked = false
            } else {
                binding.veganYes.isChecked = false
                binding.veganNo.isChecked = true
                binding.veganNA.isChecked = false
            }
        } ?: kotlin.run {
            binding.veganYes.isChecked = false
            binding.veganNo.isChecked = false
            binding.veganNA.isChecked = true
        }

        // Natural input
        wineForm.natural?.let {
            if (it) {
                binding.naturalYes.isChecked = true
                binding.naturalNo.isChecked = false
                binding.naturalNA.isChecked = false
            } else {
                binding.naturalYes.isChecked = false
                binding.naturalNo.isChecked = true
                binding.naturalNA.isChecked = false
            }
        } ?: kotlin.run {
            binding.naturalYes.isChecked = false
            binding.naturalNo.isChecked = false
            binding.naturalNA.isChecked = true
        }

        // Barrel input
        wineForm.barrel?.let {
            if (it) {
                binding.barrelYes.isChecked = true
                binding.barrelNo.isChecked = false
                binding.barrelNA.isChecked = false
            } else {
                binding.barrelYes.isChecked = false
                binding.barrelNo.isChecked = true
                binding.barrelNA.isChecked = false
            }
        } ?: kotlin.run {
            binding.barrelYes.isChecked = false
            binding.barrelNo.isChecked = false
            binding.barrelNA.isChecked = true
        }

        // ABV is written only when present; a loaded value outside 1–20 shows the field error
        // through the ABV watcher.
        if (wineForm.abv != null) {
            binding.wineDetailsAbv.setText(wineForm.abv.toString())
        }

        // Service temperature input
        val minTemp = if (SharedPreferencesManager.read("temperature_unit_celcius", true)) {
            // Celsius
            max(
                form.servingTemperatureMin ?: 1,
                binding.wineFormServiceTemperatureSeekbar.valueFrom.toInt()
            )
        } else {
            // Fahrenheit
            max(
                (form.servingTemperatureMin ?: 1) * 9 / 5 + 32,
                binding.wineFormServiceTemperatureSeekbar.valueFrom.toInt()
            )
        }
        // The Fahrenheit conversion uses integer arithmetic: a stored 16 °C gives 16 * 9 / 5 + 32
        // = 28 + 32 = 60, and a missing minimum of 1 gives 33, raised to the slider floor 34 by
        // max. A missing maximum of 20 gives 68, equal to the ceiling.
        val maxTemp = if (SharedPreferencesManager.read("temperature_unit_celcius", true)) {
            // Celsius
            min(
                form.servingTemperatureMax ?: 20,
                binding.wineFormServiceTemperatureSeekbar.valueTo.toInt()
            )
        } else {
            // Fahrenheit
            min(
                (form.servingTemperatureMax ?: 20) * 9 / 5 + 32,
                binding.wineFormServiceTemperatureSeekbar.valueTo.toInt()
            )
        }
        // The slider only gets both bounds when they are positive, sorted in ascending order
        if (minTemp > 0 && maxTemp > 0) {
            // Coercion and sorting keep both thumbs inside the range and in order: in Celsius a
            // stored min 22 and max 15 give 22 and 15, coerced to 20 and 15, then sorted to 15 and
            // 20.
            binding.wineFormServiceTemperatureSeekbar.setValues(listOf(minTemp.toFloat(), maxTemp.toFloat()).map { it.coerceIn(binding.wineFormServiceTemperatureSeekbar.valueFrom, binding.wineFormServiceTemperatureSeekbar.valueTo) }.sorted())
        }

        // Grapes input
        addGrapesTag(wineForm.grapes)

        // Average Rating
        adjustRating()
    }

    /**
     * Tag ids are list indexes, matching positions in wineForm.grapes when given that list; the
     * cloud is drawn once after the loop.
     */
    private fun addGrapesTag(grapesComposesWineFormList: List<GrapesComposesWineForm>) {
        grapesComposesWineFormList.forEachIndexed { i, grape ->
            val tag = Tag(
                i,
                "${grape.grape?.variety?.name}  ${
                    if ((grape.percentage ?: 0) > 0) {
                        "${grape.percentage}%"
                    } else {
                        ""
                    }
                }"
            )
            binding.wfTagCloudGrapes.add(tag)
        }
        binding.wfTagCloudGrapes.drawTags()
    }

    /**
     * The unit preference is read once, when the listener is attached, so the colour defaults use
     * the unit in effect during onCreate.
     */
    private fun setColorValues() {
        val temperatureCelsius =
            SharedPreferencesManager.read("temperature_unit_celcius", true)
        binding.wineDetailColor.setOnCheckedChangeListener { group, _ ->
            when (group.checkedRadioButtonId) {
                // Each colour moves the thumbs and stores the same default range in the unit on
                // screen, replacing what the user had set: red 16–18 °C or 61–64 °F, white 9–11 °C
                // or 48–52 °F, rosé 7–9 °C or 45–48 °F. It also clears the required-colour error
                // set by colorValidation.
                R.id.color_red -> {
                    wineForm.color = AveineType.Color.RED.value
                    binding.wineFormServiceTemperatureSeekbar.setValues(
                        if (temperatureCelsius) listOf(16f, 18f) else listOf(
                            61f,
                            64f
                        )
                    )
                    wineForm.servingTemperatureMin = if (temperatureCelsius) 16 else 61
                    wineForm.servingTemperatureMax = if (temperatureCelsius) 18 else 64
                    binding.wineColorLabel.error = null
                }
                R.id.color_white -> {
                    wineForm.color = AveineType.Color.WHITE.value
                    binding.wineFormServiceTemperatureSeekbar.setValues(
                        if (temperatureCelsius) listOf(9f, 11f) else listOf(
                            48f,
                            52f
                        )
                    )
                    wineForm.servingTemperatureMin = if (temperatureCelsius) 9 else 48
                    wineForm.servingTemperatureMax = if (temperatureCelsius) 11 else 52
                    binding.wineColorLabel.error = null
                }
                R.id.color_rose -> {
                    wineForm.color = AveineType.Color.ROSE.value
                    binding.wineFormServiceTemperatureSeekbar.setValues(
                        if (temperatureCelsius) listOf(7f, 9f) else listOf(
                            45f,
                            48f
                        )
                    )
                    wineForm.servingTemperatureMin = if (temperatureCelsius) 7 else 45
                    wineForm.servingTemperatureMax = if (temperatureCelsius) 9 else 48
                    binding.wineColorLabel.error = null
                }
                else -> {
                    // With no button checked the colour is cleared and the temperatures stay as
                    // they were.
                    wineForm.color = null
                }
            }
            previousWineForm?.let {
                if (it.color != wineForm.color) {
                    binding.wineColorLabel.setTextColor(
                        ContextCompat.getColor(
                            this@WineFormActivity,
                            R.color.colorAccent
                        )
                    )
                    binding.wineColorLabel.typeface =
                        ResourcesCompat.getFont(this@WineFormActivity, R.font.montserrat_bold)
                } else {
                    binding.wineColorLabel.setTextColor(
                        ContextCompat.getColor(
                            this@WineFormActivity,
                            R.color.dark_blue
                        )
                    )
                    binding.wineColorLabel.typeface =
                        ResourcesCompat.getFont(this@WineFormActivity, R.font.montserrat_semibold)
                }
            }
            adjustRating()
        }
    }

    private fun setVintageValues() {
        // Years run from 1930 to the current calendar year, then the null label is appended;
        // reversing puts the null label first, followed by the newest year down to 1930.
        val range = 1930..Calendar.getInstance()[Calendar.YEAR]
        val list: MutableList<String> = mutableListOf()
        for (year in range) {
            list.add("$year")
        }
        list.add(getString(R.string.wine_form_vintage_value_null))

        val adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, list.reversed())
        binding.wineVintageValue.setAdapter(adapter)
        binding.wineVintageValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }


            override fun afterTextChanged(s: Editable?) {
                // The null label, empty text and anything that does not parse as an integer all
                // store null, which removes the VINTAGE weight; surrounding spaces are trimmed
                // before parsing.
                wineForm.vintage =
                    if (binding.wineVintageLayout.editText?.text.toString() != getString(R.string.wine_form_vintage_value_null)) {
                        try {
                            binding.wineVintageLayout.editText?.text.toString().trim().toInt()
                        } catch (e: NumberFormatException) {
                            null
                        }
                    } else {
                        null
                    }
                previousWineForm?.let {
                    if (it.vintage != wineForm.vintage) {
                        binding.wineVintageValue.setTextColor(
                            ContextCompat.getColor(
                                this@WineFormActivity,
                                R.color.colorAccent
                            )
                        )
                        binding.wineVintageValue.typeface =
                            ResourcesCompat.getFont(this@WineFormActivity, R.font.montserrat_bold)
                    } else {
                        binding.wineVintageValue.setTextColor(
                            ContextCompat.getColor(
                                this@WineFormActivity,
                                R.color.colorPrimary
                            )
                        )
                        binding.wineVintageValue.typeface =
                            ResourcesCompat.getFont(this@WineFormActivity, R.font.montserrat_medium)
                    }
                }
                adjustRating()
            }
        })
    }

    private fun setSparklingValues() {
        // The else branch stores STILL rather than null, so once a choice has been made the
        // EFFERVESCENSE weight stays even if the group is cleared.
        binding.wineDetailsSparkling.setOnCheckedChangeListener { group, _ ->
            when (group.checkedRadioButtonId) {
                R.id.sparkling_still -> {
                    wineForm.effervescence = AveineType.Effervescence.STILL.value
                }
                R.id.sparkling_spark -> {
                    wineForm.effervescence = AveineType.Effervescence.SPARKLING.value
                }
                R.id.sparkling_beady -> {
                    wineForm.effervescence = AveineType.Effervescence.BEADY.value
                }
                else -> {
                    wineForm.effervescence = AveineType.Effervescence.STILL.value
                }
            }
            previousWineForm?.let {
                if (it.effervescence != wineForm.effervescence) {
                    binding.wineSparklingLabel.setTextColor(
                        ContextCompat.getColor(
                            this@WineFormActivity,
                            R.color.colorAccent
                        )
                    )
                    binding.wineSparklingLabel.typeface =
                        ResourcesCompat.getFont(this@WineFormActivity, R.font.montserrat_bold)
                } else {
                    binding.wineSparklingLabel.setTextColor(
                        ContextCompat.getColor(
                            this@WineFormActivity,
                            R.color.dark_blue
                        )
                    )
                    binding.wineSparklingLabel.typeface =
                        ResourcesCompat.getFont(this@WineFormActivity, R.font.montserrat_semibold)
                }
            }
            adjustRating()
        }
    }

    private fun checkFormValidation(): Boolean {
        // && short-circuits: without a colour the grapes are not checked, so only the colour error
        // shows.
        return colorValidation() && grapesValidation()
    }

    private fun colorValidation(): Boolean {
        var isValid = true

        // -1 is the RadioGroup value for no checked button.
        if (binding.wineDetailColor.checkedRadioButtonId == -1) {
            binding.wineColorLabel.error = getString(R.string.wine_form_required_label)
            Toast.makeText(this, getString(R.string.color_selection_required), Toast.LENGTH_SHORT).show()
            isValid = false
            val labelRect = Rect()
            binding.wineColorLabel.getDrawingRect(labelRect)
            // Converts the label's bounds into the scroll container's coordinates, then scrolls so
            // the label's top-left sits at the container's origin.
            binding.wfScrollContainer.offsetDescendantRectToMyCoords(binding.wineColorLabel, labelRect)
            binding.wfScrollContainer.scrollTo(labelRect.left, labelRect.top)
        } else {
            binding.wineColorLabel.error = null
        }

        return isValid
    }

    private fun grapesValidation(): Boolean {
        // Sums the percentages with null counted as 0; exactly 100 passes, as with 60 + 40, while
        // 60 + 50 fails with a toast.
        var total = 0
        var isValid = true
        wineForm.grapes.forEach { total += it.percentage ?: 0 }
        if (total > 100) {
            Toast.makeText(this, getString(R.string.grape_total_over_100), Toast.LENGTH_SHORT).show()
            isValid = false
        }
        return isValid
    }

    private fun sendForm() {
        // The name is read from the view at submit time; the other fields were written into
        // wineForm by their listeners.
        wineForm.cuvee = binding.wineNameValue.text.toString().trim()

        val dialog = setupProgressDialog()


        // The dialog shows before any request starts; each result callback below dismisses it.
        dialog.show()

        // temperatures were entered in Fahrenheit: convert them to Celsius before sending
        if (!SharedPreferencesManager.read("temperature_unit_celcius", true)) {
            // Converts from the slider thumbs rather than the stored ints, and only for bounds
            // already set. Integer arithmetic truncates: 64 °F gives 32 * 5 / 9 = 17 °C and 61 °F
            // gives 29 * 5 / 9 = 16 °C.
            wineForm.servingTemperatureMin = wineForm.servingTemperatureMin?.let { (binding.wineFormServiceTemperatureSeekbar.values.first().toInt() - 32) * 5 / 9  }
            wineForm.servingTemperatureMax = wineForm.servingTemperatureMax?.let { (binding.wineFormServiceTemperatureSeekbar.values.last().toInt() - 32) * 5 / 9 }
        }

        // case go to new form with SCAN META DATA

        if(intent.hasExtra("scan_meta_data")) {


            // A scan creates a new form; on success the badge dialog shows, the sheet for the new
            // form id opens and this activity finishes. On failure the user stays on the form with
            // a toast.
            formVm.validateNewForm(wineForm).observe(this) {


                if (it != null) {
                    showBadgeGainDialog()
                    LogAPI.send(LogAPI.KEYS.WINE_FORM_SUBMIT, mapOf("wine_form_id" to it.id))
                    val intent = Intent(this, WineFormSheetActivity::class.java)
                    intent.putExtra("wine_form_id", it.id)
                    startActivity(intent)
                    finish()
                    dialog.dismiss()
                } else {
                    LogAPI.send(LogAPI.KEYS.WINE_FORM_SUBMIT_FAIL, emptyMap())
                    dialog.dismiss()
                    StringTools.toastStatus(getString(R.string.error_occured), 0)
                }
            }
        }

        // if form submitting was called from wine form editing
        if(intent.hasExtra("wine_form_id")) {
            // loadWineFormData keeps a copy without the id: the edited form is the one of the extra.
            wineForm.id = intent.getStringExtra("wine_form_id")

            // Edits the existing form and opens its sheet on success; failure logs, dismisses the
            // dialog and shows a toast, leaving the user on the form.
            formVm.editWineForm(wineForm).observe(this) {
                if (it != null) {
                    LogAPI.send(LogAPI.KEYS.WINE_FORM_SUBMIT_EDIT_FORM, mapOf("wine_form_id" to it.id))
                    val intent = Intent(this, WineFormSheetActivity::class.java)
                    intent.putExtra("wine_form_id", it.id)
                    startActivity(intent)
                    finish()
                    dialog.dismiss()
                } else {
                    LogAPI.send(LogAPI.KEYS.WINE_FORM_SUBMIT_FAIL, emptyMap())
                    dialog.dismiss()
                    StringTools.toastStatus(getString(R.string.error_occured), 0)
                }
            }
        }

        // case go to new form from a wine (WITH OR WITHOUT VINTAGE FOR DIFFERENTIAL MANAGEMENT)
        if(intent.hasExtra("wine_id")) {

            // A vintage edition is submitted as a new form, with the same success and failure
            // handling as the scan case.
            if (intent.hasExtra("is_vintage_edition")) {

                formVm.validateNewForm(wineForm).observe(this) { wineForm1 ->


                    if (wineForm1 != null) {
                        showBadgeGainDialog()
                        LogAPI.send(LogAPI.KEYS.WINE_FORM_SUBMIT, mapOf("wine_form_id" to wineForm1.id))
                        val intent = Intent(this, WineFormSheetActivity::class.java)
                        intent.putExtra("wine_form_id", wineForm1.id)
                        startActivity(intent)
                        finish()
                        dialog.dismiss()
                    } else {
                        LogAPI.send(LogAPI.KEYS.WINE_FORM_SUBMIT_FAIL, emptyMap())
                        dialog.dismiss()
                        StringTools.toastStatus(getString(R.string.error_occured), 0)
                    }

                }

            } else {


                val idWine: String = intent.getStringExtra("wine_id") ?: ""
                // Without a vintage, the form is created from the wine id, and the result goes to
                // a SendFormCallback built with that id, the dialog and this activity.
                formVm.createFromWine(idWine, wineForm).observe(this, FunctionObserver(SendFormCallback(idWine, dialog, this)))

            }



        }

    }

    private fun showErrorPopup(message: String) {
        // A null listener on the positive button only closes the dialog.
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(R.string.dialog_btn_ok, null)
            .show()
    }

    private fun setupProgressDialog(): AlertDialog {
        // The content view is passed as parent so the layout's params can be resolved;
        // attachToRoot is false, and the dialog takes the view through setView.
        val bindingDialog = DialogPostingWineformProgressBinding.inflate(LayoutInflater.from(this), findViewById<ViewGroup>(android.R.id.content), false)
        val builder = AlertDialog.Builder(this)
        builder.setView(bindingDialog.root)
        bindingDialog.dialogProgressTitle.text = getString(R.string.loading)
        bindingDialog.dialogProgressMessage.text = getString(R.string.please_wait_while_sending_wine_form)
        // mutate() gives this progress bar its own drawable state, so the accent tint does not
        // carry over to other users of the same drawable.
        val progressBarDrawable = bindingDialog.dialogProgressProgressbar.indeterminateDrawable.mutate()
        progressBarDrawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ContextCompat.getColor(applicationContext, R.color.colorAccent),
            BlendModeCompat.SRC_IN
        )
        bindingDialog.dialogProgressProgressbar.indeterminateDrawable = progressBarDrawable
        val dialog = builder.create()
        // The transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }

    

    /**
     * Recomputes the total from scratch on each call, so the number and order of calls does not
     * matter. Colour, domain, region and country give 3 + 3 + 2 + 1 = 9 points, which the slider
     * shows as 50.
     */
    private fun adjustRating() {
        var rate = 0f
        // Colour and effervescence are strings and count only when non-empty; grapes count when
        // the list has entries, and the other fields when non-null.
        if (wineForm.color?.isNotEmpty() == true) {
            rate += AERATION_PROGRESS[AerationScale.COLOR]!!
        }
        if (wineForm.domain != null) {
            rate += AERATION_PROGRESS[AerationScale.DOMAIN]!!
        }
        if (wineForm.region != null) {
            rate += AERATION_PROGRESS[AerationScale.REGION]!!
        }
        if (wineForm.appellation != null) {
            rate += AERATION_PROGRESS[AerationScale.APPELLATION]!!
        }
        if (wineForm.grapes.isNotEmpty()) {
            rate += AERATION_PROGRESS[AerationScale.GRAPES]!!
        }
        if (wineForm.effervescence?.isNotEmpty() == true) {
            rate += AERATION_PROGRESS[AerationScale.EFFERVESCENSE]!!
        }
        if (wineForm.vintage != null) {
            rate += AERATION_PROGRESS[AerationScale.VINTAGE]!!
        }
        if (wineForm.abv != null) {
            rate += AERATION_PROGRESS[AerationScale.ABV]!!
        }
        if (wineForm.country != null) {
            rate += AERATION_PROGRESS[AerationScale.COUNTRY]!!
        }
        if (wineForm.organic != null) {
            rate += AERATION_PROGRESS[AerationScale.ORGANIC]!!
        }
        if (wineForm.vegan != null) {
            rate += AERATION_PROGRESS[AerationScale.VEGAN]!!
        }
        if (wineForm.natural != null) {
            rate += AERATION_PROGRESS[AerationScale.NATURAL]!!
        }
        // Organic and vegan weigh 0.5 each, so toInt() drops a lone half point. For example, color
        // plus country gives 3 + 1 = 4, and color plus organic gives 3.5, stored as 3.
        progressBarRating.value = rate.toInt()
    }
}
