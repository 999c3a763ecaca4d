/*
 * Holds followings, followers and blocked users as LiveData lists, each replaced by its refresh
 * method from a repository flow collected in viewModelScope. Follow, unfollow and block actions
 * leave these lists untouched and return the repository's Boolean flow as LiveData, so callers
 * must refresh a list to see a change.
 */
package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import paris.aveine.labs.androidapp.data.models.User
import paris.aveine.labs.androidapp.data.repositories.FollowersRepository

class FollowersViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Starts empty so observers get a list before any refresh.
     */
    val followings = MutableLiveData<List<User>>(emptyList())
    val followers = MutableLiveData<List<User>>(emptyList())
    val blockeds = MutableLiveData<List<User>>(emptyList())

    fun refreshFollows() {
        viewModelScope.launch {
            // map sets value as a side effect and collect drives the flow; viewModelScope runs on
            // the main thread, which allows setting value directly. Each call starts another
            // collector.
            FollowersRepository.getFollows().map { list -> followings.value = list }.collect()
        }
    }

    fun refreshFollowers() {
        viewModelScope.launch {
            FollowersRepository.getFollowers().map { list -> followers.value = list }.collect()
        }
    }

    fun refreshBlocked() {
        viewModelScope.launch {
            FollowersRepository.getBlockeds().map { list -> blockeds.value = list }.collect()
        }
    }

    /**
     * Throws if the user has no id; the flow runs only while the returned LiveData is observed.
     */
    fun remove(user: User): LiveData<Boolean> {
        return FollowersRepository.unfollow(user.id!!).asLiveData()
    }

    fun add(user: User): LiveData<Boolean> {
        return FollowersRepository.follow(user.id!!).asLiveData()
    }

    fun removeFromFollow(user: User): LiveData<Boolean> {
        return FollowersRepository.removeFromFollowed(user.id!!).asLiveData()
    }

    fun block(user: User): LiveData<Boolean> {
        return FollowersRepository.block(user.id!!).asLiveData()
    }

    fun unblock(user: User): LiveData<Boolean> {
        return FollowersRepository.unblock(user.id!!).asLiveData()
    }
}
