/*
 * Holds a wine label's id and image URL, filled from JSON:API "wine-labels" resources through
 * Jackson mapping, and carried between Android components as a Parcelable.
 */
package paris.aveine.labs.androidapp.data.models

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("wine-labels")
class WineLabel() : Parcelable {
    @Id
    @JsonProperty("id")
    var id: String? = null

    @JsonProperty("image")
    var url: String? = null

    /**
     * Reads id and then url, the same order writeToParcel writes them; changing either side alone
     * swaps the two strings.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        url = parcel.readString()
    }

    /**
     * Builds a label known only by its image URL, so id stays null.
     */
    constructor(url: String?): this() {
        this.url = url
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WineLabel> {
        override fun createFromParcel(parcel: Parcel): WineLabel {
            return WineLabel(parcel)
        }

        override fun newArray(size: Int): Array<WineLabel?> {
            return arrayOfNulls(size)
        }
    }

}
