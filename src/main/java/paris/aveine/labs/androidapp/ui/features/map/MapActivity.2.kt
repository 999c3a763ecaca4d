package paris.aveine.labs.androidapp.ui.features.map

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import paris.aveine.labs.androidapp.data.viewmodels.MapViewModel

/**
 * Camera, UI settings and map properties are set up once per composition, so later changes to
 * location or options do not reach the map.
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

    // Zoom 13 applies only when this state is first created; a new location later does not move
    // the camera.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(location, 13f)
    }
    // Reassigned on every recomposition, so the view model always holds the state that drives this
    // map.
    viewModel.cameraPositionState.value = cameraPositionState

    val mapProperties = remember {
        mutableStateOf(
            MapProperties(
                isMyLocationEnabled = true,
                mapStyleOptions = options,
                mapType = com.google.maps.android.compose.MapType.NORMAL,
            )
        )
    }

    // Until the live data emits, this is empty and no markers are drawn.
    val markers: Map<String, MarkerOptions> by viewModel.liveMarkers.observeAsState(emptyMap())

    GoogleMap(
        modifier = Modifier.fillMaxSize(),
        cameraPositionState = cameraPositionState,
        properties = mapProperties.value,
        uiSettings = uiSettings.value,
    ){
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
