package paris.aveine.labs.androidapp.data.repositories

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import okhttp3.RequestBody.Companion.toRequestBody
import paris.aveine.labs.androidapp.data.models.WineUserComment
import timber.log.Timber

object WineUserCommentRepository : ConsumerRepository() {
    private const val TAG = "WineUserCommentRepository"

    init {
        Timber.tag(TAG)
    }

    /**
     * Show Wine user comments by wine id
     *
     * @param wineID - String - Wine cuid
     * @return - List of WineUserComment
     */
    fun show(wineID : String): Flow<List<WineUserComment>> {
        return safeJsonApiCall {
            mConsumer.wineComments(wineID)
        }.map {
            // A null result becomes an empty list, so collectors never receive null.
            it ?: emptyList()
        }
    }

    /**
     * Create a Wine user comment with JsonApi
     *
     * @param wineUserComment - WineUserComment object
     * @return - WineUserComment object or null
     */
    fun create(wineUserComment: WineUserComment): Flow<WineUserComment?> {
        val wineUserCommentsJsonApi = wineUserComment.toJsonApi()

        // A new comment is posted under its wine's id. If it has no wine id, the flow emits a
        // single null and sends no request.
        return wineUserComment.wine?.id?.let { id ->
            safeJsonApiCall {
                mConsumer.commentsCreate(
                    id = id,
                    comment =
                    wineUserCommentsJsonApi.toRequestBody(mMediaType)
                )
            }
        } ?: flowOf(null)

    }

    /**
     * Edit a Wine user comment with JsonApi
     *
     * @param wineUserComment - WineUserComment object
     * @return An updated WineUserComment object or null
     */
    fun edit(wineUserComment: WineUserComment): Flow<WineUserComment?> {

        val wineUserCommentsJsonApi = wineUserComment.toJsonApi()

        // Editing is keyed on the comment's own id. Without one, the flow emits null and sends no
        // request.
        return wineUserComment.id?.let { id ->
            safeJsonApiCall {
                mConsumer.commentsPatch(
                    id = id,
                    comment =
                    wineUserCommentsJsonApi.toRequestBody(mMediaType)
                )
            }
        } ?: flowOf(null)

    }

    /**
     * Delete a WineUserComments by ID
     *
     * @param wineUserComment - WineUserComment object
     *
     * @return - True if success / False if error (see the timber log for more details)
     */
    fun delete(wineUserComment: WineUserComment): Flow<Boolean> = flow {

        // This flow is cold, so the delete request is sent again on every collection. A comment
        // without an id emits false and sends no request.
        wineUserComment.id?.let { id ->

            val response = mConsumer.commentDelete(
                id = id,
            )

            if (response.isSuccessful) {
                emit(true)
            } else {
                // False is emitted before the error body is read, so the collector gets the result
                // even if reading or logging the body fails.
                emit(false)

                runCatching {
                    // A missing error body makes the `!!` throw. runCatching catches that, and any
                    // failure reading the body, and logs it instead of failing the flow.
                    response.errorBody()!!.string()
                }.fold(
                    onSuccess = { Timber.e(it) },
                    onFailure = { Timber.e(it, "Error response with empty body.") }
                )
            }
        } ?: emit(false)
    }

    /**
     * Create an Wine UpVote
     *
     * @param wineUserComment
     * @return - True if the WineUserComment UpVote has been successfully added / False if error (see the timber log for more details)
     */
    fun createUpVote(wineUserComment: WineUserComment): Flow<Boolean> = flow {
        // The comment must already have an id. Without one, the `!!` throws when the flow is
        // collected, not when this method is called.
        val response = mConsumer.upVoteCreate(
            id = wineUserComment.id!!,
        )

        if (response.isSuccessful) {
            emit(true)
        } else {
            emit(false)

            runCatching {
                response.errorBody()!!.string()
            }.fold(
                onSuccess = { Timber.e(it) },
                onFailure = { Timber.e(it, "Error response with empty body.") }
            )
        }

    }

    /**
     * Delete an Wine UpVote
     *
     * @param id - String
     * @return - True if the WineUserComment UpVote has been successfully deleted / False if error (see the timber log for more details)
     */
    fun deleteUpvote(id: String): Flow<Boolean> = flow {

        val response = mConsumer.upVoteDelete(
            id = id,
        )

        if (response.isSuccessful) {
            emit(true)
        } else {
            emit(false)

            runCatching {
                response.errorBody()!!.string()
            }.fold(
                onSuccess = { Timber.e(it) },
                onFailure = { Timber.e(it, "Error response with empty body.") }
            )
        }

    }

    /**
     * Translate an WineUserComment
     *
     * @param id - Comment id
     * @param language - language to translate the comment into
     * @return An updated WineUserComment object or null
    */
    fun translate(id: String, language: String): Flow<WineUserComment?> {
        return safeJsonApiCall {
            mConsumer.commentTranslate(id, language)
        }
    }
}
