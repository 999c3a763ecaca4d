/*
 * Holds a user profile read from a JSON:API "user-profiles" resource, sends it across Android
 * components as a Parcelable, and turns some of its fields back into a JSON:API request body.
 * Jackson and the jsonapi converter fill the annotated fields. The computed role and badgeShelve
 * properties read the raw roles and shelve string sets. toJsonApi in turn uses badgeShelve, so
 * only recognised badges are sent. The Parcel constructor and writeToParcel must stay in the same
 * field order.
 */
package paris.aveine.labs.androidapp.data.models

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.github.jasminb.jsonapi.RelType
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type
import com.google.gson.Gson
import com.google.gson.JsonObject

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("user-profiles")
class UserProfile() : Parcelable {

    /**
     * Each entry holds the exact string the server puts in roles; role matches set entries against
     * these values, so changing a string changes which profiles get that role.
     */
    enum class UserRole(val value: String)
    {
        DOMAIN("domain"),
        AMBASSADOR("ambassador"),
        SUPERAMB("super-ambassador"),
        AVEINE("aveine"),
        MVU("mvu")
    }

    @JsonProperty("id")
    @Id
    var id: String? = null

    @JsonProperty("name")
    var name: String? = null

    @JsonProperty("description")
    var description: String? = null

    @JsonProperty("language")
    var language: String? = null

    /**
     * Role strings are kept as sent; strings not listed in UserRole stay in this set but never
     * show up through role.
     */
    @JsonProperty("roles")
    var roles: MutableSet<String> = LinkedHashSet()

    @JsonProperty("avatar")
    var avatar: String? = null
        get() {
            return field
        }

    @JsonProperty("favorite-count")
    var favsCount = 0

    @JsonProperty("scan-count")
    var scansCount = 0

    @JsonProperty("comment-count")
    var commentCount = 0

    @JsonProperty("follow-count")
    var followCount = 0

    @JsonProperty("follower-count")
    var followerCount = 0

    /**
     * Raw badge strings; getBadgeShelve keeps only those equal to a BadgeType value. Read into a
     * LinkedHashSet so the shelf keeps the server's order (slot positions index it).
     */
    @JsonProperty("shelve")
    @JsonDeserialize(`as` = LinkedHashSet::class)
    var shelve: MutableSet<String> = LinkedHashSet()

    /**
     * With resolve = false the converter does not fetch these related links, so these fields hold
     * only what the parsed document carries and may stay null.
     */
    @Relationship(value = "badge", relType = RelType.RELATED, resolve = false)
    var badges: Badges? = null

    @Relationship(value = "user", relType = RelType.RELATED, resolve = false)
    var user: User? = null

    @Relationship(value = "tasting-profile", relType = RelType.RELATED, resolve = false)
    var tastingProfile: TastingProfile? = null

    /**
     * Reads values in exactly the order writeToParcel writes them, so adding or reordering a field
     * on one side shifts every later read. Fields not read here keep their defaults: counts 0,
     * empty sets and null relations.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        name = parcel.readString()
        description = parcel.readString()
        language = parcel.readString()
        avatar = parcel.readString()
        favsCount = parcel.readInt()
        scansCount = parcel.readInt()
        commentCount = parcel.readInt()
    }

    /**
     * The first match wins, in the fixed order DOMAIN, AMBASSADOR, SUPERAMB, AVEINE, MVU. For
     * example, roles {"mvu", "domain"} gives DOMAIN. An empty set, or one holding only unknown
     * strings, gives null. The role is recomputed on every read.
     */
    val role: UserRole? get() {
        return when {
            roles.contains(UserRole.DOMAIN.value) -> {
                UserRole.DOMAIN
            }
            roles.contains(UserRole.AMBASSADOR.value) -> {
                UserRole.AMBASSADOR
            }
            roles.contains(UserRole.SUPERAMB.value) -> {
                UserRole.SUPERAMB
            }
            roles.contains(UserRole.AVEINE.value) -> {
                UserRole.AVEINE
            }
            roles.contains(UserRole.MVU.value) -> {
                UserRole.MVU
            }
            else -> {
                null
            }
        }
    }

    /**
     * Walks shelve in its stored order and keeps each string that equals some BadgeType value,
     * skipping the others. The result can be shorter than shelve but keeps its order, and because
     * shelve is a set it holds no duplicates.
     */
    val badgeShelve: List<AveineType.BadgeType> get()
    {
        val list: MutableList<AveineType.BadgeType> = mutableListOf()
        shelve.forEach {
            AveineType.BadgeType.values().find { v -> v.value == it }?.let { type ->
                list.add(
                    type
                )
            }
        }

        return list
    }

    /**
     * Builds {"data":{"type":"user-profiles","attributes":{...}}} with name, description, language
     * and shelve and no id. Gson's addProperty writes a null string as JSON null.
     */
    fun toJsonApi() : String
    {
        val json = JsonObject()
        val data = JsonObject()
        data.addProperty("type", "user-profiles")
        val attributes = JsonObject()
        attributes.addProperty("name", name)
        attributes.addProperty("description", description)
        attributes.addProperty("language", language)
        // The shelf comes from badgeShelve rather than shelve, so badge strings that match no
        // BadgeType are left out of the body.
        val badgeStringList = badgeShelve.map { item -> item.value }
        val gson = Gson()
        attributes.add("shelve", gson.toJsonTree(badgeStringList))
        data.add("attributes", attributes)
        json.add("data", data)

        return json.toString()
    }

    /**
     * Writes four strings and then three ints, in the same order the Parcel constructor reads them
     * back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(language)
        parcel.writeString(avatar)
        parcel.writeInt(favsCount)
        parcel.writeInt(scansCount)
        parcel.writeInt(commentCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "UserProfile:{id:{" + id + "}, name:{" + name + "}, avatar:{" + avatar + "}, role:{" + roles + "}"
    }

    /**
     * Android requires the Parcelable CREATOR; createFromParcel hands the parcel to the secondary
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<UserProfile> {
        override fun createFromParcel(parcel: Parcel): UserProfile {
            return UserProfile(parcel)
        }

        override fun newArray(size: Int): Array<UserProfile?> {
            return arrayOfNulls(size)
        }
    }
}
