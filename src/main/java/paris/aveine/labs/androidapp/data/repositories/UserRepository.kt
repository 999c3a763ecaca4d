/*
 * Exposes user-related API calls as Kotlin Flows from a singleton built on ConsumerRepository,
 * using its shared mConsumer client and mMediaType. Most calls go through safeJsonApiCall, and a
 * null result becomes an empty list. Search also logs an analytics event, and account deletion
 * reports success as a Boolean.
 */
package paris.aveine.labs.androidapp.data.repositories

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import okhttp3.RequestBody.Companion.toRequestBody
import paris.aveine.labs.androidapp.data.models.AveineType
import paris.aveine.labs.androidapp.data.models.User
import paris.aveine.labs.androidapp.data.models.UserProfile
import paris.aveine.labs.androidapp.data.models.UserSettings
import paris.aveine.labs.androidapp.data.models.WineUserComment
import timber.log.Timber

object UserRepository : ConsumerRepository() {

	private const val TAG = "UserRepository"
	init {
		Timber.tag(TAG)
	}

	fun profile(userId: String): Flow<UserProfile> = safeJsonApiCall { mConsumer.userProfile(userId) }
	fun selfProfile(): Flow<UserProfile> = safeJsonApiCall { mConsumer.userSelfProfile() }

	fun self(): Flow<User> = safeJsonApiCall { mConsumer.userSelf() }

	fun selfSettings(): Flow<UserSettings> = safeJsonApiCall { mConsumer.userSelfSettings() }
	fun postSettings(settings: UserSettings): Flow<UserSettings> = safeJsonApiCall {
		// Settings are serialized with toJsonApi and sent with the shared media type.
		val body = settings.toJsonApi().toRequestBody(mMediaType)
		mConsumer.userSettings(body)
	}

	fun getReviews(userId: String) : Flow<List<WineUserComment>> = safeJsonApiCall { mConsumer.userComments(userId) }.map { it ?: emptyList() }
	// Rejected reviews are hidden from the user's own list
	fun getSelfReviews(): Flow<List<WineUserComment>> = safeJsonApiCall { mConsumer.userSelfComments() }.map { list -> list?.filter { it.state != AveineType.ValidationState.REJECTED.value } ?: emptyList() }

	/**
	 * A null result logs SEARCH_EXECUTED_FAILED and yields an empty list. Otherwise
	 * SEARCH_EXECUTED is logged and the list passes through unchanged.
	 */
	fun searchUser(name : String): Flow<List<User>> =
		safeJsonApiCall { mConsumer.searchUser(name) }.map {
			if (it == null) {
				LogAPI.send(LogAPI.KEYS.SEARCH_EXECUTED_FAILED, mapOf("category" to "USER", "query" to name, "filters" to "null"))
				return@map emptyList<User>()
			}
			LogAPI.send(LogAPI.KEYS.SEARCH_EXECUTED, mapOf("category" to "USER", "query" to name, "filters" to "null"))
			it
		}

	/**
	 * Emits one value: true for a successful response, false otherwise, before any error logging.
	 */
	fun selfDelete(): Flow<Boolean> = flow {
		val res = mConsumer.deleteSelf()
		if (res.isSuccessful) emit(true)
		else {
			emit(false)
			// A null body makes !! throw, and runCatching logs that exception instead of crashing
			// the flow.
			runCatching { res.errorBody()!!.string() }
				.onSuccess { Timber.e(it) }
				.onFailure { Timber.e(it, "Error response with empty body.") }
		}
	}

}
