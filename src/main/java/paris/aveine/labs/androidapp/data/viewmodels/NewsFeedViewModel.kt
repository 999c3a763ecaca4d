/*
 * Exposes news, changelog and wine-label data to the UI as LiveData by converting repository flows
 * with asLiveData. Label lookups read LabelCache by wine id first and store every label loaded
 * from the repository, so later calls for that wine skip the repository.
 */
package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import kotlinx.coroutines.flow.map
import paris.aveine.labs.androidapp.data.models.Changelog
import paris.aveine.labs.androidapp.data.models.NewsFeedEntry
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineLabel
import paris.aveine.labs.androidapp.data.repositories.ChangelogRepository
import paris.aveine.labs.androidapp.data.repositories.NewsFeedRepository
import paris.aveine.labs.androidapp.data.repositories.WineLabelRepository
import paris.aveine.labs.androidapp.utils.LabelCache

class NewsFeedViewModel(application: Application) : AndroidViewModel(application) {
    fun getNewsList(page: Int, reset: Boolean, options: String?): LiveData<List<NewsFeedEntry>> {
        return NewsFeedRepository.show(page, reset, options).asLiveData()
    }

    fun lastApplicationLog(): LiveData<Changelog?> {
        return ChangelogRepository.list().map { list ->
            try {
                // first throws NoSuchElementException when no entry matches, including an empty
                // list; catching it emits null instead.
                return@map list.first { entry -> entry.component == Changelog.ChangelogComponent.APPLICATION.value }
            } catch (e: NoSuchElementException) {
                return@map null
            }
        }.asLiveData()
    }

    fun getPicture(wine: Wine) : LiveData<WineLabel> {
        // A null wine id throws NullPointerException here, before any cache lookup.
        val cached = LabelCache.get(wine.id!!)
        if (cached != null) {
            // A cache hit emits once and never reaches the repository.
            return liveData { emit(cached) }
        }

        return WineLabelRepository.showByWine(wine).asLiveData().map { label ->
            LabelCache.put(wine.id!!, label)
            return@map label
        }
    }

}
