/*
 * Exposes badge and profile data to the UI as LiveData and reloads the profile after badge edits.
 * profile() queries the repository again whenever loadTrigger gets a value. The add and delete
 * methods set that value through refresh() once their repository flow emits.
 */
package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import kotlinx.coroutines.flow.map
import paris.aveine.labs.androidapp.data.models.AveineType
import paris.aveine.labs.androidapp.data.models.UserProfile
import paris.aveine.labs.androidapp.data.repositories.BadgeRepository

class BadgesViewModel(
    application: Application
) : AndroidViewModel(application) {
    /**
     * Starts out holding Unit, so profile() loads as soon as it is first observed.
     */
    private val loadTrigger = MutableLiveData(Unit)

    internal fun refresh() {
        loadTrigger.value = Unit
    }

    fun allCollected(): LiveData<List<AveineType.BadgeType>> = BadgeRepository.allCollected().asLiveData()
    fun profile(): LiveData<UserProfile?> {
        return loadTrigger.switchMap {
            BadgeRepository.profile().asLiveData()
        }
    }

    fun addSelectedBadge(profil: UserProfile, badgeOrdinal: Int, shelvePosition: Int) = BadgeRepository.addSelected(profil, badgeOrdinal, shelvePosition)
        .map {
            // Only a true result reloads the profile, and the observed value is Unit either way.
            if(it) {
                refresh()
            }
        }
        .asLiveData()

    fun delSelectedBadge(profile: UserProfile, position: Int) = BadgeRepository.deleteSelected(profile, position)
        .map {
            // Unlike adding, a deletion reloads the profile on every emission, whatever the
            // result.
            this.refresh()
        }
        .asLiveData()
}
