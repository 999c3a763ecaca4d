/*
 * Shows another user's public profile, identified by a user id passed in the launching intent.
 * onCreate wires the back button, then observes the view model's profile data; each non-null
 * result fills the screen through initData, which sets the avatar, counters, role styling,
 * tasting-profile shortcut, follow button, description and badge shelf. Counters above zero become
 * links to history or review screens, which receive the same id. The follow button switches
 * between setFollow and setUnfollow: each installs a click listener that calls the view model and,
 * on success, moves the button to the other state. Opens, follows and failures are reported as
 * LogAPI events.
 */
package paris.aveine.labs.androidapp.ui.features.profile

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.SelectedBadgesAdapter
import paris.aveine.labs.androidapp.data.models.UserProfile
import paris.aveine.labs.androidapp.data.models.UserProfile.UserRole.AMBASSADOR
import paris.aveine.labs.androidapp.data.models.UserProfile.UserRole.AVEINE
import paris.aveine.labs.androidapp.data.models.UserProfile.UserRole.DOMAIN
import paris.aveine.labs.androidapp.data.models.UserProfile.UserRole.MVU
import paris.aveine.labs.androidapp.data.models.UserProfile.UserRole.SUPERAMB
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.UserViewModel
import paris.aveine.labs.androidapp.databinding.ActivityOtherProfileBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity
import paris.aveine.labs.androidapp.utils.CustomTypefaceSpan
import paris.aveine.labs.androidapp.utils.PixelUtil
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager
import paris.aveine.labs.androidapp.utils.SimpleSpanBuilder

class OtherProfileActivity : BaseActivity() {

    /**
     * Obtained through viewModels(), so the instance is tied to this activity and survives
     * configuration changes.
     */
    private val mUserVm: UserViewModel by viewModels()

    /**
     * Assigned in onCreate before any other method touches it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityOtherProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOtherProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs before loading, so the back action works even if the extra is missing or the
        // profile fails to load.
        bindViews()

        // Without the extra nothing is requested, and the screen shows only the layout defaults
        // and the back action.
        intent.getStringExtra(USER_EXTRA_ENTITY)?.let { user_id ->
            mUserVm.getUserProfil(user_id).observe(this) { user ->
                if (user != null) {
                    // Called again for every later non-null emission, which re-sets the views and
                    // registers the nested follow observers again.
                    initData(user, user_id)
                    LogAPI.send(LogAPI.KEYS.PROFILE_OPEN, mapOf("user_id" to user_id))
                } else {
                    // A null profile only logs the failure, and the views keep whatever the layout
                    // or an earlier emission put there.
                    LogAPI.send(LogAPI.KEYS.PROFILE_OPEN_FAIL, mapOf("user_id" to user_id))
                }
            }
        }
    }

    /**
     * id is the id from the intent extra, not user.id, and it is what the child screens receive.
     */
    private fun initData(user: UserProfile, id: String) {
        Glide
                .with(this)
                .load(user.avatar)
                .placeholder(R.drawable.placeholder_profil)
                .error(R.drawable.placeholder_profil)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.oProfileImageview)

        // The !! makes the activity crash if a font resource cannot be loaded.
        val typefaceBold: Typeface = ResourcesCompat.getFont(this, R.font.montserrat_bold)!!
        val typefaceLight: Typeface = ResourcesCompat.getFont(this, R.font.montserrat_light)!!

        // For example, favsCount = 1 shows "1", a line break, then the singular label; 5 shows "5"
        // with the plural label.
        formatDisplayCount(user.favsCount, getString(R.string.profile_label_single_favorite), getString(R.string.menu_nav_action_favorite), binding.oProfileFavoritesCount)
        // The listener is only attached for a positive count, so a zero counter is not clickable.
        if (user.favsCount > 0) {
            binding.oProfileFavoritesCount.setOnClickListener {
                val intent = Intent(this, OtherHistoryActivity::class.java)
                intent.putExtra(OtherProfileActivity.USER_EXTRA_ENTITY, id)
                // The history screen gets the id under USER_EXTRA_ENTITY and the list kind under
                // "history_type".
                intent.putExtra("history_type", OtherHistoryActivity.Companion.HistoryType.FAVS)
                startActivity(intent)
                LogAPI.send(LogAPI.KEYS.PROFILE_OPEN_USER_FAVORITES, mapOf("user_id" to id))
            }
        }

        formatDisplayCount(user.scansCount, getString(R.string.profile_label_single_scanned_wine), getString(R.string.profile_label_many_scanned_wine), binding.oProfileScansCount)
        if (user.scansCount > 0) {
            binding.oProfileScansCount.setOnClickListener {
                val intent = Intent(this, OtherHistoryActivity::class.java)
                intent.putExtra(OtherProfileActivity.USER_EXTRA_ENTITY, id)
                intent.putExtra("history_type", OtherHistoryActivity.Companion.HistoryType.SCANS)
                startActivity(intent)
                LogAPI.send(LogAPI.KEYS.PROFILE_OPEN_USER_SCANS, mapOf("user_id" to id))
            }
        }

        formatDisplayCount(user.commentCount, getString(R.string.profile_label_single_review), getString(R.string.profile_label_many_review), binding.oProfileReviewsCount)
        if (user.commentCount > 0) {
            binding.oProfileReviewsCount.setOnClickListener {
                // Unlike the history screens, the reviews screen receives the id under the
                // "user_id" key.
                val intent = Intent(this, MoreReviewsActivity::class.java)
                intent.putExtra("user_id", id)
                startActivity(intent)
                LogAPI.send(LogAPI.KEYS.PROFILE_OPEN_USER_COMMENTS, mapOf("user_id" to id))
            }
        }

        // A null name leaves the name view's current text unchanged.
        if (user.name != null) {
            binding.oProfileUserName.text = user.name
        }

        val followings = user.followCount
        // The number is bold at 1.5x size, followed by a light plural label chosen by the
        // quantity, with "" passed as the format argument.
        binding.profileFollowings.text = SimpleSpanBuilder().apply {
            append(followings.toString(), CustomTypefaceSpan("", typefaceBold), RelativeSizeSpan(1.5f))
            append(resources.getQuantityString(R.plurals.following_number_label, followings, ""), CustomTypefaceSpan("", typefaceLight), RelativeSizeSpan(1f))
        }.build()

        val followers = user.followerCount
        binding.profileFollowers.text = SimpleSpanBuilder().apply {
            append(followers.toString(), CustomTypefaceSpan("", typefaceBold), RelativeSizeSpan(1.5f))
            append(resources.getQuantityString(R.plurals.followers_number_label, followers, ""), CustomTypefaceSpan("", typefaceLight), RelativeSizeSpan(1f))
        }.build()

        // Role decides the status text, badge image and avatar border; a null role falls through
        // to the run block below.
        user.role?.let { role ->
            when (role) {
                // The three professional roles share one style with a visible "Pro" label; the
                // inner else cannot be reached because role is one of these three here.
                DOMAIN, AMBASSADOR, SUPERAMB -> {
                    binding.oProfileUserStatus.text = when (role) {
                        DOMAIN -> getString(R.string.label_domain)
                        AMBASSADOR -> getString(R.string.label_ambassador)
                        SUPERAMB -> getString(R.string.profile_status_super_ambassador)
                        else -> null
                    }
                    binding.oProfileIvBadgePro.setImageResource(R.drawable.badge_pro)
                    binding.oProfileImageview.borderColor = ResourcesCompat.getColor(resources, R.color.terracota, null)
                    binding.oProfileImageview.borderWidth = PixelUtil.dpToPx(3)
                    binding.oProfileTvBadgePro.text = "Pro"
                    binding.oProfileTvBadgePro.visibility = View.VISIBLE
                }
                AVEINE -> {
                    binding.oProfileUserStatus.text = getString(R.string.profile_status_aveine)
                    binding.oProfileIvBadgePro.setImageResource(R.drawable.badge_aveine)
                    binding.oProfileImageview.borderColor = ResourcesCompat.getColor(resources, R.color.dark_blue, null)
                    binding.oProfileImageview.borderWidth = PixelUtil.dpToPx(3)
                    binding.oProfileTvBadgePro.visibility = View.INVISIBLE
                }
                MVU -> {
                    binding.oProfileUserStatus.text = getString(R.string.profile_status_mvu)
                    binding.oProfileIvBadgePro.setImageResource(R.drawable.badge_mvu)
                    binding.oProfileImageview.borderColor = ResourcesCompat.getColor(resources, R.color.mvu, null)
                    binding.oProfileImageview.borderWidth = PixelUtil.dpToPx(3)
                    binding.oProfileTvBadgePro.visibility = View.INVISIBLE
                }
                else -> {
                }
            }
            // Reached for any non-null role, including roles matched by the empty else branch,
            // which keep the layout's badge image and status text.
            binding.oProfileIvBadgePro.visibility = View.VISIBLE
            binding.oProfileUserStatus.visibility = View.VISIBLE
        } ?: run {
            // With no role, the avatar still gets a 3 dp border in the mvu color and the badge is
            // hidden; the status view's visibility is left as it is.
            binding.oProfileImageview.borderColor = ResourcesCompat.getColor(resources, R.color.mvu, null)
            binding.oProfileImageview.borderWidth = PixelUtil.dpToPx(3)
            binding.oProfileIvBadgePro.visibility = View.INVISIBLE
        }

        // The toolbar shortcut only appears when a tasting profile exists.
        if (user.tastingProfile != null) {
            binding.oProfileToolbarRightAction.visibility = View.VISIBLE
            binding.oProfileToolbarRightAction.setOnClickListener {
                val intent = Intent(this, TastingProfileActivity::class.java)
                intent.putExtra(USER_EXTRA_ENTITY, id)
                startActivity(intent)
                // The event logs user.id from the loaded profile, while the intent carries the id
                // from the extra.
                LogAPI.send(LogAPI.KEYS.PROFILE_OPEN_TASTING_PROFILE, mapOf("user_id" to user.id))
            }
        } else {
            binding.oProfileToolbarRightAction.visibility = View.GONE
        }

        // The follow button is only offered on followable profiles other than the current user's own
        mUserVm.isFollowable(id).observe(this) {
            // The stored "user_id" defaults to "" when absent, so an unset preference never
            // matches a real id.
            if (it && id != SharedPreferencesManager.read("user_id", "")) {
                binding.oProfileFollow.visibility = View.VISIBLE
                // The follow state is fetched only when the button is shown; a null answer is
                // treated as an error.
                mUserVm.isFollow(id).observe(this) { isFollow ->
                    if (isFollow != null) {
                        if (isFollow) {
                            setUnfollow(id)
                        } else {
                            setFollow(id)
                        }
                    } else {
                        binding.oProfileFollow.text = getString(R.string.error_occured)
                        // An empty listener replaces any earlier one, so tapping the button does
                        // nothing.
                        binding.oProfileFollow.setOnClickListener { }
                    }
                }
            } else {
                binding.oProfileFollow.visibility = View.INVISIBLE
                // Hidden with INVISIBLE, so the button still takes its space in the layout.
                binding.oProfileFollow.setOnClickListener { }
            }
        }

        if (user.description != null) {
            binding.oProfileDescription.visibility = View.VISIBLE
            binding.oProfileDescription.text = user.description
        } else {
            // INVISIBLE keeps the description's space reserved instead of collapsing it.
            binding.oProfileDescription.visibility = View.INVISIBLE
        }

        val list = user.badgeShelve
        binding.oProfileRvSelectedBadges.layoutManager = FlexboxLayoutManager(this).apply {
            flexDirection = FlexDirection.ROW
            // NOWRAP keeps every badge on one row, with even spacing from SPACE_EVENLY.
            flexWrap = FlexWrap.NOWRAP
            justifyContent = JustifyContent.SPACE_EVENLY
        }
        binding.noSelectedBadges.text = getString(R.string.other_profile_no_selected_badges)
        // Exactly one of the placeholder text and the badge list is visible, based on whether the
        // shelf is empty.
        binding.noSelectedBadges.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        binding.oProfileRvSelectedBadges.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        binding.oProfileRvSelectedBadges.adapter = SelectedBadgesAdapter(list, this)
    }

    /**
     * Styles the button as "follow"; a click calls follow and, on true, switches to the unfollow
     * state, while on false it only logs and leaves the button as it is. Each click adds a new
     * observer to the LiveData returned for that call.
     */
    fun setFollow(id: String) {
        binding.oProfileFollow.text = getString(R.string.follow)
        binding.oProfileFollow.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.oProfileFollow.backgroundTintList = ContextCompat.getColorStateList(this, R.color.dark_red)
        binding.oProfileFollow.setOnClickListener {
            mUserVm.follow(id).observe(this) {
                if (it) {
                    LogAPI.send(LogAPI.KEYS.PROFILE_FOLLOW, mapOf("user_id" to id))
                    setUnfollow(id)
                } else {
                    LogAPI.send(LogAPI.KEYS.PROFILE_FOLLOW_FAIL, mapOf("user_id" to id))
                }
            }
        }
    }

    /**
     * Mirror of setFollow: styles the button as "unfollow", and on a successful unfollow restores
     * the follow state.
     */
    fun setUnfollow(id: String) {
        binding.oProfileFollow.text = getString(R.string.unfollow)
        binding.oProfileFollow.setTextColor(ContextCompat.getColor(this, R.color.dark_blue))
        binding.oProfileFollow.backgroundTintList = ContextCompat.getColorStateList(this, R.color.soft_beige)
        binding.oProfileFollow.setOnClickListener {
            mUserVm.unfollow(id).observe(this) {
                if (it) {
                    LogAPI.send(LogAPI.KEYS.PROFILE_UNFOLLOW, mapOf("user_id" to id))
                    setFollow(id)
                } else {
                    LogAPI.send(LogAPI.KEYS.PROFILE_UNFOLLOW_FAIL, mapOf("user_id" to id))
                }
            }
        }
    }

    /**
     * Shows the toolbar's left action and sends its click to the back dispatcher, so registered
     * back callbacks run first.
     */
    private fun bindViews() {
        binding.oProfileToolbarLeftAction.visibility = View.VISIBLE
        binding.oProfileToolbarLeftAction.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Renders a counter as a bold number, a line break and a light label. The singular label is
     * used for count <= 1, so 0 also gets it, as in "0" then the singular label. The fonts are
     * loaded again on every call.
     */
    private fun formatDisplayCount(count: Int, labelSingle: String, labelMany: String, textView: TextView) {
        val typefaceBold: Typeface = ResourcesCompat.getFont(this, R.font.montserrat_bold)!!
        val typefaceLight: Typeface = ResourcesCompat.getFont(this, R.font.montserrat_light)!!

        textView.text = SimpleSpanBuilder().apply {
            appendWithLineBreak(count.toString(), CustomTypefaceSpan("", typefaceBold), RelativeSizeSpan(1.5f))
            if (count <= 1) {
                append(labelSingle, CustomTypefaceSpan("", typefaceLight), RelativeSizeSpan(1f))
            } else {
                append(labelMany, CustomTypefaceSpan("", typefaceLight), RelativeSizeSpan(1f))
            }
        }.build()
    }

    companion object {
        /**
         * Intent extra key for the profile's user id, also used when launching the history and
         * tasting-profile screens.
         */
        const val USER_EXTRA_ENTITY = "user_entity"
    }
}
