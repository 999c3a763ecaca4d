/*
 * Bridges wine form saves to the UI as LiveData and turns lists of domains, regions, grapes, wines
 * and appellations into id/label answers. Create, update and create-from-wine each take the form
 * the repository emits and pass it through addGrapes, which copies the grapes onto it and waits
 * for each grape link to be saved. For the lists, callers write into the public algolia fields;
 * after initObservers has run, each write is mapped into the matching private mediator list.
 */
package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge

import paris.aveine.labs.androidapp.data.models.Appellation
import paris.aveine.labs.androidapp.data.models.Country
import paris.aveine.labs.androidapp.data.models.Domain
import paris.aveine.labs.androidapp.data.models.Grape
import paris.aveine.labs.androidapp.data.models.GrapesComposesWineForm
import paris.aveine.labs.androidapp.data.models.Region
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineForm
import paris.aveine.labs.androidapp.data.repositories.WineFormRepository
import paris.aveine.labs.androidapp.ui.features.wineform.WineFormAnswer

class FilterViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Input lists written by callers; nothing reaches the mediator lists until initObservers has
     * attached them.
     */
    val algoliaDomains : MutableLiveData<List<Domain>> = MutableLiveData()
    val algoliaRegions : MutableLiveData<List<Region>> = MutableLiveData()
    val algoliaGrapes : MutableLiveData<List<Grape>> = MutableLiveData()
    val algoliaWines : MutableLiveData<List<Wine>> = MutableLiveData()
    val algoliaAppellations : MutableLiveData<List<Appellation>> = MutableLiveData()
    val algoliaCountries : MutableLiveData<List<Country>> = MutableLiveData()

    /**
     * Each mediator holds the WineFormAnswer version of one algolia list and is rebuilt in full on
     * every change to that list.
     */
    private var domainList: MediatorLiveData<List<WineFormAnswer>> = MediatorLiveData()
    private var regionList: MediatorLiveData<List<WineFormAnswer>> = MediatorLiveData()
    private var grapeList: MediatorLiveData<List<WineFormAnswer>> = MediatorLiveData()
    private var wineList: MediatorLiveData<List<WineFormAnswer>> = MediatorLiveData()
    private var appellationList: MediatorLiveData<List<WineFormAnswer>> = MediatorLiveData()

    // Copies the old form's grapes onto the new form and waits for all of them to be saved
    private suspend fun addGrapes(oldForm: WineForm, newForm: WineForm?) : WineForm?{
        // Grapes are copied only when the old form has some and the repository returned a form;
        // otherwise newForm is passed through unchanged, so a null result stays null.
        return if(oldForm.grapes.isNotEmpty() && newForm != null){
            val listOfFlow = ArrayList<Flow<GrapesComposesWineForm>>()
            oldForm.grapes.forEach { grape ->
                grape.wineForm = newForm
                newForm.grapes.add(grape)
                listOfFlow.add(WineFormRepository.createGrapesComposesWine(grape))
            }

            // merge runs all grape saves at once, map turns every emission into newForm, and last
            // suspends until every flow completes. If no flow emits anything, last throws
            // NoSuchElementException.
            listOfFlow.merge().map { newForm }.last()
        }else{
            newForm
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun validateNewForm(wineForm : WineForm) : LiveData<WineForm?> {
        // mapLatest cancels an addGrapes call that is still running if the repository emits again;
        // asLiveData only collects while the result is observed.
        return WineFormRepository.create(wineForm).mapLatest {
            addGrapes(wineForm, it)
        }.asLiveData()
    }

    fun getWineForm(formId: String) : LiveData<WineForm> {
        return WineFormRepository.show(formId).asLiveData()
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun editWineForm(wineForm : WineForm) : LiveData<WineForm?> {
        return WineFormRepository.update(wineForm).mapLatest {
            addGrapes(wineForm, it)
        }.asLiveData()
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun createFromWine(wineId: String, wineForm: WineForm) : LiveData<WineForm?> {
        return WineFormRepository.createFromWine(wineId, wineForm).mapLatest {
            addGrapes(wineForm, it)
        }.asLiveData()
    }

    fun initObservers(){
        // addSource throws IllegalArgumentException when the same source is already attached with
        // another observer. Each call passes a new lambda, so a second initObservers call lands
        // here, and the old observer is removed and replaced.
        try {
            addDomainSource()
        }catch (e: IllegalArgumentException){
            domainList.removeSource(algoliaDomains)
            addDomainSource()
        }
        try {
            addRegionSource()
        }catch (e: IllegalArgumentException){
            regionList.removeSource(algoliaRegions)
            addRegionSource()
        }
        try {
            addGrapesSource()
        }catch (e: IllegalArgumentException){
            grapeList.removeSource(algoliaGrapes)
            addGrapesSource()
        }
        try {
            addWineSource()
        }catch (e: IllegalArgumentException){
            wineList.removeSource(algoliaWines)
            addWineSource()
        }
        try {
            addAppellationSource()
        }catch (e: IllegalArgumentException){
            appellationList.removeSource(algoliaAppellations)
            addAppellationSource()
        }
    }

    private fun addDomainSource() {
        // A null list yields an empty answer list. Any item without an id makes the !! throw
        // NullPointerException; a missing name gives an empty label, e.g. a domain with id "a" and
        // no name becomes WineFormAnswer("a", "").
        domainList.addSource(algoliaDomains) {
            val convertedList = ArrayList<WineFormAnswer>().apply {
                it?.forEach { domain ->
                    val id = domain.id!!
                    val label = domain.name ?: ""
                    add(WineFormAnswer(id,label))
                }
            }
            domainList.value = convertedList
        }
    }

    private fun addGrapesSource() {
        grapeList.addSource(algoliaGrapes) {
            val convertedList = ArrayList<WineFormAnswer>().apply {
                it?.forEach { grapes ->
                    val id = grapes.id!!
                    // The grape label is the nested variety name and is empty when either the
                    // variety or its name is null.
                    val label = grapes.variety?.name ?: ""
                    add(WineFormAnswer(id,label))
                }
            }
            grapeList.value = convertedList
        }
    }

    private fun addRegionSource() {
        regionList.addSource(algoliaRegions) {
            val convertedList = ArrayList<WineFormAnswer>().apply {
                it?.forEach { region ->
                    val id = region.id!!
                    // The region label is the local field of its name.
                    val label = region.name?.local ?: ""
                    add(WineFormAnswer(id,label))
                }
            }
            regionList.value = convertedList
        }
    }

    private fun addWineSource() {
        wineList.addSource(algoliaWines) {
            val convertedList = ArrayList<WineFormAnswer>().apply {
                it?.forEach { wine ->
                    val id = wine.id!!
                    // Wines are labelled by their designation, not by a name field.
                    val label = wine.designation ?: ""
                    add(WineFormAnswer(id,label))
                }
            }
            wineList.value = convertedList
        }
    }

    private fun addAppellationSource() {
        appellationList.addSource(algoliaAppellations) {
            val convertedList = ArrayList<WineFormAnswer>().apply {
                it?.forEach { appellation ->
                    val id = appellation.id!!
                    // Appellations follow the same conversion as domains, with the name as label
                    // and an empty label if it is missing.
                    val label = appellation.name ?: ""
                    add(WineFormAnswer(id,label))
                }
            }
            appellationList.value = convertedList
        }
    }
}
