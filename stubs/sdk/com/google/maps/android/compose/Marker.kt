// Stand-in for maps-compose's marker (see GoogleMap): inside the placeholder map it is a line with its
// title and snippet (its position when it has neither); tapping it calls onClick with its state. The
// icon (an opaque BitmapDescriptor) is not drawn. onClick receives the MarkerState, the real SDK's
// Marker object needing a map renderer. Called members only.
package com.google.maps.android.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

class MarkerState(position: LatLng = LatLng(0.0, 0.0)) {
    var position: LatLng by mutableStateOf(position)
}

@Composable
fun Marker(
    state: MarkerState = remember { MarkerState() },
    title: String? = null,
    snippet: String? = null,
    icon: BitmapDescriptor? = null,
    onClick: (MarkerState) -> Boolean = { false },
) {
    val label = listOfNotNull(title, snippet).joinToString(" · ").ifEmpty {
        String.format(Locale.ROOT, "%.5f, %.5f", state.position.latitude, state.position.longitude)
    }
    Text(
        text = "\u25CF $label",
        color = Color(0xFFB3001B),
        fontSize = 13.sp,
        modifier = Modifier.clickable { onClick(state) }.padding(vertical = 2.dp),
    )
}
