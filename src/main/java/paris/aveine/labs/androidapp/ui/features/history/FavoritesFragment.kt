/*
 * Shows the user's favorite wines as a paged list that loads further pages while scrolling and
 * replaces all rows whenever page 1 is requested. bindViews wires the layout manager, adapter,
 * endless scroll listener and swipe helper, and both scrolling and refresh or search lead into
 * addDatas. addDatas reads currentPage, currentQuery, currentFilters and itemsTotal, which the
 * parent class shares. Swiping a favored row left asks the model to delete the favorite, and the
 * row is removed only if the returned settings no longer carry favoredAt. An adapter observer,
 * attached between onResume and onPause, keeps the count label and empty views in step with
 * removals and data changes.
 */
package paris.aveine.labs.androidapp.ui.features.history

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.WineListAdapter
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.utils.EndlessRecyclerViewScrollListener
import paris.aveine.labs.androidapp.utils.PixelUtil

class FavoritesFragment : WineListFragment() {

    /**
     * Null until bindViews runs, so later uses go through ?. or !!.
     */
    private var mAdapter : WineListAdapter? = null
    /**
     * Must be set by bindViews before addDatas runs, because addDatas calls resetState on page 1.
     */
    private lateinit var scrollListener : EndlessRecyclerViewScrollListener

    /**
     * Collects rows across pages, and the same list is passed to the adapter after each answer.
     */
    private val mWineList = mutableListOf<Wine>()

    /* views */
    override fun bindViews() {

        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        viewBinding.listWine.layoutManager = layoutManager
        mAdapter = WineListAdapter(WineListAdapter.TYPE.FAVORITE, this)
        viewBinding.listWine.adapter = mAdapter
        // onLoadMore supplies the next page number, which loadDataFromApi stores as currentPage
        // before addDatas reads it.
        scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemCount: Int, view: RecyclerView) {
                loadDataFromApi(page)
            }
        }
        viewBinding.listWine.addOnScrollListener(scrollListener)
        // The !! holds because mAdapter was assigned just above.
        addItemTouchToDel(mAdapter!!, viewBinding.listWine)
    }

    /**
     * currentPage is set first because addDatas uses it to decide both whether to fetch and
     * whether to clear the list.
     */
    fun loadDataFromApi(page: Int) {
        currentPage = page
        addDatas()
    }

    override fun handleQuerySearch() {
        onRefresh()
    }

    /**
     * Used when a search has no results, as opposed to setupInitialEmptyView, which is used when
     * there are no favorites at all. checkEmpty chooses between them by whether currentQuery is
     * empty.
     */
    override fun setupEmptyState() {
        viewBinding.listWine.visibility = View.GONE
        val pictoEmptyState =
            ContextCompat.getDrawable(requireActivity(), R.drawable.empty_state)

        viewBinding.listEmptyView.setCompoundDrawablesWithIntrinsicBounds(
            null,
            pictoEmptyState,
            null,
            null)
        viewBinding.listEmptyView.text =
            resources.getString(R.string.favorite_search_no_result)
        viewBinding.listEmptyView.visibility = View.VISIBLE
    }

    override fun setupInitialEmptyView() {
        viewBinding.listWine.visibility = View.GONE
        val pictoEmptyState=
            ContextCompat.getDrawable(requireActivity(), R.drawable.no_favorites)

        viewBinding.listEmptyView.setCompoundDrawablesWithIntrinsicBounds(
            null,
            pictoEmptyState,
            null,
            null)
        viewBinding.listEmptyView.text =
            resources.getString(R.string.empty_favorites)
        viewBinding.listEmptyView.visibility = View.VISIBLE
    }

    override fun addDatas() {
        swipeRefresh(true)
        // Page 1 means a refresh or a new query, so its answer replaces the list and the scroll
        // listener's paging state is reset. Otherwise old rows would stay and later pages would be
        // skipped. Two page-1 loads may be in flight at once: each answer replaces the rows.
        val firstPage = currentPage == 1
        if (firstPage) {
            scrollListener.resetState()
        }
        // 50 items per page: only fetch while more items remain
        if ((currentPage == 1 && itemsTotal == 0) || ((currentPage - 1) * 50 < itemsTotal)) {
            // Example: with itemsTotal 120, page 3 gives (3-1)*50 = 100 < 120, so it fetches, and
            // page 4 gives 150, so it stops. Page 1 always fetches, whether because no total is
            // known yet or because 0 < itemsTotal.
            val favoritesResult = model.getFavorites(currentQuery, currentFilters, currentPage)
            // The answer is a pair of the page's rows and the overall total, and second!! assumes
            // the total is present.
            favoritesResult.observe(
                viewLifecycleOwner
            ) { (first, second) ->
                if (firstPage) mWineList.clear()
                mWineList.addAll(first)
                mAdapter?.updateDataSet(mWineList)
                // The server total overwrites the running count that the removal observer
                // decrements.
                updateItemCount(second!!)
                swipeRefresh(false)
            }
        } else swipeRefresh(false)
    }

    /**
     * Also called by the adapter observer's onChanged, so the views follow every full data change.
     */
    override fun checkEmpty() {
        mAdapter?.let {
            when {
                it.itemCount != 0 -> {
                    viewBinding.listEmptyView.visibility = View.GONE
                    viewBinding.listWine.visibility = View.VISIBLE
                }
                it.itemCount == 0 && currentQuery.isEmpty() -> {
                    setupInitialEmptyView()
                }
                else -> {
                    setupEmptyState()
                }
            }
        }
    }

    /**
     * Stores the total used by the paging check in addDatas and shows it through a plural string.
     */
    private fun updateItemCount(it : Int) {
        itemsTotal = it
        viewBinding.typeListCount.text = resources.getQuantityString(
            R.plurals.history_favorite_count,
            itemsTotal,
            itemsTotal
        )
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, so the observer is attached only while the fragment is resumed and
        // is never registered twice.
        mAdapter?.registerAdapterDataObserver(adapterDataObserver)
    }

    override fun onPause() {
        super.onPause()
        mAdapter?.unregisterAdapterDataObserver(adapterDataObserver)
    }

    /**
     * This property is initialized when the fragment is constructed, before onResume can use it.
     */
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            // Example: with itemsTotal 12, removing one row shows 11.
            updateItemCount(itemsTotal - itemCount)
        }

        override fun onChanged() {
            super.onChanged()
            checkEmpty()
        }
    }

    private fun addItemTouchToDel(adapter: WineListAdapter, recyclerView: RecyclerView) {
        // A drag flag of 0 turns off reordering, and only leftward swipes are allowed.
        ItemTouchHelper(
            object :
                ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    // Returning false means a row never moves to another position.
                    return false
                }

                // only favored wines can be swiped away
                override fun getSwipeDirs(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ): Int {
                    val position = viewHolder.bindingAdapterPosition
                    // A return of 0 turns off swiping for this row, including rows without a
                    // current adapter position.
                    return if (position == RecyclerView.NO_POSITION) 0
                    else if (adapter.dataset[position].userSettings
                            ?.favoredAt.isNullOrEmpty()
                    ) 0
                    else super.getSwipeDirs(recyclerView, viewHolder)
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    val position = viewHolder.bindingAdapterPosition
                    if (position == RecyclerView.NO_POSITION) return
                    // The wine is captured now so that its id can find the row again after the
                    // asynchronous answer.
                    val wine = adapter.dataset[position]
                    val userSettings = adapter.dataset[position].userSettings
                    if (userSettings != null) {
                        // The !! assumes every favorite row has an id.
                        model.deleteFavorite(wine.id!!, userSettings)
                            .observe(viewLifecycleOwner) {
                                // The row may have moved or gone since the swipe, so look it up again.
                                val current = adapter.dataset.indexOfFirst { w -> w.id == wine.id }
                                if (current == RecyclerView.NO_POSITION) return@observe
                                // The answer holds the settings after the call. A non-empty
                                // favoredAt means the favorite was kept, so notifyItemChanged
                                // rebinds the swiped row back into place.
                                if (!it?.favoredAt.isNullOrEmpty()) {
                                    LogAPI.send(
                                        LogAPI.KEYS.MY_WINES_FAVORITE_DELETE_FAIL,
                                        mapOf("wine_user_settings_id" to wine.id)
                                    )
                                    adapter.notifyItemChanged(current)
                                } else {
                                    LogAPI.send(
                                        LogAPI.KEYS.MY_WINES_FAVORITE_DELETE,
                                        mapOf("wine_user_settings_id" to wine.id)
                                    )
                                    // A removal here reaches adapterDataObserver, which decrements
                                    // the count when the adapter reports it as removed.
                                    adapter.delete(current)
                                }
                            }
                    }
                }

                // Paints a rounded background with a delete icon in the gap revealed as the row
                // slides left.
                override fun onChildDraw(
                    c: Canvas,
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    dX: Float,
                    dY: Float,
                    actionState: Int,
                    isCurrentlyActive: Boolean
                ) {
                    // The !! assumes the drawable resource exists.
                    val deleteIcon = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_wine_list_delete,
                        null
                    )!!
                    deleteIcon.setTint(ContextCompat.getColor(requireContext(), R.color.white))

                    val itemView = viewHolder.itemView
                    // dX is negative for a left swipe, so the rectangle runs from right + dX to
                    // the right edge and widens as the row moves.
                    val rounded = RectF(
                        itemView.right + dX,
                        itemView.top.toFloat(),
                        itemView.right.toFloat(),
                        itemView.bottom.toFloat()
                    )
                    val paint = Paint()
                    paint.color = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                    // Both corner radii are 7dp.
                    c.drawRoundRect(rounded, PixelUtil.dpToPx(7).toFloat(), PixelUtil.dpToPx(7).toFloat(), paint)

                    val minOffset = (deleteIcon.intrinsicHeight / 2)
                    // Example: with top 100, bottom 300 and icon height 48, minOffset is 24 and
                    // centerOffset is 100 + (100 - 24) = 176, so the icon spans 176 to 224,
                    // centered on 200.
                    val centerOffset = (itemView.top + ((itemView.bottom - itemView.top) / 2 - minOffset))
                    val horizontalOffset = PixelUtil.dpToPx(24)

                    // The icon's right edge sits 24dp inside the row's right edge.
                    deleteIcon.bounds = Rect(
                        itemView.right - horizontalOffset - deleteIcon.intrinsicWidth,
                        centerOffset,
                        itemView.right - horizontalOffset,
                        centerOffset + deleteIcon.intrinsicHeight
                    )
                    deleteIcon.draw(c)

                    // super translates the row by dX after the background is drawn, so the row
                    // slides over the painted area.
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                }
            }).attachToRecyclerView(recyclerView)
    }
}
