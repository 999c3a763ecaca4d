package paris.aveine.labs.androidapp.ui.features.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import paris.aveine.labs.androidapp.data.viewmodels.HistoryViewModel
import paris.aveine.labs.androidapp.databinding.FragmentBaseWineListBinding

@Suppress("PropertyName")
abstract class WineListFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    private var _viewBinding: FragmentBaseWineListBinding? = null
    /**
     * Throws if read before onCreateView.
     */
    protected val viewBinding: FragmentBaseWineListBinding get() = _viewBinding!!
    protected var currentPage = 1
    protected var itemsTotal: Int = 0
    protected var currentQuery: String = ""
    protected var currentFilters: FilterHistory? = null
    val model: HistoryViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is inflated once and reused, so later onCreateView calls return the same
        // root view.
        if (_viewBinding == null) _viewBinding = FragmentBaseWineListBinding.inflate(inflater, container, false)
        bindViews()
        return viewBinding.root
    }

    abstract fun bindViews()

    override fun onResume() {
        super.onResume()
        // Observers live only between onResume and onPause. On each resume LiveData redelivers its
        // latest value, so handleQuerySearch runs again.
        model.liveFilters.observe(viewLifecycleOwner) {
            currentFilters = it
        }
        model.liveQuery.observe(viewLifecycleOwner) {
            // A null query counts as empty.
            currentQuery = it ?: ""
            handleQuerySearch()
        }
    }

    override fun onPause() {
        model.liveFilters.removeObservers(viewLifecycleOwner)
        model.liveQuery.removeObservers(viewLifecycleOwner)
        super.onPause()
    }

    override fun onRefresh() {
        // A refresh is ignored while the fragment is hidden, so background lists keep their page.
        if (isVisible) {
            currentPage = 1
            viewBinding.listEmptyView.visibility = View.GONE
            addDatas()
        }
    }

    fun swipeRefresh(refreshing: Boolean) {
        requireActivity().let {
            // Outside HistoryActivity this does nothing.
            if (it is HistoryActivity) it.swipeRefresh(refreshing)
        }
    }

    abstract fun handleQuerySearch()

    abstract fun addDatas()

    abstract fun setupEmptyState()

    abstract fun setupInitialEmptyView()

    abstract fun checkEmpty()
}
