/*
 * Replaces a review's text with a translation into the app's language when its translate action is
 * tapped. The view model fetches the translation, and the result is written into the shared list
 * entry before the row is redrawn.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

import androidx.appcompat.app.AppCompatDelegate
import java.util.Locale
import paris.aveine.labs.androidapp.data.adapters.WineUserReviewAdapter
import paris.aveine.labs.androidapp.data.models.WineUserComment
import paris.aveine.labs.androidapp.data.repositories.LogAPI

class WineSheetTranslationClickListener (
    private val list: MutableList<WineUserComment>,
    private val activity: WineSheetActivity
): WineUserReviewAdapter.TranslationClickListener {
    /**
     * Uses the language of the first application locale, else the device's.
     */
    override fun onItemClick(position: Int) {
        val language = (AppCompatDelegate.getApplicationLocales()[0] ?: Locale.getDefault()).language
        val wineUserComment = list[position]
        // A translation overwrites the comment on the same object the adapter shows, so the
        // original text is gone from the list. A null result only logs a failure, leaving the row
        // as it was.
        activity.viewModel.getCommentTranslated(wineUserComment, language).observe(activity) { wineComment ->
            wineComment?.let {
                LogAPI.send(LogAPI.KEYS.WINE_COMMENT_TRANSLATION, mapOf(
                    "wine_comment_id" to wineUserComment.id,
                    "language" to language
                ))
                wineUserComment.comment = wineComment.comment
                activity.binding.wineSheetRvReviews.adapter?.notifyItemChanged(position)
            } ?: LogAPI.send(LogAPI.KEYS.WINE_COMMENT_TRANSLATION_FAILED, mapOf(
                "wine_comment_id" to wineUserComment.id,
                "language" to language
            ))
        }
    }
}
