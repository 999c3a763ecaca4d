/*
 * Shows the wines proposed for a scan as a swipeable pager and sends the user on to the next
 * screen. onCreate reads the alternative ids, the scan id and the picture bytes from the intent.
 * loadAlternatives gives the first three ids to preLoadChoices, which turns them into templates
 * and then grouped wine lists through ChoicesViewModel before loadChoices renders them. The
 * remaining ids back the bottom sheet's complementary button. Selecting a wine, or using the
 * sheet's buttons, forwards scanId and lastPictureData to another screen, and every route except
 * the complementary list finishes this activity.
 */
package paris.aveine.labs.androidapp.ui.features.scan

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import paris.aveine.labs.androidapp.data.adapters.ScanChoicesAdapter
import paris.aveine.labs.androidapp.data.models.ScanMetaData
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineTemplate
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.ChoicesViewModel
import paris.aveine.labs.androidapp.databinding.ActivityScanChoicesBinding
import paris.aveine.labs.androidapp.ui.features.search.SearchActivity
import paris.aveine.labs.androidapp.ui.features.wineform.WineFormActivity
import paris.aveine.labs.androidapp.ui.features.winesheet.WineSheetActivity
import paris.aveine.labs.androidapp.utils.PixelUtil
import timber.log.Timber
import kotlin.math.abs

class ScanChoicesActivity : AppCompatActivity() {

    lateinit var viewBinding: ActivityScanChoicesBinding

    companion object {
        const val SCAN_ALTERNATIVES_IDS = "scan_alternatives_ids"
        const val SCAN_ID = "scan_id"
        const val PICTURE_DATA = "picture_data"
    }

    val choicesViewModel by viewModels<ChoicesViewModel>()
    /**
     * Holds the inner wine-list LiveData currently observed, so the next outer emission can detach
     * it before observing a new one.
     */
    private var wineList: LiveData<*>? = null
    private var lastPictureData: ByteArray? = null
    private var scanId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityScanChoicesBinding.inflate(layoutInflater)
        val view = viewBinding.root
        setContentView(view)

        val scanAlternativesIds = intent?.getStringArrayListExtra(SCAN_ALTERNATIVES_IDS)
        scanId = intent?.getStringExtra(SCAN_ID)
        lastPictureData = intent?.getByteArrayExtra(PICTURE_DATA)

        // When the list is empty or any extra is missing, nothing is loaded. loadChoices then
        // never runs, so nothing here hides the loading layout.
        if (scanAlternativesIds.isNullOrEmpty() || scanId == null || lastPictureData == null) {
            Timber.e("Incorrect data in intent")
        } else {
            loadAlternatives(scanAlternativesIds)
        }
    }

    /**
     * Splits by position. For example, ids [a,b,c,d,e] give defaultIds [a,b,c] and additionalIds
     * [d,e]. Two ids give an empty additional list, which later hides the complementary button.
     */
    private fun loadAlternatives(ids: ArrayList<String>) {
        val defaultIds = arrayListOf<String>()
        val additionalIds = arrayListOf<String>()

        // The first three ids are shown as choices, the rest go to the complementary list
        for ((i, id) in ids.withIndex()) {
            if (i < 3) {
                defaultIds.add(id)
            } else {
                additionalIds.add(id)
            }
        }

        preLoadChoices(defaultIds)
        createBottomSheet(additionalIds)
    }

    private fun preLoadChoices(ids: List<String>) {
        val observerWineTemplate = choicesViewModel.getMultiplesWine(ids)

        observerWineTemplate.observe(this) { wines ->
            // Distinct templates by id, keeping the first one found
            val templatesById = linkedMapOf<String, WineTemplate>()

            wines.forEach {
                val id = it.template?.id
                // Wines without a template are dropped. A repeated template id keeps its first
                // wine, and the linked map keeps first-seen order for getWinesList.
                if (id != null && !templatesById.containsKey(id)) {
                    templatesById[id] = it.template!!
                }
            }

            val observerWineList = choicesViewModel.getWinesList(templatesById.values.toList())

            // Each emission of the outer data replaces the observer of the previous wine list.
            wineList?.removeObservers(this)
            wineList = observerWineList
            observerWineList.observe(this) {
                loadChoices(it)
            }
        }
    }

    /**
     * The map's size is treated as the page count when deciding whether the bottom sheet is shown.
     * Each new emission from preLoadChoices rebuilds the adapter and transformer.
     */
    fun loadChoices(wines: Map<String, List<Wine>>) {
        // With a single entry there is no further page to swipe to, so the sheet is shown straight
        // away instead of waiting for a page selection.
        if (wines.size == 1) {
            viewBinding.bottomSheetScanChoice.visibility = View.VISIBLE
        }
        // Turning off clipping and keeping three pages offscreen lets the neighbouring pages stay
        // laid out and visible at the edges. The cast relies on ViewPager2's inner RecyclerView
        // being child 0.
        viewBinding.scanResultChoices.apply {
            clipChildren = false
            clipToPadding = false
            offscreenPageLimit = 3
            (getChildAt(0) as RecyclerView).overScrollMode =
                RecyclerView.OVER_SCROLL_NEVER
        }

        viewBinding.scanResultChoices.adapter =
            ScanChoicesAdapter(
                this,
                wines
            )

        val compositePageTransformer = CompositePageTransformer().apply {
            addTransformer(MarginPageTransformer(PixelUtil.dpToPx(15)))
            // Scales the height from distance to the centre. Position 0 gives 1.0, ±0.5 gives 0.9
            // and ±1 gives 0.8, so the side pages look smaller.
            addTransformer { page, position ->
                page.scaleY = 0.8f + (1 - abs(position)) * 0.2f
            }
        }
        viewBinding.scanResultChoices.setPageTransformer(compositePageTransformer)
        viewBinding.scanResultChoices.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The sheet appears only on the last page. With 3 entries, positions 0 and 1 hide
                // it and position 2 shows it.
                if (position >= wines.size - 1) {
                    viewBinding.bottomSheetScanChoice.visibility = View.VISIBLE
                } else {
                    viewBinding.bottomSheetScanChoice.visibility = View.INVISIBLE
                }
            }
        })
        viewBinding.loadingDataLayout.visibility = View.INVISIBLE
    }

    /**
     * Both branches attach the picture bytes only when present, log an event and finish. With
     * addVintage the wine form is opened for this wine, otherwise its wine sheet opens with origin
     * "scan".
     */
    fun wineSelect(wine: Wine, addVintage: Boolean) {
        if (addVintage) {
            val intent = Intent(
                this,
                WineFormActivity::class.java
            )
            intent.putExtra(
                "wine_id",
                wine.id
            )

            // scanId is put under this key only when it is non-null.
            scanId?.run { intent.putExtra("is_vintage_edition", this) }
            lastPictureData?.run {
                intent.putExtra(
                    "scan_bitmap",
                    this
                )
            }

            startActivity(intent)
            LogAPI.send(LogAPI.KEYS.SCAN_CHOICES_ADD_VINTAGE, emptyMap())
            finish()
        } else {
            val intent = Intent(
                this,
                WineSheetActivity::class.java
            )
            intent.putExtra(
                "wine_id",
                wine.id
            )
            intent.putExtra(
                "origin",
                "scan"
            )
            // Unlike the vintage branch, this put happens even when scanId is null.
            intent.putExtra(
                "created_scan_id",
                scanId
            )
            lastPictureData?.run {
                intent.putExtra(
                    "scan_bitmap",
                    this
                )
            }
            startActivity(intent)
            LogAPI.send(LogAPI.KEYS.SCAN_WINE_OPEN, mapOf("wine_id" to wine.id, "scan_id" to scanId))
            finish()
        }
    }

    /**
     * Tapping the title collapses an expanded sheet. From any other state the tap expands it.
     */
    private fun createBottomSheet(complementaryWines: List<String>) {
        val bsBehavior = BottomSheetBehavior.from(viewBinding.bottomSheetScanChoice)
        viewBinding.bottomSheetTitle.setOnClickListener {
            if (bsBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                bsBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                bsBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        // An empty list hides the button, so no click handler is set for it.
        if (complementaryWines.isEmpty()) {
            viewBinding.scanChoiceComplementaryBtn.visibility = View.GONE
        } else {
            viewBinding.scanChoiceComplementaryBtn.setOnClickListener {
                goToComplementary(
                    complementaryWines
                )
            }
        }
        viewBinding.scanChoiceCreateWineFormBtn.setOnClickListener { wineFormCreation() }
        viewBinding.scanChoicesTrySearchBtn.setOnClickListener {
            startActivity(Intent(this, SearchActivity::class.java))
            finish()
        }
    }

    /**
     * The "scan_id" and "picture_data" keys match this activity's SCAN_ID and PICTURE_DATA values.
     * This activity is not finished here, so going back returns to the choices.
     */
    private fun goToComplementary(complementaryWines: List<String>) {
        val intent = Intent(
            this,
            ScanAdditionalListActivity::class.java
        )
        intent.extras?.clear()
        intent.putStringArrayListExtra(
            "additional_ids",
            ArrayList(complementaryWines)
        )

        intent.putExtra("scan_id", scanId)
        intent.putExtra("picture_data", lastPictureData)
        startActivity(intent)
    }

    /**
     * Opens an empty wine form carrying a ScanMetaData whose only value set here is the scan id,
     * plus the picture bytes when present.
     */
    private fun wineFormCreation() {
        val intent = Intent(
            this,
            WineFormActivity::class.java
        )
        val data = ScanMetaData()
        data.id = scanId
        intent.putExtra("scan_meta_data", data)
        lastPictureData?.run {
            intent.putExtra(
                "scan_bitmap",
                this
            )
        }
        startActivity(intent)
        LogAPI.send(LogAPI.KEYS.SCAN_WINE_FORM_OPEN, mapOf("scan_id" to scanId))
        finish()
    }
}
