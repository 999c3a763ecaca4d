/*
 * Holds a grape percentage for a wine form and serializes it by hand into a JSON:API request body
 * with Gson. It mirrors GrapesComposesWine field for field, with wineForm in place of wine. The
 * two conversion methods copy percentage and grape between the classes, and the parcel layout is
 * id, percentage, grape, the same as in GrapesComposesWine.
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

@Type("grapes-composes-wine-form")
@JsonIgnoreProperties(ignoreUnknown = true)
class GrapesComposesWineForm() : Parcelable {
    @Id
    @JsonProperty("id")
    var id: String? = null

    @JsonProperty("percentage")
    var percentage: Int? = null

    @Relationship("wine-form", resolve = false, relType = RelType.RELATED)
    var wineForm: WineForm? = null

    @Relationship("grape", resolve = false, relType = RelType.RELATED)
    var grape: Grape? = null

    private constructor(`in`: Parcel) : this() {
        id = `in`.readString()
        percentage = `in`.readValue(Int::class.java.classLoader) as Int?
        grape =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) `in`.readParcelable(
                    Grape::class.java.classLoader, Grape::class.java)
            else `in`.readParcelable(Grape::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeValue(this.percentage)
        dest.writeParcelable(this.grape, flags)
    }

    /**
     * Copies percentage and the same Grape reference, and id and wineForm are not carried over.
     */
    fun toGrapeComposesWine(): GrapesComposesWine {
        val grape = GrapesComposesWine()
        grape.percentage = this.percentage
        grape.grape = this.grape
        return grape
    }

    /**
     * Builds
     * {"data":{"type":...,"attributes":{"percentage":...},"relationships":{"grape":...,"wine-form":...}}}
     * and returns it as a compact string, without the form's own id. For percentage 60, grape id
     * 12 and wine form id 5, the grape member is {"data":{"type":"grapes","id":"12"}}.
     */
    fun toJsonApi(): String {
        val body = JsonObject()
        val data = JsonObject()
        data.addProperty("type", "grapes-composes-wine-form")

        val attributes = JsonObject()
        attributes.addProperty("percentage", this.percentage)
        data.add("attributes", attributes)

        val relationships = JsonObject()

        val grape = JsonObject()
        val grapesData = JsonObject()
        grapesData.addProperty("type", "grapes")
        // Gson's addProperty stores a null value as JSON null, so a missing grape or grape id
        // yields "id":null rather than dropping the member, and the same holds for a null
        // percentage.
        grapesData.addProperty("id", this.grape?.id)
        grape.add("data", grapesData)
        relationships.add("grape", grape)

        val wineForm = JsonObject()
        val wineFormData = JsonObject()
        wineFormData.addProperty("type", "wine-forms")
        wineFormData.addProperty("id", this.wineForm?.id)
        wineForm.add("data", wineFormData)
        relationships.add("wine-form", wineForm)

        data.add("relationships", relationships)

        body.add("data", data)

        return body.toString()
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GrapesComposesWineForm> =
            object : Parcelable.Creator<GrapesComposesWineForm> {
                override fun createFromParcel(`in`: Parcel): GrapesComposesWineForm {
                    return GrapesComposesWineForm(`in`)
                }

                override fun newArray(size: Int): Array<GrapesComposesWineForm?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
