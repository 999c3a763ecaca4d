/*
 * Holds one grape's share of a wine template, read from JSON:API resources of type
 * grapes-composes-wine-template and passed between Android components as a Parcelable. The private
 * Parcel constructor and writeToParcel must handle fields in the same order, and CREATOR is the
 * entry point Android uses to rebuild instances. The two conversion methods copy the percentage
 * and grape into the wine and form models and leave id and template behind.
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

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("grapes-composes-wine-template")
class GrapesComposesWineTemplate() : Parcelable {
    @Id
    @JsonProperty("id")
    var id: String? = null

    @JsonProperty("percentage")
    var percentage: Int? = null

    /**
     * This field is not written to the parcel, so an instance rebuilt from a Parcel always has a
     * null template.
     */
    @Relationship(value = "template", resolve = false, relType = RelType.RELATED)
    var template: WineTemplate? = null

    @Relationship(value = "grape", resolve = false, relType = RelType.RELATED)
    var grape: Grape? = null

    private constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        // readValue pairs with writeValue, so a null percentage survives the round trip instead of
        // becoming 0.
        percentage = parcel.readValue(Int::class.java.classLoader) as Int?
        grape = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) parcel.readParcelable(
            Grape::class.java.classLoader,
            Grape::class.java
        ) else parcel.readParcelable(Grape::class.java.classLoader)
    }

    fun toGrapeComposesWine(): GrapesComposesWine{
        val grapesComposesWine = GrapesComposesWine()
        grapesComposesWine.percentage = this.percentage
        // This assigns the same Grape object, so both models share it.
        grapesComposesWine.grape = this.grape
        return grapesComposesWine
    }

    fun toGrapeComposesWineForm(): GrapesComposesWineForm{
        val grapesComposesWineForm = GrapesComposesWineForm()
        grapesComposesWineForm.percentage = this.percentage
        grapesComposesWineForm.grape = this.grape
        return grapesComposesWineForm
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeValue(percentage)
        parcel.writeParcelable(grape,flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GrapesComposesWineTemplate> {
            override fun createFromParcel(parcel: Parcel): GrapesComposesWineTemplate {
                return GrapesComposesWineTemplate(parcel)
            }

            override fun newArray(size: Int): Array<GrapesComposesWineTemplate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
