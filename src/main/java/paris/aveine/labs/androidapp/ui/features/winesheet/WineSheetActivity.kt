/*
 * Shows one wine's sheet, loaded by the id in the starting intent through WineSheetViewModel, and
 * lets the user edit it, favorite it, share it, rate it and drive a connected aerator. setWine
 * observes the wine, stores it in mWine, then either observes the user's wine form through
 * WineFormCallback or calls loadWineData directly. It also hands the label picture to
 * WinePictureCallback, which can end in setPicture. loadWineData fills the header, tabs, vintage
 * dropdown and color/region line, and starts the comments feed that keeps mComments and
 * refreshReviews in step. Click handlers read mWine and do nothing useful until the first wine
 * arrives, and values the user edited in their form are drawn in aveine_red.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textfield.TextInputLayout
import paris.aveine.android.aerator_manager.Aerator
import paris.aveine.android.aerator_manager.Manager
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.WineUserReviewAdapter
import paris.aveine.labs.androidapp.data.models.Region
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineForm
import paris.aveine.labs.androidapp.data.models.WineLabel
import paris.aveine.labs.androidapp.data.models.WineUserComment
import paris.aveine.labs.androidapp.data.models.WineUserSettings
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.WineSheetViewModel
import paris.aveine.labs.androidapp.databinding.ActivityWineSheetBinding
import paris.aveine.labs.androidapp.databinding.DialogWineUserReviewBinding
import paris.aveine.labs.androidapp.databinding.WineLightboxBinding
import paris.aveine.labs.androidapp.ui.base.BLEActivity
import paris.aveine.labs.androidapp.ui.features.domain.DomainSheetActivity
import paris.aveine.labs.androidapp.ui.features.wineform.WineFormActivity
import paris.aveine.labs.androidapp.utils.PixelUtil
import paris.aveine.labs.androidapp.utils.StringTools
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Extends BLEActivity, so aerator connection events arrive through onObjectConnected and
 * onObjectDisconnected. The activity needs EXTRA_WINE_ID in its intent; without it, the sheet only
 * shows an error snackbar and closes when the snackbar goes away.
 */
class WineSheetActivity : BLEActivity() {
    companion object {
        /**
         * Required string extra. Its presence also makes the review card and the favorite button
         * visible, and every wine lookup and log entry starts from it.
         */
        const val EXTRA_WINE_ID = "wine_id"
        /**
         * Bundle key used to pass a domain id to DomainSheetActivity when the domain card is
         * tapped.
         */
        const val EXTRA_DOMAIN_ID = "extra_domain_id"
        /**
         * Key under which mWine is handed to WineReviewsActivity from the "more reviews" button.
         */
        const val EXTRA_WINE_ENTITY = "wine_entity"
        /**
         * When this extra is present, the edit button first asks whether to add a vintage from the
         * fresh scan or to edit the wine. Its value is then forwarded to the form as
         * is_vintage_edition.
         */
        const val EXTRA_INITIAL_SCAN_FOR_EDITION_ID = "created_scan_id"
        /**
         * Optional extra passed as the second argument of viewModel.getWine; it may be null.
         */
        const val EXTRA_ORIGIN = "origin"

        private const val TAG = "WineSheetActivity"
    }

    /**
     * Assigned in onCreate before initialize runs; reading it any earlier throws, because it is
     * lateinit.
     */
    lateinit var binding: ActivityWineSheetBinding
    /**
     * Holds the last non-null wine emitted in setWine and is replaced on each reload, for example
     * after a vintage switch. It stays null until the first load, so handlers that read it with ?.
     * silently do nothing before then.
     */
    var mWine: Wine? = null
    /**
     * Target for aerator connect and disconnect events; while it is null, those events only update
     * the connect button.
     */
    var aerFragment: WineSheetAerationFragment? = null

    // Save the comments
    private val mComments = mutableListOf<WineUserComment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate but before setContentView, so the views inflated on the next
        // line pick up AppTheme.
        setTheme(R.style.AppTheme)
        binding = ActivityWineSheetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Goes through onBackPressedDispatcher rather than finish(), so any registered back
        // callbacks still run.
        binding.toolbarLeftAction.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // Needs binding, which is why it comes after setContentView.
        initialize()
    }

    /**
     * Picks one of two paths: with a wine id it loads the wine and wires the edit button, and
     * without one it shows an error and finishes. The shimmer and the four button listeners are
     * set up in both cases.
     */
    private fun initialize() {
        if (intent.hasExtra(EXTRA_WINE_ID)) {
            // getStringExtra can still return null even though the key exists. In that case no
            // load or open log happens, but the review card and favorite button are shown anyway.
            intent.getStringExtra(EXTRA_WINE_ID)?.let { wineId ->
                LogAPI.send(LogAPI.KEYS.WINE_OPEN, mapOf("wine_id" to wineId))
                setWine(wineId)
            }
            binding.wineSheetLlReviews.visibility = View.VISIBLE
            binding.wineSheetBtnFav.visibility = View.VISIBLE
            // The wine id is read again at click time rather than captured from the load above.
            binding.toolbarRightAction.setOnClickListener {
                val wineId = intent.getStringExtra(EXTRA_WINE_ID)
                // Coming from a fresh scan
                if (intent.hasExtra(EXTRA_INITIAL_SCAN_FOR_EDITION_ID)) {
                    // -1 means no choice is preselected. If OK is pressed without picking an item,
                    // neither branch of the when matches and the dialog simply closes.
                    var mode = -1
                    val dialogBuilder = AlertDialog.Builder(this)
                    val scanId = intent.getStringExtra(EXTRA_INITIAL_SCAN_FOR_EDITION_ID)
                    dialogBuilder.setTitle(R.string.wine_edition_after_scan)
                        .setSingleChoiceItems(R.array.wine_edition_after_scan_choices, mode) { _, w ->
                            mode = w
                        }
                        .setPositiveButton(R.string.dialog_btn_ok) { _, _ ->
                            when (mode) {
                                // Choice 0 adds a vintage from the fresh scan. It only acts once
                                // mWine has loaded, because the form needs the wine's id.
                                0 -> {
                                    mWine?.let { wine ->
                                        val intent = Intent(this, WineFormActivity::class.java)
                                        intent.putExtra("wine_id", wine.id)

                                        // Add fresh scan metadata
                                        scanId?.let {
                                            // The scan id is sent under the is_vintage_edition
                                            // key, not under EXTRA_INITIAL_SCAN_FOR_EDITION_ID.
                                            intent.putExtra("is_vintage_edition", it)
                                        }

                                        // Add photo of the scan
                                        this@WineSheetActivity.intent.getByteArrayExtra("scan_bitmap")?.let { scanBitmap ->
                                            intent.putExtra("scan_bitmap", scanBitmap)
                                        }
                                        // Started as a plain activity rather than for a result;
                                        // this sheet finishes right after, so the form takes its
                                        // place in the stack.
                                        startActivity(intent)
                                        LogAPI.send(
                                            LogAPI.KEYS.WINE_SHEET_PEN_ADD_VINTAGE,
                                            mapOf("wine_id" to wine.id)
                                        )
                                        finish()
                                    }
                                }

                                // Choice 1 edits the wine itself. The form is launched for a
                                // result, so that RESULT_OK closes this sheet through
                                // registerWineFormForResult.
                                1 -> {
                                    // redirect to wine with form
                                    val intent = Intent(this, WineFormActivity::class.java)
                                    intent.putExtra("wine_id", wineId)
                                    registerWineFormForResult.launch(intent)
                                    LogAPI.send(
                                        LogAPI.KEYS.WINE_WINE_FORM_EDIT_OPEN,
                                        mapOf("wine_id" to wineId)
                                    )
                                }
                            }
                        }
                        .setNegativeButton(R.string.label_cancel) { d, _ -> d.dismiss() }

                    // The dialog is built fresh on every tap of the edit button, which resets the
                    // choice to -1.
                    val dialog: AlertDialog = dialogBuilder.create()
                    dialog.show()
                } else {
                    // redirect to wine with form
                    val intent = Intent(this, WineFormActivity::class.java)
                    intent.putExtra("wine_id", wineId)
                    registerWineFormForResult.launch(intent)
                    LogAPI.send(
                        LogAPI.KEYS.WINE_WINE_FORM_EDIT_OPEN,
                        mapOf("wine_id" to wineId)
                    )
                }
            }
        } else {
            // Without a wine id there is nothing to show. The Snackbar.Callback finishes the
            // activity only once the message has been dismissed, so the user gets to read it.
            StringTools.showSnackBar(
                this, R.string.wine_unexpected_error, findViewById<View>(R.id.root_view) as ViewGroup, Snackbar.LENGTH_LONG
            ).addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    finish()
                }
            }).show()
        }

        // The loading shimmer stays on until a Glide listener in setPicture hides it, which
        // happens on success or failure alike.
        binding.shimmer.startShimmer()
        binding.shimmer.showShimmer(false)

        // These listeners are attached even on the error path; handlers that read mWine do nothing
        // until a wine loads.
        binding.wineSheetBtnFav.setOnClickListener { manageFavorite() }
        binding.wineSheetConnectAeratorBtn.setOnClickListener { connectionToggle() }

        binding.wineSheetBtnShare.setOnClickListener {
            handleShareWineSheet()
        }
        binding.ratingsButton.setOnClickListener {
            openRatingDialog()
        }

    }

    /**
     * Called once at startup and again whenever the user picks another vintage. Each call observes
     * the LiveData that getWine returns, and every emission rebuilds the sheet.
     */
    fun setWine(wineId: String) {
        val wineLiveData = viewModel.getWine(wineId, intent.getStringExtra(EXTRA_ORIGIN))
        wineLiveData.observe(this) {
            // Runs on every emission before the null check, so it also runs when the load failed.
            showBadgeGainDialog()
            if (it != null) {
                mWine = it

                // Chooses between a LiveData for the user's own wine form and null, depending on
                // whether userSettings carries a non-blank wineFormId.
                val wineFormLiveData =
                    if (!mWine?.userSettings?.wineFormId.isNullOrBlank()) {
                        // The !! relies on the non-blank check just above it.
                        viewModel.getWineForm(mWine?.userSettings?.wineFormId!!)
                    } else {
                        null
                    }

                // observe returns Unit, never null, so the elvis branch runs only when there is no
                // form id. In that case loadWineData runs at once with no form.
                wineFormLiveData?.run {
                    this.observe(this@WineSheetActivity, WineFormCallback(this@WineSheetActivity))
                } ?: run {
                    loadWineData(mWine)
                }

                // The label picture is fetched separately from the wine data, so the text can
                // appear before the image.
                val pictureLiveData = viewModel.getPicture(it)
                pictureLiveData.observe(this@WineSheetActivity) { label -> WinePictureCallback(this@WineSheetActivity)(label) }
            } else {
                // A null wine only logs the failure; the views keep whatever they showed before.
                LogAPI.send(LogAPI.KEYS.WINE_OPEN_FAIL, mapOf("wine_id" to wineId))
            }
        }
    }

    /**
     * Rebuilds the whole sheet from the wine, with wineForm overlaying the fields named in its
     * editedFields. A null wine leaves everything untouched.
     */
    fun loadWineData(wine: Wine?, wineForm: WineForm? = null) {
        if (wine != null) {
            // Clearing first keeps listeners from stacking when the sheet is reloaded for another
            // vintage.
            binding.wineSheetTabLayout.clearOnTabSelectedListeners()
            binding.wineSheetTabLayout.addOnTabSelectedListener(WineTabSelectionListener())
            // Swiping is disabled, so pages change only when a tab is tapped.
            binding.wineSheetViewPager.isUserInputEnabled = false
            // A new adapter is built on each load so the pages receive the current wine and form.
            val adapter = WineSheetPagerAdapter(this, wine, wineForm)
            binding.wineSheetViewPager.adapter = adapter
            TabLayoutMediator(
                binding.wineSheetTabLayout,
                binding.wineSheetViewPager,
                TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                    tab.text = when (position) {
                        0 -> getString(R.string.wine_sheet_aeration)
                        1 -> getString(R.string.label_grapes)
                        2 -> getString(R.string.wine_details)
                        else -> ""
                    }
                }
            ).attach()
            // Returns to the aeration tab without animation whenever data reloads.
            binding.wineSheetViewPager.setCurrentItem(0, false)

            // Values edited in the user's wine form override the wine's own values
            if (wineForm != null && wineForm?.editedFields?.contains("cuvee") == true) {
                // Falls back in this order: edited cuvée, then the form's appellation name, then
                // the form's color.
                binding.wineSheetDesignation.text = wineForm?.cuvee
                    ?: (wineForm?.appellation?.name ?: wineForm?.color)
                binding.wineSheetDesignation.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.aveine_red
                    )
                )
            } else {
                // If the form exists but the cuvée was not edited, the wine's own designation is
                // shown in black.
                binding.wineSheetDesignation.text = wine?.designation
                binding.wineSheetDesignation.setTextColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.black
                    )
                )
            }

            // An edited appellation is always shown, even when its name is null.
            if (wineForm != null && wineForm?.editedFields?.contains("appellation") == true) {
                with(binding.wineSheetAppellation) {
                    setText(getString(R.string.wine_sheet_appellation, wineForm?.appellation?.name))
                    visibility = View.VISIBLE

                    setTextColor(ContextCompat.getColor(context, R.color.aveine_red))
                }
            } else {
                if (wine?.appellation != null) {
                    with(binding.wineSheetAppellation) {
                        setText(getString(R.string.wine_sheet_appellation, wine.appellation?.name))
                        visibility = View.VISIBLE
                        setTextColor(
                            ContextCompat.getColor(
                                context,
                                android.R.color.black
                            )
                        )
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the line's space, so the header layout does
                    // not shift.
                    binding.wineSheetAppellation.visibility = View.INVISIBLE
                }
            }

            // Both domain labels turn red and use the edited name, the typed newDomainName or
            // "N/A", in that order.
            if (wineForm != null && wineForm?.editedFields?.contains("domain") == true) {
                binding.domainName.setTextColor(ContextCompat.getColor(this, R.color.aveine_red))
                binding.domainCardName.setTextColor(ContextCompat.getColor(this, R.color.aveine_red))
                binding.domainName.text =
                    wineForm?.domain?.name ?: wineForm?.newDomainName ?: "N/A"
                binding.domainCardName.text =
                    wineForm?.domain?.name ?: wineForm?.newDomainName ?: "N/A"

                wineForm?.domain?.pictureUrl?.let { url ->
                    Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop().into(binding.domainIv)
                }
                // The tap only navigates when the form's domain has an id. A domain known only by
                // newDomainName has no sheet to open, so tapping it does nothing.
                binding.domainCard.setOnClickListener {
                    wineForm?.domain?.id?.let { domainID ->
                        val bundle = Bundle()
                        bundle.putString(
                            EXTRA_DOMAIN_ID, domainID
                        )
                        val intent = Intent(this, DomainSheetActivity::class.java)
                        intent.putExtras(bundle)
                        // CLEAR_TOP with SINGLE_TOP reuses a DomainSheetActivity already in the
                        // task and clears the activities above it, instead of stacking a new copy.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        startActivity(intent)
                        LogAPI.send(
                            LogAPI.KEYS.WINE_SHEET_DOMAIN_OPEN,
                            mapOf("wine_id" to wine.id, "domain_id" to domainID)
                        )
                    }
                }
            } else {
                // Without an edited domain, the card shows the wine's own domain, or it is removed
                // when the wine has none.
                wine?.domain?.let { domain ->
                    binding.domainCard.visibility = View.VISIBLE
                    binding.domainName.text = domain.name ?: "N/A"
                    binding.domainCardName.text = domain.name ?: "N/A"

                    domain.pictureUrl?.let { url ->
                        Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop().into(binding.domainIv)
                    }
                    binding.domainCard.setOnClickListener {
                        val bundle = Bundle()
                        bundle.putString(
                            EXTRA_DOMAIN_ID, domain.id
                        )
                        val intent = Intent(this, DomainSheetActivity::class.java)
                        intent.putExtras(bundle)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        startActivity(intent)
                        LogAPI.send(
                            LogAPI.KEYS.WINE_SHEET_DOMAIN_OPEN,
                            mapOf("wine_id" to wine.id, "domain_id" to domain.id)
                        )
                    }
                } ?: run {
                    // GONE removes the card from the layout when there is no domain to show.
                    binding.domainCard.visibility = View.GONE
                }
            }

            // Setting vintage
            val dropdownValues = mutableListOf<VintageAndWine>()

            // IF user forms
            if (wineForm != null && (wineForm?.editedFields?.contains("vintage") == true)) {
                // An edited vintage gives a single entry that pairs the form's vintage with the
                // current wine. This branch sets no adapter or item listener, so no other vintage
                // can be picked.
                val correspondingVintageWine = VintageAndWine(wineForm?.vintage.toString(), wine)

                dropdownValues.add(correspondingVintageWine)

                binding.choicesWineVintage.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.aveine_red
                    )
                )
                // filter=false sets the text without filtering, so the dropdown does not pop open.
                binding.choicesWineVintage.setText(
                    wineForm?.vintage.toString(), false
                )
            } else {
                // template exists
                if (wine.template != null) {
                    // template wines
                    wine.template?.wines?.let { list ->
                        // sort wines according to their vintage
                        dropdownValues.addAll(list.sortedWith(WineVintageComparator()).map {
                            // Each template wine becomes one entry, labelled with its vintage as a
                            // string.
                            VintageAndWine(
                                it.vintage.toString(), it
                            )
                        })
                    }
                }

                // The dropdown is enabled only when this wine has a vintage; template entries
                // alone do not enable it.
                val hasVintage = wine.vintage != null
                if (hasVintage) {
                    // if in template, don't add it again
                    if (dropdownValues.isEmpty()) {
                        // The wine's own vintage is added only when the template gave nothing. For
                        // example, a wine with vintage 2018 and no template gets the single entry
                        // "2018", while one inside a template relies on the template's list.
                        wine.vintage?.let {
                            dropdownValues.add(VintageAndWine(it.toString(), wine))
                        }
                    }
                    binding.choicesWineVintage.setText(wine.vintage.toString(), false)
                    // ArrayAdapter shows VintageAndWine.toString(), which is the vintage string.
                    binding.choicesWineVintage.setAdapter(
                        ArrayAdapter(this, android.R.layout.simple_list_item_1, dropdownValues)
                    )
                    // After a selection the field holds the chosen entry's vintage string. The
                    // first entry with an equal string is looked up, and its wine is loaded
                    // through setWine. Picking "2016" from a template list, for instance, reloads
                    // the sheet with the template wine of that vintage.
                    binding.choicesWineVintage.setOnItemClickListener { _, _, _, _ ->
                        val selectedVintage = binding.choicesWineVintage.text.toString()
                        val correspondingVintageWine =
                            dropdownValues.find { it.vintage == selectedVintage }
                        correspondingVintageWine?.wine?.id?.let {
                            setWine(it)
                            LogAPI.send(
                                LogAPI.KEYS.WINE_CHANGE_VINTAGE,
                                mapOf("from_wine_id" to wine.id, "to_wine_id" to it)
                            )
                        }
                    }
                } else {
                    // Without a vintage the dropdown arrow is removed and a placeholder label is
                    // shown; no adapter is attached.
                    binding.winesheetVintageTilayout.endIconMode = TextInputLayout.END_ICON_NONE
                    binding.choicesWineVintage.setText(
                        getString(R.string.wine_form_vintage_value_null)
                    )
                }
            }

            // Collects the color label first and the region part after it. The length of the color
            // label decides where the red spans start and end.
            var colorRegionText = String()

            if (wineForm != null && wineForm?.editedFields?.contains("color") == true) {
                wineForm?.color?.let {
                    // the string already contain the color
                    val apiColorType = paris.aveine.labs.androidapp.data.models.AveineType.Color.get(it)
                    apiColorType?.let { color ->
                        binding.wineSheetColorRegion.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            paris.aveine.labs.androidapp.data.models.AveineType.Color.ressourcesDrawable(
                                color
                            ), 0, 0, 0
                        )
                        // A 6dp gap separates the color icon from the text.
                        binding.wineSheetColorRegion.compoundDrawablePadding =
                            PixelUtil.dpToPx(6)
                        val realColorValue =
                            resources.getString(
                                paris.aveine.labs.androidapp.data.models.AveineType.Color.wineSheetResourceString(
                                    color
                                )
                            )
                        // colorRegionText is empty beforehand, so after this it holds just the
                        // color label.
                        colorRegionText += realColorValue
                    }
                }
            } else {
                // Same steps as the edited branch, but it reads the wine's own color.
                wine?.color?.let {
                    val apiColorType = paris.aveine.labs.androidapp.data.models.AveineType.Color.get(it)
                    apiColorType?.let { color ->
                        binding.wineSheetColorRegion.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            paris.aveine.labs.androidapp.data.models.AveineType.Color.ressourcesDrawable(
                                color
                            ), 0, 0, 0
                        )
                        binding.wineSheetColorRegion.compoundDrawablePadding =
                            PixelUtil.dpToPx(6)
                        val realColorValue =
                            resources.getString(
                                paris.aveine.labs.androidapp.data.models.AveineType.Color.wineSheetResourceString(
                                    color
                                )
                            )
                        colorRegionText += realColorValue
                    }
                }
            }

            // Stays empty when the region and its country are resolved only later, by the country
            // lookup below.
            var regionCountry = String()
            // Domain and country edits also count here, because the region and country shown can
            // come from the edited domain.
            if (wineForm != null && (wineForm?.editedFields?.contains("region") == true || wineForm?.editedFields?.contains(
                    "domain"
                ) == true || wineForm?.editedFields?.contains("country") == true)
            ) {
                // A throwaway Region built only to merge the form's region, country and domain
                // fallbacks.
                val wineFormRegion = Region()
                // The edited region name is preferred over the name of the edited domain's region.
                wineFormRegion.name = wineForm?.region?.name ?: wineForm?.domain?.region?.name
                // The country falls back from the form's own country, to the region's country, to
                // the country of the domain's region.
                wineFormRegion.country =
                    wineForm?.country ?: wineForm?.region?.country ?: wineForm?.domain?.region?.country

                wineFormRegion.country?.let {
                    // A missing region name shows the not-available label rather than leaving the
                    // slot empty.
                    val region = wineFormRegion.name?.local ?: getString(R.string.not_available_explicit)
                    val country = it.name?.local ?: getString(R.string.not_available_explicit)
                    regionCountry = getString(R.string.wine_sheet_region_country, region, country)
                } ?: run {
                    // With no country at all, only the region name, or the placeholder, is shown.
                    regionCountry = wineFormRegion.name?.local ?: getString(R.string.not_available_explicit)
                }
            } else {
                // region and country
                wine.region?.let { region ->
                    region.country?.let { country ->
                        regionCountry = getString(
                            R.string.wine_sheet_region_country, region.name?.local
                                ?: getString(R.string.not_available_explicit), country.name?.local
                                ?: getString(R.string.not_available_explicit)
                        )
                    } ?: run {
                        // The region is known but its country is not, so only the region name is
                        // shown.
                        regionCountry = region.name?.local ?: getString(R.string.not_available_explicit)
                    }
                } ?: run {
                    // When the wine has no region, the country is looked up separately.
                    val countryLiveData = viewModel.getCountry(wine)
                    countryLiveData.observe(this) { country ->
                        country?.name?.local?.let {
                            // This observer fires after the text below has been built. The country
                            // therefore reaches the view only through append, with no red span.
                            regionCountry = it
                            binding.wineSheetColorRegion.append(" - $it")
                        }
                    }
                }
            }

            // Length of the color part, used to color the edited parts of the text
            val lenFt = colorRegionText.length
            // The " - " separator is added only when there is a region part.
            if (regionCountry.isNotEmpty()) {
                colorRegionText = "$colorRegionText - $regionCountry"
            }
            // Spans are applied to a copy of the joined text, which is then set on the view.
            val spanString = SpannableString(colorRegionText)

            if (wineForm != null && wineForm?.editedFields?.contains("color") == true) {
                val redCl = ContextCompat.getColor(this, R.color.aveine_red)
                val refSpan = ForegroundColorSpan(redCl)
                // Colors characters [0, lenFt), which is exactly the color label. With an empty
                // label, lenFt is 0 and the span covers nothing.
                spanString.setSpan(refSpan, 0, lenFt, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // Worked example: color "Red" and region "Loire" give "Red - Loire", so lenFt is 3.
            // Adding 3 skips the separator, and the red span covers [6, 11), which is "Loire".
            if (wineForm != null && (wineForm?.editedFields?.contains("region") == true || wineForm?.editedFields?.contains(
                    "domain"
                ) == true || wineForm?.editedFields?.contains("country") == true)
            ) {
                val redCL = ContextCompat.getColor(this, R.color.aveine_red)
                val refSpan = ForegroundColorSpan(redCL)
                // Skip the " - " separator
                spanString.setSpan(
                    refSpan, lenFt + 3, colorRegionText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Replaces any text the country observer appended on an earlier load.
            binding.wineSheetColorRegion.text = spanString

            // Each emission replaces mComments entirely and redraws the review card.
            wine.id?.let { wineId ->
                val userCommentsLiveData = viewModel.getUserComments(wineId)
                userCommentsLiveData.observe(this) { commentList ->
                    mComments.clear()
                    // The whole list is replaced rather than merged, so the card always reflects
                    // the latest server list.
                    mComments.addAll(commentList!!)
                    refreshReviews()
                }
            }

            // A non-empty favoredAt marks the wine as favored and selects the filled icon;
            // otherwise the empty one is shown.
            if (!wine.userSettings?.favoredAt.isNullOrEmpty()) {
                Glide.with(this).load(R.drawable.ic_favori).fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.wineSheetBtnFav)
            } else {
                Glide.with(this).load(R.drawable.ic_favori_empty).fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.wineSheetBtnFav)
            }
        }
    }

    /**
     * Loads the label into the header image, with the same placeholder drawable for loading and
     * for errors. A null label or URL still goes through Glide, and so ends on that placeholder.
     */
    fun setPicture(wineLabel: WineLabel?) {
        val requestBuilder = Glide.with(this)
            .load(wineLabel?.url)
            .centerInside()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide go on and set the error drawable; the listener
                    // only hides the shimmer.
                    binding.shimmer.hideShimmer()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false again lets Glide set the loaded image on the view itself.
                    binding.shimmer.hideShimmer()
                    return false
                }
            })
            .placeholder(R.drawable.wine_placeholder)
            .error(R.drawable.wine_placeholder)

        requestBuilder.into(binding.wineSheetIvWinePicture)

        // The lightbox opens only when there is a URL to show full screen.
        wineLabel?.url?.let { pictureUrl ->
            binding.wineSheetIvWinePicture.setOnClickListener { showLightBox(pictureUrl) }
        }
    }

    /**
     * A newComment is appended to mComments so it stays after later redraws, and then the card is
     * rebuilt. An empty list hides the card.
     */
    fun refreshReviews(newComment: WineUserComment? = null) {
        newComment?.let { mComments.add(it) }
        // If there is nothing to display, do not show anything.
        if (mComments.isEmpty()) {
            binding.wineSheetLlReviews.visibility = View.GONE
        } else {
            // Else show the reviews card.
            binding.wineSheetLlReviews.visibility = View.VISIBLE
            // Initialize the RecyclerView
            binding.wineSheetRvReviews.layoutManager = NonScrollingLayoutManager(this)
            // Only the first review is shown here
            val displayedComments = mComments.sortedByDescending { it.date }
                .filterIndexed { index, _ -> index < 1 }
                .toMutableList()
            // Each listener receives the displayed list of at most one item, not mComments, so its
            // positions refer to that short list.
            val clickOnUpvoteListener = WineSheetUpvoteClickListener(displayedComments, this)
            val clickOnEditListener = WineSheetEditionClickListener(displayedComments, this)
            val clickOnDeleteListener = WineCommentDeletionListener(displayedComments, this)
            val clickOnTranslateListener = WineSheetTranslationClickListener(displayedComments, this)
            // Tapping a review's aeration value sends it to the aerator that is currently
            // connected.
            val clickOnAerationListener = object : WineUserReviewAdapter.AerationClickListener {
                override fun onItemClick(aeration: Int) {
                    // With no aerator connected, the value is null and the tap does nothing.
                    val aerator = Manager.aerator.value
                    aerator?.run {
                        // Inside run, `this` is the Aerator, and it is what
                        // AerationSelectionHandler receives along with the tapped value.
                        val isAEstl = aeratorViewModel.isEstl(aerator.address)
                        isAEstl.observe(this@WineSheetActivity, AerationSelectionHandler(this, this@WineSheetActivity, aeration))
                    }
                }
            }

            binding.wineSheetRvReviews.adapter = WineUserReviewAdapter(
                this, displayedComments, clickOnUpvoteListener, clickOnEditListener, clickOnDeleteListener,
                clickOnTranslateListener, clickOnAerationListener, fromWine = true
            )

            // The listener is set again on every refresh, and it passes whatever mWine holds at
            // click time.
            binding.moreReviewsButton.setOnClickListener {
                val intent = Intent(this, WineReviewsActivity::class.java)
                intent.putExtra(EXTRA_WINE_ENTITY, mWine)
                startActivity(intent)
                LogAPI.send(LogAPI.KEYS.WINE_COMMENTS_OPEN, mapOf("wine_id" to mWine?.id))
            }
        }
    }

    /**
     * Builds a WineUserComment from the dialog and creates it through the view model.
     * RatingSubmitListener handles the result.
     */
    private fun openRatingDialog() {
        // Setup the alert dialog UI.
        val builder = AlertDialog.Builder(this)
        val inflater = LayoutInflater.from(this)
        // binding.root is passed only for layout parameters; because attachToParent is false, the
        // dialog owns the view.
        val bindingDialog = DialogWineUserReviewBinding.inflate(inflater, binding.root, false)
        // Watches the aeration field as the user types.
        bindingDialog.aerationValue.addTextChangedListener(AerationValueWatcher(bindingDialog))
        builder.setView(bindingDialog.root)
        // Show the dialog.
        val dialog = builder.create()
        // The button ids decide what a click does: cancel closes the dialog, submit builds and
        // sends the comment.
        val dialogListener = View.OnClickListener { view ->
            when (view.id) {
                R.id.dialog_btn_negative -> {
                    // Dismiss on cancel.
                    dialog.dismiss()
                }

                R.id.dialog_btn_positive -> {
                    // Get the data.
                    val comment = WineUserComment()
                    comment.comment = bindingDialog.userInput.text.toString()
                    // The bar's float rating is truncated, so 3.5 becomes 3.
                    comment.rating = bindingDialog.resumeNote.rating.toInt()
                    comment.wine = mWine
                    try {
                        // Blank or non-numeric input throws NumberFormatException and stores null.
                        // For example, "" gives null, while "45" gives 45.
                        comment.aeration = bindingDialog.aerationValue.text.toString().toInt()
                    } catch (e: NumberFormatException) {
                        comment.aeration = null
                    }
                    // RatingSubmitListener receives the result; the dialog closes without waiting
                    // for it.
                    val userCommentLiveData = viewModel.createUserComment(comment)
                    userCommentLiveData.observe(this, RatingSubmitListener(this))
                    dialog.dismiss()
                }
            }
        }
        bindingDialog.dialogBtnPositive.setOnClickListener(dialogListener)
        // A transparent window lets the layout's own background and shape show.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
    }

    /**
     * Shares the wine as text with a deep link, plus a JPEG of the displayed label. If the image
     * view does not hold a BitmapDrawable, nothing is shared or logged.
     */
    private fun handleShareWineSheet() {
        // An unloaded wine yields an empty id in the link.
        val referenceLink =
            String.format(resources.getString(R.string.deeplink_link, mWine?.id ?: ""))
        val shareMessage = resources.getString(
            R.string.wine_sheet_share_text, mWine?.designation ?: ""
        )
        // The newline separates the share message from the link appended below.
        val shareLink =
            shareMessage.plus("\n")

        (binding.wineSheetIvWinePicture.drawable as? BitmapDrawable)?.bitmap?.let { bitmap ->
            getLocalBitmapUri(bitmap)?.let { bmpUri ->
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, shareLink.plus(referenceLink))
                    putExtra(Intent.EXTRA_STREAM, bmpUri)
                    // The MIME type tells receiving apps that the stream is an image.
                    type = "image/jpg"
                }
                // A null title lets the system chooser use its default heading.
                startActivity(
                    Intent.createChooser(shareIntent, null)
                )
                LogAPI.send(LogAPI.KEYS.WINE_SHARE, mapOf("wine_id" to mWine?.id))
            } ?: run {
                Timber.e("Couldn't retrieve bitmap representation of wine label")
            }
        }
    }

    /**
     * Writes the bitmap to a file and returns a content URI for it from FileProvider. It returns
     * null on IOException.
     */
    private fun getLocalBitmapUri(bmp: Bitmap): Uri? {
        var bmpUri: Uri? = null
        try {
            // The file goes in the app-specific external Pictures folder, and a timestamp in its
            // name gives each share its own file.
            val file =
                File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_${System.currentTimeMillis()}.jpg")
            val out = FileOutputStream(file)
            // Quality 100 keeps JPEG compression at its highest setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.close()
            // The authority must match a FileProvider declared as packageName plus
            // ".fileprovider", and that provider's paths must cover the Pictures folder.
            bmpUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        } catch (e: IOException) {
            Timber.e(e)
            return null
        }
        return bmpUri
    }

    /**
     * Toggles the favorite on or off by calling the view model. Whatever settings come back
     * replace mWine.userSettings, so the next tap takes the opposite branch.
     */
    private fun manageFavorite() {
        mWine?.let { wineValue ->
            wineValue.userSettings?.let { userSettings ->
                if (userSettings.favoredAt.isNullOrEmpty()) {
                    // Not favored yet, so a favorite is created. The badge dialog runs on every
                    // emission, success or failure.
                    val liveData = viewModel.createFavorite(wineValue.id!!, userSettings)
                    liveData.observe(this) { settings ->
                        showBadgeGainDialog()
                        if (settings != null) {
                            // Swapping in the returned settings is what moves favoredAt, and with
                            // it the icon choice, from one state to the other.
                            mWine?.userSettings = settings
                            Glide.with(this).load(R.drawable.ic_favori).diskCacheStrategy(DiskCacheStrategy.ALL)
                                .fitCenter().into(binding.wineSheetBtnFav)
                            LogAPI.send(LogAPI.KEYS.WINE_FAV_ADD, mapOf("wine_id" to mWine?.id))
                        } else {
                            StringTools.showSnackBar(
                                this, R.string.favorite_wine_error, findViewById<View>(R.id.root_view) as ViewGroup,
                                Snackbar.LENGTH_LONG
                            ).show()
                            LogAPI.send(LogAPI.KEYS.WINE_FAV_ADD_FAIL, mapOf("wine_id" to mWine?.id))
                        }
                    }
                } else {
                    // Already favored, so it is removed. On failure the icon stays filled and a
                    // snackbar explains.
                    val removeLiveData = viewModel.deleteFavorite(wineValue.id!!, userSettings)
                    removeLiveData.observe(this) { settings ->
                        if (settings != null) {
                            mWine?.userSettings = settings
                            Glide.with(this).load(R.drawable.ic_favori_empty).fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.wineSheetBtnFav)
                            LogAPI.send(LogAPI.KEYS.WINE_FAV_DEL, mapOf("wine_id" to mWine?.id))
                        } else {
                            StringTools.showSnackBar(
                                this, R.string.unfavorite_wine_error, findViewById<View>(R.id.root_view) as ViewGroup,
                                Snackbar.LENGTH_LONG
                            ).show()
                            LogAPI.send(LogAPI.KEYS.WINE_FAV_DEL_FAIL, mapOf("wine_id" to mWine?.id))
                        }
                    }
                }
            }
        } ?: run {
            // does not have settings
            mWine?.let { wine ->
                wine.id?.let { wineId ->
                    val newFavLiveData = viewModel.createFavorite(wineId, WineUserSettings())
                    // Reached when mWine or its userSettings is null; with mWine null, nothing
                    // happens. Fresh WineUserSettings are sent, and here the badge dialog runs
                    // only on success.
                    newFavLiveData.observe(this) { settings ->
                        if (settings != null) {
                            showBadgeGainDialog()
                            mWine?.userSettings = settings
                            Glide.with(this).load(R.drawable.ic_favori).diskCacheStrategy(DiskCacheStrategy.ALL)
                                .fitCenter().into(binding.wineSheetBtnFav)
                            LogAPI.send(LogAPI.KEYS.WINE_FAV_ADD, mapOf("favorite_id" to mWine?.id))
                        } else {
                            StringTools.showSnackBar(
                                this, R.string.favorite_wine_error, findViewById<View>(R.id.root_view) as ViewGroup,
                                Snackbar.LENGTH_LONG
                            ).show()
                            LogAPI.send(LogAPI.KEYS.WINE_FAV_ADD_FAIL, mapOf("wine_id" to mWine?.id))
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the label full screen in a themed dialog. A tap anywhere on it closes the dialog.
     */
    private fun showLightBox(pictureUrl: String) {
        val lightbox = Dialog(this, R.style.AppTheme_Lightbox)
        val lightboxBinding = WineLightboxBinding.inflate(layoutInflater)
        lightbox.setContentView(lightboxBinding.root)
        lightboxBinding.root.setOnClickListener { lightbox.dismiss() }
        // Glide is bound to the dialog's context, so the image request follows the dialog rather
        // than the activity's view.
        Glide.with(lightbox.context).load(pictureUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
            .fitCenter().into(lightboxBinding.ivWineLightbox)
        lightbox.show()
    }

    /**
     * Created lazily on first access, which happens only after onCreate has run.
     */
    val viewModel: WineSheetViewModel by viewModels()

    /**
     * Switches the connect button to its off icon and forwards the event when aerFragment is set.
     */
    override fun onObjectDisconnected() {
        binding.wineSheetConnectAeratorBtn.setImageDrawable(
            AppCompatResources.getDrawable(this, R.drawable.ic_aerator_off)
        )
        aerFragment?.onDisconnected()
    }

    /**
     * Switches the connect button to its on icon and passes the connected aerator to aerFragment.
     */
    override fun onObjectConnected(aerator: Aerator) {
        binding.wineSheetConnectAeratorBtn.setImageDrawable(
            AppCompatResources.getDrawable(this, R.drawable.ic_aerator_on)
        )
        aerFragment?.onConnected(aerator)
    }

    /**
     * Saves the user's aeration for this wine. WineSheetUserAerationCallback handles the result.
     */
    fun registerUserAeration(wine: Wine, aer: Int) {
        // Saves the chosen aeration for this wine. WineSheetUserAerationCallback receives the
        // aeration and the wine along with the result.
        val wineSettingsLiveData = viewModel.createUserAeration(wine, aer)
        wineSettingsLiveData.observe(this, WineSheetUserAerationCallback(aer, wine, this@WineSheetActivity))
    }

    /**
     * Registered as a property initializer, which meets the rule that registerForActivityResult be
     * called before the activity is STARTED. A RESULT_OK from the form closes this sheet; any
     * other result leaves it open.
     */
    private val registerWineFormForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                finish()
            }
        }

    init {
        // Timber.tag sets a one-time tag, which only the next log call on the same thread uses.
        Timber.tag(TAG)
    }

    /**
     * Pairs a vintage label with its wine for the dropdown. toString returns the vintage, so the
     * adapter shows it and the field text matches it, and the item click handler relies on that
     * match.
     */
    inner class VintageAndWine(val vintage: String, val wine: Wine) {
        override fun toString(): String {
            return vintage
        }
    }
}
