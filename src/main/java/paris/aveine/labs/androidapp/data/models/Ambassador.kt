/*
 * Holds an ambassador profile, with contact links, translated texts, opening hours and an address.
 * Like Address, it is filled by the JSON:API converter through its annotations, by an Algolia
 * record through the JSONObject constructor, or by unparceling. Translation and Address are nested
 * objects, each parsed or parceled by its own type. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, so both must change together.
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

import org.json.JSONObject

import paris.aveine.labs.androidapp.dependencies.vendors.algolia.AlgoliaDeserializer

@Type("ambassadors")
@JsonIgnoreProperties(ignoreUnknown = true)
class Ambassador() : Parcelable {

	@Id
	@JsonProperty("id")
	var id: String? = null

	@JsonProperty("image")
	var pictureUrl: String? = null

	@JsonProperty("name")
	var name: String? = null

	/**
	 * Description, kind and specialities each hold a Translation object rather than a plain
	 * string.
	 */
	@JsonProperty("description")
	var description: Translation? = null

	@JsonProperty("kind")
	var kind: Translation? = null

	@JsonProperty("specialities")
	var specialities: Translation? = null

	@JsonProperty("twitter")
	var twitter: String? = null

	@JsonProperty("facebook")
	var facebook: String? = null

	@JsonProperty("email")
	var email: String? = null

	@JsonProperty("instagram")
	var instagram: String? = null

	@JsonProperty("website")
	var website: String? = null

	@JsonProperty("phone")
	var phone: String? = null

	/**
	 * Nullable flags, so "not given" stays distinct from false through JSON parsing and parceling.
	 */
	@JsonProperty("mobile")
	var mobile: Boolean? = null

	@JsonProperty("hidden")
	var hidden: Boolean? = null

	@JsonProperty("opening-hours")
	var openingHours : List<OpeningHour>? = null

	/**
	 * Not resolved by the converter. The JSONObject constructor builds it from a nested "address"
	 * object instead.
	 */
	@Relationship(value = "address", resolve = false, relType = RelType.RELATED)
	var address: Address? = null

	override fun toString(): String {
		return "Ambassador : $id lat:$address lon:$address"
	}

	companion object CREATOR : Parcelable.Creator<Ambassador> {
		override fun createFromParcel(parcel: Parcel): Ambassador {
			return Ambassador(parcel)
		}

		override fun newArray(size: Int): Array<Ambassador?> {
			return arrayOfNulls(size)
		}
	}

	/**
	 * Reads fields in writeToParcel's order. On API 33 and later, the typed readParcelable and
	 * readArrayList overloads are used.
	 */
	constructor(parcel: Parcel) : this() {
		id = parcel.readString()
		pictureUrl = parcel.readString()
		name = parcel.readString()
		description = if (Build.VERSION.SDK_INT >= 33) parcel.readParcelable(Translation::class.java.classLoader, Translation::class.java) else parcel.readParcelable(Translation::class.java.classLoader)
		kind = if (Build.VERSION.SDK_INT >= 33) parcel.readParcelable(Translation::class.java.classLoader, Translation::class.java) else parcel.readParcelable(Translation::class.java.classLoader)
		specialities = if (Build.VERSION.SDK_INT >= 33) parcel.readParcelable(Translation::class.java.classLoader, Translation::class.java) else parcel.readParcelable(Translation::class.java.classLoader)
		twitter = parcel.readString()
		facebook = parcel.readString()
		email = parcel.readString()
		instagram = parcel.readString()
		website = parcel.readString()
		phone = parcel.readString()
		// readValue returns whatever writeValue stored. A null written for mobile comes back as a
		// non-Boolean, so the check maps it to null instead of failing a cast.
		val mobileObject = parcel.readValue(Boolean::class.java.classLoader)
		mobile = if (mobileObject is Boolean) {
			mobileObject
		} else {
			null
		}
		val hiddenObject = parcel.readValue(Boolean::class.java.classLoader)
		hidden = if (hiddenObject is Boolean) {
			hiddenObject
		} else {
			null
		}
		address = if (Build.VERSION.SDK_INT >= 33) parcel.readParcelable(Address::class.java.classLoader, Address::class.java) else parcel.readParcelable(Address::class.java.classLoader)
		// Reads the list written by writeList, which can be null when openingHours was null.
		openingHours = if (Build.VERSION.SDK_INT >= 33) parcel.readArrayList(OpeningHour::class.java.classLoader, OpeningHour::class.java) else parcel.readArrayList(OpeningHour::class.java.classLoader) as ArrayList<OpeningHour>?
	}

	/**
	 * Builds the profile from an Algolia record. Nested description, kind, specialities and
	 * address objects are parsed only when present, and are otherwise left null. openingHours is
	 * not read here.
	 */
	constructor(data: JSONObject) : this() {
		id = AlgoliaDeserializer.getString(data, "id")
		name = AlgoliaDeserializer.getString(data, "name")
		pictureUrl = AlgoliaDeserializer.getString(data, "image")

		val descriptionObject = AlgoliaDeserializer.getJSONObject(data, "description")
		description = if (descriptionObject != null) {
			Translation(descriptionObject)
		} else {
			null
		}

		val kindObject = AlgoliaDeserializer.getJSONObject(data, "kind")
		kind = if (kindObject != null) {
			Translation(kindObject)
		} else {
			null
		}

		val specialitiesObject = AlgoliaDeserializer.getJSONObject(data, "specialities")
		specialities = if (specialitiesObject != null) {
			Translation(specialitiesObject)
		} else {
			null
		}

		twitter = AlgoliaDeserializer.getString(data, "twitter")
		facebook = AlgoliaDeserializer.getString(data, "facebook")
		email = AlgoliaDeserializer.getString(data, "email")
		instagram = AlgoliaDeserializer.getString(data, "instagram")
		website = AlgoliaDeserializer.getString(data, "website")
		phone = AlgoliaDeserializer.getString(data, "phone")
		// mobile and hidden take whatever AlgoliaDeserializer.getBoolean returns, which may be
		// null.
		mobile = AlgoliaDeserializer.getBoolean(data, "mobile")
		hidden = AlgoliaDeserializer.getBoolean(data, "hidden")

		val addressObject = AlgoliaDeserializer.getJSONObject(data, "address")
		address = if (addressObject != null) {
			Address(addressObject)
		} else {
			null
		}

	}
	/**
	 * The write order must match the Parcel constructor. writeValue is used for the two nullable
	 * Booleans because it also records null.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(id)
		parcel.writeString(pictureUrl)
		parcel.writeString(name)
		parcel.writeParcelable(description, flags)
		parcel.writeParcelable(kind, flags)
		parcel.writeParcelable(specialities, flags)
		parcel.writeString(twitter)
		parcel.writeString(facebook)
		parcel.writeString(email)
		parcel.writeString(instagram)
		parcel.writeString(website)
		parcel.writeString(phone)
		parcel.writeValue(mobile)
		parcel.writeValue(hidden)
		parcel.writeParcelable(address, flags)
		// Each element is written as a generic value, so OpeningHour must be a type Parcel can
		// write, or this call throws.
		parcel.writeList(openingHours)
	}

	/**
	 * Returns 0 because no file descriptors are written into the Parcel.
	 */
	override fun describeContents(): Int {
		return 0
	}
}
