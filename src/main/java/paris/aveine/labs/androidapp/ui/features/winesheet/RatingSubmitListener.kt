/*
 * Handles the result of a review submission and logs success or failure against the current wine's
 * id.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

import paris.aveine.labs.androidapp.data.models.WineUserComment
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import timber.log.Timber

class RatingSubmitListener(private val activity: WineSheetActivity) : (WineUserComment?) -> Unit {

    override fun invoke(comment: WineUserComment?) {
        // The badge dialog is shown before the null check, so it appears on both outcomes.
        activity.showBadgeGainDialog()
        if (comment != null) {
            activity.refreshReviews(comment)
            // If mWine is null, wine_id is logged as null.
            LogAPI.send(LogAPI.KEYS.WINE_COMMENT_SUBMIT, mapOf("wine_id" to activity.mWine?.id))

        } else {
            Timber.e("error uploading reviews")
            LogAPI.send(LogAPI.KEYS.WINE_COMMENT_SUBMIT_FAIL, mapOf("wine_id" to activity.mWine?.id))
        }
    }
}
