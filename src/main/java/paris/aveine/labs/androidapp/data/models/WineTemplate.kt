/*
 * Models a wine template that is filled in one of two ways: by JSON:API mapping of
 * "wine-templates" resources, or by the JSONObject constructor from a search record read through
 * AlgoliaDeserializer. The region and country getters fill gaps from the domain, so callers see
 * derived values even when the stored fields are null. Instances cross Android components as
 * Parcelables. The parcel carries the scalar fields and the domain, region, country and
 * appellation relationships only, so deleted, primaryLabel, grapes, wines and labels come back
 * null or empty after a round trip.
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
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import paris.aveine.labs.androidapp.dependencies.vendors.algolia.AlgoliaDeserializer

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("wine-templates")
class WineTemplate() : Parcelable {

    companion object {
        const val TAG: String = "WineTemplate"

        @JvmField
        val CREATOR: Parcelable.Creator<WineTemplate> = object : Parcelable.Creator<WineTemplate> {
            override fun createFromParcel(parcel: Parcel): WineTemplate {
                return WineTemplate(parcel)
            }

            override fun newArray(size: Int): Array<WineTemplate?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Id
    @JsonProperty("id")
    var id: String? = null

    @JsonProperty("deleted")
    var deleted: Boolean? = null

    @JsonProperty("color")
    var color: String? = null

    @JsonProperty("cuvee")
    var cuvee: String? = null

    @JsonProperty("cru")
    var cru: String? = null

    @JsonProperty("cellaring")
    var cellaring: Int? = null

    @JsonProperty("barrel")
    var barrel: Boolean? = null

    @JsonProperty("sweetness-still")
    var sweetnessStill: String? = null

    @JsonProperty("sweetness-sparkling")
    var sweetnessSparkling: String? = null

    @JsonProperty("effervescence")
    var effervescence: String? = null

    @JsonProperty("abv")
    var abv: Double? = null

    @JsonProperty("natural")
    var natural: Boolean? = null

    @JsonProperty("vegan")
    var vegan: Boolean? = null

    @JsonProperty("organic")
    var organic: Boolean? = null

    @Relationship(value = "domain", relType = RelType.RELATED, resolve = false)
    var domain: Domain? = null

    @Relationship(value = "appellation",relType = RelType.RELATED, resolve = false)
    var appellation: Appellation? = null

    // Falls back to the domain's region when none is set
    @Relationship(value = "region", relType = RelType.RELATED, resolve = false)
    var region: Region? = null
        get() {
            // A stored null never hides the domain's region; the getter falls back whenever the
            // field is null.
            return field ?: this.domain?.region
        }

    // Falls back to the region's country, then to the domain's country
    @Relationship(value = "country", relType = RelType.RELATED, resolve = false)
    var country: Country? = null
    get() {
        // Because the region getter already falls back, this.region?.country can be the domain's
        // region's country. With no country, no region and a domain whose region has a country,
        // that country is returned before domain.country.
        return field ?: this.region?.country ?: this.domain?.country
    }

    @Relationship("primary-wine-label", relType = RelType.RELATED, resolve = false)
    var primaryLabel: WineLabel? = null

    @Relationship("grapes-composes-wine-template", relType = RelType.RELATED, resolve = false)
    var grapes: MutableList<GrapesComposesWineTemplate> = mutableListOf()

    @Relationship("wines", relType = RelType.RELATED, resolve = false)
    var wines: MutableList<Wine> = mutableListOf()

    @Relationship("wine-labels", relType = RelType.RELATED, resolve = false)
    var labels: MutableList<WineLabel> = mutableListOf()

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        color = parcel.readString()
        cuvee = parcel.readString()
        cru = parcel.readString()
        // readValue is paired with writeValue so a null Int or Boolean survives the round trip
        // instead of becoming 0 or false.
        cellaring = parcel.readValue(Int::class.java.classLoader) as? Int
        barrel = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        sweetnessStill = parcel.readString()
        sweetnessSparkling = parcel.readString()
        effervescence = parcel.readString()
        abv = parcel.readValue(Double::class.java.classLoader) as? Double
        natural = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        vegan = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        organic = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        // API 33 and later take the typed readParcelable overload; older versions fall back to the
        // deprecated untyped one.
        domain = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(Domain::class.java.classLoader, Domain::class.java)
        } else {
            @Suppress("DEPRECATION")
            parcel.readParcelable(Domain::class.java.classLoader)
        }

        // writeToParcel writes the getter's value, so a region derived from the domain is read
        // back here as a stored field.
        region = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(Region::class.java.classLoader, Region::class.java)
        } else {
            @Suppress("DEPRECATION")
            parcel.readParcelable(Region::class.java.classLoader)
        }

        country = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(Country::class.java.classLoader, Country::class.java)
        } else {
            @Suppress("DEPRECATION")
            parcel.readParcelable(Country::class.java.classLoader)
        }

        appellation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(Appellation::class.java.classLoader, Appellation::class.java)
        } else {
            @Suppress("DEPRECATION")
            parcel.readParcelable(Appellation::class.java.classLoader)
        }

    }

    @Throws(JSONException::class)
    constructor(data: JSONObject) : this() {
        // Every key is read through AlgoliaDeserializer, and a key it returns null for leaves the
        // matching field null.
        this.id = AlgoliaDeserializer.getString(data, "id")

        // Color is a localized object whose "en" text is lowercased, e.g. {"en": "Red"} gives
        // "red"; a missing object gives null.
        val color = AlgoliaDeserializer.getJSONObject(data, "color")?.let { AlgoliaDeserializer.getString(it, "en")?.lowercase(Locale.getDefault()) }

        this.color = color;
        this.cuvee = AlgoliaDeserializer.getString(data, "cuvee")
        this.cru = AlgoliaDeserializer.getString(data, "cru")
        this.cellaring = AlgoliaDeserializer.getInt(data, "cellaring")
        // A missing "barrel" object leaves null. An object whose "en" text is "Barrel" gives true.
        // An object with no "en" text gives false, because null is compared with "barrel".
        this.barrel = AlgoliaDeserializer.getJSONObject(data, "barrel")?.let { barrel -> AlgoliaDeserializer.getString(barrel, "en")?.lowercase(Locale.getDefault()) == "barrel" }
        this.sweetnessStill = AlgoliaDeserializer.getString(data, "sweetness-still")
        this.sweetnessSparkling = AlgoliaDeserializer.getString(data, "sweetness-sparkling")
        this.effervescence = AlgoliaDeserializer.getString(data, "effervescence")
        // Natural, organic and vegan follow the same rule as barrel, each matched against its own
        // word.
        this.natural = AlgoliaDeserializer.getJSONObject(data, "natural")?.let { natural ->  AlgoliaDeserializer.getString(natural, "en")?.lowercase(Locale.getDefault()) == "natural"}
        this.organic = AlgoliaDeserializer.getJSONObject(data, "organic")?.let { natural ->  AlgoliaDeserializer.getString(natural, "en")?.lowercase(Locale.getDefault()) == "organic"}
        this.vegan = AlgoliaDeserializer.getJSONObject(data, "vegan")?.let { natural ->  AlgoliaDeserializer.getString(natural, "en")?.lowercase(Locale.getDefault()) == "vegan"}
        this.abv = AlgoliaDeserializer.getDouble(data, "abv")
        // Nested relationships are built by their own JSONObject constructors and stay null when
        // their key is absent.
        this.appellation = AlgoliaDeserializer.getJSONObject(data, "appellation")?.let { Appellation(it) }
        this.domain = AlgoliaDeserializer.getJSONObject(data, "domain")?.let { Domain(it) }
        this.region = AlgoliaDeserializer.getJSONObject(data, "region")?.let { Region(it) }
        // A null country here is still filled by the getter from the region or the domain.
        this.country = AlgoliaDeserializer.getJSONObject(data, "country")?.let { Country(it) }

        var jsonArray = AlgoliaDeserializer.getJSONArray(data, "wines")
        if (jsonArray != null) {
            // An empty "wines" array adds nothing. getJSONObject throws JSONException when an
            // element is not an object, and that exception ends construction.
            for (i in 0..<jsonArray.length()) {
                val wine = jsonArray!!.getJSONObject(i)

                this.wines.add(Wine(wine))
            }
        }
    }

    /**
     * Returns a new list, converted one entry at a time in the same order; an empty grapes list
     * yields an empty list, and grapes itself is not changed.
     */
    fun grapesToWineGrapes() : MutableList<GrapesComposesWine> {
        val output: MutableList<GrapesComposesWine> = mutableListOf()
        for (gt in this.grapes) {
            output.add(gt.toGrapeComposesWine())
        }
        return output
    }

    /**
     * The write order must match the Parcel constructor field by field; adding a field means
     * adding it at the same position on both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(color)
        parcel.writeString(cuvee)
        parcel.writeString(cru)
        parcel.writeValue(cellaring)
        parcel.writeValue(barrel)
        parcel.writeString(sweetnessStill)
        parcel.writeString(sweetnessSparkling)
        parcel.writeString(effervescence)
        parcel.writeValue(abv)
        parcel.writeValue(natural)
        parcel.writeValue(vegan)
        parcel.writeValue(organic)
        parcel.writeParcelable(domain, flags)
        parcel.writeParcelable(region, flags)
        parcel.writeParcelable(country, flags)
        parcel.writeParcelable(appellation, flags)
    }

    /**
     * Zero declares no file descriptors among the parcelled contents.
     */
    override fun describeContents(): Int {
        return 0
    }

}
