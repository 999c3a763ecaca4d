/*
 * Models an announcement that Jackson reads from a JSON:API "announcements" resource, and that can
 * be passed between Android components as a Parcelable. The Parcel constructor reads fields in the
 * same order that writeToParcel writes them: id, component, title, markdown, then published.
 * CREATOR rebuilds instances through that constructor, so both sides must change together.
 */
package paris.aveine.labs.androidapp.data.models

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("announcements")
class Announcement() : Parcelable {
    @JsonProperty("id")
    @Id
    var id: String? = null

    @JsonProperty("component")
    var component: String? = null

    @JsonProperty("title")
    var title: Translation? = null

    @JsonProperty("markdown")
    var markdown: Translation? = null

    /**
     * Nullable but defaults to false, so it is null only when the JSON or the parcel supplies
     * null.
     */
    @JsonProperty("published")
    var published: Boolean? = false

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        component = parcel.readString()
        // API 33 and later use the typed readParcelable overload, and older releases use the
        // untyped one. Both accept the null that writeParcelable writes for a missing Translation.
        title = if (Build.VERSION.SDK_INT >= 33) {
            parcel.readParcelable(Translation::class.java.classLoader, Translation::class.java)
        } else {
            parcel.readParcelable(Translation::class.java.classLoader)
        }
        markdown = if (Build.VERSION.SDK_INT >= 33) {
            parcel.readParcelable(Translation::class.java.classLoader, Translation::class.java)
        } else {
            parcel.readParcelable(Translation::class.java.classLoader)
        }
        // readValue pairs with writeValue, so a null published value comes back as null, and a
        // value of any other type becomes null through the safe cast.
        published = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(component)
        parcel.writeParcelable(title, flags)
        parcel.writeParcelable(markdown, flags)
        parcel.writeValue(published)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Announcement> {
        override fun createFromParcel(parcel: Parcel): Announcement {
            return Announcement(parcel)
        }

        override fun newArray(size: Int): Array<Announcement?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each constant carries its lowercase string in value.
     */
    enum class AnnouncementComponent(val value: String) {
        ANDROID("android"),
        IOS("ios")
    }
}
