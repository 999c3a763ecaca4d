/*
 * Exposes another user's profile, and the follow actions and checks for that user, as LiveData.
 * Each user id goes straight to UserRepository or FollowersRepository, and no state is kept
 * between calls.
 */
package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import paris.aveine.labs.androidapp.data.models.UserProfile
import paris.aveine.labs.androidapp.data.repositories.FollowersRepository
import paris.aveine.labs.androidapp.data.repositories.UserRepository

class UserViewModel(application: Application): AndroidViewModel(application) {

    fun getUserProfil(userId: String): LiveData<UserProfile> {
        return UserRepository.profile(userId).asLiveData()
    }

    fun follow(userId: String): LiveData<Boolean> = FollowersRepository.follow(userId).asLiveData()

    fun unfollow(userId: String): LiveData<Boolean> = FollowersRepository.unfollow(userId).asLiveData()

    /**
     * Unlike the other follow calls, this result is nullable, so observers must handle null apart
     * from false.
     */
    fun isFollow(userId: String): LiveData<Boolean?> = FollowersRepository.isFollowed(userId).asLiveData()

    fun isFollowable(userId: String): LiveData<Boolean> = FollowersRepository.isFollowable(userId).asLiveData()
}
