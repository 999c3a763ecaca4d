/*
 * Models a JSON:API "super-ambassadors" resource with an id and a name, read by Jackson with
 * unknown properties ignored. It is Parcelable, and its parcel constructor reads the two strings
 * in the same order writeToParcel writes them.
 */
package paris.aveine.labs.androidapp.data.models

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

/**
 * # SuperAmbassador
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("super-ambassadors")
class SuperAmbassador() : Parcelable {

    @Id
    @JsonProperty("id")
    var id: String? = null

    @JsonProperty("name")
    var name: String? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        name = parcel.readString()
    }

    /**
     * Keep this order matched with the parcel constructor, which reads id first, then name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SuperAmbassador> {
        override fun createFromParcel(parcel: Parcel): SuperAmbassador {
            return SuperAmbassador(parcel)
        }

        override fun newArray(size: Int): Array<SuperAmbassador?> {
            return arrayOfNulls(size)
        }
    }
}
