/*
 * Bottom navigation bar shared by several activities: it builds the tab menu and scan button,
 * checks the tab matching the host activity on each resume, and relaunches the chosen tab's
 * activity without animation. A notification count from the activity-scoped view model drives the
 * profile tab's badge and is copied into badgeNumber for other observers.
 */
package paris.aveine.labs.androidapp.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import com.google.android.material.navigation.NavigationBarView
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.viewmodels.NotificationViewModel
import paris.aveine.labs.androidapp.databinding.FragmentMenuBinding
import paris.aveine.labs.androidapp.ui.features.history.HistoryActivity
import paris.aveine.labs.androidapp.ui.features.home.HomeActivity
import paris.aveine.labs.androidapp.ui.features.map.MapActivity
import paris.aveine.labs.androidapp.ui.features.profile.ProfileActivity
import paris.aveine.labs.androidapp.ui.features.scan.ScanActivity
import paris.aveine.labs.androidapp.ui.features.search.SearchActivity

class MenuFragment : Fragment(), NavigationBarView.OnItemSelectedListener {
    /**
     * Set only between onCreateView and onDestroyView; reading binding outside that window throws
     * through the !!, so it must only be used while the view exists.
     */
    private var _viewBinding : FragmentMenuBinding? = null
    private val binding : FragmentMenuBinding
        get()= _viewBinding!!

    /**
     * Scoped to the host activity, so the count is shared with anything else in that activity that
     * uses the same view model.
     */
    private val mNotifVm : NotificationViewModel by activityViewModels()
    /**
     * Mirrors the badge: 0 when the view model reports zero or less, otherwise the reported value.
     */
    var badgeNumber: MutableLiveData<Int> = MutableLiveData()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated only when no binding exists yet; onDestroyView clears it, so a recreated view
        // gets a fresh binding.
        if(_viewBinding == null) _viewBinding = FragmentMenuBinding.inflate(inflater, container, false)
        binding.bottomNavBar.inflateMenu(R.menu.bottom_nav_menu)

        binding.layoutInitFabScan.setOnClickListener { initScan() }

        binding.bottomNavBar.setOnItemSelectedListener(this)

        return binding.root
    }

    override fun onResume(){
        super.onResume()
        // Called on every resume so the checked tab follows the host activity whenever it returns
        // to the foreground.
        updateState()
        val numer = mNotifVm.badgeNumber()
        // only the first value is used: the observer removes itself afterwards
        numer.observe(viewLifecycleOwner) { it ->
            if (it <= 0) {
                // Example: a count of 0 or -1 hides the profile badge and drops its number, while
                // a count of 3 shows a badge reading 3.
                val amphiBadge = binding.bottomNavBar.getOrCreateBadge(R.id.action_my_profile)
                amphiBadge.isVisible = false
                amphiBadge.clearNumber()
                badgeNumber.value = 0
            } else {
                val amphiBadge = binding.bottomNavBar.getOrCreateBadge(R.id.action_my_profile)
                amphiBadge.isVisible = true
                badgeNumber.value = it
                amphiBadge.number = it
            }
            numer.removeObservers(this.viewLifecycleOwner)
        }
    }

    private fun updateState(){
        // setup tapbar
        val activity = requireActivity()
        // Home and Map share the home tab; any activity not listed here, such as Profile, falls
        // through to the profile tab.
        when (activity) {
            is HomeActivity, is MapActivity -> {
                binding.bottomNavBar.menu.findItem(R.id.action_home).isChecked = true
            }
            is HistoryActivity -> {
                binding.bottomNavBar.menu.findItem(R.id.action_favorites).isChecked = true
            }
            is SearchActivity -> {
                binding.bottomNavBar.menu.findItem(R.id.action_search).isChecked = true
            }
            else -> {
                binding.bottomNavBar.menu.findItem(R.id.action_my_profile).isChecked = true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    // one item selected
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // redirect users per selected item
        when (item.itemId) {
            R.id.action_home -> { startHome() }
            R.id.action_favorites -> { startFavorite() }
            R.id.action_search -> { startSearch() }
            R.id.action_my_profile -> { startProfile() }
        }
        // Returning true lets the bar show the tapped item as selected, even for an id with no
        // branch above.
        return true
    }

    private fun initScan() { startActivity(Intent(requireContext(), ScanActivity::class.java)) }

    private fun startHome() {
        val intent = Intent(requireContext(), HomeActivity::class.java)
        // CLEAR_TOP finishes any activities stacked above an existing HomeActivity in the task
        // instead of piling another copy on top; the other tab launchers do the same for their
        // targets.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        // Both 0 values disable the animation so tab switches look instant.
        @Suppress("DEPRECATION")
        requireActivity().overridePendingTransition(0, 0)
    }

    private fun startFavorite() {
        val intent = Intent(requireContext(), HistoryActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        @Suppress("DEPRECATION")
        requireActivity().overridePendingTransition(0, 0)
    }

    private fun startSearch(){
        val intent = Intent(requireContext(), SearchActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        @Suppress("DEPRECATION")
        requireActivity().overridePendingTransition(0, 0)
    }

    private fun startProfile() {
        val intent = Intent(requireContext(), ProfileActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        @Suppress("DEPRECATION")
        requireActivity().overridePendingTransition(0, 0)
    }
}
