// Stand-in for the Places SDK's place (see ../Places): the fields the app reads; a fetched place holds
// only the fields that were asked for, the others are null. Called members only.
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

class Place internal constructor(
    val id: String?,
    val name: String?,
    val address: String?,
    val latLng: LatLng?,
    internal val types: List<String>,
) {
    enum class Field { ID, NAME, LAT_LNG, ADDRESS }

    internal fun only(fields: Collection<Field>) = Place(
        id.takeIf { Field.ID in fields },
        name.takeIf { Field.NAME in fields },
        address.takeIf { Field.ADDRESS in fields },
        latLng.takeIf { Field.LAT_LNG in fields },
        types,
    )

    override fun toString() = "Place{id=$id, name=$name, address=$address, latLng=$latLng}"
}
