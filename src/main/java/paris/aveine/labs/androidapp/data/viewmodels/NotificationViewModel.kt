package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import paris.aveine.labs.androidapp.data.models.Notification
import paris.aveine.labs.androidapp.data.repositories.NotificationsRepository

/**
 * This class interact with the UI to provide information about the notifications
 */
class NotificationViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * This function returns the notification history
     *
     * @return          Return a list of notifications
     */
    fun list() = NotificationsRepository.history().asLiveData()

    /**
     * This function deletes the given notification
     *
     * @param       notif the notification to delete
     * @return      Return true if the notification was deleted
     */
    fun delete(notif: Notification) =
        NotificationsRepository.delete(notif).asLiveData()

    /**
     * This function marks the given notification as seen
     *
     * @param       notif the notification to update
     * @return      Return true if the notification was updated
     */
    fun setSeen(notif: Notification) =
        NotificationsRepository.setSeen(notif).asLiveData()

    /**
     * Number of unseen notifications fetched from the consumer API, 0 when none are returned
     */
    fun badgeNumber() = NotificationsRepository.safeJsonApiCall {
        NotificationsRepository.mConsumer.notifications()
    }.map { it?.count { s -> !s.seen } ?: 0 }.asLiveData()


    /**
     * Deletes every notification of the list, true only if all deletions succeeded
     */
    fun deleteAll(list: List<Notification>): LiveData<Boolean> =
        (if (list.isEmpty()) flowOf(true) else combine(
            *list.map { NotificationsRepository.delete(it) }.toTypedArray()
        ) { it.all { it } }).asLiveData()


    /**
     * Marks the unseen notifications of the list as seen, true only if all updates succeeded
     */
    fun seenList(notifs: List<Notification>) =
        notifs.filter { !it.seen }.let { unseen ->
            if (unseen.isEmpty()) flowOf(true) else combine(
                *unseen.map {
                    NotificationsRepository.setSeen(it)
                }.toTypedArray()
            ) { it.all { it } }
        }.asLiveData()
}
