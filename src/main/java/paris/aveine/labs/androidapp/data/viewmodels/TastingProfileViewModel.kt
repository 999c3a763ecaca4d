/*
 * Exposes the signed-in user's tasting profile and other users' tasting profiles as LiveData, and
 * creates a tasting profile and its region, appellation and grape links through
 * TastingProfileRepository. Both profile reads are switchMapped off one shared trigger. While
 * observed, they re-query UserRepository when refresh fires. addRelationShips takes the link
 * target as a separate argument from the source whose selections it copies.
 */
package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.toList
import paris.aveine.labs.androidapp.data.models.TastingProfile
import paris.aveine.labs.androidapp.data.repositories.TastingProfileRepository
import paris.aveine.labs.androidapp.data.repositories.UserRepository

class TastingProfileViewModel(application: Application) : AndroidViewModel(application) {
    // Setting a new value reloads every profile derived from this trigger
    private val loadTrigger = MutableLiveData(Unit)

    /**
     * Maps the own profile to its tasting part, so a missing profile and a profile without a
     * tasting part both reach observers as null.
     */
    val tastingProfile: LiveData<TastingProfile?> =
        loadTrigger.switchMap {
            UserRepository.selfProfile().map { it?.tastingProfile }.asLiveData()
        }

    fun refresh() {
        // setValue notifies even when the value is unchanged, so each call restarts the switchMap
        // sources. As setValue, it must run on the main thread.
        loadTrigger.value = Unit
    }

    /**
     * Uses the same trigger, so refresh also reloads this user's profile while the returned
     * LiveData is observed.
     */
    fun tastingOfOthers(userId: String): LiveData<TastingProfile?> = loadTrigger.switchMap {
        UserRepository.profile(userId).map { it?.tastingProfile }.asLiveData()
    }

    fun validateTastingProfile(tastingProfile: TastingProfile): LiveData<TastingProfile> =
        TastingProfileRepository.create(tastingProfile).asLiveData()

    /**
     * Sends one create request per selected region, appellation and grape of source, all linked to
     * response; one result once all have answered (null when one failed), so the caller moves on once.
     */
    fun addRelationShips(source: TastingProfile, response: TastingProfile): LiveData<Any?> {
        val createRegionsRelationShip = mutableListOf<Flow<Any>>()
        val createAppellationsRelationShip = mutableListOf<Flow<Any>>()
        val createGrapesRelationShip = mutableListOf<Flow<Any>>()
        for (region in source.selectedRegion) {
            createRegionsRelationShip.add(TastingProfileRepository.createRegion(response, region))
        }
        for (appellation in source.selectedAppellation) {
            createAppellationsRelationShip.add(TastingProfileRepository.createAppellation(response, appellation))
        }
        for (grape in source.selectedGrapes) {
            createGrapesRelationShip.add(TastingProfileRepository.createGrape(response, grape))
        }
        // flattenMerge collects the three groups concurrently, so values arrive in answer order
        // rather than region, appellation, then grape order. The final last() is whichever answer
        // came last.
        return flowOf(
            createRegionsRelationShip.merge(),
            createAppellationsRelationShip.merge(),
            createGrapesRelationShip.merge()
        )
            .flattenMerge()
            // Nothing to create: still emit a value so observers get a result
            .onEmpty {
                // Example: with no regions, appellations or grapes the merged flow is empty, so
                // false is emitted. toList then gives [false], no element is null, and the result
                // is false.
                emit(false)
            }
            .let { results -> flow { emit(results.toList().let { all -> if (all.any { (it as Any?) == null }) null else all.last() }) } }
            .asLiveData()
    }
}
