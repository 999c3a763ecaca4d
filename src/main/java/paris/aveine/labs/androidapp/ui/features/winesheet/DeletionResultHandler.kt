/*
 * Applies the outcome of a comment deletion. On success it logs the deletion, removes the comment
 * from the shared list and notifies the reviews RecyclerView adapter; otherwise it logs a failure.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

import paris.aveine.labs.androidapp.data.models.WineUserComment
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import timber.log.Timber

class DeletionResultHandler(
        private val commentToDelete: WineUserComment,
        private val list: MutableList<WineUserComment>,
        private val position: Int,
        private val activity: WineSheetActivity
) : (Boolean?) -> Unit {
    override fun invoke(success: Boolean?) {
        // A null result is handled like false and takes the failure branch.
        if (success == true) {
            LogAPI.send(LogAPI.KEYS.WINE_COMMENT_DELETE, mapOf("wine_comment_id" to commentToDelete.id))
            // Looks the comment up again, since earlier removals may have shifted it from the
            // position captured at click time.
            val index = list.indexOf(commentToDelete)
            // A comment that is no longer in the list is skipped, so a second success for the same
            // comment changes nothing.
            if (index >= 0) {
                list.removeAt(index)
                // The removal is signalled first, then the rows from index onward are marked
                // changed so they rebind.
                activity.binding.wineSheetRvReviews.adapter?.notifyItemRemoved(index)
                activity.binding.wineSheetRvReviews.adapter?.notifyItemRangeChanged(index, list.size)
            }
        } else {
            LogAPI.send(LogAPI.KEYS.WINE_COMMENT_DELETE_FAILED, mapOf("wine_comment_id" to commentToDelete.id))
            Timber.e("Comment deletion went wrong !")
        }
    }
}
