/*
 * Loads the news feed one page at a time through the consumer API and exposes each page as a flow
 * of entries. When paging (reset false), the token saved in shared preferences is sent along; a
 * reset sends none. Any token found in the response meta replaces the stored one, so the next page
 * uses it.
 */
package paris.aveine.labs.androidapp.data.repositories

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import paris.aveine.labs.androidapp.data.models.NewsFeedEntry
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager

import timber.log.Timber

object NewsFeedRepository : ConsumerRepository() {

    private const val TAG = "NewsFeedRepository"

    init {
        Timber.tag(TAG)
    }

    fun show(page: Int, reset: Boolean, options: String?): Flow<List<NewsFeedEntry>> = safeJsonApiCall {
        val newsFeedToken = if (!reset) {
            // reuse the stored token only when paging the feed
            SharedPreferencesManager.read("newsfeed-token", null)
        } else null
        // Page size is fixed at 50 entries per request.
        mConsumer.newsFeed(page, 50, newsFeedToken, options)
            .apply {
                // save newsfeed-token in shared prefs when present in response meta
                meta?.get("newsfeed-token")?.let { token ->
                    SharedPreferencesManager.write(
                        "newsfeed-token",
                        token.toString()
                    )
                }
            }
    }.map { newsFeed ->
        if (newsFeed?.isNotEmpty() == true) {
            if (reset){
                LogAPI.send(LogAPI.KEYS.NEWSFEED_REFRESH, emptyMap())
            }
            newsFeed
        } else {
            if (reset){
                LogAPI.send(LogAPI.KEYS.NEWSFEED_REFRESH_FAIL, emptyMap())
            } else {
                LogAPI.send(LogAPI.KEYS.NEWSFEED_FAIL, emptyMap())
            }
            emptyList()
        }
    }
}
