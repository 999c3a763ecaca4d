/*
 * Shows the users the current user follows, taken from an activity-scoped FollowersViewModel, with
 * a search bar that filters them by profile name. Each emission of the followings LiveData
 * replaces the fragment's own copy in `following` and passes it to FollowingsAdapter. Searches
 * filter that copy, not the LiveData. A null or empty list swaps the list and search bar for a
 * no-follows panel. `remove` unfollows through the view model and, on success, rewrites the
 * LiveData so the observer redraws the list.
 */
package paris.aveine.labs.androidapp.ui.features.settings.followers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.FollowingsAdapter
import paris.aveine.labs.androidapp.data.models.User
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.FollowersViewModel
import paris.aveine.labs.androidapp.databinding.FragmentFollowersBinding

class FollowingFragment : Fragment() {
    private var _binding: FragmentFollowersBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private val viewModel: FollowersViewModel by activityViewModels()
    /**
     * Full, unfiltered copy of the latest followings, so clearing the search can restore every
     * entry.
     */
    private val following = mutableListOf<User>()

    private val queryTextListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
            handleQuerySearch(query)
            // Returning false keeps the SearchView's default handling in place.
            return false
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            handleQuerySearch(newText)
            return false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (_binding == null) _binding = FragmentFollowersBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.followersRv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.followersRv.adapter = FollowingsAdapter(this, following)
        binding.searchBar.setOnQueryTextListener(queryTextListener)
    }

    override fun onResume() {
        super.onResume()
        // Removing earlier observers first stops each resume from adding another observer to the
        // same view lifecycle.
        viewModel.followings.removeObservers(viewLifecycleOwner)
        viewModel.followings.observe(viewLifecycleOwner) { list ->
            if (!list.isNullOrEmpty()) {
                binding.noFollowersCl.visibility = View.GONE
                binding.followersRv.visibility = View.VISIBLE
                binding.searchBar.visibility = View.VISIBLE
                following.clear()
                following.addAll(list)
                (binding.followersRv.adapter as FollowingsAdapter).refreshList(following)
            } else {
                // For a null or empty list, INVISIBLE rather than GONE keeps the search bar's
                // space in the layout.
                binding.noFollowersCl.visibility = View.VISIBLE
                binding.followersRv.visibility = View.GONE
                binding.searchBar.visibility = View.INVISIBLE
                binding.noFollowersText.text = getString(R.string.follower_no_follows)
            }
            this.requireView().requestLayout()
        }
    }

    fun handleQuerySearch(query: String?) {
        // A null or empty query shows the whole cached list.
        if (query.isNullOrEmpty()) {
            // Refresh with the list of followings
            (binding.followersRv.adapter as FollowingsAdapter).refreshList(following)
        } else {
            // Filter followings by profile name
            (binding.followersRv.adapter as FollowingsAdapter).refreshList(following.filter { it.profile?.name?.contains(query!!, ignoreCase = true) == true })
        }
    }

    override fun onDestroyView() {
        // Drops the view references so nothing touches the destroyed view.
        _binding = null
        super<Fragment>.onDestroyView()
    }

    fun remove(user: User) {
        // Observed with viewLifecycleOwner, so a result that arrives after the view is destroyed
        // is not delivered.
        viewModel.remove(user).observe(viewLifecycleOwner) {
            if (it) {
                // Filters the user out by id, so followings [A, B, C] minus B becomes [A, C], and
                // the onResume observer redraws the list; a null value stays null.
                viewModel.followings.value = viewModel.followings.value?.filter { u -> u.id != user.id }
                LogAPI.send(LogAPI.KEYS.PROFILE_UNFOLLOW, mapOf("user_id" to user.id))
            } else {
                LogAPI.send(LogAPI.KEYS.PROFILE_UNFOLLOW_FAIL, mapOf("user_id" to user.id))
            }
        }
    }
}
