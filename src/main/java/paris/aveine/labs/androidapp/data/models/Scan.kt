/*
 * Models a JSON:API "scans" resource holding an id and an image URL, and moves it through Android
 * parcels by writing and reading the two strings in the same order.
 */
package paris.aveine.labs.androidapp.data.models

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

@Type("scans")
class Scan(
    @Id
    @JsonProperty("id")
    var id: String? = null,

    @JsonProperty("image")
    var url: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(url)
    }

    /**
     * The companion object itself is the CREATOR; createFromParcel must read id before url to
     * mirror writeToParcel.
     */
    companion object CREATOR : Parcelable.Creator<Scan> {
        override fun createFromParcel(parcel: Parcel): Scan {
            return Scan(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Scan?> {
            return arrayOfNulls(size)
        }
    }
}
