package paris.aveine.labs.androidapp.ui.features.wineform

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.IconGravity
import kotlinx.coroutines.launch
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.AutoSuggestAdapter
import paris.aveine.labs.androidapp.data.models.Appellation
import paris.aveine.labs.androidapp.data.models.Country
import paris.aveine.labs.androidapp.data.models.Domain
import paris.aveine.labs.androidapp.data.models.Grape
import paris.aveine.labs.androidapp.data.models.GrapesComposesWineForm
import paris.aveine.labs.androidapp.data.models.Region
import paris.aveine.labs.androidapp.data.models.WineForm
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.databinding.ActivityWineFormBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity
import paris.aveine.labs.androidapp.ui.view.Tag
import paris.aveine.labs.androidapp.ui.view.TagCloudLinkView
import paris.aveine.labs.androidapp.utils.KeyboardTools
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager
import paris.aveine.labs.androidapp.utils.StringTools

/**
 * Form for entering or editing a wine. Five autocomplete fields each pair a search result list
 * with a LiveData, and the radio groups and ABV field feed adjustRating.
 */
class WineFormActivity : BaseActivity() {
    private lateinit var binding: ActivityWineFormBinding

    private var currentGrape: Grape? = null
    /**
     * When set, this is the baseline that fields are compared with to highlight changes.
     */
    internal var previousWineForm: WineForm? = null
    private var wineForm: WineForm = WineForm()
    /**
     * Rating points, where 18 points map to 100 on reliabilityProgress.
     */
    private var progressBarRating = MutableLiveData(0)

    /**
     * Each list mirrors the entries shown in its dropdown, so a clicked position indexes it
     * directly.
     */
    private val algoliaDomainList = mutableListOf<Domain>()
    private val algoliaRegionList = mutableListOf<Region>()
    private val algoliaCountryList = mutableListOf<Country>()
    private val algoliaAppellationList = mutableListOf<Appellation>()
    private val algoliaGrapeList = mutableListOf<Grape>()

    internal val liveDomainList = MutableLiveData<List<Domain>>()
    internal val liveRegionList = MutableLiveData<List<Region>>()
    internal val liveCountryList = MutableLiveData<List<Country>>()
    internal val liveAppellationList = MutableLiveData<List<Appellation>>()
    internal val liveGrapeList = MutableLiveData<List<Grape>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWineFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //Listener back btn (same as system back btn)
        binding.toolbarLeftAction.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
            LogAPI.send(LogAPI.KEYS.WINE_FORM_LEAVE, mapOf())
        }

        //Listener validation
        binding.validateButton.setOnClickListener {
            // The form is sent only when checkFormValidation returns true.
            if (checkFormValidation()) {
                sendForm()
            }
        }

        binding.reliabilityProgress.valueFrom = 0f
        binding.reliabilityProgress.valueTo = 100f
        // The label shows only the integer part of the slider value.
        binding.reliabilityProgress.setLabelFormatter { getString(R.string.percent_value, it.toInt().toString()) }

        // Rating points scaled to a percentage (integer division)
        progressBarRating.observeForever {
            // Example: 9 points give 900 / 18 = 50, and 10 points give 1000 / 18 = 55 because the
            // remainder is dropped. A rating above 18 would pass the valueTo of 100 set above.
            binding.reliabilityProgress.value = ((it * 100) / 18).toFloat()
        }

        //------------------------ Libellé du champ wine-name
        val balloon = Balloon.Builder(this)
            .setText(getString(R.string.wine_form_name_tooltip))
            .setBackgroundColorResource(R.color.white)
            .setTextColorResource(R.color.dark_blue)
            .setPadding(8)
            .build()
        // Returning true consumes the long press so no plain click follows it.
        binding.wineNameLabel.setOnLongClickListener {
            balloon.showAlignTop(binding.wineNameLabel)
            true
        }

        //On change la couleur si la valeur modifiée est différente de la valeur initiale
        binding.wineNameValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // With no previousWineForm there is no baseline, so no change highlighting
                // happens.
                if (previousWineForm != null) {
                    // Text is trimmed before comparing, so trailing spaces alone do not mark the
                    // name as changed.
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
        binding.wineDetailsGrapes.setAdapter(AutoSuggestAdapter(this, R.layout.autocomplete_list_item_inverse))

        //Listener supprimer cépage
        binding.wfTagCloudGrapes.setOnTagDeleteListener(object : TagCloudLinkView.OnTagDeleteListener {
            override fun onTagDeleted(view: Tag?, position: Int) {
                (binding.wfTagCloudGrapes.tags as MutableCollection<Tag?>).remove(view)
                if (wineForm.grapes.isNotEmpty()) {
                    // The tag position is used as the index into wineForm.grapes. Each tag is
                    // added right after its grape is appended, so the two line up. The isNotEmpty
                    // guard keeps removeAt from throwing on an empty list.
                    wineForm.grapes.removeAt(position)
                }
                binding.wfTagCloudGrapes.drawTags()

                // Once the last tag is gone the grape list is emptied too, so the two lists cannot
                // drift apart after repeated deletions.
                if (binding.wfTagCloudGrapes.tags.isEmpty()) {
                    wineForm.grapes.clear()
                }

                adjustRating()
            }
        })

        //Listener de changement de texte dans le champ autocomplétion wine-details-grapes
        val grapesTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Deleting to empty starts no search. The dropdown itself waits for the threshold
                // of 3 characters.
                if (s == null || s.isEmpty()) {
                    return
                }

                // Each keystroke launches its own search on lifecycleScope, which is cancelled
                // with the activity. Results come back through liveGrapeList.
                lifecycleScope.launch {
                    grapesTextChanged(this@WineFormActivity, s)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Any edit that makes the text differ from the picked variety name drops the pick.
                // The add button therefore only takes grapes chosen from the dropdown.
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

            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) {
                    return
                }
                // Non-numeric or overflowing input becomes 0. That falls outside 1..100 and gets
                // the same error as any out-of-range value.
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
                    // Focus returns to the field so the error stays in view.
                    binding.wineDetailsGrapesPercent.requestFocus()
                }
                return
            }
        }
        binding.wineDetailsGrapesPercent.addTextChangedListener(percentTextWatcher)

        //On observe les résultats Algolia (cépages)
        liveGrapeList.observe(this) { grapeList ->
            algoliaGrapeList.clear()
            // The list is replaced wholesale on each result so its indexes stay aligned with the
            // adapter. A later result overwrites an earlier one.
            algoliaGrapeList += grapeList
            val adapter = binding.wineDetailsGrapes.adapter as AutoSuggestAdapter
            adapter.setAnswerData(grapeList.map { g -> WineFormAnswer(g.id, g.variety?.name) })
        }

        // The dropdown position indexes algoliaGrapeList, which the observer above fills in the
        // same order as the adapter answers.
        val grapeListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            currentGrape = algoliaGrapeList[position]
            binding.wineDetailsGrapes.clearFocus()
            KeyboardTools.hideKeyboard(binding.root)
        }
        binding.wineDetailsGrapes.onItemClickListener = grapeListener

        //Listener bouton ajouter cépage
        binding.wineDetailGrapesAdd.setOnClickListener {
            if (currentGrape != null) {
                var exist = false
                for (tag in binding.wfTagCloudGrapes.tags) {
                    // This is a substring match because tag text carries the percentage suffix.
                    // Any tag whose text contains the name counts as a duplicate, e.g. "Merlot"
                    // matches "Merlot  60%".
                    if (tag.text.contains(currentGrape?.variety?.name.toString())) exist = true
                }

                if (!exist) {
                    val grape = GrapesComposesWineForm()
                    grape.grape = currentGrape

                    val percentageString = binding.wineDetailsGrapesPercent.text.toString()
                    if (percentageString.isNotEmpty()) {
                        // Unparsable or Int-overflowing text becomes 0, and the tag then shows no
                        // percentage. An empty field leaves percentage as it is on the new object.
                        val percentage = try {
                            percentageString.toInt()
                        } catch (e: NumberFormatException) {
                            0
                        }
                        grape.percentage = percentage
                    }

                    // The grape is appended before grapesValidation so the check sees the list as
                    // it would be. A rejected grape is taken off the end again below.
                    wineForm.grapes.add(grape)

                    if (grapesValidation()) {
                        val stringPercent =
                            if ((grape.percentage != null) && (grape.percentage!! > 0)) "${grape.percentage}%"
                            else ""
                        // Two spaces separate name and percentage, e.g. "Merlot  60%". With no
                        // percentage, or a zero one, the tag reads "Merlot  " with trailing
                        // spaces.
                        val tagString = "${grape.grape?.variety?.name}  $stringPercent"
                        // The tag id is the index of the grape just appended, which matches the
                        // position later used to delete it.
                        val tag = Tag(wineForm.grapes.lastIndex, tagString)
                        binding.wfTagCloudGrapes.add(tag)
                        binding.wfTagCloudGrapes.drawTags()

                        // Clearing the grape field fires its afterTextChanged, which drops
                        // currentGrape because "" no longer matches. Tapping add again then adds
                        // nothing.
                        binding.wineDetailsGrapes.setText(null)
                        binding.wineDetailsGrapesPercent.setText(null)
                        KeyboardTools.hideKeyboard(binding.root)
                    } else {
                        wineForm.grapes.removeAt(wineForm.grapes.lastIndex)
                    }
                }
            }

            // Runs whether or not a grape was added.
            adjustRating()
        }

        //Autocomplétion domaine
        binding.wineDetailDomain.threshold = 3
        binding.wineDetailDomain.setAdapter(AutoSuggestAdapter(this, R.layout.autocomplete_list_item_inverse))

        //Listener de changement de texte dans le champ autocomplétion wine-detail-domain
        val domainTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // With no picked domain, the new name is reset to null before searching.
                // afterTextChanged then sets it from the full text.
                if (wineForm.domain == null) {
                    inputNewDomainName(null)
                }
                if (s == null || s.isEmpty()) {
                    return
                }

                lifecycleScope.launch {
                    domainTextChanged(this@WineFormActivity, s)
                }
            }

            // Unlike region, country and appellation, free text is kept here. Empty text passes
            // null, and text that differs from the picked domain name is passed on as a new name.
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    inputNewDomainName(null)
                    return
                }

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
            val adapter = binding.wineDetailDomain.adapter as AutoSuggestAdapter
            adapter.setAnswerData(domainList.map { d -> WineFormAnswer(d.id, d.name) })
        }

        val domainListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            inputDomain(algoliaDomainList[position])
            binding.wineDetailDomain.clearFocus()
            KeyboardTools.hideKeyboard(binding.root)
        }

        binding.wineDetailDomain.onItemClickListener = domainListener

        //Autocomplétion région
        binding.wineDetailRegion.threshold = 3
        binding.wineDetailRegion.setAdapter(AutoSuggestAdapter(this, R.layout.autocomplete_list_item_inverse))

        //Listener de changement de texte dans le champ autocomplétion wine-detail-region
        val regionTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    return
                }

                lifecycleScope.launch {
                    regionTextChanged(this@WineFormActivity, s)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // A region counts as picked only while the field shows its local name exactly. Any
                // other text clears it, so the field and wineForm.region never disagree.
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
            val adapter = binding.wineDetailRegion.adapter as AutoSuggestAdapter
            adapter.setAnswerData(regionList.map { r -> WineFormAnswer(r.id, r.name?.local) })
        }

        val regionListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            inputRegion(algoliaRegionList[position])
            binding.wineDetailRegion.clearFocus()
            KeyboardTools.hideKeyboard(binding.root)
        }

        binding.wineDetailRegion.onItemClickListener = regionListener

        //Autocomplétion pays
        binding.wineDetailCountry.threshold = 3
        binding.wineDetailCountry.setAdapter(AutoSuggestAdapter(this, R.layout.autocomplete_list_item_inverse))

        //Listener de changement de texte dans le champ autocomplétion wine-detail-country
        val countryTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    return
                }

                lifecycleScope.launch {
                    countryTextChanged(this@WineFormActivity, s)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Same rule as region: the picked country stays only while the field shows its
                // local name.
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
            val adapter = binding.wineDetailCountry.adapter as AutoSuggestAdapter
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
        binding.wineDetailAppellation.setAdapter(AutoSuggestAdapter(this, R.layout.autocomplete_list_item_inverse))

        //Listener de changement de texte dans le champ autocomplétion wine-detail-appellation
        val appellationTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    return
                }

                lifecycleScope.launch {
                    appellationTextChanged(this@WineFormActivity, s)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Same rule as region: the picked appellation stays only while the field shows its
                // name.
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
            val adapter = binding.wineDetailAppellation.adapter as AutoSuggestAdapter
            adapter.setAnswerData(appellationList.map { a -> WineFormAnswer(a.id, a.name) })
        }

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
        // Only a slider move writes the temperatures. toInt truncates a fractional thumb position,
        // e.g. 12.7 becomes 12.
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

        // The n/a button maps to null, so previous and current values compare as three states.
        binding.wineDetailsOrganic.setOnCheckedChangeListener { radioGroup, _ ->
            when (radioGroup.checkedRadioButtonId) {
                R.id.organic_yes -> wineForm.organic = true
                R.id.organic_no -> wineForm.organic = false
                R.id.organic_n_a -> wineForm.organic = null
            }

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
                    // An emptied field clears abv without showing an error.
                    wineForm.abv = null
                }
            }

            // Runs after onTextChanged, so the comparison sees the abv just parsed. An invalid
            // entry counts as null here.
            override fun afterTextChanged(s: Editable?) {
                if (previousWineForm != null ) {
                    val previousAbv = previousWineForm!!.abv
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
            // INVISIBLE counts as collapsed as well as GONE.
            if (binding.wfSpecAll.visibility != View.VISIBLE) {
                binding.wfSpecAll.visibility = View.VISIBLE
                binding.wfSpecBtnDropToggle.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_drop_up))
            } else {
                binding.wfSpecBtnDropToggle.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_drop_down))
                binding.wfSpecAll.visibility = View.GONE
            }
        }
        // The title row reuses the button's handler so both share one toggle state.
        binding.wfSpecTitleCl.setOnClickListener {
            binding.wfSpecBtnDropToggle.performClick()
        }

        // Init form
        initForm()
    }

}
