/*
 * Models a user's comment on a wine as a JSON:API resource of type wine-user-comments, which
 * Jackson fills through the annotations and Android passes between components as a Parcelable. The
 * parcel constructor and writeToParcel must handle the same fields in the same order, and CREATOR
 * calls that constructor to rebuild an instance. toJsonApi builds a Gson request body with only
 * the comment, rating and aeration attributes, and toString returns that same text.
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
import com.google.gson.JsonObject

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("wine-user-comments")
class WineUserComment() : Parcelable {
    @JsonProperty("id")
    @Id
    var id: String? = null

    @JsonProperty("comment")
    var comment: String? = null

    @JsonProperty("rating")
    var rating: Int? = null

    @JsonProperty(value = "created-at")
    var date: String? = null

    @JsonProperty(value = "aeration")
    var aeration: Int? = null

    @JsonProperty(value = "state")
    var state: String? = null

    @JsonProperty(value = "upvote-count")
    var upvotes: Int = 0

    @JsonProperty(value = "upvoted-by-self")
    var upvotedBySelf: Boolean = false

    /**
     * With resolve set to false, the converter does not follow the relationship's link to load the
     * related resource.
     */
    @Relationship(value = "wine", resolve = false, relType = RelType.RELATED)
    var wine: Wine? = null

    @Relationship(value = "user", resolve = false, relType = RelType.RELATED)
    var user: User? = null

    var profile: UserProfile? = user?.profile

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so swapping any two reads
     * would shift every later value.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        comment = parcel.readString()
        // readValue pairs with writeValue so that a null rating survives the round trip, which a
        // plain readInt could not express.
        rating = parcel.readValue(Int::class.java.classLoader) as? Int
        date = parcel.readString()
        aeration = parcel.readValue(Int::class.java.classLoader) as? Int
        // From API 33 (TIRAMISU) the typed readParcelable overload is used, and older versions
        // fall back to the untyped one.
        wine = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(Wine::class.java.classLoader, Wine::class.java)
        } else {
            parcel.readParcelable(Wine::class.java.classLoader)
        }
        user = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(User::class.java.classLoader, User::class.java)
        } else {
            parcel.readParcelable(User::class.java.classLoader)
        }
        upvotes = parcel.readInt()
        // The flag travels as one byte, 1 for true and 0 for false, so any nonzero byte reads back
        // as true.
        upvotedBySelf = parcel.readByte() != 0.toByte()
    }

    /**
     * For comment "Nice", rating 4 and no aeration, this yields
     * {"data":{"type":"wine-user-comments","attributes":{"comment":"Nice","rating":4}}}. The
     * comment and rating keys are always added, even when null, aeration is added only when set,
     * and id is never included.
     */
    fun toJsonApi(): String {
        return JsonObject().apply {
            add("data", JsonObject().apply {
                addProperty("type", "wine-user-comments")
                add("attributes", JsonObject().apply {
                    addProperty("comment", comment)
                    addProperty("rating", rating)
                    aeration?.let { addProperty("aeration", it) }
                })
            })
        }.toString()
    }

    override fun toString(): String {
        return toJsonApi()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(comment)
        parcel.writeValue(rating)
        parcel.writeString(date)
        parcel.writeValue(aeration)
        parcel.writeParcelable(wine, flags)
        parcel.writeParcelable(user, flags)
        parcel.writeInt(upvotes)
        parcel.writeByte(if (upvotedBySelf) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WineUserComment> {
        override fun createFromParcel(parcel: Parcel): WineUserComment {
            return WineUserComment(parcel)
        }

        override fun newArray(size: Int): Array<WineUserComment?> {
            return arrayOfNulls(size)
        }
    }
}
