/*
 * Builds a WineForm from scanned label metadata, looking up the appellation, region and domain ids
 * through Algolia searches before publishing it. fetchWineForm resets the state, copies the plain
 * fields, and launches one coroutine search for each non-null id, passing in a private
 * MutableLiveData. The data mediator observes those three lists. Each callback keeps the first
 * hit, marks its check flag and calls update. data emits only once all three flags are true, and
 * because these are mediator sources, results arrive only while data has an active observer.
 */
package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import paris.aveine.labs.androidapp.data.models.Appellation
import paris.aveine.labs.androidapp.data.models.Domain
import paris.aveine.labs.androidapp.data.models.Region
import paris.aveine.labs.androidapp.data.models.Scan
import paris.aveine.labs.androidapp.data.models.ScanMetaData
import paris.aveine.labs.androidapp.data.models.WineForm
import paris.aveine.labs.androidapp.data.repositories.AlgoliaRepository

class ScanMetaDataViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Scan MetaData Data
     */
    private var wineForm = WineForm()
    private val appellationList = MutableLiveData<List<Appellation>>()
    private val regionList = MutableLiveData<List<Region>>()
    private val domainList = MutableLiveData<List<Domain>>()
    /**
     * These three flags record whether the appellation, region and domain are settled. They are
     * internal, so other code in the module can read or set them.
     */
    internal var appelCheck = false
    internal var regionCheck = false
    internal var domainCheck = false
    private var foundAppellation: Appellation? = null
    private var foundRegion: Region? = null
    private var foundDomain: Domain? = null

    /**
     * Clears every flag and found value first so results from an earlier scan cannot carry into
     * the new form. A null id counts as settled at once; for example, a scan with only an
     * appellation id sets the region and domain flags immediately.
     */
    fun fetchWineForm(scan: ScanMetaData) {
        appelCheck = false
        regionCheck = false
        domainCheck = false
        foundAppellation = null
        foundRegion = null
        foundDomain = null
        wineForm = WineForm()
        wineForm.scan = Scan()
        wineForm.scan!!.id = scan.id
        wineForm.vintage = scan.vintage
        wineForm.cuvee = scan.cuvee
        wineForm.organic = scan.organic
        wineForm.natural = scan.natural
        if (scan.appellation != null) {
            val res = readAppellation(scan.appellation!!)
            if (res == null) appelCheck = true
        } else appelCheck = true
        if (scan.region != null) {
            val res = readRegion(scan.region!!)
            if (res == null) regionCheck = true
        } else regionCheck = true
        if (scan.domain != null) {
            val res = readDomain(scan.domain!!)
            if (res == null) domainCheck = true
        } else domainCheck = true
        // Publishes here when nothing is pending, because no source callback would fire to do it.
        if (appelCheck && regionCheck && domainCheck) data.value = wineForm
    }

    private fun readAppellation(id: String): Job = viewModelScope.launch {
        AlgoliaRepository.searchAppellations(appellationList, id)
    }

    private fun readRegion(id: String): Job = viewModelScope.launch {
        AlgoliaRepository.searchRegions(regionList, id)
    }

    private fun readDomain(id: String): Job = viewModelScope.launch {
        AlgoliaRepository.searchDomains(domainList, id)
    }

    /**
     * Overwrites all three fields on each call, so the form shows the latest hit for every part.
     */
    private fun update(appellation: Appellation?, region: Region?, domain: Domain?) {
        wineForm.appellation = appellation
        wineForm.region = region
        wineForm.domain = domain
        if (appelCheck && regionCheck && domainCheck) data.value = wineForm
    }

    /**
     * Kept above init because property initializers and init blocks run in textual order. Below
     * it, addSource would be called on a null field.
     */
    val data = MediatorLiveData<WineForm>()

    init {
        data.addSource(appellationList) {
            // An empty result list gives null, which leaves this part of the form unset while
            // still marking it as settled.
            foundAppellation = it.firstOrNull()
            appelCheck = true
            update(foundAppellation, foundRegion, foundDomain)
        }
        data.addSource(regionList) {
            foundRegion = it.firstOrNull()
            regionCheck = true
            update(foundAppellation, foundRegion, foundDomain)
        }
        data.addSource(domainList) {
            foundDomain = it.firstOrNull()
            domainCheck = true
            update(foundAppellation, foundRegion, foundDomain)
        }
    }
}
