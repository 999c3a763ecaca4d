/*
 * Shows one history tab as a paged list with swipe-to-delete, leaving the fetch and the
 * server-side removal to subclasses through page() and remove(). addDatas() calls page() for
 * currentPage, appends the answer to rows and hands the filtered rows to WineListAdapter. The
 * scroll listener advances currentPage, while a refresh or a new query from the shared
 * HistoryViewModel resets it to 1. itemsTotal, the server's total, decides whether more pages
 * exist and drives the count text. View observers are attached in onResume and detached in
 * onPause, so they are never doubled.
 */
package paris.aveine.labs.androidapp.ui.features.history

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.WineListAdapter
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineForm
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.HistoryViewModel
import paris.aveine.labs.androidapp.databinding.FragmentBaseWineListBinding
import paris.aveine.labs.androidapp.utils.EndlessRecyclerViewScrollListener
import paris.aveine.labs.androidapp.utils.PixelUtil

/**
 * PropertyName is the Kotlin inspection that flags the leading underscore in _viewBinding.
 */
@Suppress("PropertyName")
/**
 * The tabs that take the shared list below (scans, viewed wines, forms) pass their kind, count
 * line and empty text, and give page() and remove(); FavoritesFragment overrides it all.
 */
abstract class WineListFragment(
    private val listType: WineListAdapter.TYPE = WineListAdapter.TYPE.FAVORITE,
    @PluralsRes private val countRes: Int = 0,
    @StringRes private val emptyRes: Int = 0,
) : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    private var _viewBinding: FragmentBaseWineListBinding? = null
    /**
     * Throws if read before onCreateView has inflated the binding.
     */
    protected val viewBinding: FragmentBaseWineListBinding get() = _viewBinding!!
    /**
     * One-based page number, advanced by the scroll listener and set back to 1 by onRefresh.
     */
    protected var currentPage = 1
    /**
     * Zero until the first page answers; addDatas reads it to stop paging and the swipe observer
     * lowers it.
     */
    protected var itemsTotal: Int = 0
    protected var currentQuery: String = ""
    protected var currentFilters: FilterHistory? = null
    /**
     * Scoped to the activity, so every tab sees the same query and filters.
     */
    val model: HistoryViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is inflated and bound once and reused, so later onCreateView calls return
        // the same root view with its adapter, scroll listener and swipe handler.
        if (_viewBinding == null) {
            _viewBinding = FragmentBaseWineListBinding.inflate(inflater, container, false)
            bindViews()
        }
        return viewBinding.root
    }

    private var listAdapter: WineListAdapter? = null
    private lateinit var listScroll: EndlessRecyclerViewScrollListener

    /** The rows loaded so far: wines, or forms for the forms tab. */
    private val rows = mutableListOf<Any>()

    /** Page currentPage of the tab's list, with meta.total. */
    protected open fun page(): LiveData<out Pair<List<Any>, Int?>>? = null

    /** Removes the row at position on the server; the answer says whether it was removed. */
    protected open fun remove(adapter: WineListAdapter, position: Int): LiveData<Boolean>? = null

    /** Logs the removal (or its failure) under the tab's keys and passes the answer on. */
    protected fun removed(answer: LiveData<Boolean>, key: LogAPI.KEYS, failKey: LogAPI.KEYS, param: Pair<String, String?>): LiveData<Boolean> =
        Transformations.map(answer) { done ->
            LogAPI.send(if (done) key else failKey, mapOf(param))
            done
        }

    open fun bindViews() {
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        viewBinding.listWine.layoutManager = layoutManager
        listAdapter = WineListAdapter(listType, this)
        viewBinding.listWine.adapter = listAdapter
        // The listener reports the page number it wants next; that becomes currentPage before
        // loading.
        listScroll = object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemCount: Int, view: RecyclerView) {
                currentPage = page
                addDatas()
            }
        }
        viewBinding.listWine.addOnScrollListener(listScroll)
        addItemTouchToDel(listAdapter!!, viewBinding.listWine)
    }

    override fun onResume() {
        super.onResume()
        // Attached on each resume; a new LiveData observer gets the latest set value at once, so
        // resuming with a query reloads page 1 through handleQuerySearch.
        model.liveFilters.observe(viewLifecycleOwner) {
            currentFilters = it
        }
        model.liveQuery.observe(viewLifecycleOwner) {
            currentQuery = it ?: ""
            handleQuerySearch()
        }
        // Count and empty-state updates follow the rows only while resumed.
        listAdapter?.registerAdapterDataObserver(adapterDataObserver)
    }

    override fun onPause() {
        listAdapter?.unregisterAdapterDataObserver(adapterDataObserver)
        model.liveFilters.removeObservers(viewLifecycleOwner)
        model.liveQuery.removeObservers(viewLifecycleOwner)
        super.onPause()
    }

    /**
     * Runs only while the fragment is visible, so hidden tabs do not reload on a shared refresh.
     */
    override fun onRefresh() {
        if (isVisible) {
            currentPage = 1
            viewBinding.listEmptyView.visibility = View.GONE
            addDatas()
        }
    }

    /**
     * Only a HistoryActivity host shows the spinner; other hosts ignore the call.
     */
    fun swipeRefresh(refreshing: Boolean) {
        requireActivity().let {
            if (it is HistoryActivity) it.swipeRefresh(refreshing)
        }
    }

    open fun handleQuerySearch() {
        onRefresh()
    }

    open fun addDatas() {
        swipeRefresh(true)
        // Page 1 is a refresh or a new query: the scroll listener starts over and its answer
        // replaces the rows (two page-1 loads may be in flight at once).
        val firstPage = currentPage == 1
        if (firstPage) listScroll.resetState()
        // 50 items per page: only fetch while more items remain
        if ((currentPage == 1 && itemsTotal == 0) || ((currentPage - 1) * 50 < itemsTotal)) {
            page()?.observe(viewLifecycleOwner, Observer<Pair<List<Any>, Int?>> { (first, second) ->
                if (firstPage) rows.clear()
                rows.addAll(first)
                // The adapter gets the whole accumulated list each time, keeping only WineForm
                // rows for the forms tab and only Wine rows for the others.
                if (listType == WineListAdapter.TYPE.FORM) listAdapter?.updateFormDataSet(rows.filterIsInstance<WineForm>())
                else listAdapter?.updateDataSet(rows.filterIsInstance<Wine>())
                // The total from the answer becomes itemsTotal and the count text, so it must be
                // present.
                updateItemCount(second!!)
                swipeRefresh(false)
            })
        } else swipeRefresh(false)
    }

    /**
     * Shown when a search query matches nothing.
     */
    open fun setupEmptyState() = showEmpty(R.string.favorite_search_no_result)

    /**
     * Shown when the tab has no rows at all, using the text the subclass passed in.
     */
    open fun setupInitialEmptyView() = showEmpty(emptyRes)

    private fun showEmpty(@StringRes text: Int) {
        viewBinding.listWine.visibility = View.GONE
        val pictoEmptyState = ContextCompat.getDrawable(requireActivity(), R.drawable.empty_state)
        viewBinding.listEmptyView.setCompoundDrawablesWithIntrinsicBounds(null, pictoEmptyState, null, null)
        viewBinding.listEmptyView.text = resources.getString(text)
        viewBinding.listEmptyView.visibility = View.VISIBLE
    }

    /**
     * Filters are not considered here: an empty list counts as searched only when currentQuery is
     * non-empty.
     */
    open fun checkEmpty() {
        listAdapter?.let {
            when {
                it.itemCount != 0 -> {
                    viewBinding.listEmptyView.visibility = View.GONE
                    viewBinding.listWine.visibility = View.VISIBLE
                }
                it.itemCount == 0 && currentQuery.isEmpty() -> setupInitialEmptyView()
                else -> setupEmptyState()
            }
        }
    }

    private fun updateItemCount(it: Int) {
        itemsTotal = it
        // The plural form is chosen by itemsTotal, and the same number is formatted into the text.
        viewBinding.typeListCount.text = resources.getQuantityString(countRes, itemsTotal, itemsTotal)
    }

    /**
     * Registered only between onResume and onPause.
     */
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            // Keeps the count in step with swipes: with 120 in total, removing one row shows 119
            // and shifts the paging limit too.
            updateItemCount(itemsTotal - itemCount)
        }

        // A whole-dataset change, as from notifyDataSetChanged, re-checks which empty state to
        // show.
        override fun onChanged() {
            super.onChanged()
            checkEmpty()
        }
    }

    private fun addItemTouchToDel(adapter: WineListAdapter, recyclerView: RecyclerView) {
        // No drag directions and only left swipes.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return false
            }

            override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // Returning 0 disables swiping for a holder that has no adapter position, such as
                // one being removed.
                return if (viewHolder.bindingAdapterPosition == RecyclerView.NO_POSITION) 0
                else super.getSwipeDirs(recyclerView, viewHolder)
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.bindingAdapterPosition
                // The row object is captured now, because position may be stale when the server
                // answers. An out-of-range position gives null, which no row matches, so the
                // answer is ignored.
                val row = rows.getOrNull(position)
                remove(adapter, position)?.observe(viewLifecycleOwner) { done ->
                    // The row is looked up again, as other removals or a refresh may have moved it.
                    val index = rows.indexOfFirst { it === row }
                    // A failed removal puts the swiped row back.
                    if (index >= 0) {
                        if (done) {
                            rows.removeAt(index)
                            adapter.delete(index)
                        } else adapter.notifyItemChanged(index)
                    }
                }
            }

            override fun onChildDraw(
                c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
            ) {
                // The icon is fetched and tinted white again on every draw frame of the swipe.
                val deleteIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_wine_list_delete, null)!!
                deleteIcon.setTint(ContextCompat.getColor(requireContext(), R.color.white))

                val itemView = viewHolder.itemView
                // The background spans from the moved edge to the right edge of the row.
                val rounded = RectF(itemView.right + dX, itemView.top.toFloat(), itemView.right.toFloat(), itemView.bottom.toFloat())
                val paint = Paint()
                paint.color = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                // Corners are rounded by 7dp on both axes.
                c.drawRoundRect(rounded, PixelUtil.dpToPx(7).toFloat(), PixelUtil.dpToPx(7).toFloat(), paint)

                // The icon sits 24dp inside the row's right edge, centred vertically.
                val minOffset = (deleteIcon.intrinsicHeight / 2)
                // For a row from top 200 to bottom 400 and a 48px icon: 200 + (100 - 24) = 276, so
                // the icon spans 276 to 324.
                val centerOffset = (itemView.top + ((itemView.bottom - itemView.top) / 2 - minOffset))
                val horizontalOffset = PixelUtil.dpToPx(24)
                // With right 1080, a 24dp inset of 63px and a 48px icon, the icon spans x 969 to
                // 1017.
                deleteIcon.bounds = Rect(
                    itemView.right - horizontalOffset - deleteIcon.intrinsicWidth, centerOffset,
                    itemView.right - horizontalOffset, centerOffset + deleteIcon.intrinsicHeight
                )
                deleteIcon.draw(c)

                // The default drawing then translates the row by dX, revealing the background and
                // icon drawn beneath it.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }
        }).attachToRecyclerView(recyclerView)
    }
}
