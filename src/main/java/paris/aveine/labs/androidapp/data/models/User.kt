/*
 * Represents a JSON:API users resource with an id and an unresolved link to its profile, and can
 * be handed between Android components as a Parcelable. writeToParcel writes the id and then the
 * profile, and the parcel constructor reads them back in that same order.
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

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("users")
class User() : Parcelable {
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

    @JsonProperty("id")
    @Id
    var id: String? = null

    /* --- relation --------------------------------------------------------------------------------------------- */
    /* 1 - relation */
    @Relationship(value = "profile", resolve = false, relType = RelType.RELATED)
    var profile: UserProfile? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        // From API 33 the type-checked readParcelable is available; older versions only have the
        // deprecated form that takes a class loader.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            profile = parcel.readParcelable(UserProfile::class.java.classLoader, UserProfile::class.java)
        } else {
            @Suppress("DEPRECATION")
            profile = parcel.readParcelable(UserProfile::class.java.classLoader)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // A null profile is accepted here, and readParcelable then gives null back.
        parcel.writeParcelable(profile, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // For example, id "7" with no profile gives User:{id:{7} {profile:null}, because "{$id}"
        // keeps literal braces around the value.
        return "User:{" +
                "id:{$id}" + " " +
                "{profile:$profile" +
                "}"
    }
}
