/*
 * Shows the followers held in a view model shared with the host activity, with a search filter
 * over them and actions to remove or block a follower. An observer registered in onResume copies
 * each new list into the local followers list, which the adapter and the search filter both read.
 * Search narrows that copy by profile name without touching the view model. Remove and block write
 * a shorter list back to the view model, which fires the same observer and redraws the screen.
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
import androidx.recyclerview.widget.RecyclerView

import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.FollowersAdapter
import paris.aveine.labs.androidapp.data.models.User
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.FollowersViewModel
import paris.aveine.labs.androidapp.databinding.FragmentFollowersBinding

class FollowersFragment : Fragment() {
    private var _binding: FragmentFollowersBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!
    private val viewModel: FollowersViewModel by activityViewModels()
    /**
     * Holds the full, unfiltered list, so clearing the search can restore it.
     */
    private val followers = mutableListOf<User>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuses an existing binding instead of inflating a second one.
        if (_binding == null)
            _binding = FragmentFollowersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.followersRv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.followersRv.adapter = FollowersAdapter(this, followers)
        binding.searchBar.setOnQueryTextListener(queryTextListener)
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every resume, so earlier observers are dropped first; otherwise each
        // update would run once per resume.
        viewModel.followers.removeObservers(viewLifecycleOwner)
        viewModel.followers.observe(viewLifecycleOwner) {
            // Null and empty lists both show the empty state; INVISIBLE keeps the search bar's
            // space in the layout.
            if(it.isNullOrEmpty()) {
                binding.noFollowersCl.visibility = View.VISIBLE
                binding.followersRv.visibility = View.GONE
                binding.searchBar.visibility = View.INVISIBLE
                binding.noFollowersText.text = getString(R.string.follower_no_followers)
            } else {
                binding.noFollowersCl.visibility = View.GONE
                binding.followersRv.visibility = View.VISIBLE
                binding.searchBar.visibility = View.VISIBLE
                // Refills the same list instance rather than replacing it, keeping the copy that
                // search filters from current.
                followers.clear()
                followers.addAll(it)
                (binding.followersRv.adapter as FollowersAdapter).refreshList(followers)
            }
            requireView().requestLayout()
        }
    }

    private val queryTextListener: SearchView.OnQueryTextListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
            handleQuerySearch(query)
            // Returning false leaves the SearchView's default handling in place.
            return false
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            handleQuerySearch(newText)
            return false
        }
    }

    /**
     * Matching ignores case, so "an" keeps "Anna" and "Jean"; users whose profile or name is null
     * never match.
     */
    fun handleQuerySearch(query: String?) {
        if (query.isNullOrEmpty())
            (binding.followersRv.adapter as FollowersAdapter).refreshList(followers)
        else {
            val newList = followers.filter { user ->
                user.profile?.name?.contains(query, true) == true
            }
            (binding.followersRv.adapter as FollowersAdapter).refreshList(newList)
        }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    fun remove(user: User) {
        // On true, drops the user by id from the shared list, which triggers the onResume observer
        // to redraw.
        viewModel.removeFromFollow(user).observe(viewLifecycleOwner) {
            if(it) {
                viewModel.followers.value = viewModel.followers.value?.filter { u -> u.id != user.id }
                LogAPI.send(LogAPI.KEYS.FOLLOW_DEL, mapOf("user_id" to user.id))
            }
        }
    }

    fun block(user: User) {
        // Same flow as remove, but a false result is also logged, as a failed block.
        viewModel.block(user).observe(viewLifecycleOwner) {
            if(it) {
                viewModel.followers.value = viewModel.followers.value?.filter { u -> u.id != user.id }
                LogAPI.send(LogAPI.KEYS.PROFILE_BLOCK, mapOf("user_id" to user.id))
            } else
                LogAPI.send(LogAPI.KEYS.PROFILE_BLOCK_FAIL, mapOf("user_id" to user.id))
        }
    }
}
