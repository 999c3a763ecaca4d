/*
 * Runs the home screen: it shows a paged news feed, passes BLE aerator connection events to an
 * embedded list fragment, shows a changelog dialog after the app's version code rises, and asks
 * for a second back press within two seconds before going to the launcher. Swipe-to-refresh, the
 * first load and the scroll listener all go through updateNewsFeed. That method reads the shared
 * page counter and an optional location-based option, then feeds the view model's results into the
 * adapter. The swipe layout's refreshing flag is shared state: it blocks scroll-triggered loads
 * while a request is pending.
 */
package paris.aveine.labs.androidapp.ui.features.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.location.LocationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.tiagohm.markdownview.css.styles.Github
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import paris.aveine.android.aerator_manager.Aerator
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.NewsFeedAdapter
import paris.aveine.labs.androidapp.data.models.Changelog
import paris.aveine.labs.androidapp.data.models.DFUPackage
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.NewsFeedViewModel
import paris.aveine.labs.androidapp.databinding.ActivityHomeBinding
import paris.aveine.labs.androidapp.databinding.DialogApplicationChangelogBinding
import paris.aveine.labs.androidapp.ui.base.BLEActivity
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager
import timber.log.Timber

class HomeActivity : BLEActivity() {
    private lateinit var viewBinding: ActivityHomeBinding

    val newsVm: NewsFeedViewModel by viewModels()
    /**
     * Next page to request, starting at 1. resetData sets it back to 1, and updateNewsFeed raises
     * it after each request, so the requests go 1, 2, 3 and so on.
     */
    private var page = 1

    private lateinit var listFragment: AeratorsListFragment

    /**
     * Built at field initialization with the activity as context. Stable ids are switched on here,
     * before createNewsFeed attaches the adapter to the RecyclerView.
     */
    private val adapter = NewsFeedAdapter(this).apply {
        setHasStableIds(true)
    }

    /**
     * Set by the first back press and cleared by a runnable posted 2000 ms later, so only a press
     * inside that window reaches the launcher.
     */
    private var doubleBackToExitPressedOnce = false
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {

            // The home intent moves the task to the background instead of finishing this activity.
            if (doubleBackToExitPressedOnce) {
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_HOME)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }

            doubleBackToExitPressedOnce = true
            try {
                Toast.makeText(
                    this@HomeActivity,
                    getString(R.string.press_once_again_to_quit),
                    Toast.LENGTH_SHORT
                ).show()
            } catch (e: RuntimeException) {
                // A failed toast is logged, so the back handling still goes on to arm the reset
                // below.
                Timber.e(e)
            }
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                doubleBackToExitPressedOnce = false
            }, 2000)
        }
    }

    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient

    /**
     * These listeners do nothing: positions are read with getLastKnownLocation. They exist so
     * locationForMap can register updates and onDestroy can unregister them.
     */
    private val gpsLocationListener = LocationListener { /* Required */ }
    private val networkLocationListener = LocationListener { /* Required */ }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)

        setToolBar()

        // This must run after setContentView, because the fragment is looked up from the inflated
        // layout. The BLE callbacks below use listFragment, so a callback before this line would
        // throw an uninitialized lateinit error.
        listFragment = viewBinding.aeratorListLayout.getFragment()

        checkVersion()

        // A pull-to-refresh restarts the feed from page 1 and replaces the adapter's data.
        viewBinding.homeSwipeRefresh.setOnRefreshListener {
            resetData()
        }

        createNewsFeed()

        resetData()

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // Logs the home-open event with no extra parameters.
        LogAPI.send(LogAPI.KEYS.HOME_OPEN, emptyMap())
    }

    private fun createNewsFeed() {
        viewBinding.newsFeed.layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false
        )
        viewBinding.newsFeed.adapter = adapter

        // Load the next page once the scroll passes two thirds of the content
        viewBinding.homeNestedScrollview.viewTreeObserver.addOnScrollChangedListener {
            // Example: if the last child's bottom is 3000 px, diff is 2000, so the next page loads
            // once scrollY reaches 2000.
            val diff =
                viewBinding.homeNestedScrollview.getChildAt(viewBinding.homeNestedScrollview.childCount - 1).bottom / 1.5

            // updateNewsFeed sets this flag and its observer clears it, so scroll events during a
            // pending load don't queue extra pages.
            if (!viewBinding.homeSwipeRefresh.isRefreshing) {
                if (diff <= viewBinding.homeNestedScrollview.scrollY) {
                    updateNewsFeed()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs each time the activity comes back to the foreground, not only on creation.
        showBadgeGainDialog()
    }

    override fun onDestroy() {
        // Unregisters the two listeners that locationForMap may have registered for location
        // updates.
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationManager.removeUpdates(gpsLocationListener)
        locationManager.removeUpdates(networkLocationListener)
        super.onDestroy()
    }

    private fun resetData() {
        page = 1
        updateNewsFeed(true)
    }

    private fun setToolBar() {
        viewBinding.toolbarBase.toolbarRightAction.visibility = View.GONE
        viewBinding.toolbarBase.toolbarLeftAction.visibility = View.GONE
        viewBinding.toolbarBase.toolbarTitle.visibility = View.GONE
        viewBinding.toolbarBase.toolbarLogo.visibility = View.VISIBLE
    }

    override fun onObjectDisconnected() {
        listFragment.onObjectDisconnected()
    }

    override fun onObjectConnected(aerator: Aerator) {
        listFragment.onObjectConnected(aerator)
    }

    override fun onUpdatesAvailables(aerator: Aerator, updates: List<DFUPackage>) {
        // Only the number of available update packages reaches the fragment.
        listFragment.onUpdatesAvailables(aerator, updates.size)
    }

    private fun checkVersion() {
        // The default of 0 means that, with no stored version, any positive version code counts as
        // new.
        val lastVersion =
            SharedPreferencesManager.read("last_version", 0L)
        val versionCode =
            PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))

        // Example: stored 41 and installed 42 opens the dialog. The observer stays registered for
        // the activity's lifetime, and each non-null emission opens another dialog.
        if (lastVersion < versionCode) {
            newsVm.lastApplicationLog().observe(this) { data ->
                if (data != null) {
                    openChangelogDialog(data, versionCode)
                }
            }
        }
    }

    private fun openChangelogDialog(changelog: Changelog, actualVersion: Long) {
        val builder = AlertDialog.Builder(this)

        // Get the layout inflater
        val inflater = LayoutInflater.from(this)

        // The root view is passed only for layout parameters and is not attached. The dialog takes
        // the view through setView.
        val binding = DialogApplicationChangelogBinding.inflate(
            inflater,
            viewBinding.root as ViewGroup,
            false
        )
        binding.dacTvVersion.text = changelog.version

        // Markdown is styled and rendered only when a local text exists; otherwise the dialog
        // shows just the version.
        changelog.markdown?.local?.let {
            val github = Github()
            // The font comes from the app's own resources through an android_res file URL inside
            // the web-based markdown view.
            github.addFontFace(
                "Montserrat",
                "medium",
                "normal",
                "500",
                "url('file:///android_res/font/montserrat_medium.ttf')"
            )
            github.addRule(
                "body",
                "background-color:#1A2A4B",
                "color:white",
                "font-family: Montserrat"
            )
            github.addRule(".scrollup", "background-color: #e4022d")
            binding.dacMarkdownView.addStyleSheet(github)
            binding.dacMarkdownView.loadMarkdown(it)
        }

        builder.setView(binding.root)
        val dialog = builder.create()
        // A transparent window lets the inflated layout's own background set the dialog's visible
        // shape.
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)

        val listener = View.OnClickListener {
            when (it.id) {
                R.id.dialog_btn -> {
                    dialog.dismiss()
                }
            }
        }

        // The version is stored on any dismissal (button, back press or outside tap), not when the
        // dialog is shown. If the dialog is never dismissed, it appears again on the next launch.
        dialog.setOnDismissListener {
            SharedPreferencesManager.write(
                "last_version",
                actualVersion
            )
        }

        binding.dialogBtn.setOnClickListener(listener)

        dialog.show()
    }

    private fun updateNewsFeed(reset: Boolean = false) {
        // Set before the request so the scroll listener stops loading pages until the observer
        // below clears it.
        viewBinding.homeSwipeRefresh.isRefreshing = true

        // Only the option string reaches the request, and only if a location could be found. The
        // coordinates themselves are not passed on.
        val options = if (locationForMap() != null) optionMap else null

        // Each call observes a new LiveData. An empty result leaves the adapter unchanged but
        // still stops the refresh spinner.
        newsVm.getNewsList(page, reset, options).observe(this) {
            if (it.isNotEmpty()) adapter.updateDataset(it, reset)
            viewBinding.homeSwipeRefresh.isRefreshing = false
        }

        // The counter rises as soon as the request is made, not when data arrives. For example,
        // resetData sets page to 1, page 1 is requested, and page becomes 2 for the next scroll
        // load.
        page++
    }

    /**
     * Returns null if neither fine nor coarse location permission is granted. Otherwise it prefers
     * the GPS provider's last known fix and falls back to the network provider.
     */
    fun locationForMap(): LatLng? {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return null
        }
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val enabledGps = LocationManagerCompat.isLocationEnabled(locationManager) &&
                LocationManagerCompat.hasProvider(locationManager, LocationManager.GPS_PROVIDER)

        val enabledNetwork = LocationManagerCompat.isLocationEnabled(locationManager) &&
                LocationManagerCompat.hasProvider(locationManager, LocationManager.NETWORK_PROVIDER)

        var latitude: LatLng? = null

        // Both providers are asked for updates every 5000 ms with no minimum distance, so they
        // stay active and can keep their last known locations current.
        if (enabledGps) {
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                5000,
                0f,
                gpsLocationListener
            )
        }

        if (enabledNetwork) {
            locationManager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                5000,
                0f,
                networkLocationListener
            )
        }

        // Even an enabled provider can return null if it has no cached fix, which leads to the
        // network fallback or a null result.
        val locationGPS =
            if (enabledGps) locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) else null
        val locationNet =
            if (enabledNetwork) locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) else null

        if (locationGPS != null) {
            latitude = LatLng(locationGPS.latitude, locationGPS.longitude)
        } else if (locationNet != null) {
            latitude = LatLng(locationNet.latitude, locationNet.longitude)
        }

        return latitude
    }

    companion object {
        /**
         * Option value sent with news requests when a location is available.
         */
        private const val optionMap = "ambassador_map"
    }
}
