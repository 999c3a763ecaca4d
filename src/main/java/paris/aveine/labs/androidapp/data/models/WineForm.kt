/*
 * Models one user-submitted wine form as a JSON:API resource of type "wine-forms". Incoming
 * payloads are mapped onto the annotated properties through Jackson and the jsonapi converter. The
 * same object moves between Android components as a Parcelable, so the Parcel constructor and
 * writeToParcel must read and write fields in the same order. The copy constructor fills missing
 * region, country and effervescence values. toWine projects the form into a Wine with a
 * WineTemplate for display, and toJsonApi builds a request body by hand that holds only some of
 * the fields.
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
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Unknown attributes in an incoming payload are skipped instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("wine-forms")
class WineForm : Parcelable {

    @JsonProperty("state")
    var state: String? = null


    /**
     * barrel and natural start as false while organic and vegan start as null, but a Parcel read
     * can still set either of them to null.
     */
    @JsonProperty("barrel")
    var barrel: Boolean? = false

    @JsonProperty("natural")
    var natural: Boolean? = false

    /**
     * With resolve = false the converter does not fetch the relationship link. The list is
     * allocated up front so that readTypedList can fill this same instance.
     */
    @Relationship(value = "grapes-composes-wine-form", relType = RelType.RELATED, resolve = false)
    var grapes: MutableList<GrapesComposesWineForm> = ArrayList()

    @JsonProperty("rejected-reason")
    var rejectedReason: String? = null

    @JsonProperty("id")
    @Id
    var id: String? = null
    @JsonProperty("cuvee")
    var cuvee: String? = null

    @JsonProperty("cru")
    var cru: String? = null

    @JsonProperty("cellaring")
    var cellaring: Int? = null

    @JsonProperty("sweetness-still")
    var sweetnessStill: String? = null

    @JsonProperty("sweetness-sparkling")
    var sweetnessSparkling: String? = null

    @JsonProperty("vintage")
    var vintage: Int? = null

    @JsonProperty("recommended-aeration")
    var recommendedAeration: Int? = null

    @JsonProperty("color")
    var color: String? = null

    @JsonProperty("effervescence")
    var effervescence: String? = null

    @JsonProperty("organic")
    var organic: Boolean? = null

    @JsonProperty("vegan")
    var vegan: Boolean? = null

    @JsonProperty("abv")
    var abv: Double? = null

    @JsonProperty("serving-temperature-min")
    var servingTemperatureMin: Int? = null

    @JsonProperty("serving-temperature-max")
    var servingTemperatureMax: Int? = null

    @JsonProperty("new-domain-name")
    var newDomainName: String? = null

    @JsonProperty("new-region-name")
    var newRegionName: String? = null

    @Relationship(value = "scan", relType = RelType.RELATED, resolve = false)
    var scan: Scan? = null

    @Relationship(value = "appellation", relType = RelType.RELATED, resolve = false)
    var appellation: Appellation? = null

    @Relationship(value = "domain", relType = RelType.RELATED, resolve = false)
    var domain: Domain? = null

    @Relationship(value = "region", relType = RelType.RELATED, resolve = false)
    var region: Region? = null

    @Relationship(value = "country", relType = RelType.RELATED, resolve = false)
    var country: Country? = null

    @Relationship(value = "edited-wine", relType = RelType.RELATED, resolve = false)
    var editedWine: Wine? = null

    @Relationship(value = "validated-wine", relType = RelType.RELATED, resolve = false)
    var validatedWine: Wine? = null


    /**
     * Holds the raw created-at string as received, without parsing it.
     */
    @JsonProperty("created-at")
    var date: String? = null

    @JsonProperty("comment")
    var comment: String? = null

    @JsonProperty("rating")
    var rating: Int? = null

    @JsonProperty("user-aeration")
    var userAeration: Int? = null

    @JsonProperty("edited-fields")
    var editedFields: List<String>? = null


    /**
     * Jackson builds instances through this no-argument constructor before setting properties. The
     * other constructors chain to it so the field initializers run first.
     */
    constructor()

    /**
     * Reads fields strictly in the order writeToParcel writes them. Reordering, adding or removing
     * a field on only one side shifts every later value into the wrong property. Boxed numbers and
     * booleans use readValue with a safe cast, so a null written by writeValue comes back as null.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        state = parcel.readString()
        cuvee = parcel.readString()
        cru = parcel.readString()
        cellaring = parcel.readValue(Int::class.java.classLoader) as? Int
        sweetnessStill = parcel.readString()
        sweetnessSparkling = parcel.readString()
        vintage = parcel.readValue(Int::class.java.classLoader) as? Int
        recommendedAeration = parcel.readValue(Int::class.java.classLoader) as? Int
        color = parcel.readString()
        barrel = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        effervescence = parcel.readString()
        natural = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        organic = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        vegan = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        abv = parcel.readValue(Double::class.java.classLoader) as? Double
        servingTemperatureMin = parcel.readValue(Int::class.java.classLoader) as? Int
        servingTemperatureMax = parcel.readValue(Int::class.java.classLoader) as? Int
        newDomainName = parcel.readString()
        newRegionName = parcel.readString()
        // On API 33 and above the typed readParcelable overload is used, and older versions fall
        // back to the class-loader-only overload. Every relationship below is read the same way.
        scan = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) parcel.readParcelable(
            Scan::class.java.classLoader,
            Scan::class.java
        ) else parcel.readParcelable(Scan::class.java.classLoader))
        appellation =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) parcel.readParcelable(
                Appellation::class.java.classLoader,
                Appellation::class.java
            ) else parcel.readParcelable(Appellation::class.java.classLoader))
        // Fills the existing grapes list in place. Its position between appellation and domain
        // must match writeTypedList.
        parcel.readTypedList(grapes, GrapesComposesWineForm.CREATOR)
        domain = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) parcel.readParcelable(
            Domain::class.java.classLoader,
            Domain::class.java
        ) else parcel.readParcelable(Domain::class.java.classLoader))
        region = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) parcel.readParcelable(
            Region::class.java.classLoader,
            Region::class.java
        ) else parcel.readParcelable(Region::class.java.classLoader))
        country = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) parcel.readParcelable(
            Country::class.java.classLoader,
            Country::class.java
        ) else parcel.readParcelable(Country::class.java.classLoader))
        editedWine = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) parcel.readParcelable(
            Wine::class.java.classLoader,
            Wine::class.java
        ) else parcel.readParcelable(Wine::class.java.classLoader))
        validatedWine = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) parcel.readParcelable(
            Wine::class.java.classLoader,
            Wine::class.java
        ) else parcel.readParcelable(Wine::class.java.classLoader))
        // Returns null when writeStringList was given a null list, so a missing editedFields stays
        // null rather than becoming empty.
        editedFields = parcel.createStringArrayList()
        date = parcel.readString()
        comment = parcel.readString()
        rating = parcel.readValue(Int::class.java.classLoader) as? Int
        userAeration = parcel.readValue(Int::class.java.classLoader) as? Int
        rejectedReason = parcel.readString()

    }

    /**
     * Makes a shallow copy: scan, domain, the wines and the grapes list itself are shared with the
     * source. Adding a grape to the copy therefore also changes the source form.
     */
    constructor(wineForm: WineForm) : this() {
        this.state = wineForm.state
        this.cuvee = wineForm.cuvee
        this.cru = wineForm.cru
        this.cellaring = wineForm.cellaring
        this.sweetnessSparkling = wineForm.sweetnessSparkling
        this.sweetnessStill = wineForm.sweetnessStill
        this.vintage = wineForm.vintage
        this.recommendedAeration = wineForm.recommendedAeration
        this.color = wineForm.color
        this.barrel = wineForm.barrel
        // A form with no effervescence is treated as still.
        this.effervescence = wineForm.effervescence ?: AveineType.Effervescence.STILL.value
        this.natural = wineForm.natural
        this.organic = wineForm.organic
        this.vegan = wineForm.vegan
        this.abv = wineForm.abv
        this.servingTemperatureMin = wineForm.servingTemperatureMin
        this.servingTemperatureMax = wineForm.servingTemperatureMax
        this.newDomainName = wineForm.newDomainName
        this.newRegionName = wineForm.newRegionName
        this.scan = wineForm.scan
        this.appellation = wineForm.appellation
        this.grapes = wineForm.grapes
        this.domain = wineForm.domain
        // Region falls back to the domain's region. The country chain then reads this.region,
        // which may have just come from the domain. Example: source has only domain D, D has
        // region R, and R has country C, so the copy gets region R and country C. If R had no
        // country, the appellation's country would be tried.
        this.region = wineForm.region ?: this.domain?.region
        this.country =
            wineForm.country ?: region?.country ?: appellation?.country
        this.editedWine = wineForm.editedWine
        this.validatedWine = wineForm.validatedWine
        this.editedFields = wineForm.editedFields
        this.date = wineForm.date
        this.comment = wineForm.comment
        this.rating = wineForm.rating
        this.userAeration = wineForm.userAeration

    }

    /**
     * Builds a new Wine that is not linked back to this form. Numeric and dietary attributes go on
     * the Wine. Descriptive attributes and place relationships go on its WineTemplate. state,
     * comment, rating and the new-name fields are not carried over.
     */
    fun toWine(): Wine {
        val wine = Wine()
        wine.vintage = vintage
        wine.recommendedAeration = recommendedAeration
        wine.natural = natural
        wine.organic = organic
        wine.vegan = vegan
        wine.abv = abv
        wine.servingTemperatureMin = servingTemperatureMin
        wine.servingTemperatureMax = servingTemperatureMax
        // The scan image URL becomes the primary label only when a scan is attached; otherwise
        // primaryLabel is null.
        wine.primaryLabel = scan?.let { WineLabel(it.url) }
        // Each form grape is converted separately, so the Wine's grape list is a new list and not
        // the form's own.
        wine.grapes = grapes.map { it.toGrapeComposesWine() }.toMutableList()
        val template = WineTemplate()
        template.cuvee = cuvee
        template.color = color
        template.barrel = barrel
        template.effervescence = effervescence
        template.cru = cru
        template.cellaring = cellaring
        template.sweetnessStill = sweetnessStill
        template.sweetnessSparkling = sweetnessSparkling
        template.domain = domain
        template.region = region
        template.country = country
        template.appellation = appellation
        wine.template = template
        return wine
    }

    /**
     * Must mirror the Parcel constructor field for field. Nullable boxed values use writeValue so
     * that null survives the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(state)
        parcel.writeString(cuvee)
        parcel.writeString(cru)
        parcel.writeValue(cellaring)
        parcel.writeString(sweetnessStill)
        parcel.writeString(sweetnessSparkling)
        parcel.writeValue(vintage)
        parcel.writeValue(recommendedAeration)
        parcel.writeString(color)
        parcel.writeValue(barrel)
        parcel.writeString(effervescence)
        parcel.writeValue(natural)
        parcel.writeValue(organic)
        parcel.writeValue(vegan)
        parcel.writeValue(abv)
        parcel.writeValue(servingTemperatureMin)
        parcel.writeValue(servingTemperatureMax)
        parcel.writeString(newDomainName)
        parcel.writeString(newRegionName)
        // writeParcelable writes a null marker for a missing relationship, and readParcelable on
        // the other side returns null for it.
        parcel.writeParcelable(scan, flags)
        parcel.writeParcelable(appellation, flags)
        parcel.writeTypedList(grapes)
        parcel.writeParcelable(domain, flags)
        parcel.writeParcelable(region, flags)
        parcel.writeParcelable(country, flags)
        parcel.writeParcelable(editedWine, flags)
        parcel.writeParcelable(validatedWine, flags)
        parcel.writeStringList(editedFields)
        parcel.writeString(date)
        parcel.writeString(comment)
        parcel.writeValue(rating)
        parcel.writeValue(userAeration)
        parcel.writeString(rejectedReason)
    }

    /**
     * Produces {"data":{"type":"wine-forms","attributes":{...},"relationships":{...}}} with no id
     * member. Only a subset of attributes is written: cru, cellaring, sweetness and state are left
     * out. Gson's addProperty stores a null value as JSON null rather than dropping the key.
     */
    fun toJsonApi(): String {
        val data = JsonObject()
        val rootObject = JsonObject()
        rootObject.addProperty("type", "wine-forms")
        val attributesObject = JsonObject()
        attributesObject.addProperty("color", color)
        attributesObject.addProperty("vegan", vegan)
        attributesObject.addProperty("natural", natural)
        attributesObject.addProperty("organic", organic)
        attributesObject.addProperty("barrel", barrel)
        attributesObject.addProperty("effervescence", effervescence)
        attributesObject.addProperty("vintage", vintage)
        attributesObject.addProperty("cuvee", cuvee)
        attributesObject.addProperty("abv", abv)
        attributesObject.addProperty("serving-temperature-min", servingTemperatureMin)
        attributesObject.addProperty("serving-temperature-max", servingTemperatureMax)
        attributesObject.addProperty("recommended-aeration", recommendedAeration)
        attributesObject.addProperty("comment", comment)
        attributesObject.addProperty("rating", rating)
        attributesObject.addProperty("user-aeration", userAeration)

        if (newDomainName != null)
            attributesObject.addProperty("new-domain-name", newDomainName)
        else
            attributesObject.addProperty("new-domain-name", newDomainName)

        if (newRegionName != null)
            attributesObject.addProperty("new-region-name", newRegionName)
        else
            attributesObject.addProperty("new-region-name", newRegionName)
        rootObject.add("attributes", attributesObject)

        val relationshipsObject = JsonObject()
        // The scan relationship is included only when a scan is set. Domain, region, country and
        // appellation are always present, with data set to null when absent.
        scan?.let {
            val scanObject = JsonObject()
            val scanDataObject = JsonObject()
            scanDataObject.addProperty("type", "scans")
            scanDataObject.addProperty("id", it.id)
            scanObject.add("data", scanDataObject)
            relationshipsObject.add("scan", scanObject)
        }
        // JsonObject.add returns Unit, so the let block always yields a non-null value. The elvis
        // branch therefore runs only when domain is null. The same holds for the three
        // relationships below.
        val domainObject = JsonObject()
        domain?.let {
            val domainDataObject = JsonObject()
            domainDataObject.addProperty("type", "domains")
            domainDataObject.addProperty("id", it.id)
            domainObject.add("data", domainDataObject)
        } ?: domainObject.add("data", null)
        relationshipsObject.add("domain", domainObject)

        val regionObject = JsonObject()
        region?.let {
            val regionDataObject = JsonObject()
            regionDataObject.addProperty("type", "regions")
            // Only the region's id is sent; its other properties are ignored.
            regionDataObject.addProperty("id", it.id)
            regionObject.add("data", regionDataObject)
        } ?: regionObject.add("data", null)

        relationshipsObject.add("region", regionObject)

        val countryObject = JsonObject()
        country?.let {
            val countryDataObject = JsonObject()
            countryDataObject.addProperty("type", "countries")
            // As with region, only the id and the fixed "countries" type are sent.
            countryDataObject.addProperty("id", it.id)
            countryObject.add("data", countryDataObject)
        } ?: countryObject.add("data", null)

        relationshipsObject.add("country", countryObject)

        val appellationObject = JsonObject()
        appellation?.let {
            val appellationDataObject = JsonObject()
            appellationDataObject.addProperty("type", "appellations")
            appellationDataObject.addProperty("id", it.id)
            appellationObject.add("data", appellationDataObject)
        } ?: appellationObject.add("data", null)

        relationshipsObject.add("appellation", appellationObject)

        // The grapes relationship is always sent with an empty data array
        val grapesObject = JsonObject()
        val grapesDataArray = JsonArray()
        grapesObject.add("data", grapesDataArray)
        relationshipsObject.add("grapes-composes-wine-form", grapesObject)
        rootObject.add("relationships", relationshipsObject)
        // Wraps the resource in the top-level "data" member that a JSON:API document requires.
        data.add("data", rootObject)
        return data.toString()
    }


    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion object CREATOR exposes it as the static CREATOR field that the
     * Parcelable machinery looks up on the class.
     */
    companion object CREATOR : Parcelable.Creator<WineForm> {
        override fun createFromParcel(parcel: Parcel): WineForm {
            return WineForm(parcel)
        }

        /**
         * Slots start as null and are filled by the Parcel reader.
         */
        override fun newArray(size: Int): Array<WineForm?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The user's own aeration takes precedence over the recommended one. Example: user null and
     * recommended 30 gives 30; user 10 gives 10; both null gives null.
     */
    fun getDefaultAeration(): Int? = userAeration ?: recommendedAeration
}
