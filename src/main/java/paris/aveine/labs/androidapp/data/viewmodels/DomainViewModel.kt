/*
 * Turns one domain, fetched by id from DomainRepository, into display-ready LiveData fields for
 * the screen. fetchThisDomain wraps the repository flow as a single mapped LiveData that logs an
 * open or open-failure event. That LiveData is then added as a source to every MediatorLiveData
 * field below. Each source lambda derives its own value from the same emission, such as text with
 * a localized "not available" fallback, a formatted address, per-day opening hours or a flattened
 * wine list. The picture field is the exception: it is handed to PictureRepository instead of
 * being set here.
 */
package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import android.graphics.Bitmap

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map

import java.util.Collections
import java.util.EnumMap
import java.util.HashMap

import org.apache.commons.lang3.StringUtils

import paris.aveine.labs.androidapp.AveineApplication
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.DAY
import paris.aveine.labs.androidapp.data.models.Address
import paris.aveine.labs.androidapp.data.models.OpeningHour
import paris.aveine.labs.androidapp.data.models.Region
import paris.aveine.labs.androidapp.data.models.SpatialInformation
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineTemplate
import paris.aveine.labs.androidapp.data.repositories.DomainRepository
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.repositories.PictureRepository

class DomainViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Every field shares one mapped LiveData, so the logging in map runs once per emission rather
     * than once per field. Sources only deliver while a field has an active observer, so the
     * fields stay empty until the UI observes them.
     */
    fun fetchThisDomain(id: String) {
        val domain = DomainRepository.show(id)
                .asLiveData()
                .map {
                    // A successful load logs the id carried by the returned domain, while a null
                    // result logs the id that was requested.
                    if (it != null) {
                        LogAPI.send(LogAPI.KEYS.DOMAIN_OPEN, mapOf("domain_id" to it.id))
                    } else {
                        LogAPI.send(LogAPI.KEYS.DOMAIN_OPEN_FAIL, mapOf("domain_id" to id))
                    }
                    it
                }

        // Resolved once per call from app resources and reused by every fallback below.
        val notAvailable = getApplication<AveineApplication>()
                .getString(R.string.not_available)

        // NAME
        this.name.addSource(domain) {
            val result: String = it?.name ?: notAvailable
            this.name.value = result
        }
        // REGION
        this.region.addSource(domain) {
            this.region.value = it?.region
        }
        // ADDRESS
        this.address.addSource(domain) {
            // For example, an Address whose toString gives "1 Main St", with city "Lyon", zipcode
            // "69001", no state and a local country name "France", yields "1 Main St, Lyon\n69001
            // France". Each missing part is simply skipped.
            if (it?.address == null) {
                this.address.value = notAvailable
            } else {
                val addr: Address? = it.address
                // Address
                var result = ""
                if (addr != null) {
                    result += addr.toString()
                    if (addr.city != null)
                        result += ", " + addr.city
                    if (addr.zipcode != null)
                        result += "\n" + addr.zipcode
                    if (addr.state != null)
                        result += " " + addr.state
                    val local = addr.country?.name?.local
                    if (local != null)
                        result += " " + local
                }
                this.address.value = result
            }
        }
        // SPATIAL INFORMATION
        this.spatialInformation.addSource(domain) {
            this.spatialInformation.value = it?.address?.spatialInformation
        }
        // ZIPCODE
        this.zipcode.addSource(domain) {
            // An emission without an address, or with a null zipcode, shows the "not available"
            // text instead of null.
            this.zipcode.value = it?.address?.zipcode ?: notAvailable
        }
        // CITY
        this.city.addSource(domain) {
            this.city.value = it?.address?.city ?: notAvailable
        }
        // DESCRIPTION
        this.description.addSource(domain) {
            this.description.value = it?.description?.local
        }
        // PICTURE
        this.picture.addSource(domain) {
            // With no pictureUrl the field is left untouched, so any bitmap set earlier stays in
            // place.
            if (it?.pictureUrl != null) {
                PictureRepository.showByUrl(it.pictureUrl!!, this.picture)
            }
        }
        // PHONE
        this.phone.addSource(domain) {
            this.phone.value = it?.phone
        }
        // WEBSITE
        this.website.addSource(domain) {
            this.website.value = it?.website
        }
        // FACEBOOK
        this.facebook.addSource(domain) {
            this.facebook.value = it?.facebook
        }
        // TWITTER
        this.twitter.addSource(domain) {
            this.twitter.value = it?.twitter
        }
        // INSTAGRAM
        this.instagram.addSource(domain) {
            this.instagram.value = it?.instagram
        }
        // EMAIL
        this.email.addSource(domain) {
            this.email.value = it?.email
        }
        // OPENING HOUR
        this.openingHours.addSource(domain) {
            // return@addSource leaves only this lambda after clearing the field; the other fields
            // still update from the same emission.
            val oh: List<OpeningHour> = it?.openingHours ?: run {
                this.openingHours.value = null
                return@addSource
            }
            // Sort the opening hours by their start time
            Collections.sort(oh) { o1, o2 -> o1.start!! - o2.start!! }
            // Create a temp map to gather all OpeningHour matching each DAY
            val tmpMap = HashMap<DAY, ArrayList<String>>()
            // Fill the Map with the values of each DAY and their OpeningHours
            oh.forEach {
                // Retrieve the day's enum value
                val day: DAY? = DAY.fromValue(it.day!!)
                // Entries whose day number DAY.fromValue cannot map are dropped silently.
                if (day != null) {
                    val value: ArrayList<String>
                    // Because the list was sorted first, each day's intervals are appended in
                    // start-time order.
                    if (tmpMap.containsKey(day)) {
                        // Get the existing value
                        value = tmpMap[day]!!
                    } else {
                        // Create a new array
                        value = arrayListOf()
                    }
                    // Format text of the current OpeningHour
                    val newInterval = getApplication<AveineApplication>()
                            .getString(R.string.ambassador_opening_interval, formatHour(it.start), formatHour(it.end))
                    // Add the current OpeningHour
                    value.add(newInterval)
                    // Put the new value in the map
                    tmpMap[day] = value
                }
            }
            // Map result that will be used to show info.
            val resultMap = EnumMap<DAY, String>(DAY::class.java)
            // Join each list into a single formatted String
            tmpMap.forEach { (day, list) ->
                if (list.isNotEmpty())
                    // A day with two intervals becomes both formatted interval strings joined as
                    // "A / B".
                    resultMap[day] = StringUtils.join(list, " / ")
            }
            // After this loop every DAY value has exactly one entry; days with no hours get the
            // localized "closed" text.
            DAY.values().forEach {
                if (!resultMap.containsKey(it)) {
                    resultMap[it] = getApplication<AveineApplication>()
                            .getString(R.string.ambassador_closed)
                }
            }
            // EnumMap iterates in DAY declaration order, so readers get the days in a fixed order
            // whatever order the data came in.
            this.openingHours.value = resultMap
        }

        // WINES
        this.wineList.addSource(domain) {
            // Wines from all templates are concatenated in template order. A domain with no wines
            // yields an empty list rather than null.
            val wineMediaList: ArrayList<Wine> = arrayListOf()
            if (it?.wines != null)
                for (templates: WineTemplate in it.wines!!)
                    wineMediaList.addAll(templates.wines)
            this.wineList.value = wineMediaList
        }
    }

    // Formats a number of minutes as "XhYY", or "Xh" on a full hour
    private fun formatHour(minutes: Int?): String {
        // For example, 540 gives "9h", and 545 gives 545/60 = 9 and 545%60 = 5, padded to "9h05".
        // A null argument throws at the !! here.
        return if (minutes!! % 60 == 0) {
            "${minutes / 60}h"
        } else {
            val minutesStr = if (minutes % 60 < 10) "0" else ""
            "${minutes / 60}h$minutesStr${minutes % 60}"
        }
    }

    /**
     * These fields are declared after fetchThisDomain, but property initializers run during
     * construction, so they exist before any call.
     */
    val name = MediatorLiveData<String>()
    val picture = MediatorLiveData<Bitmap>()
    val address = MediatorLiveData<String>()
    val spatialInformation = MediatorLiveData<SpatialInformation>()
    val region = MediatorLiveData<Region>()
    val zipcode = MediatorLiveData<String>()
    val city = MediatorLiveData<String>()
    val description = MediatorLiveData<String>()
    val phone = MediatorLiveData<String>()
    val website = MediatorLiveData<String>()
    val facebook = MediatorLiveData<String>()
    val twitter = MediatorLiveData<String>()
    val email = MediatorLiveData<String>()
    val instagram = MediatorLiveData<String>()
    /**
     * Holds one string per DAY value, or null when the domain has no opening hours.
     */
    val openingHours = MediatorLiveData<EnumMap<DAY, String>>()
    /**
     * Always set to a list, possibly empty, once a domain emission arrives.
     */
    val wineList = MediatorLiveData<List<Wine>>()

}
