/*
 * Holds a postal address that can be filled in three ways: by the JSON:API converter through the
 * Jackson and jsonapi annotations, by an Algolia search record through the JSONObject constructor,
 * or by unparceling. Country and SpatialInformation are nested the same way on each path, built
 * from their own JSONObject constructors or read as Parcelables. writeToParcel and the private
 * Parcel constructor must handle the fields in the same order, because a Parcel stores values by
 * position, not by name.
 */
package paris.aveine.labs.androidapp.data.models

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.RelType
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type

import org.json.JSONObject

import paris.aveine.labs.androidapp.dependencies.vendors.algolia.AlgoliaDeserializer

@Type("addresses")
@JsonIgnoreProperties(ignoreUnknown = true)
class Address() : Parcelable {

    @Id
    @JsonProperty("id")
    var id: String? = null

    /**
     * JSON:API keys here are hyphenated ("address-1"), while the JSONObject constructor reads
     * underscored keys ("address_1") for the same fields.
     */
    @JsonProperty("address-1")
    var address1: String? = null

    @JsonProperty("address-2")
    var address2: String? = null

    @JsonProperty("zipcode")
    var zipcode: String? = null

    @JsonProperty("city")
    var city: String? = null

    @JsonProperty("state")
    var state: String? = null

    /**
     * With resolve = false the related resource is not fetched; the field holds only what the
     * converter or the other constructors put there.
     */
    @Relationship(value = "country", resolve = false, relType = RelType.RELATED)
    var country: Country? = null

    @Relationship(value = "spatial-information", resolve = false, relType = RelType.RELATED)
    var spatialInformation: SpatialInformation? = null

    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address {
            return Address(parcel)
        }

        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Joins the two address lines with a newline and omits a missing line, so address1 "12 Main
     * St" with address2 null gives "12 Main St", while address1 null with address2 "Suite B" gives
     * "\nSuite B".
     */
    override fun toString(): String {
        return (address1 ?: "") +
                if (address2 != null) {
                    "\n" + address2
                } else {
                    ""
                }
    }

    /**
     * A nested object that is absent leaves country or spatialInformation null, and the record's
     * "_geoloc" object is what feeds spatialInformation.
     */
    constructor(data: JSONObject) : this() {
        id = AlgoliaDeserializer.getString(data, "id")
        address1 = AlgoliaDeserializer.getString(data, "address_1")
        address2 = AlgoliaDeserializer.getString(data, "address_2")
        zipcode = AlgoliaDeserializer.getString(data, "zipcode")
        city = AlgoliaDeserializer.getString(data, "city")
        state = AlgoliaDeserializer.getString(data, "state")

        val countryObject = AlgoliaDeserializer.getJSONObject(data, "country")
        country = if (countryObject != null) {
            Country(countryObject)
        } else {
            null
        }

        val spatialInformationObject = AlgoliaDeserializer.getJSONObject(data, "_geoloc")
        spatialInformation = if (spatialInformationObject != null) {
            SpatialInformation(spatialInformationObject)
        } else {
            null
        }
    }

    private constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        address1 = parcel.readString()
        address2 = parcel.readString()
        zipcode = parcel.readString()
        city = parcel.readString()
        state = parcel.readString()
        // API 33 and later use the type-checked readParcelable overload; older versions fall back
        // to the class-loader-only form.
        country =
            if (Build.VERSION.SDK_INT >= 33) parcel.readParcelable(Country::class.java.classLoader, Country::class.java) else parcel.readParcelable(
                Country::class.java.classLoader
            )
        spatialInformation =
            if (Build.VERSION.SDK_INT >= 33) parcel.readParcelable(SpatialInformation::class.java.classLoader, SpatialInformation::class.java) else parcel.readParcelable(
                SpatialInformation::class.java.classLoader
            )
    }

    /**
     * Changing this order, or adding a field, needs the same change in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(address1)
        parcel.writeString(address2)
        parcel.writeString(zipcode)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeParcelable(country, flags)
        parcel.writeParcelable(spatialInformation, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

}
