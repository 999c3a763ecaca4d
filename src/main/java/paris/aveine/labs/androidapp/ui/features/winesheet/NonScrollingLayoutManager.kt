/*
 * A vertical, non-reversed linear layout that never scrolls vertically on its own.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NonScrollingLayoutManager(activity: WineSheetActivity) : LinearLayoutManager(activity, RecyclerView.VERTICAL, false) {

    override fun canScrollVertically() = false
}
