/*
 * Lists the accounts the user has blocked, or a message when there are none. onCreate attaches a
 * BlockedsAdapter to an initially empty list. onResume observes the view model's blockeds data,
 * switches between the list and the empty-state view, and then asks for a refresh. unblock waits
 * for the view model's result and removes that user from the shared list, which triggers the same
 * observer.
 */
package paris.aveine.labs.androidapp.ui.features.settings.followers

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.BlockedsAdapter
import paris.aveine.labs.androidapp.data.models.User
import paris.aveine.labs.androidapp.data.viewmodels.FollowersViewModel
import paris.aveine.labs.androidapp.databinding.ActivityBlockedAccountsBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity
import timber.log.Timber

class BlockedAccountsActivity : BaseActivity() {
    internal val viewModel: FollowersViewModel by viewModels()
    /**
     * Passed to the adapter only once at creation; later data reaches the adapter through
     * refreshList, not through this field.
     */
    private var blockeds : List<User> = mutableListOf()

    private lateinit var viewBinding: ActivityBlockedAccountsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityBlockedAccountsBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        viewBinding.toolbarLeftAction.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        viewBinding.followersRv.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.followersRv.adapter = BlockedsAdapter(this, blockeds)
    }

    override fun onResume() {
        super.onResume()
        // Clearing earlier observers first stops repeated resumes from piling up duplicate
        // callbacks.
        this.viewModel.blockeds.removeObservers(this)
        this.viewModel.blockeds.observe(this) {
            // Null and empty lists both lead to the empty-state view with the blocked-accounts
            // message.
            if (!it.isNullOrEmpty()) {
                viewBinding.noFollowersCl.visibility = View.GONE
                viewBinding.followersRv.visibility = View.VISIBLE

                (viewBinding.followersRv.adapter as BlockedsAdapter).refreshList(it)
            } else {
                viewBinding.noFollowersCl.visibility = View.VISIBLE
                viewBinding.followersRv.visibility = View.GONE
                viewBinding.noFollowersText.text =
                    getString(R.string.follower_blocked)
            }
        }
        // The refresh is requested after the observer is attached, so its result reaches the
        // screen.
        this.viewModel.refreshBlocked()
    }

    fun unblock(user: User) {
        // Each call observes a new result tied to this activity's lifecycle; a false result leaves
        // the list unchanged.
        this.viewModel.unblock(user).observe(this) {
            if (it) {
                Timber.e("${user.id} is unblocked")
                // Filtering by id updates the list locally, so the onResume observer redraws it:
                // for [A, B], unblocking A leaves [B], and unblocking the last user shows the
                // empty state.
                viewModel.blockeds.value = viewModel.blockeds.value?.filter { f -> f.id != user.id }
            }
        }
    }
}
