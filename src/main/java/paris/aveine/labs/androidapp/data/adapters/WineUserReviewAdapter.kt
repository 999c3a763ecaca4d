/*
 * Renders a list of wine user comments as RecyclerView rows, each showing the text, date, star
 * rating, upvote count, author avatar and name, an optional aeration chip and a popup menu.
 * onBindViewHolder passes each comment to injectUserInReview, which either binds straight away or
 * first fetches the author's profile through UserViewModel and binds when it arrives. Upvote,
 * edit, delete, translate and aeration actions are not handled here; each one is forwarded to a
 * listener the caller supplies, with the row position or the aeration value. Tapping the author
 * opens OtherProfileActivity and sends a log event whose key depends on fromWine.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.UserProfile
import paris.aveine.labs.androidapp.data.models.WineUserComment
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.UserViewModel
import paris.aveine.labs.androidapp.databinding.WineReviewItemBinding
import paris.aveine.labs.androidapp.ui.features.profile.OtherProfileActivity
import paris.aveine.labs.androidapp.utils.PixelUtil
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager
import paris.aveine.labs.androidapp.utils.StringTools

class WineUserReviewAdapter(val activity: AppCompatActivity,
                            val dataset: List<WineUserComment>,
                            private val upvoteListener: UpvoteClickListener,
                            private val editionClickListener: EditionClickListener,
                            private val deletionClickListener: DeletionClickListener,
                            private val translationClickListener: TranslationClickListener,
                            private val aerationClickListener: AerationClickListener,
                            private val fromWine: Boolean = false)
    :RecyclerView.Adapter<WineUserReviewAdapter.ViewHolder>()
{
    /**
     * Built with the factory's create rather than through a ViewModelProvider store, so this
     * adapter gets its own UserViewModel instance instead of sharing the activity's.
     */
    private val mUserVm:UserViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application).create(
        UserViewModel::class.java)

    inner class ViewHolder(val binding: WineReviewItemBinding):
        RecyclerView.ViewHolder(binding.root)
    {
        // Every view property and click listener is set on both sides of each condition, because a
        // recycled holder still carries whatever the previous comment left on it.
        fun bind(wineUserComment: WineUserComment, profile: UserProfile, position: Int)
        {
            // A null comment and an empty comment both hide the text view.
            if (wineUserComment.comment?.isNotEmpty() == true)
            {
                binding.reviewTextView.visibility = View.VISIBLE
                binding.reviewTextView.text = wineUserComment.comment
            }
            else
                binding.reviewTextView.visibility = View.GONE
            // With no date, the label is set to null and shows nothing.
            binding.reviewDate.text =
                wineUserComment.date?.let { StringTools.iso8601Formatter(it, "dd MMMM yyyy") }
            // A missing rating shows as zero stars.
            binding.reviewRating.rating = if (wineUserComment.rating != null) wineUserComment.rating!!.toFloat() else 0F


            binding.likeButtonTxt.text = wineUserComment.upvotes.toString()
            binding.reviewUserName.text = profile.name
            if (profile.avatar != null)
            {
                // Loading through Glide.with(activity) ties the request to the activity's
                // lifecycle. The placeholder drawable covers both the loading time and a failed
                // load.
                Glide.with(activity)
                    .load(profile.avatar)
                    .placeholder(R.drawable.placeholder_profil)
                    .error(R.drawable.placeholder_profil)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.reviewUserImg)
            }
            else
            {
                // Loading the placeholder through Glide as well replaces any avatar request still
                // pending on this recycled ImageView.
                Glide.with(activity)
                    .load(R.drawable.placeholder_profil)
                    .into(binding.reviewUserImg)
            }
            // The profile id passed to OtherProfileActivity may be null when the comment has no
            // user.
            binding.reviewClUser.setOnClickListener {
                val user_intent = Intent(activity, OtherProfileActivity::class.java)
                user_intent.putExtra("user_entity", wineUserComment.user?.id)
                activity.startActivity(user_intent)
                // When fromWine is set, the event records the wine and profile ids. Otherwise it
                // records only the comment id.
                if (fromWine)
                    LogAPI.send(
                        LogAPI.KEYS.WINE_SHEET_OPEN_PROFILE,
                        mapOf("wine_id" to wineUserComment.wine?.id,
                            "profile_id" to wineUserComment.user?.id)
                    )
                else
                    LogAPI.send(
                        LogAPI.KEYS.WINE_COMMENT_PROFILE_OPEN,
                        mapOf("wine_comment_id" to wineUserComment.id)
                    )
            }
            // All three pro roles share the badge_pro border. Other roles and a null role show no
            // border.
            binding.reviewUserImg.borderWidth = 0
            // The width was reset to 0 just above. Each bordered branch sets a colour and a 3 dp
            // width together, so only MVU, AVEINE and the three pro roles end up with a border.
            profile.role?.let {
                when(it)
                {
                    UserProfile.UserRole.SUPERAMB,
                    UserProfile.UserRole.AMBASSADOR,
                    UserProfile.UserRole.DOMAIN ->
                    {
                        binding.reviewUserImg.borderColor = ResourcesCompat.getColor(
                                activity.resources,
                                R.color.badge_pro,
                                null
                        )
                        binding.reviewUserImg.borderWidth = PixelUtil.dpToPx(3)
                    }
                    UserProfile.UserRole.MVU ->
                    {
                        binding.reviewUserImg.borderColor = ResourcesCompat.getColor(
                                activity.resources,
                                R.color.mvu,
                                null
                        )
                        binding.reviewUserImg.borderWidth = PixelUtil.dpToPx(3)
                    }
                    UserProfile.UserRole.AVEINE ->
                    {
                        binding.reviewUserImg.borderColor = ResourcesCompat.getColor(
                                activity.resources,
                                R.color.colorPrimary,
                                null
                        )
                        binding.reviewUserImg.borderWidth = PixelUtil.dpToPx(3)
                    }
                    else ->
                    {

                    }
                }
            }
            // The boolean passed on is the requested new state. An already upvoted comment asks
            // for false (remove the upvote), and any other comment asks for true.
            if (wineUserComment.upvotedBySelf)
            {
                val wineLikeImg: Drawable? = AppCompatResources.getDrawable(activity, R.drawable.ic_thumb_up_red_fill)
                binding.likeButtonImg.setImageDrawable(wineLikeImg)
                binding.likeButton.setOnClickListener {
                    upvoteListener.onItemClick(position, false)
                }
            }
            else
            {
                val wineLikeImg: Drawable? = AppCompatResources.getDrawable(activity, R.drawable.ic_thumb_up_red_outline)
                binding.likeButtonImg.setImageDrawable(wineLikeImg)
                binding.likeButton.setOnClickListener {
                    upvoteListener.onItemClick(position, true)
                }
            }
            // The same toInt() value is used for the label and for the listener, so the number the
            // user sees is the one passed on. Without an aeration value, the chip is hidden.
            wineUserComment.aeration?.let {
                binding.aerLvlButton.visibility = View.VISIBLE
                binding.aerLvlText.text = activity.getString(R.string.wine_comment_aeration_value, it.toInt())
                binding.aerLvlButton.setOnClickListener {_ ->
                    aerationClickListener.onItemClick(it.toInt())
                }
            } ?: run {
                binding.aerLvlButton.visibility = View.GONE
            }
            // The popup is built fresh on every tap, so the ownership check in showMenu uses the
            // user id stored at that moment.
            binding.reviewPopUpButton.setOnClickListener {
                showMenu(wineUserComment, position)
            }
        }

        private fun showMenu(wineUserComment: WineUserComment, position: Int) {
            val popup = PopupMenu(activity, binding.reviewPopUpButton)
            // The menu icons are shown even though the popup would normally hide them.
            popup.setForceShowIcon(true)
            popup.inflate(R.menu.comment_edition)
            // This id is compared with the comment author's id. A comment whose user is null never
            // matches, so its edit and delete items stay hidden.
            val user_id = SharedPreferencesManager.read("user_id", "")

            // Only the author of the comment may edit or delete it
            if (wineUserComment.user?.id != user_id) {
                popup.menu.findItem(R.id.comment_popup_edition).isVisible = false
                popup.menu.findItem(R.id.comment_popup_delete).isVisible = false
            }
            // Returning true marks the item as handled. Ids that are not among these three fall
            // through to false.
            popup.setOnMenuItemClickListener { item ->
                when {
                    item.itemId == R.id.comment_popup_edition -> {
                        editionClickListener.onItemClick(position)
                        true
                    }
                    item.itemId == R.id.comment_popup_delete -> {
                        // Deletion reaches the listener only after the user confirms in this
                        // dialog. Cancel only closes it.
                        AlertDialog.Builder(activity)
                                .setPositiveButton(R.string.dialog_btn_ok) { dialog, _ ->
                                    deletionClickListener.onItemClick(position)
                                    dialog.dismiss()
                                }
                                .setNegativeButton(R.string.label_cancel) { dialog, _ ->
                                    dialog.dismiss()
                                }
                                .setMessage(R.string.comment_menu_erase)
                                .create()
                                .show()
                        true
                    }
                    item.itemId == R.id.comment_popup_translate -> {
                        translationClickListener.onItemClick(position)
                        true
                    }
                    else -> false
                }
            }
            popup.show()
        }
    }

    /**
     * toUpvote is true to add an upvote and false to remove one. The listener is expected to
     * update the data and refresh the row.
     */
    interface UpvoteClickListener
    {
        fun onItemClick(position: Int, toUpvote: Boolean)
    }

    interface EditionClickListener
    {
        fun onItemClick(position: Int)
    }

    interface DeletionClickListener
    {
        fun onItemClick(position: Int)
    }

    interface TranslationClickListener
    {
        fun onItemClick(position: Int)
    }

    interface AerationClickListener
    {
        // Receives the integer aeration value shown on the chip, not a row position.
        fun onItemClick(aeration: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    {
        // The row is inflated with attachToRoot false, because RecyclerView attaches the view
        // itself.
        val binding = WineReviewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int)
    {
        // The adapter position is captured here and handed to every listener set up during
        // binding.
        injectUserInReview(dataset[position], position, holder)
    }

    // Binds right away when the comment carries its author's profile, otherwise loads the profile first
    private fun injectUserInReview(dataset: WineUserComment, position: Int, holder: ViewHolder)
    {
        // The tag records which comment this holder currently shows. An asynchronous profile
        // result binds only if the tag still refers to the same object. For example, if the holder
        // is bound to comment A, then scrolled and rebound to B, A's profile arriving late is
        // ignored because the tag is now B.
        holder.itemView.tag = dataset
        if (dataset.profile == null)
            // A comment with neither a profile nor a user id is never bound, so the holder keeps
            // whatever it last displayed. A null profile from the observer is ignored too.
            dataset.user?.id?.let { mUserVm.getUserProfil(it).observe(activity){ profile: UserProfile? ->
                profile?.let { if (holder.itemView.tag === dataset) holder.bind(dataset, it, position) }
            } }
        else
            holder.bind(dataset, dataset.profile!!, position)
    }

    /**
     * The count comes straight from the list passed in, so the caller must notify the adapter
     * after changing that list.
     */
    override fun getItemCount(): Int = dataset.size
}
