package paris.aveine.labs.androidapp.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager

/**
 *
 * Scroll listener that requests the next page when the list is scrolled near its end.
 *
 * Must override onLoadMore.
 *
 */
abstract class EndlessRecyclerViewScrollListener : RecyclerView.OnScrollListener {

    private var mLayoutManager: RecyclerView.LayoutManager

    // The current offset index of data you have loaded
    var currentPage: Int = 1

    // The total number of items in the dataset after the last load
    var previousTotalItemCount: Int = 0

    // True if we are still waiting for the last set of data to load.
    var loading: Boolean = true

    // Minimum number of items below the last visible one before loading more
    private var visibleThreshold = 5

    // Sets the starting page index
    private val startingPageIndex: Int = 1

    constructor(layoutManager: LinearLayoutManager) {
        this.mLayoutManager = layoutManager
    }

    constructor(layoutManager: FlexboxLayoutManager) {
        this.mLayoutManager = layoutManager
    }

    constructor(layoutManager: GridLayoutManager) {
        this.mLayoutManager = layoutManager
        // A grid shows spanCount items per row, so the threshold is scaled to rows: 5 with 3 spans
        // gives 15.
        visibleThreshold *= layoutManager.spanCount
    }

    // This happens many times a second during a scroll, so be wary of the code you place here.
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        val totalItemCount = mLayoutManager.itemCount

        // onLoadMore fires once lastVisibleItemPosition + visibleThreshold > totalItemCount: with
        // 20 items and threshold 5, position 16 triggers it. Unknown layout managers report 0, so
        // they only ever trigger below 5 items.
        val lastVisibleItemPosition = when (mLayoutManager) {
            is GridLayoutManager -> (mLayoutManager as GridLayoutManager).findLastVisibleItemPosition()
            is LinearLayoutManager -> (mLayoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            is FlexboxLayoutManager -> (mLayoutManager as FlexboxLayoutManager).findLastVisibleItemPosition()
            else -> 0
        }

        // If the total item count is less than the previous one, the dataset has been
        // invalidated (e.g. via a pull to refresh).
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex
            this.previousTotalItemCount = totalItemCount
            // With an empty list, wait for the first page to arrive rather than requesting page 2.
            if (totalItemCount == 0) {
                this.loading = true
            }
        }

        // If the total item count at this point is greater than previousTotalItemCount, loading must have
        // finished so we can update the loading state and previousTotalItemCount.
        if (this.loading && totalItemCount > this.previousTotalItemCount) {
            // Any growth counts as the page having arrived. A load that adds no items leaves
            // loading true, so no further page is requested until resetState.
            this.loading = false
            this.previousTotalItemCount = totalItemCount
        }

        // Detecting the end of the page and loading more data.
        if (!this.loading && lastVisibleItemPosition + this.visibleThreshold > totalItemCount) {

            // Increment current page count
            this.currentPage++

            this.onLoadMore(this.currentPage, totalItemCount, recyclerView)

            // Set the flag to show the loading state
            this.loading = true
        }

    }

    // Called when the next page needs to be loaded.
    abstract fun onLoadMore(page: Int, totalItemCount: Int, view: RecyclerView)

    /**
     * Call after replacing the data wholesale so paging restarts from startingPageIndex and waits
     * for the first results.
     */
    fun resetState() {
        this.currentPage = this.startingPageIndex
        this.previousTotalItemCount = 0
        this.loading = true
    }
}
