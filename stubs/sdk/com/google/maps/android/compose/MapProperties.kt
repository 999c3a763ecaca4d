// Stand-in for maps-compose's map properties (see GoogleMap): kept as given; the placeholder map
// shows the map type. Called members only.
package com.google.maps.android.compose

import com.google.android.gms.maps.model.MapStyleOptions

class MapProperties(
    val isMyLocationEnabled: Boolean = false,
    val mapStyleOptions: MapStyleOptions? = null,
    val mapType: MapType = MapType.NORMAL,
)
