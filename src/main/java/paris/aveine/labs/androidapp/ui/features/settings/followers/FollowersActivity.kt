/*
 * Shows followers and followed accounts on two pager pages, with tab labels giving each list's
 * count. onCreate inflates the binding, wires the back button and builds a fixed two-page adapter.
 * TabLayoutMediator then links tabs to pages, and each tab observes its list in the shared view
 * model so its label updates as data changes. The starting page comes from an intent extra, and
 * onResume asks the view model to refresh both lists.
 */
package paris.aveine.labs.androidapp.ui.features.settings.followers

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.viewmodels.FollowersViewModel
import paris.aveine.labs.androidapp.databinding.ActivityFollowersBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity

class FollowersActivity : BaseActivity() {
    private val viewModel: FollowersViewModel by viewModels()
    private lateinit var binding: ActivityFollowersBinding

    companion object {
        /**
         * Intent extra holding the page index to open, 0 for followers and 1 for following; if it
         * is absent, page 0 opens.
         */
        const val EXTRA_FOLLOWS_CATEGORY = "follows_category"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFollowersBinding.inflate(
            this.layoutInflater
        )
        setContentView(binding.root)

        binding.toolbarLeftAction.setOnClickListener {
            this.onBackPressedDispatcher.onBackPressed()
        }

        // Swiping is disabled, so the page changes only through tab taps or setCurrentItem.
        binding.followersPager.isUserInputEnabled = false
        binding.followersPager.adapter = object : FragmentStateAdapter(this) {
            // Must match the positions handled in createFragment and in the tab mediator below.
            override fun getItemCount(): Int = 2

            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> FollowersFragment()
                    1 -> FollowingFragment()
                    else -> Fragment()
                }
            }
        }

        // Set Tabs for Followers and Follows
        TabLayoutMediator(binding.followersTabLayout, binding.followersPager) { tab, i ->
            when (i) {
                0 -> {
                    // A null list counts as 0; for 3 followers, 3 selects the plural form and is
                    // also the number shown.
                    viewModel.followers.observe(this) { followers ->
                        tab.text = this.resources.getQuantityString(
                            R.plurals.followers_number_label,
                            followers?.size ?: 0,
                            followers?.size ?: 0
                        )
                    }
                }

                1 -> {
                    viewModel.followings.observe(this) { followings ->
                        tab.text = this.resources.getQuantityString(
                            R.plurals.following_number_label,
                            followings?.size ?: 0,
                            followings?.size ?: 0
                        )
                    }
                }

                else -> {
                    tab.text = ""
                }
            }
        }.attach()

        // Called after the adapter is set, since ViewPager2 ignores setCurrentItem without one.
        binding.followersPager.setCurrentItem(this.intent.getIntExtra(EXTRA_FOLLOWS_CATEGORY, 0))
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so the lists and the tab counts that observe them reload when
        // the user returns.
        viewModel.refreshFollowers() // Force refreshing live data
        viewModel.refreshFollows() // Force refreshing live data
    }
}
