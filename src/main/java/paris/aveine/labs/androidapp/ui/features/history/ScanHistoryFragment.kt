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

/**
 * The scanned wines tab: works like FavoritesFragment on the scan history.
 */
class ScanHistoryFragment : WineListFragment() {

    private var mAdapter : WineListAdapter? = null
    private lateinit var scrollListener : EndlessRecyclerViewScrollListener

    private val mWineList = mutableListOf<Wine>()

    /* views */
    override fun bindViews() {

        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        viewBinding.listWine.layoutManager = layoutManager
        mAdapter = WineListAdapter(WineListAdapter.TYPE.SCAN, this)
        viewBinding.listWine.adapter = mAdapter
        scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemCount: Int, view: RecyclerView) {
                loadDataFromApi(page)
            }
        }
        viewBinding.listWine.addOnScrollListener(scrollListener)
        addItemTouchToDel(mAdapter!!, viewBinding.listWine)
    }

    fun loadDataFromApi(page: Int) {
        currentPage = page
        addDatas()
    }

    override fun handleQuerySearch() {
        onRefresh()
    }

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
        val pictoEmptyState =
            ContextCompat.getDrawable(requireActivity(), R.drawable.empty_state)

        viewBinding.listEmptyView.setCompoundDrawablesWithIntrinsicBounds(
            null,
            pictoEmptyState,
            null,
            null)
        viewBinding.listEmptyView.text =
            resources.getString(R.string.empty_history)
        viewBinding.listEmptyView.visibility = View.VISIBLE
    }

    override fun addDatas() {
        swipeRefresh(true)
        // Page 1 is a refresh or a new query: the list and the scroll listener start over.
        if (currentPage == 1) {
            mWineList.clear()
            scrollListener.resetState()
        }
        // 50 items per page: only fetch while more items remain
        if ((currentPage == 1 && itemsTotal == 0) || ((currentPage - 1) * 50 < itemsTotal)) {
            model.getScanHistoric(currentQuery, currentFilters, currentPage).observe(
                viewLifecycleOwner
            ) { (first, second) ->
                mWineList.addAll(first)
                mAdapter?.updateDataSet(mWineList)
                updateItemCount(second!!)
                swipeRefresh(false)
            }
        } else swipeRefresh(false)
    }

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

    private fun updateItemCount(it : Int) {
        itemsTotal = it
        viewBinding.typeListCount.text = resources.getQuantityString(
            R.plurals.history_scan_count,
            itemsTotal,
            itemsTotal
        )
    }

    override fun onResume() {
        super.onResume()
        mAdapter?.registerAdapterDataObserver(adapterDataObserver)
    }

    override fun onPause() {
        super.onPause()
        mAdapter?.unregisterAdapterDataObserver(adapterDataObserver)
    }

    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            updateItemCount(itemsTotal - itemCount)
        }

        override fun onChanged() {
            super.onChanged()
            checkEmpty()
        }
    }

    private fun addItemTouchToDel(adapter: WineListAdapter, recyclerView: RecyclerView) {
        ItemTouchHelper(
            object :
                ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    return false
                }

                // A holder without a bound position, such as one being removed, cannot be swiped.
                override fun getSwipeDirs(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ): Int {
                    return if (viewHolder.bindingAdapterPosition == RecyclerView.NO_POSITION) 0
                    else super.getSwipeDirs(recyclerView, viewHolder)
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    val position = viewHolder.bindingAdapterPosition
                    val wine = adapter.dataset[position]
                    model.deleteScanHistory(wine).observe(viewLifecycleOwner) {
                        // A null answer is a failed call; settings that still carry lastScannedAt
                        // were not changed. Either way the swiped row is put back.
                        if (it == null || !it.lastScannedAt.isNullOrEmpty()) {
                            LogAPI.send(
                                LogAPI.KEYS.MY_WINES_SCAN_DELETE_FAIL,
                                mapOf("wine_user_settings_id" to wine.userSettings?.id)
                            )
                            adapter.notifyItemChanged(position)
                        } else {
                            LogAPI.send(
                                LogAPI.KEYS.MY_WINES_SCAN_DELETE,
                                mapOf("wine_user_settings_id" to wine.userSettings?.id)
                            )
                            mWineList.remove(wine)
                            adapter.delete(position)
                        }
                    }
                }

                override fun onChildDraw(
                    c: Canvas,
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    dX: Float,
                    dY: Float,
                    actionState: Int,
                    isCurrentlyActive: Boolean
                ) {
                    val deleteIcon = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_wine_list_delete,
                        null
                    )!!
                    deleteIcon.setTint(ContextCompat.getColor(requireContext(), R.color.white))

                    val itemView = viewHolder.itemView
                    // The background spans from the moved edge to the right edge of the row.
                    val rounded = RectF(
                        itemView.right + dX,
                        itemView.top.toFloat(),
                        itemView.right.toFloat(),
                        itemView.bottom.toFloat()
                    )
                    val paint = Paint()
                    paint.color = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                    c.drawRoundRect(rounded, PixelUtil.dpToPx(7).toFloat(), PixelUtil.dpToPx(7).toFloat(), paint)

                    val minOffset = (deleteIcon.intrinsicHeight / 2)
                    val centerOffset = (itemView.top + ((itemView.bottom - itemView.top) / 2 - minOffset))
                    val horizontalOffset = PixelUtil.dpToPx(24)

                    // The icon sits 24dp inside the row's right edge, centred vertically.
                    deleteIcon.bounds = Rect(
                        itemView.right - horizontalOffset - deleteIcon.intrinsicWidth,
                        centerOffset,
                        itemView.right - horizontalOffset,
                        centerOffset + deleteIcon.intrinsicHeight
                    )
                    deleteIcon.draw(c)

                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                }
            }).attachToRecyclerView(recyclerView)
    }
}
