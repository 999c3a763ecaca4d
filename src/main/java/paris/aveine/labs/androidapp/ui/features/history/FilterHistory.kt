/*
 * Holds one set of history filter choices (a date range, colors, effervescence types, countries,
 * regions, domains, appellations, vintages and four farming flags), carries it across Android
 * Parcels, counts how many filter groups are active, and turns it into a list of query clauses
 * such as field=in=(a,b). The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. toJsonApi picks the date field from the HistoryType. For SCAN,
 * HISTORY and FAVORITE it adds template-prefixed conditions from filterForWine, while FORM builds
 * unprefixed conditions inline.
 */
package paris.aveine.labs.androidapp.ui.features.history

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import paris.aveine.labs.androidapp.data.models.Appellation
import paris.aveine.labs.androidapp.data.models.AveineType
import paris.aveine.labs.androidapp.data.models.Country
import paris.aveine.labs.androidapp.data.models.Domain
import paris.aveine.labs.androidapp.data.models.Region

/**
 * The state is mutable and has no defaults beyond empty lists and false flags, so a no-argument
 * instance is a filter that adds no clauses and counts zero.
 */
class FilterHistory() : Parcelable {

    /**
     * Selects which date field the start/finish range is applied to, and whether wine conditions
     * get the template prefix (FORM does not).
     */
    enum class HistoryType {
        SCAN,
        HISTORY,
        FAVORITE,
        FORM
    }

    /**
     * The range clause is emitted only when start is non-empty, but count() treats a lone finish
     * as an active group too.
     */
    var start: String? = null
    var finish: String? = null
    var colors: MutableList<AveineType.Color> = mutableListOf()
    var types: MutableList<AveineType.Effervescence> = mutableListOf()
    var countries: MutableList<Country> = mutableListOf()
    var regions: MutableList<Region> = mutableListOf()
    var domains: MutableList<Domain> = mutableListOf()
    var appellations: MutableList<Appellation> = mutableListOf()
    var vintages: MutableList<Int> = mutableListOf()
    /**
     * organic and nonOrganic cancel each other when both are true, and natural and conventional do
     * the same; see toJsonApi.
     */
    var organic: Boolean = false
    var nonOrganic: Boolean = false
    var natural: Boolean = false
    var conventional: Boolean = false

    /**
     * Reads in write order: two strings, two string lists, then four id-list/Bundle pairs, an int
     * array and four flag bytes. Each list is replaced only when its read data is non-empty, so
     * empty input leaves the defaults.
     */
    constructor(parcel: Parcel) : this() {
        start = parcel.readString()
        finish = parcel.readString()
        val list = mutableListOf<String>()
        parcel.readStringList(list)
        if (list.isNotEmpty()) {
            colors.clear()
            // Strings that AveineType.Color.get cannot resolve are dropped by mapNotNull, so an
            // unknown color never fails the read.
            list.mapNotNull { AveineType.Color.get(it) }.forEach(colors::add)
        }
        val typeValues = mutableListOf<String>()
        parcel.readStringList(typeValues)
        if (typeValues.isNotEmpty()) {
            types.clear()
            typeValues.map { AveineType.Effervescence.get(it) }.forEach(types::add)
        }
        // One list is reused for all four id groups. Parcel.readStringList overwrites it to hold
        // exactly the next written list, so stale ids from the previous group do not carry over.
        val ids = mutableListOf<String>()
        parcel.readStringList(ids)
        // The class loader is passed so the Bundle can unparcel Country objects when they are read
        // from it.
        val countryBundle = parcel.readBundle(Country::class.java.classLoader)
        if (ids.isNotEmpty() && null != countryBundle) {
            countries.clear()
            ids.forEach {
                // API 33 and later use the typed getParcelable; older versions use the untyped
                // overload, which is deprecated from 33 on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Items are fetched in id-list order, because Bundle keys have no order. Ids
                    // missing from the Bundle are skipped by ?.let.
                    countryBundle.getParcelable(it, Country::class.java)?.let(countries::add)
                } else {
                    countryBundle.getParcelable<Country>(it)?.let(countries::add)
                }
            }
        }
        parcel.readStringList(ids)
        val regionBundle = parcel.readBundle(Region::class.java.classLoader)
        if (ids.isNotEmpty() && null != regionBundle) {
            regions.clear()
            ids.forEach {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    regionBundle.getParcelable(it, Region::class.java)?.let(regions::add)
                } else {
                    regionBundle.getParcelable<Region>(it)?.let(regions::add)
                }
            }
        }
        parcel.readStringList(ids)
        val domainBundle = parcel.readBundle(Domain::class.java.classLoader)
        if (ids.isNotEmpty() && null != domainBundle) {
            domains.clear()
            ids.forEach {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    domainBundle.getParcelable(it, Domain::class.java)?.let(domains::add)
                } else {
                    domainBundle.getParcelable<Domain>(it)?.let(domains::add)
                }
            }
        }
        parcel.readStringList(ids)
        val appellationBundle = parcel.readBundle(Appellation::class.java.classLoader)
        if (ids.isNotEmpty() && null != appellationBundle) {
            appellations.clear()
            ids.forEach {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    appellationBundle.getParcelable(it, Appellation::class.java)?.let(appellations::add)
                } else {
                    appellationBundle.getParcelable<Appellation>(it)?.let(appellations::add)
                }
            }
        }
        // A null int array becomes an empty list instead of leaving vintages null.
        vintages = (parcel.createIntArray()?.toMutableList()) ?: mutableListOf()
        // Each flag is stored as one byte, and any non-zero byte reads back as true.
        organic = parcel.readByte() != 0.toByte()
        nonOrganic = parcel.readByte() != 0.toByte()
        natural = parcel.readByte() != 0.toByte()
        conventional = parcel.readByte() != 0.toByte()
    }

    /**
     * Each entity group is written twice: first the id list, which keeps order, then a Bundle
     * keyed by id, which holds the objects. If two items share an id, the Bundle keeps only the
     * last one, and on read both ids resolve to that same object.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(start)
        parcel.writeString(finish)
        parcel.writeStringList(colors.map { it.value })
        parcel.writeStringList(types.map { it.value })
        parcel.writeStringList(countries.map { it.id })
        parcel.writeBundle(Bundle().apply { countries.forEach { putParcelable(it.id, it) } })
        parcel.writeStringList(regions.map { it.id })
        parcel.writeBundle(Bundle().apply { regions.forEach { putParcelable(it.id, it) } })
        parcel.writeStringList(domains.map { it.id })
        parcel.writeBundle(Bundle().apply { domains.forEach { putParcelable(it.id, it) } })
        parcel.writeStringList(appellations.map { it.id })
        parcel.writeBundle(Bundle().apply { appellations.forEach { putParcelable(it.id, it) } })
        // Vintages go as a primitive int array, matching createIntArray on the read side.
        parcel.writeIntArray(vintages.toIntArray())
        parcel.writeByte(if (organic) 1 else 0)
        parcel.writeByte(if (nonOrganic) 1 else 0)
        parcel.writeByte(if (natural) 1 else 0)
        parcel.writeByte(if (conventional) 1 else 0)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * Counts active groups, not selected items. For example, three colors plus organic and natural
     * set gives 2: one for colors and one for the shared flag group.
     */
    fun count(): Int {
        var count = 0
        // The date range counts once if either bound is set.
        if (start.isNullOrEmpty().not() || finish.isNullOrEmpty().not()) count++
        if (colors.isNotEmpty()) count++
        if (types.isNotEmpty()) count++
        if (countries.isNotEmpty()) count++
        if (regions.isNotEmpty()) count++
        if (domains.isNotEmpty()) count++
        if (appellations.isNotEmpty()) count++
        if (vintages.isNotEmpty()) count++
        if (organic || nonOrganic || natural || conventional) count++
        return count
    }

    /**
     * Returns separate clause strings, and joining them is left to the caller. When present, the
     * date clause comes first, as "…=between=(start,finish)" with both values inserted as they
     * are.
     */
    fun toJsonApi(type: HistoryType): List<String> = mutableListOf<String>().apply {
        when (type) {
            HistoryType.SCAN -> {
                if (start.isNullOrEmpty().not()) {
                    add("user-settings.last-scanned-at=between=($start,$finish)")
                }
                // The wine conditions are appended after the date clause, in a fixed order: color,
                // effervescence, country, region, domain, appellation, vintage, organic, natural.
                addAll(filterForWine(this))
            }
            HistoryType.HISTORY -> {
                if (start.isNullOrEmpty().not()) {
                    add("user-settings.last-access=between=($start,$finish)")
                }
                addAll(filterForWine(this))
            }
            HistoryType.FAVORITE -> {
                if (start.isNullOrEmpty().not()) {
                    add("user-settings.favored-at=between=($start,$finish)")
                }
                addAll(filterForWine(this))
            }
            // Here the fields are plain (color, country.id and so on), and each farming flag tests
            // a single field instead of an own-or-template pair.
            HistoryType.FORM -> {
                if (start.isNullOrEmpty().not()) {
                    add("created-at=between=($start,$finish)")
                }
                if (colors.isNotEmpty()) {
                    val joinTo = "" + colors.joinToString(separator = ",") { it.value }
                    if (joinTo.isNotEmpty()) add("color=in=($joinTo)")
                }
                if (types.isNotEmpty()) {
                    val joinTo =
                        "" + types.joinToString(separator = ",") { if (it == AveineType.Effervescence.STILL) "null" else it.value }
                    if (joinTo.isNotEmpty()) add("effervescence=in=($joinTo)")
                }
                if (countries.isNotEmpty()) {
                    // The !! throws NullPointerException if any selected country has a null id;
                    // the same applies to regions, domains and appellations below.
                    val joinTo = "" + countries.joinToString(separator = ",") { it.id!! }
                    if (joinTo.isNotEmpty()) add("country.id=in=($joinTo)")
                }
                if (regions.isNotEmpty()) {
                    val joinTo = "" + regions.joinToString(separator = ",") { it.id!! }
                    if (joinTo.isNotEmpty()) add("region.id=in=($joinTo)")
                }
                if (domains.isNotEmpty()) {
                    val joinTo = "" + domains.joinToString(separator = ",") { it.id!! }
                    if (joinTo.isNotEmpty()) add("domain.id=in=($joinTo)")
                }
                if (appellations.isNotEmpty()) {
                    val joinTo = "" + appellations.joinToString(separator = ",") { it.id!! }
                    if (joinTo.isNotEmpty()) add("appellation.id=in=($joinTo)")
                }
                if (vintages.isNotEmpty()) {
                    val joinTo = "" + vintages.joinToString(separator = ",") { it.toString() }
                    if (joinTo.isNotEmpty()) add("vintage=in=($joinTo)")
                }
                // Both true adds nothing, one true adds ==true or !=true, and neither adds
                // nothing. For example, organic=true with nonOrganic=false gives "organic==true".
                if (organic && nonOrganic) {
                    // No need to filter if both are selected
                } else {
                    if (organic) {
                        add("organic==true")
                    }
                    if (nonOrganic) {
                        add("organic!=true")
                    }
                }
                if (natural && conventional) {
                    // No need to filter if both are selected
                } else {
                    if (natural) {
                        add("natural==true")
                    }
                    if (conventional) {
                        add("natural!=true")
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh list with the template-prefixed form of each condition, so the result is
     * returned separately and added after the caller's date clause.
     */
    private fun filterForWine(baseFilter: List<String>): List<String> = mutableListOf<String>().apply {
        if (colors.isNotEmpty()) {
            val joinTo = "" + colors.joinToString(separator = ",") { it.value }
            if (joinTo.isNotEmpty()) add("template.color=in=($joinTo)")
        }
        if (types.isNotEmpty()) {
            val joinTo =
                "" + types.joinToString(separator = ",") { if (it == AveineType.Effervescence.STILL) "null" else it.value }
            if (joinTo.isNotEmpty()) add("template.effervescence=in=($joinTo)")
        }
        if (countries.isNotEmpty()) {
            val joinTo = "" + countries.joinToString(separator = ",") { it.id!! }
            if (joinTo.isNotEmpty()) add("template.country.id=in=($joinTo)")
        }
        if (regions.isNotEmpty()) {
            val joinTo = "" + regions.joinToString(separator = ",") { it.id!! }
            if (joinTo.isNotEmpty()) add("template.region.id=in=($joinTo)")
        }
        if (domains.isNotEmpty()) {
            val joinTo = "" + domains.joinToString(separator = ",") { it.id!! }
            if (joinTo.isNotEmpty()) add("template.domain.id=in=($joinTo)")
        }
        if (appellations.isNotEmpty()) {
            val joinTo = "" + appellations.joinToString(separator = ",") { it.id!! }
            // A single parenthesised pair joined by a comma matches either the item's own
            // appellation id or its template's, with the same id list used on both sides.
            if (joinTo.isNotEmpty()) add("(appellation.id=in=($joinTo),template.appellation.id=in=($joinTo))")
        }
        if (vintages.isNotEmpty()) {
            val joinTo = "" + vintages.joinToString(separator = ",") { it.toString() }
            // Vintage has no template prefix here, unlike the other wine fields.
            if (joinTo.isNotEmpty()) add("vintage=in=($joinTo)")
        }
        if (organic && nonOrganic) {
            // No need to filter if both are selected
        } else {
            if (organic) {
                // Matches when either the item or its template is organic. The nonOrganic and
                // natural variants below use the same paired form.
                add("(organic==true,template.organic==true)")
            }
            if (nonOrganic) {
                add("(organic!=true,template.organic!=true)")
            }
        }
        if (natural && conventional) {
            // No need to filter if both are selected
        } else {
            if (natural) {
                add("(natural==true,template.natural==true)")
            }
            if (conventional) {
                add("(natural!=true,template.natural!=true)")
            }
        }
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
     * machinery looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<FilterHistory> {
        override fun createFromParcel(parcel: Parcel): FilterHistory {
            return FilterHistory(parcel)
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<FilterHistory?> {
            return arrayOfNulls(size)
        }
    }
}
