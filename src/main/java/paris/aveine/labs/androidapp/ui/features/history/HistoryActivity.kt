/*
 * Shows four history pages (scans, viewed, favorites, forms) in a ViewPager2 driven by a
 * TabLayout, and shares one search bar, one filter button and one swipe-to-refresh layout among
 * them. Search text and filter results go into HistoryViewModel. Its liveFilters observer updates
 * the filter badge, re-submits the current query and rebinds the filter button, so
 * HistoryFilterActivity is opened with the latest filters and returns new ones through
 * filterActivityResult. Selecting a tab points the shared refresh listener at that page's
 * fragment, so every page fragment must implement SwipeRefreshLayout.OnRefreshListener.
 */
package paris.aveine.labs.androidapp.ui.features.history

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.HistoryViewModel
import paris.aveine.labs.androidapp.databinding.ActivityFavoriteHistoryBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity
import timber.log.Timber
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class HistoryActivity : BaseActivity() {

    companion object {
        // Name of the intent extra that defines which tab to display
        const val EXTRA_HISTORY_CATEGORY = "History_category"
    }

    /**
     * Assigned in onCreate; calling swipeRefresh before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: paris.aveine.labs.androidapp.databinding.ActivityFavoriteHistoryBinding
    /**
     * Set by a back press and cleared 2000 ms later by a posted task; a second press inside that
     * window goes to the home screen.
     */
    private var doubleBackToExitPressedOnce = false
    val viewModel: HistoryViewModel by viewModels()

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches STARTED. A canceled result leaves the filters unchanged.
     */
    private val filterActivityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                // Reads a FilterHistory from the "history_filter" bundle extra; a missing bundle
                // or entry yields a fresh FilterHistory(), so updateFilters never receives null
                // from here.
                val filters =
                    if (Build.VERSION.SDK_INT >= 33) {
                        it.data?.getBundleExtra("history_filter")?.getParcelable("history_filter",
                            FilterHistory::class.java) ?: FilterHistory()
                    } else {
                        @Suppress("DEPRECATION")
                        it.data?.getBundleExtra("history_filter")?.getParcelable<FilterHistory>(
                            "history_filter") ?: FilterHistory()
                    }
                viewModel.updateFilters(filters)
            }
        }
    private val pagerAdapter = PagerAdapter(this)
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The home intent does not finish this activity, and the toast and reset timer below
            // still run on this second press.
            if (doubleBackToExitPressedOnce) {
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_HOME)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            doubleBackToExitPressedOnce = true
            try {
                Toast.makeText(this@HistoryActivity,
                    getString(R.string.press_once_again_to_quit),
                    Toast.LENGTH_SHORT).show()
            } catch (e: RuntimeException) {
                Timber.e(e)
            }
            Handler(Looper.getMainLooper()).postDelayed({
                doubleBackToExitPressedOnce = false
            }, 2000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityFavoriteHistoryBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setToolBar()
        setViewPager()
        setSearchBar()
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        observeFilterChange()
        // Starts with no filters once the observer above is in place.
        viewModel.updateFilters(null)
    }

    private fun setToolBar() {
        viewBinding.toolbarBase.toolbarRightAction.visibility = View.GONE
        viewBinding.toolbarBase.toolbarLeftAction.visibility = View.GONE
        viewBinding.toolbarBase.toolbarTitle.visibility = View.GONE
        viewBinding.toolbarBase.toolbarLogo.visibility = View.VISIBLE
    }

    private fun setViewPager() {
        viewBinding.toggleGroup.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.let { currentTab ->
                    arrayListOf<View>().apply {
                        // Tab views expose no direct label, so the TextView is found by matching
                        // the tab's text and restyled to the unselected look.
                        currentTab.view.findViewsWithText(this, currentTab.text, View.FIND_VIEWS_WITH_TEXT)
                        forEach {
                            if (it is TextView) {
                                TextViewCompat.setTextAppearance(it, R.style.AppTheme_TabItem)
                            }
                        }
                    }
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                arrayListOf<View>().apply {
                    tab.view.findViewsWithText(this, tab.text, View.FIND_VIEWS_WITH_TEXT)
                    forEach {
                        if (it is TextView) {
                            TextViewCompat.setTextAppearance(it, R.style.AppTheme_TabItem_Selected)
                        }
                    }
                }
                // Each position logs its category, sets the search hint and points the refresh
                // listener at that page. Positions above 3 log nothing and fall back to the scans
                // page's fragment.
                when (tab.position) {
                    0 -> {
                        LogAPI.send(LogAPI.KEYS.MY_WINES_OPEN, mapOf("category" to "SCANNED"))
                        viewBinding.searchView.queryHint = getString(R.string.search_view_query_hint_scans)
                        // The cast throws ClassCastException if the page fragment does not
                        // implement OnRefreshListener.
                        viewBinding.swipeLayout.setOnRefreshListener(pagerAdapter.getFragment(0) as SwipeRefreshLayout.OnRefreshListener)
                    }
                    1 -> {
                        LogAPI.send(LogAPI.KEYS.MY_WINES_OPEN, mapOf("category" to "VIEWED"))
                        viewBinding.searchView.queryHint = getString(R.string.search_view_query_hint_consulted)
                        viewBinding.swipeLayout.setOnRefreshListener(pagerAdapter.getFragment(1) as SwipeRefreshLayout.OnRefreshListener)
                    }
                    2 -> {
                        LogAPI.send(LogAPI.KEYS.MY_WINES_OPEN, mapOf("category" to "FAVORITE"))
                        viewBinding.searchView.queryHint = getString(R.string.search_view_query_hint_favorites)
                        viewBinding.swipeLayout.setOnRefreshListener(pagerAdapter.getFragment(2) as SwipeRefreshLayout.OnRefreshListener)
                    }
                    3 -> {
                        LogAPI.send(LogAPI.KEYS.MY_WINES_OPEN, mapOf("category" to "WINE_FORM"))
                        viewBinding.searchView.queryHint = getString(R.string.search_view_query_hint_forms)
                        viewBinding.swipeLayout.setOnRefreshListener(pagerAdapter.getFragment(3) as SwipeRefreshLayout.OnRefreshListener)
                    }
                    else -> {
                        viewBinding.searchView.queryHint = getString(R.string.search_view_query_hint_wine)
                        viewBinding.swipeLayout.setOnRefreshListener(pagerAdapter.getFragment(0) as SwipeRefreshLayout.OnRefreshListener)
                    }
                }
            }
        })
        viewBinding.viewpagerHistory.adapter = pagerAdapter
        TabLayoutMediator(viewBinding.toggleGroup, viewBinding.viewpagerHistory) { tab, position ->
            when (position) {
                0 -> tab.text = getString(R.string.menu_my_wines_scan)
                1 -> tab.text = getString(R.string.menu_my_wines_view)
                2 -> tab.text = getString(R.string.menu_my_wines_fav)
                3 -> tab.text = getString(R.string.menu_my_wines_form)
                else -> tab.text = ""
            }
        }.attach()
        // Swiping is off, so pages change only through the tabs.
        viewBinding.viewpagerHistory.isUserInputEnabled = false
        // The extra is a page index; for example, 2 opens favorites. Without the extra, the scans
        // page opens.
        viewBinding.viewpagerHistory.currentItem = intent.getIntExtra(EXTRA_HISTORY_CATEGORY,
            0) // Default to scans
    }

    private fun setSearchBar() {

        viewBinding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // The query reaches the view model only on submit; typing alone does not search.
            override fun onQueryTextSubmit(query: String?): Boolean {
                viewModel.updateQuery(query)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {

                // Clearing the text drops the query at once, without waiting for a submit.
                if (newText.isNullOrEmpty()) {
                    viewModel.updateQuery(null) // delete filter when query is empty
                }

                return true
            }
        })
        // Returning false lets SearchView still run its own collapse handling after the query is
        // cleared.
        viewBinding.searchView.setOnCloseListener {
            viewModel.updateQuery(null)
            false
        }
    }

    /**
     * The page order here must match the positions used by the tab listener and the tab titles.
     */
    class PagerAdapter(private val activity: HistoryActivity) : FragmentStateAdapter(
        activity) {

        /**
         * Each fragment is created once per adapter, and createFragment hands out these same
         * instances.
         */
        private val fragmentsList: List<Fragment> = listOf(
            ScanHistoryFragment(),
            SearchHistoryFragment(),
            FavoritesFragment(),
            MyFormsFragment(),
        )

        override fun getItemCount(): Int = fragmentsList.size

        override fun createFragment(position: Int): Fragment = fragmentsList[position]

        /**
         * The page's fragment as shown. After the activity is recreated, that is the one the
         * fragment manager restored, under the adapter's tag "f" + position, not the new list's.
         */
        fun getFragment(position: Int) = activity.supportFragmentManager.findFragmentByTag("f$position") ?: fragmentsList[position]
    }

    /**
     * Shows or hides the shared refresh spinner; the page fragments have no spinner of their own.
     */
    fun swipeRefresh(refresh: Boolean) {
        viewBinding.swipeLayout.isRefreshing = refresh
    }

    private fun observeFilterChange() {
        // Runs on each filter change while the activity is at least started.
        viewModel.liveFilters.observe(this) { filters ->
            if (filters != null && filters.count() > 0) {
                // The badge shows the number of active filters; for example, three filters display
                // "3". With none or null, the badge is hidden but keeps its space.
                viewBinding.tagFiltersNumber.text = filters.count().toString()
                viewBinding.tagFiltersNumber.visibility = View.VISIBLE
            } else {
                viewBinding.tagFiltersNumber.visibility = View.INVISIBLE
            }
            // Re-submitting the current text with submit=true calls onQueryTextSubmit, so the view
            // model reapplies the query together with the new filters.
            viewBinding.searchView.setQuery(viewBinding.searchView.query, true)
            // The listener is rebound on every emission so the intent always carries the filters
            // from this emission.
            viewBinding.buttonFilters.setOnClickListener {
                val filterActivity = Intent(this, HistoryFilterActivity::class.java)
                // The cast selects the Parcelable overload of putExtra; null filters pass a null
                // extra.
                filterActivity.putExtra("history_filter", filters as Parcelable?)
                filterActivityResult.launch(filterActivity)
            }
        }
    }
}
