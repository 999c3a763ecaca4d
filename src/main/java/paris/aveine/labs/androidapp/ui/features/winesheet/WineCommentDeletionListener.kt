/*
 * Starts a deletion when a comment's delete control is clicked and hands the result to a
 * DeletionResultHandler.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

import androidx.lifecycle.Observer
import paris.aveine.labs.androidapp.data.adapters.WineUserReviewAdapter
import paris.aveine.labs.androidapp.data.models.WineUserComment

class WineCommentDeletionListener(
        private val list: MutableList<WineUserComment>,
        private val activity: WineSheetActivity
) : WineUserReviewAdapter.DeletionClickListener {

    override fun onItemClick(position: Int) {
        // The comment is read at click time. The handler later finds it by value rather than by
        // this position.
        val commentToDelete = list[position]
        val result = activity.viewModel.deleteComment(commentToDelete)
        val handler = DeletionResultHandler(commentToDelete, list, position, activity)
        // Each click adds a new observer tied to the activity's lifecycle.
        result.observe(activity, Observer { handler(it) })
    }
}
