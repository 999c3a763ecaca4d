/*
 * Shows a read-only sheet for a wine form whose id comes from the launching intent. It observes
 * the form and its label picture through the view model, then fills a header, a domain card and
 * three tabs that cannot be swiped. The aeration tab's fragment is kept so that the base
 * activity's BLE connect and disconnect callbacks can be forwarded to it. A rejected form hides
 * the edit action. A missing id shows a snackbar and closes the activity once it is dismissed. The
 * picture shimmer starts in initialize and is hidden only from the Glide listener in setPicture.
 */
package paris.aveine.labs.androidapp.ui.features.wineform

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import paris.aveine.android.aerator_manager.Aerator
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.AveineType
import paris.aveine.labs.androidapp.data.models.WineForm
import paris.aveine.labs.androidapp.data.models.WineLabel
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.WineFormSheetViewModel
import paris.aveine.labs.androidapp.databinding.ActivityWineFormSheetBinding
import paris.aveine.labs.androidapp.databinding.WineLightboxBinding
import paris.aveine.labs.androidapp.ui.base.BLEActivity
import paris.aveine.labs.androidapp.ui.features.domain.DomainSheetActivity
import paris.aveine.labs.androidapp.ui.features.winesheet.WineSheetDetailsFragment
import paris.aveine.labs.androidapp.ui.features.winesheet.WineSheetGrapesFragment
import paris.aveine.labs.androidapp.utils.PixelUtil
import paris.aveine.labs.androidapp.utils.StringTools
import timber.log.Timber

class WineFormSheetActivity : BLEActivity() {
    companion object {
        private const val TAG = "WineFormSheetActivity"

        /**
         * Key read by initialize and passed on unchanged to WineFormActivity when the edit action
         * is tapped.
         */
        const val EXTRA_WINE_FORM_ID = "wine_form_id"
        /**
         * Optional boolean extra; when absent it counts as not rejected, so the edit action stays
         * enabled.
         */
        const val EXTRA_WINE_FORM_REJECTED = "extra_wine_form_rejected"
    }

    private lateinit var binding: ActivityWineFormSheetBinding
    /**
     * Assigned only when the pager creates position 0, so it stays null until then and BLE events
     * arriving earlier are dropped by the safe calls below.
     */
    private var aerFragment: WineFormSheetAerationFragment? = null

    private val viewModel: WineFormSheetViewModel by viewModels()

    init {
        Timber.tag(TAG)
    }

    override fun onObjectDisconnected() {
        aerFragment?.onDisconnected()
    }

    override fun onObjectConnected(aerator: Aerator) {
        aerFragment?.onConnected(aerator)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWineFormSheetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbarLeftAction.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        initialize()
    }

    private fun initialize() {
        // Only this branch loads data; without the extra the screen just reports an error and
        // closes.
        if (intent.hasExtra(EXTRA_WINE_FORM_ID)) {
            LogAPI.send(LogAPI.KEYS.WINE_OPEN, mapOf("wine_id" to "Raw Entity"))
            val extraWineFormId = intent.getStringExtra(EXTRA_WINE_FORM_ID)
            // getStringExtra can still return null here, for example if the extra is not a String;
            // then nothing is observed and the shimmer is never hidden.
            extraWineFormId?.let { formId ->
                viewModel.getWineForm(formId).observe(this) { wineForm ->
                    if (wineForm != null) {
                        // Runs on every non-null emission of the form, and each run also starts
                        // observing the picture for that form.
                        loadWineData(wineForm)
                        viewModel.getPictureForForm(wineForm).observe(this) { label ->
                            setPicture(label)
                        }
                    }
                }
            }
            if (intent.getBooleanExtra(EXTRA_WINE_FORM_REJECTED, false)) {
                // Replacing the listener with an empty one and using INVISIBLE keeps the toolbar
                // layout unchanged while disabling editing.
                binding.toolbarRightAction.setOnClickListener { }
                binding.toolbarRightAction.visibility = View.INVISIBLE
            } else {
                binding.toolbarRightAction.setOnClickListener {
                    val openEditForm = Intent(this, WineFormActivity::class.java).also {
                        it.putExtra(EXTRA_WINE_FORM_ID, extraWineFormId)
                    }
                    startActivity(openEditForm)
                }
            }
        } else {
            // Failed Wine extra... inform...
            val snack = StringTools.showSnackBar(
                this,
                R.string.wine_unexpected_error,
                findViewById<View>(R.id.root_view) as ViewGroup,
                Snackbar.LENGTH_LONG
            )
            // The activity finishes however the snackbar is dismissed, whether by timeout, swipe
            // or replacement.
            snack.addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    finish()
                }
            })
            snack.show()
        }

        // startShimmer already runs the animation, so showShimmer is given false to make it
        // visible without starting it a second time.
        binding.wineFormSheetShimmer.startShimmer()
        binding.wineFormSheetShimmer.showShimmer(false)
    }

    private fun loadWineData(wineForm: WineForm) {
        /** Build Tabs **/
        binding.wineFormSheetTabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                // NOOP
            }

            // findViewsWithText gathers the views inside the tab that show the tab's title, and
            // each TextView among them gets the unselected style; onTabSelected mirrors this with
            // the selected style.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val v = arrayListOf<View>()
                tab.view.findViewsWithText(v, tab.text, View.FIND_VIEWS_WITH_TEXT)
                for (text in v) {
                    if (text is TextView) TextViewCompat.setTextAppearance(text, R.style.AppTheme_WineSheetTabItem)
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val v = arrayListOf<View>()
                tab.view.findViewsWithText(v, tab.text, View.FIND_VIEWS_WITH_TEXT)
                for (text in v) {
                    if (text is TextView) TextViewCompat.setTextAppearance(text, R.style.AppTheme_WineSheetTabItem_Selected)
                }
            }
        })

        // Swiping is disabled, so pages change only through the tab strip.
        binding.wineFormSheetViewPager.isUserInputEnabled = false
        binding.wineFormSheetViewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> {
                        val fragment = WineFormSheetAerationFragment.newInstance(wineForm)
                        // Keeps a reference to the most recently created aeration fragment for the
                        // BLE callbacks.
                        this@WineFormSheetActivity.aerFragment = fragment
                        fragment
                    }
                    1 -> {
                        WineSheetGrapesFragment.newInstance(wineForm.toWine(), null)
                    }
                    2 -> {
                        WineSheetDetailsFragment.newInstance(wineForm.toWine(), null)
                    }
                    else -> Fragment()
                }
            }

            // The positions 0 to 2 here must match the title order in the TabLayoutMediator below.
            override fun getItemCount(): Int = 3
        }

        // Bind ViewPager and TabLayout
        TabLayoutMediator(binding.wineFormSheetTabLayout, binding.wineFormSheetViewPager) { tab, pos ->
            tab.text = when (pos) {
                0 -> {
                    getString(R.string.wine_sheet_aeration)
                }
                1 -> {
                    getString(R.string.label_grapes)
                }
                2 -> {
                    getString(R.string.wine_details)
                }
                else -> ""
            }
        }.attach()

        // Set current item
        binding.wineFormSheetViewPager.setCurrentItem(0, false)

        /** Header Init **/
        val pre = wineForm.cuvee
        // A null vintage becomes empty, so the text still ends with the two spaces, e.g. cuvee
        // "Reserve" with no vintage gives "Reserve  ".
        val post = wineForm.vintage ?: ""
        binding.wineFormSheetNameVintage.text = "$pre  $post"

        // The name of a linked domain wins. newDomainName is used only when no domain is linked,
        // and if both are missing the label keeps its layout text.
        wineForm.domain?.let {
            binding.wineFormSheetDomainName.text = it.name
        } ?: run {
            wineForm.newDomainName?.let {
                binding.wineFormSheetDomainName.text = it
            }
        }

        // The card with picture and link appears only for a linked domain; a name typed without a
        // link shows only in the header.
        wineForm.domain?.let { safeDomain ->
            binding.wineFormSheetDomainCard.visibility = View.VISIBLE
            binding.wineFormSheetDomainCardName.text = safeDomain.name ?: "N/A"
            safeDomain.pictureUrl?.let { safePictureUrl ->
                Glide.with(this)
                    .load(safePictureUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(binding.wineFormSheetDomainIv)
            }

            binding.wineFormSheetDomainCard.setOnClickListener {
                val b = Bundle()
                b.putString("extra_domain_id", safeDomain.id)

                val sheetIntent = Intent(this, DomainSheetActivity::class.java)
                sheetIntent.putExtras(b)
                // CLEAR_TOP with SINGLE_TOP reuses a DomainSheetActivity already in the task,
                // removing the activities above it, instead of stacking a new copy.
                sheetIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(sheetIntent)

                LogAPI.send(
                    LogAPI.KEYS.WINE_FORM_SHEET_DOMAIN_OPEN, mapOf(
                        "form_id" to wineForm.id,
                        "domain_id" to safeDomain.id
                    )
                )
            }
        } ?: run {
            binding.wineFormSheetDomainCard.visibility = View.GONE
        }

        // Built as color label then " - region"; if the color is missing or unknown, only the
        // region part is set, so the text starts with " - ".
        var typeAndRegion = ""
        // A color string that AveineType.Color.get cannot map adds neither the icon nor any text.
        wineForm.color?.let { colorStr ->
            AveineType.Color.get(colorStr)?.let { color ->
                binding.wineFormSheetColorRegion.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    AveineType.Color.ressourcesDrawable(color), 0, 0, 0
                )
                binding.wineFormSheetColorRegion.compoundDrawablePadding = PixelUtil.dpToPx(6)
                typeAndRegion += resources.getString(
                    AveineType.Color.wineSheetResourceString(color)
                )
            }
        }

        // Precedence: a region with a country uses the combined format, a region alone uses its
        // name, no region falls back to the country name, and if none is set the string stays
        // empty.
        var region = ""
        wineForm.region?.let { safeRegion ->
            safeRegion.country?.let { safeCountry ->
                region = getString(
                    R.string.wine_sheet_region_country,
                    safeRegion.name?.local ?: getString(R.string.not_available_explicit),
                    safeCountry.name?.local ?: getString(R.string.not_available_explicit)
                )
            } ?: run {
                region = safeRegion.name?.local ?: getString(R.string.not_available_explicit)
            }
        } ?: run {
            wineForm.country?.let {
                region = it.name?.local ?: getString(R.string.not_available_explicit)
            }
        }

        // Skipped when empty, so a wine with only a color shows just the color label.
        if (region.isNotEmpty()) {
            typeAndRegion += " - $region"
        }

        binding.wineFormSheetColorRegion.text = typeAndRegion

        // INVISIBLE rather than GONE keeps the header height the same with or without an
        // appellation.
        wineForm.appellation?.let {
            binding.wineFormSheetAppellation.text = getString(R.string.wine_sheet_appellation, it.name)
            binding.wineFormSheetAppellation.visibility = View.VISIBLE
        } ?: run {
            binding.wineFormSheetAppellation.visibility = View.INVISIBLE
        }
    }

    /**
     * Called from the picture observer. A null label or url makes Glide load nothing, which shows
     * the error placeholder and goes through onLoadFailed, so the shimmer is hidden in both
     * outcomes.
     */
    fun setPicture(label: WineLabel?) {
        Glide.with(this)
            .load(label?.url)
            .centerInside()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    binding.wineFormSheetShimmer.hideShimmer()
                    // Returning false lets Glide still apply the error drawable to the view after
                    // the shimmer is hidden.
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    binding.wineFormSheetShimmer.hideShimmer()
                    // Returning false lets Glide set the loaded drawable on the ImageView itself.
                    return false
                }
            })
            .placeholder(R.drawable.wine_placeholder)
            .error(R.drawable.wine_placeholder)
            .into(binding.wineFormSheetIvWinePicture)

        // The lightbox is wired only when a URL exists; with no URL the placeholder is not
        // clickable.
        label?.url?.let { pic ->
            binding.wineFormSheetIvWinePicture.setOnClickListener {
                showLightBox(pic)
            }
        }
    }

    /**
     * Opens the label full screen in a themed dialog; tapping anywhere on its root closes it.
     */
    private fun showLightBox(labelUrl: String) {
        val lightBoxDialog = Dialog(this, R.style.AppTheme_Lightbox)
        val lightboxBinding = WineLightboxBinding.inflate(layoutInflater)
        lightBoxDialog.setContentView(lightboxBinding.root)
        lightboxBinding.root.setOnClickListener {
            lightBoxDialog.dismiss()
        }
        // The image is loaded with the dialog's context, so the request follows that context
        // rather than the activity's.
        Glide
            .with(lightBoxDialog.context)
            .load(labelUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fitCenter()
            .into(lightboxBinding.ivWineLightbox)
        lightBoxDialog.show()
    }
}
