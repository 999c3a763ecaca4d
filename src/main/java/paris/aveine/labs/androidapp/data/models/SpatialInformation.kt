/*
 * Carries a latitude and longitude pair that can be filled three ways: by Jackson as a JSON:API
 * "spatial-information" resource, from an Algolia JSONObject, or from a Parcel. Unknown JSON
 * properties are ignored. The private parcel constructor must read id, latitude and longitude in
 * the same order writeToParcel writes them.
 */
package paris.aveine.labs.androidapp.data.models

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type
import org.json.JSONException
import org.json.JSONObject
import paris.aveine.labs.androidapp.dependencies.vendors.algolia.AlgoliaDeserializer

/**
 * # Spatial Information
 * Latitude and longitude of a location
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("spatial-information")
class SpatialInformation() : Parcelable {

    @Id
    @JsonProperty("id")
    var id: String? = null

    @JsonProperty("latitude")
    var latitude: Double? = null

    @JsonProperty("longitude")
    var longitude: Double? = null

    /**
     * Create a SpatialInformation object from Algolia
     */
    @Throws(JSONException::class)
    constructor(data: JSONObject) : this() {
        // The Algolia record uses the short keys "lat" and "lng" rather than the JSON:API names
        // latitude and longitude.
        id = AlgoliaDeserializer.getString(data, "id")
        latitude = AlgoliaDeserializer.getDouble(data, "lat")
        longitude = AlgoliaDeserializer.getDouble(data, "lng")
    }

    private constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        // readValue paired with writeValue keeps a missing coordinate null instead of forcing it
        // to 0.0.
        latitude = parcel.readValue(Double::class.java.classLoader) as Double?
        longitude = parcel.readValue(Double::class.java.classLoader) as Double?
    }

    /**
     * Write order is id, latitude, longitude; the private constructor depends on this exact
     * sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeValue(latitude)
        parcel.writeValue(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only this creator can build from a Parcel, since the parcel constructor is private.
     */
    companion object CREATOR : Parcelable.Creator<SpatialInformation> {
        override fun createFromParcel(parcel: Parcel): SpatialInformation {
            return SpatialInformation(parcel)
        }

        override fun newArray(size: Int): Array<SpatialInformation?> {
            return arrayOfNulls(size)
        }
    }
}
