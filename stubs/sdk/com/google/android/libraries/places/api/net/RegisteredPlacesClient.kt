// Part of the Places SDK stand-in (see ../Places): the client Places.createClient hands out. It
// searches the registered places: a place matches when every word of the query is found in its name
// or address (ignoring case) and, with a types filter, it has one of the types; results keep the order
// of registration. Fetching answers the place with that id, or fails with an ApiException
// saying NOT_FOUND.
package com.google.android.libraries.places.api.net

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place

internal class RegisteredPlacesClient(private val places: List<Place>) : PlacesClient {

    override fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
        val place = places.firstOrNull { it.id == request.placeId }
            ?: return Tasks.forException(ApiException(Status(CommonStatusCodes.ERROR, "NOT_FOUND: no place with id ${request.placeId}")))
        return Tasks.forResult(FetchPlaceResponse(place.only(request.placeFields)))
    }

    override fun findAutocompletePredictions(
        request: FindAutocompletePredictionsRequest,
    ): Task<FindAutocompletePredictionsResponse> {
        val words = request.query.orEmpty().split(Regex("[\\s,]+")).filter { it.isNotEmpty() }
        if (words.isEmpty()) return Tasks.forResult(FindAutocompletePredictionsResponse(emptyList()))
        val predictions = places
            .filter { place -> request.typesFilter.isEmpty() || place.types.any { it in request.typesFilter } }
            .filter { place ->
                val text = "${place.name.orEmpty()} ${place.address.orEmpty()}"
                words.all { text.contains(it, ignoreCase = true) }
            }
            .map { place ->
                val name = place.name.orEmpty()
                val full = listOfNotNull(place.name, place.address).joinToString(", ")
                AutocompletePrediction(place.id!!, name, full, words)
            }
        return Tasks.forResult(FindAutocompletePredictionsResponse(predictions))
    }
}
