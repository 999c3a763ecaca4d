/*
 * Shows a paged, vertically scrolling list of ambassadors, with a shimmer placeholder until the
 * first result arrives. onCreate sets up the custom toolbar and the RecyclerView with its adapter,
 * and onResume starts the shimmer and asks the view model for the page in mPage. Each non-null
 * result goes to the adapter, advances mPage and hides the shimmer. A scroll listener requests
 * further pages near the end of the list and blocks new requests until the item count grows.
 */
package paris.aveine.labs.androidapp.ui.features.ambassador

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.AmbassadorListAdapter
import paris.aveine.labs.androidapp.data.viewmodels.AmbassadorListViewModel
import paris.aveine.labs.androidapp.databinding.ActivityAmbassadorListBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity

class AmbassadorListActivity : BaseActivity() {

    private lateinit var binding: ActivityAmbassadorListBinding

    private val ambassadorVm: AmbassadorListViewModel by viewModels()

    private var adapter: AmbassadorListAdapter? = null
    /**
     * Page number passed to getAmbassadorList; starts at 1 and rises by one after each non-null
     * result.
     */
    private var mPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAmbassadorListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        bindViews()
    }

    override fun onResume() {
        super.onResume()
        binding.shimmerViewContainer.startShimmerAnimation()
        // Runs on every return to the screen, each time requesting whatever page mPage currently
        // holds.
        updateDataset()
    }

    override fun onPause() {
        super.onPause()
        binding.shimmerViewContainer.stopShimmerAnimation()
    }

    fun initToolbar() {
        val params = ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.WRAP_CONTENT
        )
        val actionBar = this.supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
        actionBar?.setCustomView(binding.toolbarLayout.toolbarBase, params)
        actionBar?.setDisplayShowCustomEnabled(true)

        binding.toolbarLayout.toolbarRightAction.visibility =  View.GONE
        binding.toolbarLayout.toolbarLeftAction.apply {

            visibility = View.VISIBLE
            setOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
        }
        binding.toolbarLayout.toolbarLogo.visibility =  View.GONE
        binding.toolbarLayout.toolbarTitle.text = getString(R.string.our_ambassadors)
    }


    private fun updateDataset() {
        ambassadorVm.getAmbassadorList(mPage).observe(this) {
            if (it != null) {
                // The adapter field is set in bindViews, which onCreate runs before onResume, so
                // it is non-null by the time results arrive.
                adapter!!.updateDataset(it)
                mPage++
                binding.shimmerViewContainer.stopShimmerAnimation()
                binding.shimmerViewContainer.visibility = View.GONE
            }
        }
    }

    private fun bindViews() {
        val mManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        binding.listAmbassador.apply {
            layoutManager = mManager
            // The adapter goes both on the RecyclerView and into the activity field so
            // updateDataset can reach it.
            adapter = AmbassadorListAdapter(this@AmbassadorListActivity, arrayListOf(), mManager).apply {
                setHasStableIds(true)
            }.also { this@AmbassadorListActivity.adapter = it }
        }
        binding.listAmbassador.clearOnScrollListeners()
        binding.listAmbassador.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var mPreviousTotal = 0 // The total number of items in the dataset after the last load
            private var mLoading = true // True if we are still waiting for the last set of data to load.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val visibleItemCount = recyclerView.layoutManager?.itemCount ?: 0
                val lastVisibleItem =
                    (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Clears the loading flag only once the item count exceeds the count recorded last
                // time, meaning new items arrived.
                if (mLoading && visibleItemCount > mPreviousTotal) {
                    mLoading = false
                    mPreviousTotal = visibleItemCount
                }
                // Example: with 20 items and last visible position 10, 10 + 10 >= 20 triggers a
                // load; mLoading then blocks further loads until the count passes 20.
                if (!mLoading && lastVisibleItem + 10 >= visibleItemCount) {
                    updateDataset()
                    mLoading = true
                }
            }
        })
    }
}
