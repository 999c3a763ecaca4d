/*
 * Shows users as avatar tiles, each with a border colour and a status label chosen by role, and a
 * name that is hidden when absent. The adapter keeps its own mutable copy of the users, and
 * updateDataSet replaces that copy wholesale before redrawing. bind sets the image, the label, the
 * name and the click handler on every call, so a recycled holder keeps nothing from the user it
 * showed before. Tapping the picture opens OtherProfileActivity with the user's id and sends a
 * SEARCH_USER_OPEN log event.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.User
import paris.aveine.labs.androidapp.data.models.UserProfile
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.databinding.UserSearchCircleBinding
import paris.aveine.labs.androidapp.ui.features.profile.OtherProfileActivity

class SearchUserCircleAdapter(val activity: AppCompatActivity, dataset: List<User>) : RecyclerView.Adapter<SearchUserCircleAdapter.ViewHolder>() {

    /**
     * toMutableList makes a new list, so later changes to the caller's list do not reach the
     * adapter; only updateDataSet changes the contents.
     */
    private val mDataset: MutableList<User> = dataset.toMutableList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: UserSearchCircleBinding = UserSearchCircleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mDataset[position])
    }

    override fun getItemCount(): Int = mDataset.size

    /**
     * A null list leaves the adapter empty rather than keeping the old users.
     */
    fun updateDataSet(dataset: List<User>?) {
        mDataset.clear()
        dataset?.let {
            mDataset.addAll(it)
        }
        notifyDataSetChanged()
    }

    /**
     * The id is the position itself, so the same user gets a different id after the list changes
     * order.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class ViewHolder(val binding: UserSearchCircleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(user: User) {
            // The profile placeholder is shown while loading and also when the load fails. With no
            // avatar URL, any previous load is cleared and the placeholder is shown.
            user.profile?.avatar?.let { imageUrl ->
                Glide.with(activity)
                        .load(imageUrl)
                        .placeholder(R.drawable.placeholder_profil)
                        .error(R.drawable.placeholder_profil)
                        .fitCenter()
                        .into(binding.userPicture)
            } ?: run {
                // Clearing cancels any pending load on this view, so an image requested for an
                // earlier user cannot appear after the placeholder is set.
                Glide.with(activity).clear(binding.userPicture)
                binding.userPicture.setImageResource(R.drawable.placeholder_profil)
            }
            // Three roles share the "Pro" look. A null profile, a null role, or any role not
            // listed falls to else and shows "User" with the MVU colour and background.
            when (user.profile?.role) {
                UserProfile.UserRole.SUPERAMB, UserProfile.UserRole.AMBASSADOR, UserProfile.UserRole.DOMAIN -> {
                    binding.userPicture.setBorderColor(ResourcesCompat.getColor(activity.resources, R.color.badge_pro, null))
                    binding.userStatus.text = "Pro"
                    binding.userStatus.background = ResourcesCompat.getDrawable(activity.resources, R.drawable.follow_background_pro, null)
                }
                UserProfile.UserRole.AVEINE -> {
                    binding.userPicture.setBorderColor(ResourcesCompat.getColor(activity.resources, R.color.dark_blue, null))
                    binding.userStatus.text = "Aveine"
                    binding.userStatus.background = ResourcesCompat.getDrawable(activity.resources, R.drawable.follow_background_aveine, null)
                }
                UserProfile.UserRole.MVU -> {
                    binding.userPicture.setBorderColor(ResourcesCompat.getColor(activity.resources, R.color.mvu, null))
                    binding.userStatus.text = "MVU"
                    binding.userStatus.background = ResourcesCompat.getDrawable(activity.resources, R.drawable.follow_background_mvu, null)
                }
                else -> {
                    binding.userPicture.setBorderColor(ResourcesCompat.getColor(activity.resources, R.color.mvu, null))
                    binding.userStatus.text = "User"
                    binding.userStatus.background = ResourcesCompat.getDrawable(activity.resources, R.drawable.follow_background_mvu, null)
                }
            }
            user.profile?.name?.let {
                binding.userName.text = it
                binding.userName.visibility = View.VISIBLE
            } ?: binding.userName.apply {
                this.visibility = View.INVISIBLE
            }

            // The listener is replaced on each bind and captures this row's user. A null id makes
            // the tap do nothing. The id goes in the "user_entity" extra, and the log is sent
            // after the activity is started.
            binding.userPicture.setOnClickListener {
                user.id?.let { userId ->
                    val startProfileIntent = Intent(activity, OtherProfileActivity::class.java)
                    startProfileIntent.putExtra("user_entity", userId)
                    activity.startActivity(startProfileIntent)
                    LogAPI.send(LogAPI.KEYS.SEARCH_USER_OPEN, mapOf("user_id" to userId))
                }
            }

        }
    }

}
