/*
 * Exposes a user's reviews, wine label pictures and comment upvotes to the UI as LiveData built
 * from repository flows. Each review list passes through injectWinesInComments, which fetches full
 * wines for entries lacking a color and writes them into the comments before emitting. Label
 * pictures are read from LabelCache first and stored there after a repository load.
 */
package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineLabel
import paris.aveine.labs.androidapp.data.models.WineUserComment
import paris.aveine.labs.androidapp.data.repositories.UserRepository
import paris.aveine.labs.androidapp.data.repositories.WineLabelRepository
import paris.aveine.labs.androidapp.data.repositories.WineRepository
import paris.aveine.labs.androidapp.data.repositories.WineUserCommentRepository
import paris.aveine.labs.androidapp.utils.LabelCache

class MoreReviewsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * A null userId selects the signed-in user's own reviews; flatMapLatest drops the pending wine
     * fetches when a newer review list arrives.
     */
    fun getCommentsByUserWithWine(userId: String?): LiveData<List<WineUserComment>> = if (userId != null) UserRepository.getReviews(userId).flatMapLatest { injectWinesInComments(it) }.asLiveData() else UserRepository.getSelfReviews().flatMapLatest { injectWinesInComments(it) }.asLiveData()

    // Fetches the full wine for comments whose wine is incomplete and puts it back into those comments.
    private fun injectWinesInComments(comments: List<WineUserComment>): Flow<List<WineUserComment>> {
        val winesFlow = mutableMapOf<String, Flow<Wine?>>()

        for (comment in comments) {
            // A wine without a color counts as incomplete; keying by id means several comments on
            // one wine share a single fetch.
            if (comment.wine != null && comment.wine?.color == null) {
                comment.wine?.id?.let {
                    winesFlow[it] = WineRepository.show(it)
                }
            }
        }

        // With nothing to fetch, the list is emitted once as is.
        if (winesFlow.isEmpty()) return flowOf(comments)

        // Emits only after every wine flow has emitted, then again whenever any of them updates.
        return combine(winesFlow.map { it.value }) { wines ->
            val result = mutableListOf<WineUserComment>()
            for (comment in comments) {
                for (wine in wines) {
                    if (comment.wine?.id == wine?.id) {
                        // Mutates the comment objects themselves rather than copies.
                        comment.wine = wine
                    }
                }
                result.add(comment)
            }
            result
        }
    }

    fun getWinePicture(wine: Wine): LiveData<WineLabel?> {
        // wine.id must be non-null. A cache hit is emitted once without touching the repository.
        var picture = LabelCache[wine.id!!]

        return if(picture != null) liveData { emit(picture) }
            else Transformations.map(
                WineLabelRepository.showByWine(wine).asLiveData()
            ) {
                // Every loaded value, including null, is cached under the wine id.
                LabelCache.put(wine.id!!, it)
                return@map it
            }

    }

    fun createUserCommentUpvote(wineUserComment: WineUserComment): LiveData<Boolean> = WineUserCommentRepository.createUpVote(wineUserComment).asLiveData()

    /**
     * Throws if the comment has no id.
     */
    fun deleteUserCommentupvote(wineUserComment: WineUserComment): LiveData<Boolean> = WineUserCommentRepository.deleteUpvote(wineUserComment.id!!).asLiveData()

}
