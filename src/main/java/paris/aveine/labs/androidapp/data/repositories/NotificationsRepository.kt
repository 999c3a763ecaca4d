package paris.aveine.labs.androidapp.data.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import paris.aveine.labs.androidapp.data.models.Notification
import retrofit2.awaitResponse
import timber.log.Timber

/**
 * The user's notifications and the push registration token on the consumer API.
 */
object NotificationsRepository : ConsumerRepository() {

    fun history() = safeJsonApiCall { mConsumer.notifications() }

    /** True when the notification was deleted. */
    fun delete(notification: Notification): Flow<Boolean> = flow {
        emit(mConsumer.deleteNotification(notification.id!!).isSuccessful)
    }.catch { e -> Timber.e(e); emit(false) }

    /** True when the notification was marked as seen. */
    fun setSeen(notification: Notification): Flow<Boolean> = flow {
        emit(mConsumer.setNotificationToSeen(notification.id!!).isSuccessful)
    }.catch { e -> Timber.e(e); emit(false) }

    /**
     * Sends the push registration token at once; the response (null on failure) arrives in the
     * returned LiveData.
     */
    fun sendRegistrationToken(token: String): LiveData<ResponseBody> {
        val attributes = JsonObject()
        attributes.addProperty("token", token)
        val data = JsonObject()
        data.addProperty("type", "notification-tokens")
        data.add("attributes", attributes)
        val root = JsonObject()
        root.add("data", data)

        val live = MutableLiveData<ResponseBody>()
        mConsumer.sendRegistrationToken(root.toString().toRequestBody(mMediaType))
            .enqueue(ConsumerApiCallback(live) { it })
        return live
    }

    /** Unregisters this device's push token; true when the server accepted it. */
    fun delRegistrationToken(): Flow<Boolean> = flow {
        emit(mConsumer.delRegistrationToken().awaitResponse().isSuccessful)
    }.catch { e -> Timber.e(e); emit(false) }
}
