/*
 * Holds a domain record that can be filled in three ways: Jackson and the JSON:API converter map
 * the annotated fields, the JSONObject constructor reads the same values through
 * AlgoliaDeserializer, and the Parcel constructor rebuilds an instance written by writeToParcel.
 * The relationships are declared with resolve = false, so the converter does not fetch them from
 * their related links. Equality and hashing use only id, and country is read through region rather
 * than stored.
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
import org.json.JSONException
import org.json.JSONObject
import paris.aveine.labs.androidapp.dependencies.vendors.algolia.AlgoliaDeserializer

@Type("domains")
@JsonIgnoreProperties(ignoreUnknown = true)
class Domain() : Parcelable {

    @Id
    @JsonProperty("id")
    var id: String? = null

    @JsonProperty("image")
    var pictureUrl: String? = null

    @JsonProperty("name")
    var name: String? = null

    @JsonProperty("description")
    var description: Translation? = null

    @JsonProperty("twitter")
    var twitter: String? = null

    @JsonProperty("facebook")
    var facebook: String? = null

    @JsonProperty("instagram")
    var instagram: String? = null

    @JsonProperty("website")
    var website: String? = null

    @JsonProperty("phone")
    var phone: String? = null

    @JsonProperty("email")
    var email: String? = null

    @Relationship("address", resolve = false, relType = RelType.RELATED)
    var address: Address? = null

    @Relationship("region", resolve = false, relType = RelType.RELATED)
    var region: Region? = null

    @JsonProperty("opening-hours")
    var openingHours: List<OpeningHour>? = null

    /**
     * Starts as an empty mutable list rather than null, so callers can add wines without a null
     * check.
     */
    @Relationship("wine-templates", resolve = false, relType = RelType.RELATED)
    var wines: MutableList<WineTemplate> = mutableListOf()

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so a change to one method must be mirrored in the other, or every later field is read
     * from the wrong bytes.
     */
    private constructor(`in`: Parcel) : this() {
        id = `in`.readString()
        pictureUrl = `in`.readString()
        name = `in`.readString()
        // API 33 (TIRAMISU) added the readParcelable overload that takes the expected class, and
        // older devices use the single-argument form.
        description =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) `in`.readParcelable(
                    Translation::class.java.classLoader, Translation::class.java)
            else `in`.readParcelable(Translation::class.java.classLoader)
        twitter = `in`.readString()
        facebook = `in`.readString()
        instagram = `in`.readString()
        website = `in`.readString()
        phone = `in`.readString()
        address =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) `in`.readParcelable(
                    Address::class.java.classLoader, Address::class.java)
            else `in`.readParcelable(Address::class.java.classLoader)
        region =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) `in`.readParcelable(
                    Region::class.java.classLoader, Region::class.java)
            else `in`.readParcelable(Region::class.java.classLoader)
    }

    /**
     * Description, region and address are built only when getJSONObject returns a nested object,
     * and otherwise stay null.
     */
    @Throws(JSONException::class)
    constructor(data: JSONObject) : this() {
        id = AlgoliaDeserializer.getString(data, "id")
        pictureUrl = AlgoliaDeserializer.getString(data, "image")
        name = AlgoliaDeserializer.getString(data, "name")
        description = AlgoliaDeserializer.getJSONObject(data, "description")?.let { Translation(it) }
        twitter = AlgoliaDeserializer.getString(data, "twitter")
        facebook = AlgoliaDeserializer.getString(data, "facebook")
        instagram = AlgoliaDeserializer.getString(data, "instagram")
        website = AlgoliaDeserializer.getString(data, "website")
        phone = AlgoliaDeserializer.getString(data, "phone")
        region = AlgoliaDeserializer.getJSONObject(data, "region")?.let { Region(it) }
        address = AlgoliaDeserializer.getJSONObject(data, "address")?.let { Address(it) }
    }

    /**
     * Two domains are equal when their ids match, including when both ids are null. Any other type
     * falls back to Any.equals, which compares identity and so gives false.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Domain)
            this.id == other.id
        else super.equals(other)
    }

    /**
     * Keeps hashing consistent with equals: it uses the id's hash, or 0 when id is null, since
     * (0).hashCode() is 0.
     */
    override fun hashCode(): Int {
        return (this.id ?: 0).hashCode()
    }

    /**
     * Derived from region on each read, so it is null whenever region or its country is null.
     */
    val country: Country?
        get() = region?.country

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here defines the parcel layout that the private constructor reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(pictureUrl)
        dest.writeString(name)
        dest.writeParcelable(description, flags)
        dest.writeString(twitter)
        dest.writeString(facebook)
        dest.writeString(instagram)
        dest.writeString(website)
        dest.writeString(phone)
        dest.writeParcelable(address, flags)
        dest.writeParcelable(region, flags)
    }

    override fun toString(): String {
        return name ?: "-"
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Domain> = object : Parcelable.Creator<Domain> {
            override fun createFromParcel(`in`: Parcel): Domain {
                return Domain(`in`)
            }

            override fun newArray(size: Int): Array<Domain?> {
                return arrayOfNulls(size)
            }
        }
        const val TAG = "Domain"
    }
}
