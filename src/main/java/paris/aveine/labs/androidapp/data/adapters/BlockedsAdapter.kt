/*
 * Lists blocked users in a RecyclerView, each row showing an avatar, a role label, a name and an
 * unblock button. The adapter keeps its own mutable copy of the users, and onBindViewHolder passes
 * one user to ViewHolder.bind, which fills the row and wires its clicks. Unblocking is handed to
 * BlockedAccountsActivity.unblock. The rows show a new list only when the activity calls
 * refreshList, which swaps the whole copy and redraws every row.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import androidx.recyclerview.widget.RecyclerView
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.User
import paris.aveine.labs.androidapp.data.models.UserProfile.UserRole
import paris.aveine.labs.androidapp.databinding.BlockedItemBinding
import paris.aveine.labs.androidapp.ui.features.profile.OtherProfileActivity
import paris.aveine.labs.androidapp.ui.features.settings.followers.BlockedAccountsActivity

class BlockedsAdapter(
    val activity: BlockedAccountsActivity,
    blockeds: List<User>
) : RecyclerView.Adapter<BlockedsAdapter.ViewHolder>() {
    /**
     * Copied so refreshList can clear and refill it without touching the caller's list.
     */
    private val datas = blockeds.toMutableList()

    inner class ViewHolder(val binding: BlockedItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(user: User) {
            if (user.profile?.avatar != null) {
                Glide.with(activity)
                    .load(user.profile!!.avatar)
                    .placeholder(R.drawable.placeholder_profil)
                    .error(R.drawable.placeholder_profil)
                    .fitCenter()
                    .into(binding.userPortrait)
            } else {
                // Clearing cancels any load still pending for this recycled view, so an earlier
                // user's avatar cannot arrive after the placeholder is set.
                Glide.with(activity).clear(binding.userPortrait)
                binding.userPortrait.setImageResource(R.drawable.placeholder_profil)
            }

            // DOMAIN and AMBASSADOR share the pro label, and a null profile or role falls through
            // to the simple label.
            when (user.profile?.role) {
                UserRole.SUPERAMB -> binding.userStatus.text = activity.getString(R.string.profile_status_super_ambassador)
                UserRole.DOMAIN, UserRole.AMBASSADOR -> binding.userStatus.text = activity.getString(R.string.profile_status_pro)
                UserRole.AVEINE -> binding.userStatus.text = activity.getString(R.string.profile_status_aveine)
                UserRole.MVU -> binding.userStatus.text = activity.getString(R.string.profile_status_mvu)
                else -> binding.userStatus.text = activity.getString(R.string.profile_status_simple)
            }
            user.profile?.name?.let {
                binding.userName.text = it
                binding.userName.visibility = View.VISIBLE
            } ?: run {
                // INVISIBLE keeps the name's space in the row, and text from a previously bound
                // user stays set but hidden.
                binding.userName.visibility = View.INVISIBLE
            }
            binding.userPortrait.setOnClickListener {
                // When the user has no id, the tap does nothing.
                user.id?.let {
                    val intent = Intent(activity, OtherProfileActivity::class.java)
                    intent.putExtra("user_entity", it)
                    activity.startActivity(intent)
                }
            }
            binding.removeFollow.text = binding.removeFollow.resources.getText(R.string.follower_unblock)
            binding.removeFollow.setOnClickListener {
                // The row is not removed here; it changes only when the activity passes a new list
                // to refreshList.
                activity.unblock(user)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = BlockedItemBinding.inflate(activity.layoutInflater, parent, false)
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
