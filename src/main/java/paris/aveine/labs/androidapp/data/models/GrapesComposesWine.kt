/*
 * Links a wine to one of its grapes with a percentage share, as read through the JSON:API
 * converter. It can be parcelled, and it can be turned into a GrapesComposesWineForm, the form
 * counterpart whose toGrapeComposesWine converts back.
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

@Type("grapes-composes-wine")
@JsonIgnoreProperties(ignoreUnknown = true)
class GrapesComposesWine() : Parcelable {
    @Id
    @JsonProperty("id")
    var id: String? = null

    @JsonProperty("percentage")
    var percentage: Int? = null

    @Relationship("wine", resolve = false, relType = RelType.RELATED)
    var wine: Wine? = null

    @Relationship("grape", resolve = false, relType = RelType.RELATED)
    var grape: Grape? = null

    private constructor(`in`: Parcel) : this() {
        id = `in`.readString()
        // writeValue stores a type tag with the number, so a null percentage comes back as null
        // rather than 0.
        percentage = `in`.readValue(Int::class.java.classLoader) as Int?
        grape =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) `in`.readParcelable(
                    Grape::class.java.classLoader, Grape::class.java)
            else `in`.readParcelable(Grape::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parcel layout is id, then percentage, then grape, and the Parcel constructor reads the
     * same three values in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeValue(this.percentage)
        dest.writeParcelable(this.grape, flags)
    }

    /**
     * Copies only percentage and the same Grape reference, and the form's id and wineForm stay
     * null. For example, 60 percent of grape 12 becomes a form with percentage 60 and grape 12.
     */
    fun toGrapeComposesWineForm(): GrapesComposesWineForm {
        val form = GrapesComposesWineForm()
        form.percentage = this.percentage
        form.grape = this.grape
        return form
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GrapesComposesWine> =
            object : Parcelable.Creator<GrapesComposesWine> {
                override fun createFromParcel(`in`: Parcel): GrapesComposesWine {
                    return GrapesComposesWine(`in`)
                }

                override fun newArray(size: Int): Array<GrapesComposesWine?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
