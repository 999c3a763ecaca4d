// Stand-in for the Places SDK (not served here in a usable version; place search is a service that is
// not rebuilt): initialize/createClient as the app calls them, and a client that answers from the
// places registered in this process with addPlace (tests and the start seed them). Called members
// only, plus addPlace/clearPlaces.
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.api.net.RegisteredPlacesClient
import java.util.concurrent.CopyOnWriteArrayList

object Places {

    @Volatile
    private var apiKey: String? = null

    private val registered = CopyOnWriteArrayList<Place>()

    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        require(apiKey.isNotEmpty()) { "API Key must not be empty." }
        this.apiKey = apiKey
    }

    /** Throws IllegalStateException unless initialize ran first in this process. */
    @JvmStatic
    fun createClient(context: Context): PlacesClient {
        check(apiKey != null) { "Places must be initialized first." }
        return RegisteredPlacesClient(registered)
    }

    /** Registers a place the clients find (by words of its name or address) and fetch (by id). */
    @JvmStatic
    @JvmOverloads
    fun addPlace(id: String, name: String, address: String, latLng: LatLng, types: List<String> = listOf("establishment")) {
        registered.removeAll { it.id == id }
        registered.add(Place(id, name, address, latLng, types))
    }

    @JvmStatic
    fun clearPlaces() = registered.clear()
}
