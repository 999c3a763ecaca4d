/*
 * Runs searches for a search screen. Wines, domains and ambassadors are fetched by coroutines in
 * viewModelScope, which fill the three shared LiveData fields, while users come back as a new
 * LiveData on each call. The returned Job lets a caller cancel a pending search, and all of these
 * jobs end when the ViewModel is cleared.
 */
package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import paris.aveine.labs.androidapp.data.models.Ambassador
import paris.aveine.labs.androidapp.data.models.Domain
import paris.aveine.labs.androidapp.data.models.User
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.repositories.AlgoliaRepository
import paris.aveine.labs.androidapp.data.repositories.UserRepository

class SearchViewModel(application : Application) : AndroidViewModel(application) {

    /**
     * These fields stay empty until the matching read method's search posts a list, so screens
     * observe these fields rather than the returned Job.
     */
    val wineList = MutableLiveData<List<Wine>>()
    val domainList = MutableLiveData<List<Domain>>()
    val ambassadorList = MutableLiveData<List<Ambassador>>()

    /**
     * Each call wraps a new repository flow, so callers must observe the LiveData returned here,
     * and the flow is collected only while that LiveData has active observers.
     */
    fun readUsers(query: String): LiveData<List<User>> {
        return UserRepository.searchUser(query).asLiveData()
    }

    // The repository posts its results straight into the given LiveData.
    fun readWines(query: String, filters: String? = null): Job = viewModelScope.launch {
        AlgoliaRepository.searchWines(wineList, query, filters)
    }

    /**
     * The filters value goes to the repository unchanged, and leaving it null defers to whatever
     * the repository does without filters.
     */
    fun readDomains(query: String, filters: String? = null): Job = viewModelScope.launch {
        AlgoliaRepository.searchDomains(domainList, query, filters)
    }

    fun readAmbassadors(query: String, filters: String? = null): Job = viewModelScope.launch {
        AlgoliaRepository.searchAmbassadors(ambassadorList, query, filters)
    }
}
