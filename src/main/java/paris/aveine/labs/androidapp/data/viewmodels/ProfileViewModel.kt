/*
 * Gives the profile screen its data by wrapping repository Flows in LiveData. Each method calls
 * one repository object and converts the result with asLiveData, so every call returns a new
 * LiveData and the view model keeps no state of its own. A flow is only collected while its
 * LiveData has an active observer. The two follower counts turn each emitted list into its size.
 */
package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import java.io.File
import kotlinx.coroutines.flow.map
import paris.aveine.labs.androidapp.data.models.UserProfile
import paris.aveine.labs.androidapp.data.repositories.FavoriteRepository
import paris.aveine.labs.androidapp.data.repositories.FollowersRepository
import paris.aveine.labs.androidapp.data.repositories.ProfileRepository
import paris.aveine.labs.androidapp.data.repositories.ScanRepository
import paris.aveine.labs.androidapp.data.repositories.UserRepository

class ProfileViewModel(application: Application) : AndroidViewModel(application) {

    fun createPicture(file: File): LiveData<String?> {
        return ProfileRepository.picture(file).asLiveData()
    }

    fun createField(userProfile: UserProfile): LiveData<UserProfile?> {
        return ProfileRepository.saveProfile(userProfile).asLiveData()
    }

    fun getSelfProfile(): LiveData<UserProfile?> {
        return UserRepository.selfProfile().asLiveData()
    }

    fun deleteAccount(): LiveData<Boolean>{
        return UserRepository.selfDelete().asLiveData()
    }

    fun favoritesCount(): LiveData<Int?> {
        return FavoriteRepository.count().asLiveData()
    }

    fun scansCount(): LiveData<Int?> {
        return ScanRepository.count().asLiveData()
    }

    /**
     * Each list the flow emits becomes its size, so an empty list gives 0. Unlike the favorites
     * and scans counts, the type here is a non-null Int.
     */
    fun followsCount(): LiveData<Int> {
        return FollowersRepository.getFollows().map { list -> list.size }.asLiveData()
    }

    fun followersCount(): LiveData<Int> {
        return FollowersRepository.getFollowers().map { list -> list.size }.asLiveData()
    }
}
