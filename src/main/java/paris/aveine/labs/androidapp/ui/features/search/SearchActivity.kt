/*
 * Runs a search over four categories (wine, domain, ambassador, user), chosen with radio buttons,
 * and shows the results in one RecyclerView whose layout depends on the category. Typing, submit,
 * close, swipe refresh, category switches and filter-screen results all end in handleQuerySearch,
 * which reads currentSearchType and mFilter. Wine, domain and ambassador results arrive through
 * ViewModel LiveData that is observed once in onCreate, and results for any category other than
 * the current one are dropped. User results come from a new LiveData for each query. A back press
 * sends the app to the home screen only if it follows another press within 2 seconds.
 */
package paris.aveine.labs.androidapp.ui.features.search

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.RadioButton
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.AmbassadorListAdapter
import paris.aveine.labs.androidapp.data.adapters.DomainSearchAdapter
import paris.aveine.labs.androidapp.data.adapters.SearchUserCircleAdapter
import paris.aveine.labs.androidapp.data.adapters.SearchWineCircleAdapter
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.SearchViewModel
import paris.aveine.labs.androidapp.databinding.ActivitySearchBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity

class SearchActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    private lateinit var binding: ActivitySearchBinding
    /**
     * Set by the first back press and cleared by a delayed runnable 2000 ms later. A press while
     * it is true launches the home screen.
     */
    private var doubleBackToExitPressedOnce = false

    //Filter
    private var mFilter: FilterRequest? = null
    /**
     * Changed only in onToggle when a radio button is checked. handleQuerySearch uses it to pick
     * the ViewModel call, and the observers use it to drop results meant for another category.
     */
    private var currentSearchType: SearchType = SearchType.WINE
    /**
     * The user-search LiveData that is currently observed. Each new user search removes this
     * observer first, so only the latest query's results fill the list.
     */
    private var userResults: LiveData<*>? = null

    companion object {
        /**
         * Each value matches one radio button in onToggle.
         */
        private enum class SearchType {
            WINE, DOMAIN, AMBASSADOR, USER
        }
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity starts. RESULT_OK reads a FilterRequest stored under "filter_request"
     * inside a Bundle extra of the same name. Any other result code restores the default icon and
     * clears the filter.
     */
    private val filterActivityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val bundle = result.data?.getBundleExtra("filter_request")
                // API 33+ uses the typed getParcelable; older versions use the deprecated untyped
                // call. A missing bundle gives null, which clears the filter.
                val request = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle?.getParcelable("filter_request", FilterRequest::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle?.getParcelable<FilterRequest>("filter_request")
                }
                // A null request clears mFilter but leaves the icon as it is, because
                // onFilterQueryChange sets the icon only for non-null filters.
                onFilterQueryChange(request)
            } else {
                binding.btnFilter.setImageResource(R.drawable.ic_action_filter_drawable)
                onFilterQueryChange(null)
            }
        }

    // ViewModel
    private val searchViewModel: SearchViewModel by viewModels()

    /**
     * Enabled from construction, so it takes every back press for this activity.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (doubleBackToExitPressedOnce) {
                // Starting the HOME intent puts the app in the background; this activity is not
                // finished.
                Intent(Intent.ACTION_MAIN).also {
                    it.addCategory(Intent.CATEGORY_HOME)
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(it)
                }
                return
            }
            doubleBackToExitPressedOnce = true
            Toast.makeText(
                this@SearchActivity,
                getString(R.string.press_once_again_to_quit),
                Toast.LENGTH_SHORT
            ).show()
            // Example: a press at 0 s shows the toast, a press at 1.5 s goes home, but a press at
            // 2.5 s only shows the toast again.
            Handler(Looper.getMainLooper()).postDelayed({
                doubleBackToExitPressedOnce = false
            }, 2000)
        }
    }

    /**
     * The binding must exist before setViews, which installs listeners and triggers the first
     * toggle. The observers are registered afterwards.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(onBackPressedCallback)

        setToolBar()
        setViews()
        observeSearchResults()
    }

    private fun setToolBar() {
        // The toolbar shows only the logo.
        binding.toolbarBase.toolbarRightAction.visibility = View.GONE
        binding.toolbarBase.toolbarLeftAction.visibility = View.GONE
        binding.toolbarBase.toolbarTitle.visibility = View.GONE
        binding.toolbarBase.toolbarLogo.visibility = View.VISIBLE
    }

    private fun setViews() {
        binding.swipeLayout.setOnRefreshListener(this)
        // This hint is replaced at once by the wine toggle's click below, which sets the category
        // hint.
        binding.searchView.queryHint = "Search"
        binding.searchView.setOnQueryTextListener(queryTextListener)
        binding.searchView.setOnCloseListener(searchViewOnCloseListener)

        // Radio Group
        binding.btnToggleWine.setOnClickListener { onToggle(it) }
        binding.btnToggleAmbassador.setOnClickListener { onToggle(it) }
        binding.btnToggleDomain.setOnClickListener { onToggle(it) }
        binding.btnToggleUser.setOnClickListener { onToggle(it) }

        // Default state
        binding.btnToggleWine.performClick()

        // The wine performClick above already reran the search through onFilterQueryChange. This
        // call repeats the empty-query path: placeholder shown, spinner off.
        handleQuerySearch("")
    }

    /**
     * Stores the filter (null clears it). A non-empty filter gets the pressed icon and an empty
     * one the default icon, while null leaves the icon to the caller. It then reruns the current
     * search text with the new filter.
     */
    private fun onFilterQueryChange(filter: FilterRequest?) {
        mFilter = filter
        filter?.let {
            if (it.isEmpty()) {
                binding.btnFilter.setImageResource(R.drawable.ic_action_filter_drawable)
            } else {
                binding.btnFilter.setImageResource(R.drawable.ic_action_filter_pressed)
            }
        }

        val query = binding.searchView.query
        handleQuerySearch(query?.toString())
    }

    /**
     * Turns the spinner on first. It is turned off either right here for an empty query or by the
     * observer that receives the results. A null or empty query never reaches the ViewModel; the
     * empty list makes checkEmpty show the placeholder or the no-result view.
     */
    private fun handleQuerySearch(query: String?) {
        binding.swipeLayout.isRefreshing = true

        if (query.isNullOrEmpty()) {
            checkEmpty(emptyList<Any>())
            binding.swipeLayout.isRefreshing = false
            return
        }

        when (currentSearchType) {
            SearchType.WINE -> {
                // A null filter passes null. The results return through wineList in
                // observeSearchResults, like domains and ambassadors.
                searchViewModel.readWines(query, mFilter?.toAlgoliaFilters())
            }
            SearchType.DOMAIN -> {
                searchViewModel.readDomains(query, mFilter?.toAlgoliaFilters())
            }
            SearchType.AMBASSADOR -> {
                searchViewModel.readAmbassadors(query, mFilter?.toAlgoliaFilters())
            }
            SearchType.USER -> {
                // Detaches the previous query's LiveData before observing the new one.
                userResults?.removeObservers(this)
                userResults = searchViewModel.readUsers(query).also { liveData ->
                    liveData.observe(this) { users ->
                        val lm = GridLayoutManager(this, 3)
                        // Users are shown in a 3-column grid.
                        binding.listSearch.layoutManager = lm
                        binding.listSearch.adapter = SearchUserCircleAdapter(this, users)
                        checkEmpty(users)
                        binding.swipeLayout.isRefreshing = false
                    }
                }
            }
        }
    }

    /**
     * Registered once for the activity's lifetime, and these LiveData objects serve every query.
     * The category guard keeps late results from replacing the list after the user has switched
     * category.
     */
    private fun observeSearchResults() {
        searchViewModel.wineList.observe(this) { data ->
            if (currentSearchType != SearchType.WINE) return@observe
            val lm = GridLayoutManager(this, 3)
            binding.listSearch.layoutManager = lm
            binding.listSearch.adapter = SearchWineCircleAdapter(this, data)
            checkEmpty(data)
            binding.swipeLayout.isRefreshing = false
        }
        searchViewModel.domainList.observe(this) { data ->
            if (currentSearchType != SearchType.DOMAIN) return@observe
            // Domains use 2 columns, wines 3, and ambassadors a vertical list.
            val lm = GridLayoutManager(this, 2)
            binding.listSearch.layoutManager = lm
            binding.listSearch.adapter = DomainSearchAdapter(this, data)
            checkEmpty(data)
            binding.swipeLayout.isRefreshing = false
        }
        searchViewModel.ambassadorList.observe(this) { data ->
            if (currentSearchType != SearchType.AMBASSADOR) return@observe
            val lm = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            binding.listSearch.layoutManager = lm
            // The ambassador adapter is also given the layout manager.
            binding.listSearch.adapter = AmbassadorListAdapter(this, data, lm)
            checkEmpty(data)
            binding.swipeLayout.isRefreshing = false
        }
    }

    private val queryTextListener: SearchView.OnQueryTextListener =
        object : SearchView.OnQueryTextListener {
            // A null query is ignored. Returning false lets SearchView carry out its default
            // submit handling as well.
            override fun onQueryTextSubmit(query: String?): Boolean {
                query?.let {
                    handleQuerySearch(it)
                }
                return false
            }

            // Typing does not search. Only clearing the text resets to the placeholder; for
            // example, typing "mer" does nothing until it is submitted.
            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText.isNullOrEmpty()) {
                    handleQuerySearch("")
                }
                return false
            }
        }

    /**
     * Resets the results. Returning false keeps SearchView's default clear-and-dismiss behaviour.
     */
    private val searchViewOnCloseListener = SearchView.OnCloseListener {
        handleQuerySearch("")
        false
    }

    /**
     * Acts only on RadioButton clicks, and each branch only when its button is checked. It sets
     * the category, the filter-button action and icon, the title and the hint, and logs the
     * opening. The user category removes the filter action and shows the inactive icon.
     * onFilterQueryChange(null) then drops the previous category's filter and reruns the current
     * text under the new category.
     */
    private fun onToggle(view: View) {
        if (view is RadioButton) {
            val checked = view.isChecked
            when (view.id) {
                R.id.btn_toggle_wine -> if (checked) {
                    currentSearchType = SearchType.WINE
                    binding.btnFilter.setOnClickListener { launchWineFilter() }
                    binding.btnFilter.setImageResource(R.drawable.ic_action_filter_drawable)
                    binding.searchLayoutTitle.text = getString(R.string.menu_search_wine)
                    binding.searchView.queryHint = getString(R.string.search_view_query_hint_wine)
                    LogAPI.send(LogAPI.KEYS.SEARCH_OPEN, mapOf("category" to "WINE"))
                }
                R.id.btn_toggle_ambassador -> if (checked) {
                    currentSearchType = SearchType.AMBASSADOR
                    binding.btnFilter.setOnClickListener { launchAmbassadorFilter() }
                    binding.btnFilter.setImageResource(R.drawable.ic_action_filter_drawable)
                    binding.searchLayoutTitle.text = getString(R.string.label_ambassador)
                    binding.searchView.queryHint =
                        getString(R.string.search_view_query_hint_ambassador)
                    LogAPI.send(LogAPI.KEYS.SEARCH_OPEN, mapOf("category" to "AMBASSADOR"))
                }
                R.id.btn_toggle_domain -> if (checked) {
                    currentSearchType = SearchType.DOMAIN
                    binding.btnFilter.setOnClickListener { launchDomainFilter() }
                    binding.btnFilter.setImageResource(R.drawable.ic_action_filter_drawable)
                    binding.searchLayoutTitle.text = getString(R.string.label_domain)
                    binding.searchView.queryHint = getString(R.string.search_view_query_hint_domain)
                    LogAPI.send(LogAPI.KEYS.SEARCH_OPEN, mapOf("category" to "DOMAIN"))
                }
                R.id.btn_toggle_user -> if (checked) {
                    currentSearchType = SearchType.USER
                    binding.btnFilter.setOnClickListener(null)
                    binding.btnFilter.setImageResource(R.drawable.ic_action_filter_inactive)
                    binding.searchLayoutTitle.text = getString(R.string.menu_search_user)
                    binding.searchView.queryHint = getString(R.string.search_view_query_hint_user)
                    LogAPI.send(LogAPI.KEYS.SEARCH_OPEN, mapOf("category" to "USER"))
                }
            }
            onFilterQueryChange(null)
        }
        // Asks for a new layout pass after the title and hint changed.
        binding.root.requestLayout()
    }

    /**
     * No-result view, shown when the search text is non-empty and the list is empty. Every
     * category uses the same image and text.
     */
    private fun setupEmptyState() {
        val imageResource =
            ContextCompat.getDrawable(this, R.drawable.no_result_wine_search)
        binding.listSearchEmpty.setCompoundDrawablesWithIntrinsicBounds(
            null,
            imageResource,
            null,
            null
        )
        binding.listSearchEmpty.text = resources
            .getString(R.string.favorite_search_no_result)
        binding.listSearchEmpty.visibility = View.VISIBLE
        binding.listSearch.visibility = View.GONE
    }

    /**
     * Generic so that any result list works. When the list is empty, the choice of view depends on
     * the SearchView's current text, not on the query string that was searched.
     */
    private fun <T> checkEmpty(list: List<T>) {
        if (list.isNotEmpty()) {
            binding.listSearchEmpty.visibility = View.GONE
            binding.listSearch.visibility = View.VISIBLE
        } else {
            val query = binding.searchView.query

            //no query typed yet: show the initial placeholder
            if (query.isEmpty()) {
                setupInitialEmptyView()
            } else {
                //print the no result view
                setupEmptyState()
            }
        }
    }

    /**
     * Initial placeholder, shown while the search text is empty. It hides the result list.
     */
    private fun setupInitialEmptyView() {
        val imageResource =
            ContextCompat.getDrawable(this, R.drawable.placeholder_wine_search)
        binding.listSearchEmpty.setCompoundDrawablesWithIntrinsicBounds(
            null,
            imageResource,
            null,
            null
        )
        binding.listSearchEmpty.text = resources
            .getString(R.string.placeholder_search_wine)
        binding.listSearchEmpty.visibility = View.VISIBLE
        binding.listSearch.visibility = View.GONE
    }

    /**
     * Pull-to-refresh reruns the current text. Empty text just stops the spinner.
     */
    override fun onRefresh() {
        val query = binding.searchView.query
        handleQuerySearch(query?.toString())
    }

    private fun launchWineFilter() {
        val intent = Intent(this, FilterActivity::class.java)
        // Passes the current filter so the filter screen can start from it; no extra is added when
        // there is none. The cast selects the Parcelable overload of putExtra.
        mFilter?.let { intent.putExtra("filter_request", it as Parcelable) }
        filterActivityResult.launch(intent)
    }

    private fun launchAmbassadorFilter() {
        val intent = Intent(this, FilterAmbassadorActivity::class.java)
        // Same flow as the wine filter; the result goes to the same launcher.
        mFilter?.let { intent.putExtra("filter_request", it as Parcelable) }
        filterActivityResult.launch(intent)
    }

    private fun launchDomainFilter() {
        val intent = Intent(this, FilterDomainActivity::class.java)
        // Same flow as the wine filter; the result goes to the same launcher.
        mFilter?.let { intent.putExtra("filter_request", it as Parcelable) }
        filterActivityResult.launch(intent)
    }
}
