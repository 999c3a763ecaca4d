/*
 * Wraps the follow-related calls of mConsumer in cold Kotlin flows, which send their request only
 * when collected. The three list getters route the call through safeJsonApiCall and replace a null
 * value with an empty list. The action and query methods read the raw response themselves. On a
 * successful status they emit true or a parsed boolean; on a failed one they emit a fallback
 * value, then log the error body.
 */
package paris.aveine.labs.androidapp.data.repositories

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import paris.aveine.labs.androidapp.data.models.User
import timber.log.Timber

object FollowersRepository : ConsumerRepository() {

    /**
     * A null value emitted by safeJsonApiCall becomes an empty list, so collectors cannot tell it
     * apart from a genuinely empty result.
     */
    fun getFollows(): Flow<List<User>> {
        return safeJsonApiCall {
            mConsumer.follows()
        }.map { it ?: emptyList() }
    }

    fun getFollowers(): Flow<List<User>> {
        return safeJsonApiCall {
            mConsumer.followers()
        }.map { it ?: emptyList() }
    }

    fun getBlockeds(): Flow<List<User>> {
        return safeJsonApiCall {
            mConsumer.blockedsList()
        }.map { it ?: emptyList() }
    }

    /**
     * Emits one value per collection: true for an HTTP status in 200–299, false otherwise. An
     * exception thrown by followUser is not caught here and reaches the collector.
     */
    fun follow(id: String) = flow {
        val response = mConsumer.followUser(id)
        if (response.isSuccessful) {
            emit(true)
        } else {
            // The emit happens before logging, so the collector gets false before the error body
            // is read.
            emit(false)
            // A null errorBody throws inside runCatching and is logged with the fixed message. A
            // readable body is logged as the message through the elvis branch, which runs only
            // when no exception was captured.
            val result = runCatching { response.errorBody()!!.string() }
            result.exceptionOrNull()?.let {
                Timber.e(it, "Error response with empty body.")
            } ?: Timber.e(result.getOrThrow())
        }
    }

    fun unfollow(id: String) = flow {
        val response = mConsumer.unfollowUser(id)
        if (response.isSuccessful) {
            emit(true)
        } else {
            emit(false)
            val result = runCatching { response.errorBody()!!.string() }
            result.exceptionOrNull()?.let {
                Timber.e(it, "Error response with empty body.")
            } ?: Timber.e(result.getOrThrow())
        }
    }

    fun isFollowable(id: String) = flow {
        val response = mConsumer.isFollowable(id)
        if (response.isSuccessful) {
            // String?.toBoolean() is true only for "true" ignoring case: a body of "TRUE" gives
            // true, while "1" or a null body gives false.
            emit(response.body()?.string().toBoolean())
        } else {
            emit(false)
            val result = runCatching { response.errorBody()!!.string() }
            result.exceptionOrNull()?.let {
                Timber.e(it, "Error response with empty body.")
            } ?: Timber.e(result.getOrThrow())
        }
    }

    /**
     * On failure this emits null rather than false, so collectors can tell an unknown state from a
     * definite no.
     */
    fun isFollowed(id: String) = flow<Boolean?> {
        val response = mConsumer.isFollowed(id)
        if (response.isSuccessful) {
            emit(response.body()?.string().toBoolean())
        } else {
            emit(null)
            val result = runCatching { response.errorBody()!!.string() }
            result.exceptionOrNull()?.let {
                Timber.e(it, "Error response with empty body.")
            } ?: Timber.e(result.getOrThrow())
        }
    }

    /**
     * Same emit-then-log pattern as follow, using followerUndo.
     */
    fun removeFromFollowed(id: String) = flow {
        val response = mConsumer.followerUndo(id)
        if (response.isSuccessful) {
            emit(true)
        } else {
            emit(false)
            val result = runCatching { response.errorBody()!!.string() }
            result.exceptionOrNull()?.let {
                Timber.e(it, "Error response with empty body.")
            } ?: Timber.e(result.getOrThrow())
        }
    }

    fun block(id: String) = flow {
        val response = mConsumer.followerBlock(id)
        if (response.isSuccessful) {
            emit(true)
        } else {
            emit(false)
            val result = runCatching { response.errorBody()!!.string() }
            result.exceptionOrNull()?.let {
                Timber.e(it, "Error response with empty body.")
            } ?: Timber.e(result.getOrThrow())
        }
    }

    fun unblock(id: String) = flow {
        val response = mConsumer.followerUnblock(id)
        if (response.isSuccessful) {
            emit(true)
        } else {
            emit(false)
            val result = runCatching { response.errorBody()!!.string() }
            result.exceptionOrNull()?.let {
                Timber.e(it, "Error response with empty body.")
            } ?: Timber.e(result.getOrThrow())
        }
    }

    private const val TAG = "FollowersRepository"

    /**
     * Runs once, on first access to the object, and passes TAG to Timber.
     */
    init {
        Timber.tag(TAG)
    }
}
