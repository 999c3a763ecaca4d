package paris.aveine.labs.androidapp.ui.features.wineform

import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import paris.aveine.labs.androidapp.data.models.Appellation
import paris.aveine.labs.androidapp.data.models.Country
import paris.aveine.labs.androidapp.data.models.Domain
import paris.aveine.labs.androidapp.data.models.Grape
import paris.aveine.labs.androidapp.data.models.Region
import paris.aveine.labs.androidapp.data.models.WineForm
import paris.aveine.labs.androidapp.data.viewmodels.ScanMetaDataViewModel
import paris.aveine.labs.androidapp.data.viewmodels.WineFormViewModel
import paris.aveine.labs.androidapp.data.viewmodels.WineViewModel
import paris.aveine.labs.androidapp.databinding.ActivityWineFormBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity

class WineFormActivity : BaseActivity() {

    /**
     * The EXTRA_ keys name the intent extras this screen reads, so callers must use these exact
     * strings.
     */
    companion object {
        const val EXTRA_WINE_ID = "wine_id"
        const val EXTRA_WINE_FORM_EDITION_ID = "wine_form_id"
        const val EXTRA_SCAN_META_DATA = "scan_meta_data"
        const val EXTRA_SCAN_BITMAP = "scan_bitmap"
        const val EXTRA_SCAN_FOR_VINTAGE_EDITION = "is_vintage_edition"
        /**
         * Equals the sum of the AERATION_PROGRESS weights: 3+3+2+2+2+1+1+1+1+0.5+0.5+1 = 18.
         * Change it whenever a weight is added, removed or altered.
         */
        const val MAX_AER_RELIABILITY = 18
        const val AUTOCOMPLETE_THRESHOLD = 3

        // Weight each filled-in field adds to the aeration progress
        private val AERATION_PROGRESS = mapOf(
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
    }

    /**
     * Activity-scoped view models, created lazily on first access and kept across configuration
     * changes.
     */
    private val mWineVm: WineViewModel by viewModels()
    private val scanVm: ScanMetaDataViewModel by viewModels()
    private val formVm: WineFormViewModel by viewModels()
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityWineFormBinding

    private var currentGrape: Grape? = null
    var previousWineForm: WineForm? = null
    private var wineForm = WineForm()

    // Usage de l'algolia
    private val algoliaDomainList: MutableList<Domain> = ArrayList()
    private val algoliaRegionList: MutableList<Region> = ArrayList()
    private val algoliaCountryList: MutableList<Country> = ArrayList()
    private val algoliaAppellationList: MutableList<Appellation> = ArrayList()
    private val algoliaGrapeList: MutableList<Grape> = ArrayList()
    /**
     * These hold null until first set, so observers must allow for no list yet.
     */
    val liveDomainList = MutableLiveData<List<Domain>>()
    val liveRegionList = MutableLiveData<List<Region>>()
    val liveCountryList = MutableLiveData<List<Country>>()
    val liveAppellationList = MutableLiveData<List<Appellation>>()
    val liveGrapeList = MutableLiveData<List<Grape>>()

    /**
     * Starts at 0, so observers receive a value as soon as they subscribe.
     */
    private var progressBarRating = MutableLiveData(0)
}
