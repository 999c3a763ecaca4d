package paris.aveine.labs.androidapp.data.repositories

import androidx.paging.PagingSource
import androidx.paging.PagingState
import paris.aveine.labs.androidapp.data.models.Wine

class UserScansPagingSource constructor(private val userId: String) : PagingSource<Int, Pair<Wine, Int>>() {
    override fun getRefreshKey(state: PagingState<Int, Pair<Wine, Int>>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Pair<Wine, Int>> {
        // Page keys start at 1 and pages only load forward, so prevKey is always null.
        val nextPageNumber = params.key ?: 1
        val response = HistoryRepository.userScansHistory(userId, nextPageNumber)

        // The route serves pages of 50 (its page[size]), whatever loadSize asks. A next key exists
        // while the pages up to this one hold fewer than total: with total 60, page 1 yields key 2
        // (50 < 60), page 2 none (100 ≥ 60).
        val nextPage = if (50 * nextPageNumber < response.total) {
            nextPageNumber + 1
        } else {
            null
        }

        return LoadResult.Page(
            response.data.map { it to response.total },
            prevKey = null,
            nextKey = nextPage
        )
    }
}
