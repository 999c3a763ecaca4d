/*
 * Shows the users being followed in a RecyclerView owned by a FollowingFragment, one row per User
 * with avatar, role label, name and an unfollow button. The adapter keeps its own copy of the
 * list, and refreshList swaps in a new one and redraws every row. Rows call back into the
 * fragment: tapping the portrait opens that user's profile screen and logs the event, and the
 * button passes the user to the fragment's remove method. The fragment also supplies the inflater,
 * the strings and the Glide lifecycle, and requireContext in the click handler throws if the
 * fragment is no longer attached.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import androidx.recyclerview.widget.RecyclerView
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.User
import paris.aveine.labs.androidapp.data.models.UserProfile
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.databinding.FollowerItemBinding
import paris.aveine.labs.androidapp.ui.features.profile.OtherProfileActivity
import paris.aveine.labs.androidapp.ui.features.settings.followers.FollowingFragment

class FollowingsAdapter(val followingFragment: FollowingFragment, followings: List<User>) :
    RecyclerView.Adapter<FollowingsAdapter.ViewHolder>() {

    /**
     * Rows are read only from this list, so changes to the caller's list show up only after they
     * are passed to refreshList.
     */
    private val datas: MutableList<User>

    init {
        // toMutableList builds a new list, so clearing it in refreshList never empties the list
        // the caller passed in.
        datas = followings.toMutableList()
    }

    inner class ViewHolder(val binding: FollowerItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Every part of the row is set on each call because holders are recycled, and a row must
         * not keep the previous user's picture, status or name.
         */
        fun bind(user: User) {

            // IMAGE
            user.profile?.avatar?.let { url ->
                Glide.with(followingFragment)
                    .load(url)
                    .placeholder(R.drawable.placeholder_profil)
                    .error(R.drawable.placeholder_profil)
                    .fitCenter()
                    .into(binding.userPortrait)
            } ?: run {
                // Clearing cancels any Glide request still pending for this view, so a late load
                // for the previous user cannot replace the placeholder.
                Glide.with(followingFragment).clear(binding.userPortrait)
                binding.userPortrait.setImageResource(R.drawable.placeholder_profil)
            }

            // STATUS
            when (user.profile?.role) {
                // A null profile or role, or any role not listed here, falls to the else branch
                // and shows the simple status.
                UserProfile.UserRole.SUPERAMB ->
                    binding.userStatus.text =
                        followingFragment.getString(R.string.profile_status_super_ambassador)
                // Domains and ambassadors both get the same pro label.
                UserProfile.UserRole.DOMAIN, UserProfile.UserRole.AMBASSADOR ->
                    binding.userStatus.text = followingFragment.getString(R.string.profile_status_pro)
                UserProfile.UserRole.AVEINE ->
                    binding.userStatus.text =
                        followingFragment.getString(R.string.profile_status_aveine)
                UserProfile.UserRole.MVU ->
                    binding.userStatus.text = followingFragment.getString(R.string.profile_status_mvu)
                else -> binding.userStatus.text =
                    followingFragment.getString(R.string.profile_status_simple)
            }

            // NAME
            user.profile?.name?.let {
                binding.userName.text = it
                binding.userName.visibility = View.VISIBLE
            } ?: run {
                // INVISIBLE keeps the name's space in the row, so the layout does not shift for
                // users with no name.
                binding.userName.visibility = View.INVISIBLE
            }

            // CLICK -> open user profile
            binding.userPortrait.setOnClickListener {
                // A user without an id does nothing on tap and logs nothing.
                user.id?.let { id ->
                    val intent = Intent(
                        followingFragment.requireContext(),
                        OtherProfileActivity::class.java
                    )
                    intent.putExtra("user_entity", id)
                    followingFragment.startActivity(intent)

                    LogAPI.send(
                        LogAPI.KEYS.FOLLOW_OPEN_PROFILE,
                        mapOf("user_id" to id)
                    )
                }
            }

            // BTN
            binding.removeFollow.apply {
                text = this.resources.getString(R.string.unfollow)
                setOnClickListener {
                    // This click leaves datas unchanged, so the row stays until the fragment
                    // passes a new list to refreshList.
                    followingFragment.remove(user)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding =
            FollowerItemBinding.inflate(followingFragment.layoutInflater, parent, false)
        return ViewHolder(itemBinding)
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
        // Every row is rebound because the new list can differ from the old one at any position.
        notifyDataSetChanged()
    }
}
