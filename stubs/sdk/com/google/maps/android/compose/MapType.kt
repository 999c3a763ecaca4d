// Stand-in for maps-compose's map type (maps-compose is not served here in a usable version; see
// GoogleMap). Called members only.
package com.google.maps.android.compose

enum class MapType { NORMAL }
