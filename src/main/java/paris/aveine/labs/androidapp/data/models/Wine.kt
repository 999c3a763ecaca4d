/*
 * Models a wine that is read from JSON:API "wines" resources through the Jackson and jsonapi
 * annotations, or built from an Algolia search record, then passed between Android components as a
 * Parcelable. Most descriptive getters give the wine's own value and fall back to the linked
 * WineTemplate, while cuvee, color, effervescence, domain, region and country are read only from
 * the template. writeToParcel and the Parcel constructor must keep the same field order. The two
 * form builders copy these resolved values into a WineForm for editing the wine or for creating a
 * new vintage linked to a scan.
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

/**
 * Unknown JSON attributes are ignored, so extra server fields do not break deserialization.
 */
@Type("wines")
@JsonIgnoreProperties(ignoreUnknown = true)
class Wine() : Parcelable {
    /**
     * Resource id of the JSON:API "wines" object; it is also the first value written to and read
     * from the parcel.
     */
    @field:Id
    @field:JsonProperty("id")
    var id: String? = null

    // Values missing on the wine itself fall back to its template.
    @field:JsonProperty("cru")
    var cru: String? = null
        get() = field ?: template?.cru

    @field:JsonProperty("cellaring")
    var cellaring: Int? = null
        get() = field ?: template?.cellaring

    @field:JsonProperty("barrel")
    var barrel: Boolean? = null
        get() = field ?: template?.barrel

    @field:JsonProperty("sweetness-still")
    var sweetnessStill: String? = null
        get() = field ?: template?.sweetnessStill

    @field:JsonProperty("sweetness-sparkling")
    var sweetnessSparkling: String? = null
        get() = field ?: template?.sweetnessSparkling

    @field:JsonProperty("vintage")
    var vintage: Int? = null

    @field:JsonProperty("recommended-aeration")
    var recommendedAeration: Int? = null

    @field:JsonProperty("community-aeration")
    var communityAeration: Int? = null

    /**
     * Picks the first non-null value in this order: the user's own aeration, then the recommended
     * value, then the community value; with no settings, recommended null and community 20, the
     * result is 20.
     */
    val defaultAeration: Int?
        get() = userSettings?.aeration ?: recommendedAeration ?: communityAeration

    /**
     * resolve = false means the converter does not follow relationship links, so this is filled
     * only from data already present in the response.
     */
    @field:Relationship("user-settings", relType = RelType.RELATED, resolve = false)
    var userSettings: WineUserSettings? = null

    @field:JsonProperty("abv")
    var abv: Double? = null
        get() = field ?: template?.abv

    @field:JsonProperty("serving-temperature-min")
    var servingTemperatureMin: Int? = null

    @field:JsonProperty("serving-temperature-max")
    var servingTemperatureMax: Int? = null

    @field:JsonProperty("natural")
    var natural: Boolean? = null
        get() = field ?: template?.natural

    @field:JsonProperty("organic")
    var organic: Boolean? = null
        get() = field ?: template?.organic

    @field:JsonProperty("vegan")
    var vegan: Boolean? = null
        get() = field ?: template?.vegan

    /**
     * Non-null and defaults to false, so a payload without "deleted" leaves the wine not deleted.
     */
    @field:JsonProperty("deleted")
    var deleted: Boolean = false

    @field:Relationship("appellation", relType = RelType.RELATED, resolve = false)
    var appellation: Appellation? = null
        get() = field ?: template?.appellation

    /**
     * Comes only from the template and is trimmed, so a wine without a template has no cuvee even
     * if other fields are set.
     */
    val cuvee: String?
        get() {
            return template?.cuvee?.trim()
        }

    val color: String?
        get() {
            return template?.color
        }

    /**
     * Display name fallback chain: trimmed cuvee, then appellation name (own or template), then
     * color; with no cuvee and no appellation it is the color string.
     */
    val designation: String?
        get() {
            return cuvee ?: appellation?.name ?: color
        }

    val effervescence: String?
        get() {
            return template?.effervescence
        }

    /**
     * True for any non-null effervescence value, whatever the string says.
     */
    val sparkling: Boolean
        get() {
            return effervescence != null
        }

    val domain: Domain?
        get() {
            return template?.domain
        }

    val region: Region?
        get() {
            return template?.region
        }

    val country: Country?
        get() {
            return template?.country
        }

    /**
     * An empty own list is treated as unset, so the template's grapes, converted by
     * grapesToWineGrapes, are returned instead; with no template the empty list itself comes back.
     */
    @field:Relationship("grapes-composes-wine", relType = RelType.RELATED, resolve = false)
    var grapes: List<GrapesComposesWine> = arrayListOf()
        get() {
            if (field.isEmpty()) {
                return template?.grapesToWineGrapes() ?: field
            }
            return field
        }

    @field:Relationship("wine-labels", relType = RelType.RELATED, resolve = false)
    var labels: List<WineLabel> = arrayListOf()

    /**
     * Source of every fallback value in the getters above; while it is null those getters return
     * only the wine's own fields.
     */
    @field:Relationship("template", relType = RelType.RELATED, resolve = false)
    var template: WineTemplate? = null

    @field:Relationship("primary-wine-label", relType = RelType.RELATED, resolve = false)
    var primaryLabel: WineLabel? = null

    /**
     * Fields must be read in exactly the order writeToParcel writes them, since a Parcel has no
     * keys.
     */
    @Suppress("DEPRECATION")
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        cru = parcel.readString()
        cellaring = parcel.readValue(Int::class.java.classLoader) as? Int
        // Booleans travel as one byte, so a null barrel (or natural, organic, vegan) comes back as
        // false, not null.
        barrel = parcel.readByte() != 0.toByte()
        sweetnessStill = parcel.readString()
        sweetnessSparkling = parcel.readString()
        vintage = parcel.readValue(Int::class.java.classLoader) as? Int
        recommendedAeration = parcel.readValue(Int::class.java.classLoader) as? Int
        communityAeration = parcel.readValue(Int::class.java.classLoader) as? Int
        userSettings = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(WineUserSettings::class.java.classLoader, WineUserSettings::class.java)
        } else {
            parcel.readParcelable(WineUserSettings::class.java.classLoader)
        }
        abv = parcel.readValue(Double::class.java.classLoader) as? Double
        servingTemperatureMin = parcel.readValue(Int::class.java.classLoader) as? Int
        servingTemperatureMax = parcel.readValue(Int::class.java.classLoader) as? Int
        natural = parcel.readByte() != 0.toByte()
        organic = parcel.readByte() != 0.toByte()
        vegan = parcel.readByte() != 0.toByte()
        deleted = parcel.readByte() != 0.toByte()
        // The template is still null at this point, so the grapes getter returns the backing list
        // and readTypedList fills that list itself.
        parcel.readTypedList(grapes, GrapesComposesWine.CREATOR)
        parcel.readTypedList(labels, WineLabel.CREATOR)
        appellation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(Appellation::class.java.classLoader, Appellation::class.java)
        } else {
            parcel.readParcelable(Appellation::class.java.classLoader)
        }
        // On API 33 and later the typed overload is used; older releases use the untyped form with
        // a class loader.
        template = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(WineTemplate::class.java.classLoader, WineTemplate::class.java)
        } else {
            parcel.readParcelable(WineUserSettings::class.java.classLoader)
        }
        primaryLabel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(WineLabel::class.java.classLoader, WineLabel::class.java)
        } else {
            parcel.readParcelable(WineLabel::class.java.classLoader)
        }
    }

    /**
     * Builds a form for editing this wine, using the resolved getters, and links it back through
     * editedWine.
     */
    fun toEditWineForm(): WineForm {
        val w = WineForm()
        // cuvee is null only when there is no template cuvee, so the fallback gives the
        // appellation name or color.
        w.cuvee = cuvee ?: designation
        w.vintage = vintage
        w.color = color
        w.effervescence = effervescence
        w.natural = natural
        w.organic = organic
        w.vegan = vegan
        w.abv = abv
        w.servingTemperatureMin = servingTemperatureMin
        w.servingTemperatureMax = servingTemperatureMax
        w.appellation = appellation
        w.grapes = grapes.map { it.toGrapeComposesWineForm() }.toMutableList()
        w.domain = domain
        w.region = region
        w.country = country
        w.editedWine = this
        return w
    }

    /**
     * Builds a form for a new vintage tied to a scan with the given id; vintage and editedWine are
     * left unset, so the form is not linked to this wine.
     */
    fun toVintageEdit(scanId: String): WineForm {
        val w = WineForm()
        val scan = Scan()
        scan.id = scanId
        w.scan = scan
        // Template values take priority here, the opposite of the getters, which prefer the wine's
        // own value; the template cuvee is copied untrimmed.
        w.cuvee = template?.cuvee ?: designation
        w.color = template?.color ?: color
        w.effervescence = template?.effervescence ?: effervescence
        w.natural = template?.natural ?: natural
        w.organic = template?.organic ?: organic
        w.vegan = template?.vegan ?: vegan
        w.abv = template?.abv ?: abv
        // Serving temperatures have no template fallback and are copied from the wine as they are.
        w.servingTemperatureMin = servingTemperatureMin
        w.servingTemperatureMax = servingTemperatureMax
        w.appellation = template?.appellation ?: appellation
        // Uses the template's grapes when a template exists, even if it has none, and otherwise
        // the wine's resolved grapes.
        w.grapes = (template?.grapes?.map { it.toGrapeComposesWineForm() } ?: grapes.map { it.toGrapeComposesWineForm() }).toMutableList()
        w.domain = template?.domain ?: domain
        w.region = template?.region ?: region
        w.country = template?.country ?: country
        return w
    }

    // Builds a wine from Algolia JSON data.
    @Throws(JSONException::class)
    constructor(data: JSONObject) : this() {
        // Algolia uses snake_case keys for some fields and hyphenated keys for others, so each key
        // string must match the index exactly.
        id = AlgoliaDeserializer.getString(data, "id")
        vintage = AlgoliaDeserializer.getInt(data, "vintage")
        recommendedAeration = AlgoliaDeserializer.getInt(data, "recommended_aeration")
        communityAeration = AlgoliaDeserializer.getInt(data, "community_aeration")
        cru = AlgoliaDeserializer.getString(data, "cru")
        cellaring = AlgoliaDeserializer.getInt(data, "cellaring")
        // A flag becomes true only when the nested object's "en" text, lowercased, equals the
        // keyword: {"en": "Barrel"} gives true, any other text gives false, and a missing object
        // leaves null so the template fallback applies.
        barrel = AlgoliaDeserializer.getJSONObject(data, "barrel")?.let {
            AlgoliaDeserializer.getString(it, "en")?.lowercase(Locale.getDefault()) == "barrel"
        }
        sweetnessStill = AlgoliaDeserializer.getString(data, "sweetness-still")
        sweetnessSparkling = AlgoliaDeserializer.getString(data, "sweetness-sparkling")
        natural = AlgoliaDeserializer.getJSONObject(data, "natural")?.let {
            AlgoliaDeserializer.getString(it, "en")?.lowercase(Locale.getDefault()) == "natural"
        }
        organic = AlgoliaDeserializer.getJSONObject(data, "organic")?.let {
            AlgoliaDeserializer.getString(it, "en")?.lowercase(Locale.getDefault()) == "organic"
        }
        vegan = AlgoliaDeserializer.getJSONObject(data, "vegan")?.let {
            AlgoliaDeserializer.getString(it, "en")?.lowercase(Locale.getDefault()) == "vegan"
        }

        abv = AlgoliaDeserializer.getDouble(data, "abv")
        servingTemperatureMin = AlgoliaDeserializer.getInt(data, "serving_temperature_min")
        servingTemperatureMax = AlgoliaDeserializer.getInt(data, "serving_temperature_max")
        appellation = AlgoliaDeserializer.getJSONObject(data, "appellation")?.let { Appellation(it) }
        // Template-only values (color, cuvee, effervescence, domain, region, country) are read
        // from the top level of the record and set on the template, because the wine exposes them
        // only through it.
        template = AlgoliaDeserializer.getJSONObject(data, "template")?.let { template ->
            WineTemplate(template).apply {
                // Color is stored lowercased from its English text, for example "Red" becomes
                // "red".
                color = AlgoliaDeserializer.getJSONObject(data, "color")?.let {
                    AlgoliaDeserializer.getString(it, "en")?.lowercase(Locale.getDefault())
                }
                cuvee = AlgoliaDeserializer.getString(data, "cuvee")
                effervescence = AlgoliaDeserializer.getString(data, "effervescence")
                domain = AlgoliaDeserializer.getJSONObject(data, "domain")?.let { Domain(it) }
                region = AlgoliaDeserializer.getJSONObject(data, "region")?.let { Region(it) }
                country = AlgoliaDeserializer.getJSONObject(data, "country")?.let { Country(it) }
            }
        }
        userSettings = AlgoliaDeserializer.getJSONObject(data, "user-settings")?.let { WineUserSettings(it) }
    }

    /**
     * The getters are used here, so template fallback values such as cru or grapes are written
     * and, after reading back, held as the wine's own fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(cru)
        parcel.writeValue(cellaring)
        // Only true writes 1; both false and null write 0.
        parcel.writeByte(if (barrel == true) 1 else 0)
        parcel.writeString(sweetnessStill)
        parcel.writeString(sweetnessSparkling)
        parcel.writeValue(vintage)
        parcel.writeValue(recommendedAeration)
        parcel.writeValue(communityAeration)
        parcel.writeParcelable(userSettings, flags)
        parcel.writeValue(abv)
        parcel.writeValue(servingTemperatureMin)
        parcel.writeValue(servingTemperatureMax)
        parcel.writeByte(if (natural == true) 1 else 0)
        parcel.writeByte(if (organic == true) 1 else 0)
        parcel.writeByte(if (vegan == true) 1 else 0)
        parcel.writeByte(if (deleted) 1 else 0)
        parcel.writeTypedList(grapes)
        parcel.writeTypedList(labels)
        parcel.writeParcelable(appellation, flags)
        parcel.writeParcelable(template, flags)
        parcel.writeParcelable(primaryLabel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable looks up a static field named CREATOR, which is why the companion carries that
     * name.
     */
    companion object CREATOR : Parcelable.Creator<Wine> {
        override fun createFromParcel(parcel: Parcel): Wine {
            return Wine(parcel)
        }

        /**
         * Returns an array of nulls that the caller fills in.
         */
        override fun newArray(size: Int): Array<Wine?> {
            return arrayOfNulls(size)
        }
    }

}
