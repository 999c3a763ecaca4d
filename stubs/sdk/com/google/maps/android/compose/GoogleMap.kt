// Stand-in for maps-compose's GoogleMap (maps-compose 4.3.0 is served but its POM imports a BOM that
// is not; a map renderer is not rebuilt here): a plain placeholder box showing the map type, the
// camera target and zoom, its markers (the content) as lines of text, and + / - buttons that zoom the
// camera when zoom controls are enabled; a tap elsewhere calls onMapClick with the camera target.
// Called members only.
package com.google.maps.android.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

@Composable
fun GoogleMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
    properties: MapProperties = MapProperties(),
    uiSettings: MapUiSettings = MapUiSettings(),
    onMapClick: ((LatLng) -> Unit)? = null,
    content: @Composable () -> Unit = {},
) {
    val camera = cameraPositionState.position
    val click = onMapClick?.let { Modifier.clickable { it(cameraPositionState.position.target) } } ?: Modifier
    Box(modifier.background(Color(0xFFE9E5DC)).then(click)) {
        Column(Modifier.padding(8.dp)) {
            Text(
                text = String.format(
                    Locale.ROOT, "Map (%s) %.5f, %.5f, zoom %.1f",
                    properties.mapType.name.lowercase(Locale.ROOT), camera.target.latitude, camera.target.longitude, camera.zoom,
                ),
                color = Color(0xFF5F6368),
                fontSize = 12.sp,
            )
            content()
        }
        if (uiSettings.zoomControlsEnabled) {
            Column(Modifier.align(Alignment.BottomEnd).padding(8.dp)) {
                ZoomButton("+") { cameraPositionState.zoomBy(1f) }
                ZoomButton("\u2212") { cameraPositionState.zoomBy(-1f) }
            }
        }
    }
}

@Composable
private fun ZoomButton(label: String, onClick: () -> Unit) {
    Text(
        text = label,
        fontSize = 20.sp,
        color = Color(0xFF3C4043),
        modifier = Modifier.background(Color.White).clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 2.dp),
    )
}

private fun CameraPositionState.zoomBy(amount: Float) {
    val p = position
    position = CameraPosition(p.target, (p.zoom + amount).coerceIn(MIN_ZOOM, MAX_ZOOM), p.tilt, p.bearing)
}

private const val MIN_ZOOM = 2f
private const val MAX_ZOOM = 21f
