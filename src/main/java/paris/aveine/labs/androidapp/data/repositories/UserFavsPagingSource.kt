/*
 * Pages a user's favourite wines, pairing each wine with the response total so any item exposes
 * the count. Paging only goes forward, from page 1.
 */
package paris.aveine.labs.androidapp.data.repositories

import androidx.paging.PagingSource
import androidx.paging.PagingState
import paris.aveine.labs.androidapp.data.models.Wine

class UserFavsPagingSource(private val userId: String) : PagingSource<Int, Pair<Wine, Int>>() {
    /**
     * The anchor page's own number is prevKey + 1 or nextKey − 1, so a page with nextKey 3
     * refreshes from 2.
     */
    override fun getRefreshKey(state: PagingState<Int, Pair<Wine, Int>>): Int? =
        state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { anchorPage ->
                anchorPage.prevKey?.plus(1) ?: anchorPage.nextKey?.minus(1)
            }
        }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Pair<Wine, Int>> {
        val pageNumber = params.key ?: 1
        val response = HistoryRepository.userFavsHistory(userId, pageNumber)
        // The route serves pages of 50 (its page[size]), whatever loadSize asks: the last page is
        // the one that reaches total.
        val nextKey = if (50 * pageNumber >= response.total) null else pageNumber + 1
        return LoadResult.Page(
            data = response.data.map { it to response.total },
            prevKey = null,
            nextKey = nextKey,
        )
    }
}
