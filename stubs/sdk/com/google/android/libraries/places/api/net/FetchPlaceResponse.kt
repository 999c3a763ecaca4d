// Stand-in for the Places SDK's place details response (see ../Places). Called members only.
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.Place

class FetchPlaceResponse internal constructor(val place: Place)
