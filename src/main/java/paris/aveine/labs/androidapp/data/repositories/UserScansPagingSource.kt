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

        // A next key exists while loadSize × (page + 1) is below total: with loadSize 20 and total
        // 45, page 1 yields key 2 (40 < 45), page 2 none (60 ≥ 45).
        val nextPage = if (params.loadSize * (nextPageNumber + 1) < response.total) {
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
