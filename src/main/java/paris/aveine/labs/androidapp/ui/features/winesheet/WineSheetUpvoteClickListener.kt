/*
 * Adds or removes the user's upvote on a review when its upvote control is tapped. The view model
 * sends the change, and only a confirmed true result updates the shared list entry's count and
 * flag and redraws the row.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

import paris.aveine.labs.androidapp.data.adapters.WineUserReviewAdapter
import paris.aveine.labs.androidapp.data.models.WineUserComment
import paris.aveine.labs.androidapp.data.repositories.LogAPI

class WineSheetUpvoteClickListener (
    private val list: MutableList<WineUserComment>,
    private val activity: WineSheetActivity
): WineUserReviewAdapter.UpvoteClickListener {

    override fun onItemClick(position: Int, toUpvote: Boolean) {
        val userEntry = list[position]
        if (toUpvote) {
            activity.viewModel.createUserCommentUpvote(userEntry).observe(activity) { data ->
                if (data == true) {
                    userEntry.upvotes = userEntry.upvotes + 1
                    userEntry.upvotedBySelf = true
                    activity.binding.wineSheetRvReviews.adapter?.notifyItemChanged(position)
                    LogAPI.send(LogAPI.KEYS.WINE_COMMENT_UPVOTE, mapOf(
                        "wine_comment_id" to userEntry.id
                    ))
                } else {
                    LogAPI.send(LogAPI.KEYS.WINE_COMMENT_UPVOTE_FAILED, mapOf(
                        "wine_comment_id" to userEntry.id
                    ))
                }
            }
        } else {
            // The removal path mirrors the add path but logs nothing on either outcome.
            activity.viewModel.deleteUserCommentupvote(userEntry).observe(activity) { data ->
                if (data == true) {
                    userEntry.upvotes = userEntry.upvotes - 1
                    userEntry.upvotedBySelf = false
                    activity.binding.wineSheetRvReviews.adapter?.notifyItemChanged(position)
                }
            }
        }
    }
}
