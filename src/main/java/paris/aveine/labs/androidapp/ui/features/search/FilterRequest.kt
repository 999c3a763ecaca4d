/*
 * Holds optional wine search criteria and carries them between Android components as a Parcelable.
 * It can turn them into an Algolia filter string. A null field or empty list means no constraint
 * on that criterion, and isEmpty, reset and toAlgoliaFilters all follow that convention. The
 * parcel constructor must read fields in exactly the order writeToParcel writes them, and CREATOR
 * is what the platform calls to rebuild an instance.
 */
package paris.aveine.labs.androidapp.ui.features.search

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.AppCompatDelegate
import java.util.Locale

class FilterRequest() : Parcelable {

    var color: String? = null
    /**
     * Tri-state: null adds no clause, while true and false each add their own clause.
     */
    var sparkling: Boolean? = null
    var natural: Boolean? = null
    var organic: Boolean? = null
    var vintageStart: Int? = null
    var vintageStop: Int? = null

    var regions: MutableList<String> = ArrayList()
    var countries: MutableList<String> = ArrayList()
    var cities: MutableList<String> = ArrayList()

    /**
     * readValue followed by a safe cast restores null for a flag that was never set, so it does
     * not come back as false.
     */
    constructor(parcel: Parcel) : this() {
        color = parcel.readString()
        sparkling = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        natural = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        organic = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        vintageStart = parcel.readValue(Int::class.java.classLoader) as? Int
        vintageStop = parcel.readValue(Int::class.java.classLoader) as? Int

        // Fills the empty lists created by the property initializers, which have already run
        // because this constructor delegates to this().
        parcel.readStringList(regions)
        parcel.readStringList(countries)
        parcel.readStringList(cities)
    }

    /**
     * When this returns true, toAlgoliaFilters returns an empty string.
     */
    fun isEmpty(): Boolean {
        return color == null && sparkling == null && natural == null && organic == null && vintageStart == null && vintageStop == null && regions.isEmpty() && countries.isEmpty() && cities.isEmpty()
    }
    fun reset(){
        color = null
        sparkling = null
        natural = null
        organic = null
        vintageStart = null
        vintageStop = null
        // Assigns new lists rather than clearing the old ones, so a list obtained earlier by
        // reference keeps its contents.
        regions = ArrayList()
        countries = ArrayList()
        cities = ArrayList()
    }

    // Builds the Algolia filter expression, joining each set criterion with " AND "
    fun toAlgoliaFilters(): String {
        var filters = ""

        if (color != null) {
            filters += (if(filters.isNotEmpty()) " AND " else "") + "(color.en:$color)"
        }
        if (sparkling != null) {
            if (sparkling == true) {
                // true matches anything whose effervescence is not still, rather than naming a
                // sparkling value.
                filters += (if(filters.isNotEmpty()) " AND " else "") + "(NOT effervescence:still)"
            } else {
                filters += (if(filters.isNotEmpty()) " AND " else "") + "(effervescence:still)"
            }
        }
        if (natural != null) {
            if (natural == true) {
                filters += (if(filters.isNotEmpty()) " AND " else "") + "(natural.en:Natural)"
            } else {
                filters += (if(filters.isNotEmpty()) " AND " else "") + "(natural.en:Conventional)"
            }
        }
        if (organic != null) {
            if (organic == true) {
                filters += (if(filters.isNotEmpty()) " AND " else "") + "(organic.en:Organic)"
            } else {
                filters += (if(filters.isNotEmpty()) " AND " else "") + "(organic.en:Non-Organic)"
            }
        }
        // Both bounds are inclusive and either can be set alone; for example, color "Red" with
        // vintageStart 2010 gives "(color.en:Red) AND (vintage >= 2010)".
        if (vintageStart != null) {
            filters += (if(filters.isNotEmpty()) " AND " else "") +  "(vintage >= $vintageStart)"
        }
        if (vintageStop != null) {
            filters += (if(filters.isNotEmpty()) " AND " else "") +  "(vintage <= $vintageStop)"
        }

        if (regions.isNotEmpty()) {
            // Locale equality compares language and country, so only a plain French locale selects
            // the "fr" field; a locale such as fr-FR selects "en".
            val region = if (AppCompatDelegate.getApplicationLocales()[0] == Locale.FRENCH){
                "fr"
            } else {
                "en"
            }

            // The separator is added once before the whole group, and the values inside are ORed;
            // for example, ["Bordeaux","Loire"] gives (region.name.en:"Bordeaux" OR
            // region.name.en:"Loire"). With a single value, index 0 is also lastIndex, so the
            // group both opens and closes on that one value.
            filters += (if(filters.isNotEmpty()) " AND " else "")
            regions.forEachIndexed { idx, filter ->
                if (idx == 0) {
                    filters += "("
                }
                // The value is quoted so that a multi-word name stays a single term.
                filters += "region.name.$region:\"${filter}\""
                if (idx < regions.lastIndex) {
                    filters += " OR "
                }
                if (idx == regions.lastIndex) {
                    filters += ")"
                }
            }
        }

        if (countries.isNotEmpty()) {
            // Applies the same locale rule as regions.
            val country = if (AppCompatDelegate.getApplicationLocales()[0] == Locale.FRENCH){
                "fr"
            } else {
                "en"
            }

            filters += (if(filters.isNotEmpty()) " AND " else "")
            countries.forEachIndexed { idx, filter ->
                if (idx == 0) {
                    filters += "("
                }
                filters += "country.name.$country:\"${filter}\""
                if (idx < countries.lastIndex) {
                    filters += " OR "
                }
                if (idx == countries.lastIndex) {
                    filters += ")"
                }
            }
        }


        if (cities.isNotEmpty()) {
            filters += (if(filters.isNotEmpty()) " AND " else "")
            cities.forEachIndexed { idx, filter ->
                if (idx == 0) {
                    filters += "("
                }
                // City names use one unlocalized field, so no locale check is needed.
                filters += "address.city:\"${filter}\""
                if (idx < cities.lastIndex) {
                    filters += " OR "
                }
                if (idx == cities.lastIndex) {
                    filters += ")"
                }
            }
        }

        return filters
    }

    /**
     * Keep this order identical to the parcel constructor's reads, or fields will be restored into
     * the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(color)
        parcel.writeValue(sparkling)
        parcel.writeValue(natural)
        parcel.writeValue(organic)
        parcel.writeValue(vintageStart)
        parcel.writeValue(vintageStop)
        parcel.writeStringList(regions)
        parcel.writeStringList(countries)
        parcel.writeStringList(cities)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so that Parcelable finds it as the static creator field for this class.
     */
    companion object CREATOR : Parcelable.Creator<FilterRequest> {
        override fun createFromParcel(parcel: Parcel): FilterRequest {
            return FilterRequest(parcel)
        }

        override fun newArray(size: Int): Array<FilterRequest?> {
            return arrayOfNulls(size)
        }
    }
}
