/*
 * Shows the saved aerators in a vertical list fed by aeratorViewModel.allAerators through
 * AeratorListAdapter, and reacts to the BLE callbacks of BLEActivity. onCreate sets binding and
 * adapter first, and the toolbar, the plus button, the observer and the callbacks all use them
 * after that. When updates are announced for an aerator, its row gets the package count and a
 * warning banner slides in from the top for four seconds.
 */
package paris.aveine.labs.androidapp.ui.features.aerator

import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.TransitionManager

import paris.aveine.android.aerator_manager.Aerator
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.AeratorListAdapter
import paris.aveine.labs.androidapp.data.models.DFUPackage
import paris.aveine.labs.androidapp.databinding.ActivityAeratorListBinding
import paris.aveine.labs.androidapp.ui.base.BLEActivity

import timber.log.Timber

/**
 * The aerators saved in the database. A row opens ManageAeratorActivity, and the plus button
 * connects or disconnects an aerator.
 */
class AeratorListActivity : BLEActivity() {

    companion object {
        private const val TAG = "AeratorListActivity"
    }

    /**
     * Both are lateinit and set in onCreate, so reading either one before that throws.
     */
    private lateinit var binding: ActivityAeratorListBinding
    private lateinit var adapter: AeratorListAdapter

    init {
        Timber.tag(TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAeratorListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initToolbar()

        // Starts with no rows; the observer below fills the list.
        adapter = AeratorListAdapter(this, listOf())
        binding.rvAeratorsList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvAeratorsList.adapter = adapter

        binding.ibPlus.setOnClickListener { connectionToggle() }

        // The observer is tied to this activity's lifecycle, so emissions stop once the activity
        // is destroyed. The empty message follows the full database list, not the rows that were
        // added.
        aeratorViewModel.allAerators.observe(this) { aerators ->
            binding.tvNoAerators.visibility = if (aerators.isEmpty()) View.VISIBLE else View.GONE
            // Only the aerators not listed yet are added, so the listed rows keep their update
            // count when the database emits again.
            val listed = (0 until adapter.itemCount).map { adapter.aeratorAt(it).address }
            // Example: with rows for A and B listed, the database emits A, B, C and only C is
            // passed on.
            adapter.updateDataset(aerators.filter { it.address !in listed })
        }
    }

    private fun initToolbar() {
        binding.include.toolbarLeftAction.visibility = View.VISIBLE
        binding.include.toolbarLeftAction.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.include.toolbarTitle.text = getString(R.string.my_aerators)
    }

    override fun onObjectConnected(aerator: Aerator) {
        // Each row follows Manager.aerator for its battery icon, so nothing more is done here.
        Timber.i("onObjectConnected ${aerator.name ?: aerator.address}")
    }

    override fun onObjectDisconnected() {
        Timber.i("onObjectDisconnected")
    }

    override fun onUpdatesAvailables(aerator: Aerator, updates: List<DFUPackage>) {
        // The row shows updates.size; an empty list still runs the banner below.
        adapter.updateElement(aerator, updates.size)

        val transition = Slide(Gravity.TOP)
        transition.duration = 500
        transition.addTarget(binding.aerUpdateWarning)
        // Started before the visibility change so the Slide animates it, for 500 ms each way.
        TransitionManager.beginDelayedTransition(binding.rootView, transition)
        binding.aerUpdateWarning.visibility = View.VISIBLE
        binding.rootView.postDelayed({
            TransitionManager.beginDelayedTransition(binding.rootView, transition)
            binding.aerUpdateWarning.visibility = View.GONE
        }, 4000)
    }
}
