/*
 * Lists a user's followers with avatar, role label and name, and gives each row a dialog to remove
 * or block that follower. The adapter keeps its own copy of the users and binds one per row
 * through ViewHolder.bind. Tapping the portrait opens OtherProfileActivity and logs the open. The
 * dialog's choice goes to FollowersFragment.remove or block, and the rows change only when the
 * fragment calls refreshList with a new list.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.User
import paris.aveine.labs.androidapp.data.models.UserProfile.UserRole
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.databinding.FollowerItemBinding
import paris.aveine.labs.androidapp.ui.features.profile.OtherProfileActivity
import paris.aveine.labs.androidapp.ui.features.settings.followers.FollowersFragment

class FollowersAdapter(
    val followersFragment: FollowersFragment,
    followers: List<User>
) : RecyclerView.Adapter<FollowersAdapter.ViewHolder>() {
    /**
     * Copied so refreshList can clear and refill it without touching the caller's list.
     */
    private val datas = followers.toMutableList()

    inner class ViewHolder(val binding: FollowerItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(user: User) {
            if (user.profile?.avatar != null) {
                Glide.with(followersFragment)
                    .load(user.profile!!.avatar)
                    .placeholder(R.drawable.placeholder_profil)
                    .error(R.drawable.placeholder_profil)
                    .fitCenter()
                    .into(binding.userPortrait)
            } else {
                // Cancels any avatar load still pending for this recycled view before the
                // placeholder is set.
                Glide.with(followersFragment).clear(binding.userPortrait)
                binding.userPortrait.setImageResource(R.drawable.placeholder_profil)
            }

            // DOMAIN and AMBASSADOR share the pro label, and a null profile or role falls through
            // to the simple label.
            when (user.profile?.role) {
                UserRole.SUPERAMB -> binding.userStatus.text =
                    followersFragment.getString(R.string.profile_status_super_ambassador)
                UserRole.DOMAIN, UserRole.AMBASSADOR -> binding.userStatus.text =
                    followersFragment.getString(R.string.profile_status_pro)
                UserRole.AVEINE -> binding.userStatus.text =
                    followersFragment.getString(R.string.profile_status_aveine)
                UserRole.MVU -> binding.userStatus.text =
                    followersFragment.getString(R.string.profile_status_mvu)
                else -> binding.userStatus.text =
                    followersFragment.getString(R.string.profile_status_simple)
            }
            user.profile?.name?.let {
                binding.userName.text = it
                binding.userName.visibility = View.VISIBLE
            } ?: run {
                // INVISIBLE keeps the name's space, and text from a previously bound user stays
                // set but hidden.
                binding.userName.visibility = View.INVISIBLE
            }
            binding.userPortrait.setOnClickListener {
                user.id?.let {
                    val intent = Intent(followersFragment.requireContext(), OtherProfileActivity::class.java)
                    intent.putExtra("user_entity", it)
                    followersFragment.startActivity(intent)

                    // Logged only after the activity is started, and only when the user has an id.
                    LogAPI.send(LogAPI.KEYS.FOLLOW_OPEN_PROFILE, mapOf("user_id" to it))
                }
            }
            binding.removeFollow.text = binding.removeFollow.resources.getText(R.string.follower_remove)
            binding.removeFollow.setOnClickListener {
                // Starts at -1 so no option is preselected, which means pressing OK without
                // picking one does nothing.
                var selectedItem = -1
                val builder = AlertDialog.Builder(followersFragment.requireContext())
                // Order matters: index 0 is remove and index 1 is block in the positive button's
                // when.
                val ss = arrayOf<CharSequence>(
                    followersFragment.getString(R.string.follower_remove),
                    followersFragment.getString(R.string.follower_block)
                )
                // The title carries the follower's name. Picking an option only records its index,
                // and the action runs on OK.
                builder.setTitle(followersFragment.getString(R.string.follower_remove_dialog_text, user.profile?.name))
                    .setSingleChoiceItems(ss, selectedItem) { _, item -> selectedItem = item }
                    .setPositiveButton(R.string.dialog_btn_ok) { _, _ ->
                        when (selectedItem) {
                            0 -> followersFragment.remove(user)
                            1 -> followersFragment.block(user)
                        }
                    }
                    .setNegativeButton(R.string.label_cancel) { dialog, _ -> dialog.dismiss() }
                builder.create().show()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with the fragment's inflater and not attached to the parent, since RecyclerView
        // attaches the row itself.
        val binding = FollowerItemBinding.inflate(followersFragment.layoutInflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(datas[position])
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    fun refreshList(filteredList: List<User>) {
        datas.clear()
        datas.addAll(filteredList)
        notifyDataSetChanged()
    }
}
