/*
 * Holds one text in up to nine languages and picks the version that matches the app's current
 * locale. Values arrive in three ways: Jackson fills the fields from a JSON:API translations
 * resource, the JSONObject constructor reads them from a search record through
 * AlgoliaDeserializer, and the parcel constructor restores what writeToParcel wrote. Parcel reads
 * and writes must keep the same field order, and id is not parcelled, so it comes back null. local
 * is worked out on every read, so a change of app locale applies at once.
 */
package paris.aveine.labs.androidapp.data.models

import android.os.Parcel
import android.os.Parcelable

import androidx.appcompat.app.AppCompatDelegate

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

import paris.aveine.labs.androidapp.dependencies.vendors.algolia.AlgoliaDeserializer

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("translations")
class Translation() : Parcelable {
    /**
     * A companion object named CREATOR is how a Kotlin class exposes the static factory that the
     * Parcelable contract requires.
     */
    companion object CREATOR : Parcelable.Creator<Translation> {
        override fun createFromParcel(parcel: Parcel): Translation {
            return Translation(parcel)
        }

        override fun newArray(size: Int): Array<Translation?> {
            return arrayOfNulls(size)
        }
    }

    @JsonProperty("id")
    @Id
    var id : String? = null

    @JsonProperty("fr")
    var fr : String? = null

    @JsonProperty("en")
    var en : String? = null

    @JsonProperty("it")
    var it : String? = null

    @JsonProperty("ko")
    var ko : String? = null

    @JsonProperty("de")
    var de : String? = null

    @JsonProperty("zh")
    var zh : String? = null

    @JsonProperty("ja")
    var ja : String? = null

    @JsonProperty("es")
    var es : String? = null

    @JsonProperty("nl")
    var nl : String? = null

    @Throws(JSONException::class)
    constructor(data: JSONObject) : this() {
        // Each language is looked up by its code; id is not set here, and the order does not
        // matter because each field is assigned by name.
        this.fr = AlgoliaDeserializer.getString(data, AveineType.Language.FRENCH.value)
        this.en = AlgoliaDeserializer.getString(data, AveineType.Language.ENGLISH.value)
        this.it = AlgoliaDeserializer.getString(data, AveineType.Language.ITALIAN.value)
        this.de = AlgoliaDeserializer.getString(data, AveineType.Language.GERMAN.value)
        this.ko = AlgoliaDeserializer.getString(data, AveineType.Language.KOREAN.value)
        this.zh = AlgoliaDeserializer.getString(data, AveineType.Language.CHINESE.value)
        this.ja = AlgoliaDeserializer.getString(data, AveineType.Language.JAPANESE.value)
        this.es = AlgoliaDeserializer.getString(data, AveineType.Language.SPANISH.value)
        this.nl = AlgoliaDeserializer.getString(data, AveineType.Language.DUTCH.value)
    }

    /**
     * Reads in exactly the order writeToParcel writes: fr, en, it, ko, de, zh, ja, es, nl.
     * Reordering only one side would shift every value into the wrong language.
     */
    private constructor(parcel: Parcel) : this() {
        this.fr = parcel.readString()
        this.en = parcel.readString()
        this.it = parcel.readString()
        this.ko = parcel.readString()
        this.de = parcel.readString()
        this.zh = parcel.readString()
        this.ja = parcel.readString()
        this.es = parcel.readString()
        this.nl = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.fr)
        parcel.writeString(this.en)
        parcel.writeString(this.it)
        parcel.writeString(this.ko)
        parcel.writeString(this.de)
        parcel.writeString(this.zh)
        parcel.writeString(this.ja)
        parcel.writeString(this.es)
        parcel.writeString(this.nl)
    }

    override fun describeContents(): Int {
        return 0
    }

    val local: String? get() {
        // Uses the first of the app's chosen locales; when the list is empty this is null and
        // matches none of the cases below.
        val local = AppCompatDelegate.getApplicationLocales()[0]

        // Locale equality compares language, country and variant, so fr-FR is not equal to
        // Locale.FRENCH and falls through to the final line. Each language falls back to English
        // when its own text is missing.
        if (local == Locale.FRENCH)
            return fr ?: en
        if (local == Locale.ITALIAN)
            return it ?: en
        if (local == Locale.GERMAN)
            return de ?: en
        if (local == Locale.KOREAN)
            return ko ?: en
        if (local == Locale.CHINESE)
            return zh ?: en
        if (local == Locale.JAPANESE)
            return ja ?: en
        if (local == Locale.ENGLISH)
            // English falls back to French, the reverse of the other languages.
            return en ?: fr
        // Spanish and Dutch have no Locale constants, so a locale is built from each language
        // code.
        if (local == Locale.forLanguageTag(AveineType.Language.SPANISH.value))
            return es ?: en
        if (local == Locale.forLanguageTag(AveineType.Language.DUTCH.value))
            return nl ?: en

        // Any other or missing locale prefers English, then French. The result is null only when
        // both are missing.
        return en ?: fr
    }
}
