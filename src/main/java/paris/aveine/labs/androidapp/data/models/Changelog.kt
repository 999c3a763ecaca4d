/*
 * Carries one changelog entry for the Android app or one of two aerator models. It is read from
 * the "changelogs" JSON:API resource and passed between Android components as a Parcelable. When
 * version is assigned, the current component string decides whether an aerator suffix is appended.
 * Component must therefore be set before version for the suffix to appear.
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
@Type("changelogs")
class Changelog : Parcelable {
    /**
     * The value strings are compared with the component field; only the two aerator values change
     * how version is stored.
     */
    enum class ChangelogComponent(val value: String) {
        APPLICATION("android"),
        AERATOR_ORIGINAL("aerator_original"),
        AERATOR_ESTL("aerator_estl"),
    }

    @Id
    @JsonProperty("id")
    var id: String? = null

    @JsonProperty("component")
    var component: String? = null

    // Aerator versions get a suffix naming the aerator model
    @JsonProperty("version")
    var version: String? = null
        set(value) {
            // Example: with component "aerator_estl" and value "3.1" the field stores
            // "3.1-Essentiel"; with component "android" or null it stores "3.1" unchanged.
            val buff = if (component == ChangelogComponent.AERATOR_ORIGINAL.value) "-Aveine"
            else if (component == ChangelogComponent.AERATOR_ESTL.value) "-Essentiel"
            else null
            field = if (buff != null) value + buff else value
        }

    @JsonProperty("markdown")
    var markdown: Translation? = null

    /**
     * Kotlin string concatenation writes "null" for a missing component, version or markdown text
     * and adds no separator, so the result can look like "android1.0null".
     */
    override fun toString(): String {
        val additional = markdown?.local
        return component + version + additional
    }

    constructor()

    constructor(parcel: Parcel) {
        id = parcel.readString()
        val parcelComponent = parcel.readString()
        // version is assigned while component is still null so the stored suffix is kept as is.
        version = parcel.readString()
        component = parcelComponent
        markdown = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(Translation::class.java.classLoader, Translation::class.java)
        } else {
            parcel.readParcelable(Translation::class.java.classLoader)
        }
    }

    /**
     * The write order (id, component, version, markdown) must match the read order in the Parcel
     * constructor, or fields land in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(component)
        parcel.writeString(version)
        parcel.writeParcelable(markdown, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Changelog> {
        override fun createFromParcel(parcel: Parcel): Changelog {
            return Changelog(parcel)
        }

        /**
         * Returns an array of nulls, as Parcelable.Creator requires, for the framework to fill.
         */
        override fun newArray(size: Int): Array<Changelog?> {
            return arrayOfNulls(size)
        }
    }
}
