/*
 * Finds ambassadors and domains near a map point and turns them into map markers keyed by id. The
 * get…AroundLatLng methods start an AlgoliaRepository search in viewModelScope; the search fills
 * liveAmbassadors or liveDomains. liveMarkers watches both lists and rebuilds its marker map
 * whenever either one changes.
 */
package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.launch
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.Ambassador
import paris.aveine.labs.androidapp.data.models.Domain
import paris.aveine.labs.androidapp.data.repositories.AlgoliaRepository

class MapViewModel(application: Application): AndroidViewModel(application) {
    var cameraPositionState = MutableLiveData<CameraPositionState>()

    val onMarkerClick = MutableLiveData<String>()

    val liveAmbassadors = MutableLiveData<List<Ambassador>>()

    @Suppress("MemberVisibilityCanBePrivate")
    val liveDomains = MutableLiveData<List<Domain>>()
    /**
     * Each source callback builds a new map and replaces the whole value, so liveMarkers holds
     * only the markers of whichever list changed last, never ambassadors and domains together.
     */
    val liveMarkers = MediatorLiveData<HashMap<String, MarkerOptions>>().apply {
        addSource(liveAmbassadors) { ambassadors ->
            val markers = HashMap<String, MarkerOptions>()
            for (ambassador in ambassadors) {
                // Only ambassadors explicitly marked as not mobile get a marker
                if (ambassador.mobile != false) continue
                // pos is null when the address, its spatialInformation, or either coordinate is
                // missing; LatLng takes latitude first.
                val pos = ambassador.address?.spatialInformation?.let { spatialInformation ->
                    val lng = spatialInformation.longitude
                    val lat = spatialInformation.latitude
                    if (lng == null || lat == null) {
                        null
                    } else {
                        LatLng(lat, lng)
                    }
                }
                val markerOptions = pos?.let { MarkerOptions().position(it) }
                val markerIcon = ResourcesCompat.getDrawable(
                    application.resources,
                    R.drawable.ic_map_marker,
                    null
                )?.toBitmap()
                // The drawable is turned into a bitmap for every entry, but it is set as the icon
                // only when a position exists.
                markerOptions?.icon(BitmapDescriptorFactory.fromBitmap(markerIcon!!))
                // When there is no position, continue skips the entry, so it gets no marker.
                markers[ambassador.id!!] = markerOptions ?: continue
            }
            this.value = markers
        }
        addSource(liveDomains) { domains ->
            val markers = HashMap<String, MarkerOptions>()
            for (domain in domains) {
                val pos = domain.address?.spatialInformation?.let { spatialInformation ->
                    val lng = spatialInformation.longitude
                    val lat = spatialInformation.latitude
                    if (lng == null || lat == null) {
                        null
                    } else {
                        LatLng(lat, lng)
                    }
                }
                val markerOptions = pos?.let { MarkerOptions().position(it) }
                // Domains use their own marker drawable and have no mobile filter, unlike
                // ambassadors.
                val markerIcon = ResourcesCompat.getDrawable(application.resources, R.drawable.ic_map_domain_marker, null)?.toBitmap()
                markerOptions?.icon(BitmapDescriptorFactory.fromBitmap(markerIcon!!))
                markers[domain.id!!] = markerOptions ?: continue
            }
            this.value = markers
        }
    }

    /**
     * Returns liveAmbassadors at once; the search fills it later, and that update also rebuilds
     * liveMarkers. Coordinates are narrowed to Float for the search.
     */
    fun getAmbassadorAroundLatLng(latlng: LatLng) : LiveData<List<Ambassador>> {
        viewModelScope.launch {
            AlgoliaRepository.searchAmbassadors(liveAmbassadors,
                latlng.latitude.toFloat(),
                latlng.longitude.toFloat()
            )
        }
        return liveAmbassadors
    }

    /**
     * Works like getAmbassadorAroundLatLng, but fills liveDomains, and the domain source of
     * liveMarkers reacts to it.
     */
    fun getDomainAroundLatLng(latLng: LatLng): LiveData<List<Domain>> {
        viewModelScope.launch {
            AlgoliaRepository.searchDomains(liveDomains, latLng.latitude.toFloat(), latLng.longitude.toFloat())
        }
        return liveDomains;
    }
}
