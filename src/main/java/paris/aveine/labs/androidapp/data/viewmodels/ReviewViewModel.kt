/*
 * Lets the UI read, create, edit, delete, upvote and translate wine user comments through
 * WineUserCommentRepository. Each method passes its argument to one repository call and wraps the
 * returned Flow with asLiveData. Callers must observe the result for the flow to be collected, and
 * each call yields a separate LiveData with no shared state.
 */
package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import paris.aveine.labs.androidapp.data.models.WineUserComment
import paris.aveine.labs.androidapp.data.repositories.WineUserCommentRepository

class ReviewViewModel(application: Application) : AndroidViewModel(application) {

    fun getUserComments(wineId: String): LiveData<List<WineUserComment?>?> {
        return WineUserCommentRepository.show(wineId).asLiveData()
    }

    fun createUserComment(wineUserComment: WineUserComment): LiveData<WineUserComment?> {
        return WineUserCommentRepository.create(wineUserComment).asLiveData()
    }

    fun createUserCommentUpvote(wineUserComment: WineUserComment): LiveData<Boolean?> {
        return WineUserCommentRepository.createUpVote(wineUserComment).asLiveData()
    }

    /**
     * The comment's id must be non-null, or !! throws NullPointerException before the repository
     * is reached. Creating an upvote passes the whole comment instead.
     */
    fun deleteUserCommentupvote(wineUserComment: WineUserComment): LiveData<Boolean?> {
        return WineUserCommentRepository.deleteUpvote(wineUserComment.id!!).asLiveData()
    }

    fun editComment(wineUserComment: WineUserComment): LiveData<WineUserComment?> {
        return WineUserCommentRepository.edit(wineUserComment).asLiveData()
    }

    fun deleteComment(wineUserComment: WineUserComment): LiveData<Boolean?> {
        return WineUserCommentRepository.delete(wineUserComment).asLiveData()
    }

    /**
     * The same non-null id rule as deleting an upvote applies here. The language string is passed
     * on unchanged.
     */
    fun getCommentTranslated(wineUserComment: WineUserComment, language: String): LiveData<WineUserComment?>{
        return WineUserCommentRepository.translate(wineUserComment.id!!, language).asLiveData()
    }

}
