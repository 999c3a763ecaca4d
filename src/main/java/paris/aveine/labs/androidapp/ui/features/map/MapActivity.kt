/*
 * Shows a map screen that lists ambassadors or domains near the camera target, plus a place search
 * box that recenters the camera. onCreate builds the views, toolbar and click handlers, then calls
 * initMap once fine location is granted or the permission request returns. initMap picks a start
 * position from the device's last known fix or from string-resource defaults, then hosts the
 * ComposeMap composable. ComposeMap writes its camera state and marker clicks into the shared
 * MapViewModel. The activity observes both: a delivered camera state with a still camera starts a
 * fetch for the checked toggle, and a marker click scrolls the horizontal list to the matching
 * item.
 */
package paris.aveine.labs.androidapp.ui.features.map

import android.Manifest
import android.app.SearchManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.SearchView
import android.widget.ToggleButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.view.children
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import kotlinx.coroutines.launch
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.MapListAdapter
import paris.aveine.labs.androidapp.data.adapters.PlacesAutoCompleteAdapter
import paris.aveine.labs.androidapp.data.models.Ambassador
import paris.aveine.labs.androidapp.data.models.Domain
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.MapViewModel
import paris.aveine.labs.androidapp.databinding.ActivityAmbassadorMapBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity
import timber.log.Timber

/**
 * Both the framework and appcompat query listener interfaces are implemented by the same two
 * methods, but only the appcompat searchView from the toolbar registers this activity.
 */
class MapActivity :
    BaseActivity(),
    SearchView.OnQueryTextListener,
    androidx.appcompat.widget.SearchView.OnQueryTextListener,
    PlacesAutoCompleteAdapter.ClickListener,
    View.OnFocusChangeListener {
    /**
     * Inflated in onCreate; every view access below depends on onCreate having set it first.
     */
    internal lateinit var binding: ActivityAmbassadorMapBinding

    /**
     * Assigned in bindViews and needed by onQueryTextChange, so typing must not happen before
     * bindViews runs.
     */
    private lateinit var mAutoCompleteAdapter: PlacesAutoCompleteAdapter
    private lateinit var searchView: androidx.appcompat.widget.SearchView

    /**
     * Shared with ComposeMap, which writes cameraPositionState and onMarkerClick that this
     * activity observes.
     */
    internal val viewModel: MapViewModel by viewModels()

    // Location updates are only requested; their callbacks ignore the results.
    private val gpsLocationListener = LocationListener { }
    /**
     * Both listeners are held in fields so onDestroy can pass the same instances to removeUpdates.
     */
    private val networkLocationListener = LocationListener { }

    /**
     * Holds the LiveData from the latest around-LatLng query so the next fetch can detach its
     * observer before starting another; otherwise an earlier query could still push results into
     * the list.
     */
    private var fetchedMarkers: LiveData<*>? = null

    /**
     * The launcher is registered as a field initializer because activity result registration has
     * to happen before the activity is started.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                // Permission is granted. Continue the action or workflow in your
                // app.
                initMap()
            } else {
                // The map still opens, on coarse location or the default position.
                initMap()
            }
        }

    /**
     * Shared by both toggles; the clicked view's parent must be a RadioGroup whose children are
     * all ToggleButtons, or the casts throw.
     */
    private val onToggleButtonsClickListener = View.OnClickListener { v ->
        onToggle(v.parent as RadioGroup, v as ToggleButton)
        // refreshMapData re-attaches the camera observer, and LiveData hands the current camera
        // state to the new observer, so the list is refetched for the new toggle without moving
        // the map.
        refreshMapData()
    }

    companion object {
        private val TAG = MapActivity::class.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAmbassadorMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Timber.tag sets the tag only for the next logging call made on this thread.
        TAG?.let { Timber.tag(it) }

        // Order matters: the views are configured before initMap can show the map and start
        // refreshMapData.
        bindViews()
        initToolbar()
        setClicks()

        // Without fine permission, initMap runs once the launcher returns, granted or not.
        if (checkPermission()) {
            initMap()
        } else {
            requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    private fun bindViews() {
        // Anims
        binding.refreshingView.clearAnimation()
        // The spinner stays hidden until refreshMapData shows it.
        binding.refreshingView.visibility = View.INVISIBLE

        // Places Api
        Places.initialize(this, "YOUR_PLACES_API_KEY")
        mAutoCompleteAdapter = PlacesAutoCompleteAdapter(this)
        binding.placesRecyclerView.layoutManager = LinearLayoutManager(this)
        // Suggestion taps come back to this activity's click(place).
        mAutoCompleteAdapter.setClickListener(this)
        binding.placesRecyclerView.adapter = mAutoCompleteAdapter

        // Amb & Dom lists
        binding.ambDomListView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Both fetchMarkers and showCustomInfoWindow cast this adapter to MapListAdapter, so it
        // must stay that type.
        binding.ambDomListView.adapter = MapListAdapter(this)
    }

    fun initToolbar() {
        val layoutParams = ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.WRAP_CONTENT,
        )
        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
        // The inflated toolbar layout replaces the action bar title as a custom view spanning the
        // full width.
        actionBar?.setCustomView(binding.include.root, layoutParams)
        actionBar?.setDisplayShowCustomEnabled(true)

        binding.include.toolbarRightAction.visibility = View.GONE

        // Associate searchable configuration with the SearchView
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager

        // click(place) and the close button both use this field, so it must be set here before any
        // search interaction.
        this.searchView = binding.include.searchView

        searchView.isFocusable = true
        searchView.isFocusableInTouchMode = true
        searchView.setSearchableInfo(
            searchManager
                .getSearchableInfo(componentName),
        )
        searchView.setOnQueryTextListener(this)
        searchView.setOnQueryTextFocusChangeListener(this)

        // The !! throws if the appcompat SearchView layout has no close button with this id.
        val searchCloseButton: ImageView = searchView
            .findViewById(androidx.appcompat.R.id.search_close_btn)!!
        searchCloseButton.setOnClickListener {
            // Setting an empty query goes through onQueryTextChange, which hides the suggestion
            // list; passing false avoids a submit.
            searchView.setQuery(
                "",
                false,
            )
            searchView.isIconified = false
            searchView.clearFocus()
        }
    }

    private fun initMap() {
        val location = locationForMap()
        val defaultLocation = LatLng(
            resources.getString(R.string.activity_map_default_lat).toDouble(),
            resources.getString(R.string.activity_map_default_lng).toDouble(),
        )

        // A null style makes the map use its default look.
        val mapStyle = try {
            MapStyleOptions.loadRawResourceStyle(this, R.raw.raw_map_style)
        } catch (e: Resources.NotFoundException) {
            Timber.e("Can't find style. Error: $e")
            null
        }

        binding.ambassadorMap.setContent {
            ComposeMap(
                location ?: defaultLocation,
                mapStyle,
                viewModel,
            )
        }

        // Called after setContent so the camera observer starts once ComposeMap has published its
        // camera state.
        refreshMapData()
    }

    /**
     * Returns null when neither fine nor coarse location is granted, or when no enabled provider
     * has a last known fix.
     */
    private fun locationForMap(): LatLng? {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // invalid permission
            return null
        }

        // Initialize Location Manager
        val lm = this.getSystemService(LOCATION_SERVICE) as LocationManager
        // Check Providers GPS & NetWork
        val isLocationEnabled = LocationManagerCompat.isLocationEnabled(lm)
        var isGpsProviderEnabled = false
        var isNetWorkProviderEnabled = false

        // Providers are queried only when location is on, so with location off both flags stay
        // false and the method returns null.
        if (isLocationEnabled) {
            isGpsProviderEnabled = LocationManagerCompat.hasProvider(lm, LocationManager.GPS_PROVIDER)
            isNetWorkProviderEnabled =
                LocationManagerCompat.hasProvider(lm, LocationManager.NETWORK_PROVIDER)
        }

        // Starting GPS provider update locations
        if (isGpsProviderEnabled) {
            // Asks for GPS updates at most every 5,000 ms, with no minimum distance between
            // updates.
            lm.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                5_000L,
                0f,
                gpsLocationListener,
            )
        }

        // Starting NETWORK provider update locations
        if (isNetWorkProviderEnabled) {
            lm.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                5_000L,
                0f,
                networkLocationListener,
            )
        }

        // Getting GPS last known position
        var lastKnownLocationGpsProvider: Location? = null
        if (isGpsProviderEnabled) {
            lastKnownLocationGpsProvider = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        }

        // Getting NETWORK last known position
        var lastKnownLocationNetworkProvider: Location? = null
        if (isNetWorkProviderEnabled) {
            lastKnownLocationNetworkProvider =
                lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        }

        // Managing last known location from GPS & NetWork providers;
        // the GPS one is preferred when available

        if (lastKnownLocationGpsProvider != null) {
            // GPS wins: with a GPS fix at (48.85, 2.35) and a network fix at (48.86, 2.34), the
            // result is (48.85, 2.35).
            return LatLng(lastKnownLocationGpsProvider.latitude, lastKnownLocationGpsProvider.longitude)
        }
        if (lastKnownLocationNetworkProvider != null) {
            return LatLng(
                lastKnownLocationNetworkProvider.latitude,
                lastKnownLocationNetworkProvider.longitude,
            )
        }
        return null
    }

    /**
     * Runs on every resume, so the map-open log is sent again each time the screen returns.
     */
    override fun onResume() {
        super.onResume()

        LogAPI.send(LogAPI.KEYS.MAP_OPEN, mapOf())
        binding.toggleGroup.check(R.id.btn_amb)
        // Old observers are removed first so repeated resumes do not stack duplicate marker-click
        // handlers.
        viewModel.onMarkerClick.removeObservers(this)
        viewModel.onMarkerClick.observe(this) { id ->
            if (binding.btnAmb.isChecked) {
                // The clicked marker id is matched against the loaded list; when nothing matches,
                // nothing scrolls.
                viewModel.liveAmbassadors.value?.firstOrNull { it.id == id }?.apply {
                    showCustomInfoWindow(this)
                }
            }
            if (binding.btnDom.isChecked) {
                viewModel.liveDomains.value?.firstOrNull { it.id == id }?.apply {
                    showCustomInfoWindow(this)
                }
            }
        }
    }

    override fun onDestroy() {
        val lm = getSystemService(LOCATION_SERVICE) as LocationManager
        // Updates are removed with the same listener instances before the activity is torn down.
        lm.removeUpdates(gpsLocationListener)
        lm.removeUpdates(networkLocationListener)
        super.onDestroy()
    }

    /**
     * Set Click Listener to all the views.
     */
    private fun setClicks() {
        binding.include.toolbarLeftAction.setOnClickListener {
            finish()
        }

        binding.btnDom.setOnClickListener(onToggleButtonsClickListener)
        binding.btnAmb.setOnClickListener(onToggleButtonsClickListener)
    }

    /**
     * Leaves exactly the tapped button checked. For example, tapping btnDom unchecks btnAmb, and
     * tapping an already checked button sets it back to checked after the ToggleButton's own flip.
     */
    private fun onToggle(group: RadioGroup, v: ToggleButton) {
        for (view in group.children)
            (view as ToggleButton).isChecked = view == v
    }

    /**
     * Shows the spinner, which is hidden again by a fetch result or when the search field gains
     * focus.
     */
    private fun refreshMapData() {
        binding.refreshingView.visibility = View.VISIBLE
        binding.refreshingView.setAnimation(
            resources.getInteger(R.integer.progress_frame_count),
            resources.getInteger(R.integer.progress_duration),
        )

        fetchMarkers()
    }

    private fun fetchMarkers() {
        // Removing first keeps one camera observer however often refreshMapData runs.
        viewModel.cameraPositionState.removeObservers(this)
        viewModel.cameraPositionState.observe(this) {
            // Deliveries while the camera is still moving are ignored; only a still camera's
            // target is queried.
            if (it.isMoving) return@observe

            val target = it.position.target
            fetchedMarkers?.removeObservers(this)

            // The toggles allow only one checked button, so one of the two branches runs, and it
            // stores its LiveData in fetchedMarkers.
            if (binding.btnAmb.isChecked) {
                viewModel
                    .getAmbassadorAroundLatLng(target)
                    .also { fetchedMarkers = it }
                    .observe(this) { ambassadors ->
                        binding.refreshingView.clearAnimation()
                        binding.refreshingView.visibility = View.INVISIBLE
                        (binding.ambDomListView.adapter as MapListAdapter).refreshData(
                            ambassadors,
                        )
                    }
            }
            if (binding.btnDom.isChecked) {
                viewModel
                    .getDomainAroundLatLng(target)
                    .also { fetchedMarkers = it }
                    .observe(this) { domains ->
                        binding.refreshingView.clearAnimation()
                        binding.refreshingView.visibility = View.INVISIBLE
                        (binding.ambDomListView.adapter as MapListAdapter).refreshData(
                            domains,
                        )
                    }
            }
        }
    }

    private fun showCustomInfoWindow(ambassador: Ambassador) {
        // The position is found by equality in the adapter's current list.
        val indexOf = (binding.ambDomListView.adapter as MapListAdapter).list.indexOf(ambassador)
        binding.ambDomListView.smoothScrollToPosition(indexOf)
    }

    private fun showCustomInfoWindow(domain: Domain) {
        val indexOf = (binding.ambDomListView.adapter as MapListAdapter).list.indexOf(domain)
        binding.ambDomListView.smoothScrollToPosition(indexOf)
    }

    /**
     * Called by the suggestion adapter; a place without coordinates is ignored.
     */
    override fun click(place: Place) {
        place.latLng?.let { latLng ->
            viewModel.cameraPositionState.value?.let {
                // animate suspends until the camera move ends, so it runs in a coroutine tied to
                // the activity lifecycle; zoom 13 matches the map's start zoom.
                lifecycleScope.launch {
                    it.animate(
                        CameraUpdateFactory.newLatLngZoom(latLng, 13f),
                    )
                }
            }

            searchView.run {
                // This setQuery also goes through onQueryTextChange with a non-empty name, which
                // makes the list visible again, so the check below runs after it to hide the list.
                setQuery(place.name, true)
                isIconified = false
                clearFocus()
            }

            if (binding.placesRecyclerView.visibility == View.VISIBLE) {
                binding.placesRecyclerView.visibility = View.INVISIBLE
            }
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Focusing the search field hides the refresh spinner.
        if (hasFocus) {
            binding.refreshingView.clearAnimation()
            binding.refreshingView.visibility = View.INVISIBLE
        }
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Returning false lets the SearchView run its default submit handling.
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // For example, "Par" filters suggestions and shows the list, while clearing the text to ""
        // hides it.
        if (newText.isNotEmpty()) {
            mAutoCompleteAdapter.filter.filter(newText)
            if (binding.placesRecyclerView.visibility == View.INVISIBLE) {
                binding.placesRecyclerView.visibility = View.VISIBLE
            }
        } else if (binding.placesRecyclerView.visibility == View.VISIBLE) {
            binding.placesRecyclerView.visibility = View.INVISIBLE
        }

        return false
    }

    /**
     * Checks only fine location, so a user with only coarse permission is asked again in onCreate.
     */
    private fun checkPermission(): Boolean {
        Timber.d("checkPermission()")
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
    }
}

/**
 * Draws the map with a fixed gesture setup and one marker per entry of liveMarkers. It shares its
 * camera state and marker clicks through the view model.
 */
@Composable
fun ComposeMap(location: LatLng, options: MapStyleOptions?, viewModel: MapViewModel) {
    val uiSettings = remember {
        mutableStateOf(
            MapUiSettings(
                scrollGesturesEnabled = true,
                zoomControlsEnabled = false,
                compassEnabled = false,
                myLocationButtonEnabled = true,
                tiltGesturesEnabled = true,
                rotationGesturesEnabled = true
            )
        )
    }

    // The initializer runs only on the first composition, so a later location argument does not
    // move the camera.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(location, 13f)
    }
    // Assigned on every recomposition, and each assignment notifies the activity's camera
    // observer.
    viewModel.cameraPositionState.value = cameraPositionState

    val context = LocalContext.current
    // Location permissions are read once, when this state is first remembered.
    val mapProperties = remember {
        mutableStateOf(
            MapProperties(
                isMyLocationEnabled = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                ) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                    ) == PackageManager.PERMISSION_GRANTED,
                mapStyleOptions = options,
                mapType = com.google.maps.android.compose.MapType.NORMAL,
            )
        )
    }

    // Starts as an empty map, so no markers are drawn until liveMarkers delivers.
    val markers: Map<String, MarkerOptions> by viewModel.liveMarkers.observeAsState(emptyMap())

    GoogleMap(
        modifier = Modifier.fillMaxSize(),
        cameraPositionState = cameraPositionState,
        properties = mapProperties.value,
        uiSettings = uiSettings.value,
    ){
        // Each marker reports its map key as the clicked id; returning true consumes the click,
        // which stops the map's default handling of a marker tap.
        markers.forEach { (id,composeMarker) ->
            Marker(
                state = MarkerState(position = composeMarker.position),
                title = composeMarker.title,
                snippet = composeMarker.snippet,
                icon = composeMarker.icon,
                onClick = {
                    viewModel.onMarkerClick.value = id
                    true
                },
            )
        }
    }
}
