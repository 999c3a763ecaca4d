/*
 * Shows the signed-in user's own profile screen and lets them change its picture and description.
 * On every resume the profile is requested from ProfileViewModel. Each emission replaces mProfile,
 * or sets it to an empty UserProfile on null, and then every display method redraws from it:
 * counts, name and role styling, description, badges and follow numbers. A picked image is written
 * under filesDir with a name built from the profile id and then uploaded, and
 * displayProfilePicture later prefers that same file over the remote avatar. Toolbar buttons and
 * count labels open other screens, and back presses follow a two-press rule.
 */
package paris.aveine.labs.androidapp.ui.features.profile

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.style.RelativeSizeSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream

import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.SelectedBadgesAdapter
import paris.aveine.labs.androidapp.data.models.UserProfile
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.ProfileViewModel
import paris.aveine.labs.androidapp.databinding.ActivityProfileBinding
import paris.aveine.labs.androidapp.databinding.DialogUserDescriptionBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity
import paris.aveine.labs.androidapp.ui.base.MenuFragment
import paris.aveine.labs.androidapp.ui.features.history.FilterHistory
import paris.aveine.labs.androidapp.ui.features.history.HistoryActivity
import paris.aveine.labs.androidapp.ui.features.settings.SettingsActivity
import paris.aveine.labs.androidapp.ui.features.settings.followers.FollowersActivity
import paris.aveine.labs.androidapp.ui.features.settings.notifications.NotificationActivity
import paris.aveine.labs.androidapp.utils.CustomTypefaceSpan
import paris.aveine.labs.androidapp.utils.PixelUtil
import paris.aveine.labs.androidapp.utils.SimpleSpanBuilder

import timber.log.Timber

class ProfileActivity : BaseActivity() {
    /**
     * Set in onCreate before bindViews and initToolbar, which both go through it.
     */
    lateinit var binding: ActivityProfileBinding
    /**
     * True only during the two seconds after a back press; onBackPressedCallback sets it and a
     * delayed post clears it.
     */
    private var doubleBackToExitPressedOnce = false
    /**
     * Assigned only inside fetchProfile's observer; every display method and the picture filename
     * read it.
     */
    private lateinit var mProfile: UserProfile
    private val viewModel: ProfileViewModel by viewModels()

    companion object {
        private const val TAG = "ProfileActivity"
    }

    init {
        Timber.tag(TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindViews()
        initToolbar()
        // Registered with this activity as lifecycle owner, so the dispatcher uses the callback
        // only while the activity is started.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from settings, history, badges or followers reloads
        // the profile and redraws the screen.
        fetchProfile()

        val fragment = binding.menuContainerView.getFragment<MenuFragment>()
        val badgeNumber = fragment.badgeNumber
        // Clearing this activity's observers first keeps exactly one observer on badgeNumber
        // however many times the activity resumes.
        badgeNumber.removeObservers(this)
        badgeNumber.observe(this) { number ->
            if (number <= 0) {
                // INVISIBLE rather than GONE keeps the badge's space in the toolbar layout, so
                // nothing shifts when a count appears.
                binding.toolbarNotifNumber.visibility = View.INVISIBLE
            } else {
                binding.toolbarNotifNumber.text = number.toString()
                binding.toolbarNotifNumber.visibility = View.VISIBLE
            }
        }
    }

    fun initToolbar() {
        binding.toolbarBase.background =
            ContextCompat.getDrawable(this, android.R.color.transparent)
        binding.toolbarLeftAction.setOnClickListener {
            val intent = Intent(this, NotificationActivity::class.java)
            startActivity(intent)
            // Logged after the activity is started; the event carries an empty map.
            LogAPI.send(LogAPI.KEYS.PROFILE_OPEN_NOTIFICATIONS, mapOf())
        }

        binding.toolbarRightAction.setOnClickListener {
            toSettings()
            LogAPI.send(LogAPI.KEYS.PROFILE_OPEN_SETTINGS, mapOf())
        }
    }

    private fun bindViews() {
        binding.frgProfileImageview.setOnClickListener { uploadProfileImg() }
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity is created,
     * as the activity result API requires; uploadProfileImg launches it with an image MIME filter.
     */
    private val getContent = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri != null) {
            // The bitmap is decoded once and reused both for the immediate preview and for the
            // JPEG written below.
            val image = this.getContentResolver().openInputStream(uri).use { BitmapFactory.decodeStream(it) }
            val req = Glide.with(this)
                .load(image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
            // The preview is shown before the file is saved or uploaded, so it stays on screen
            // even if the steps below fail.
            req.into(binding.frgProfileImageview)
            try {
                // Keep a local copy named after the profile id, then upload it
                val client = filesDir
                // Only letters and digits of the id are kept, so an id "ab-12" gives "ab12.jpg"; a
                // null id gives "null.jpg" through Kotlin's nullable string concatenation.
                val filename = mProfile.id?.filter { it.isLetterOrDigit() } + ".jpg"
                // Same directory and naming rule as displayProfilePicture, which reads this file
                // back on the next profile emission.
                val file = File(client, filename)
                val outputStream: FileOutputStream?
                outputStream = FileOutputStream(file)

                // Quality 50 JPEG; an existing file with the same name is overwritten.
                image.compress(
                    Bitmap.CompressFormat.JPEG,
                    50,
                    outputStream
                )

                outputStream!!.close()
                // A null or empty id from createPicture is treated as a failed upload; the local
                // file is kept either way.
                viewModel.createPicture(file).observe(this) { id ->
                    if (id.isNullOrEmpty()) {
                        Timber.e("error uploading profile pic")
                    } else {
                        Timber.i(id)
                        LogAPI.send(LogAPI.KEYS.PROFILE_EDIT_PICTURE, mapOf())
                    }
                }
            } catch (e: Exception) {
                // Any exception from writing the file or starting the upload is only logged; no
                // message is shown to the user.
                Timber.e(e)
            }
        }
    }

    private fun fetchProfile() {
        // Each emission redraws every part of the screen; displayProfilePicture comes first so the
        // picture matches the new mProfile.
        viewModel.getSelfProfile().observe(this) { profile ->
            if (profile == null) {
                // An empty profile still lets every display method run, so the screen shows
                // defaults instead of keeping stale values.
                mProfile = UserProfile()
                LogAPI.send(LogAPI.KEYS.PROFILE_OPEN_FAIL, mapOf(Pair("user_id", "self")))
            } else {
                mProfile = profile
                LogAPI.send(LogAPI.KEYS.PROFILE_OPEN, mapOf(Pair("user_id", "self")))
            }
            displayProfilePicture()

            displayFavoritesCount()
            displayScansCount()
            displayReviewsCount()

            displayUsername()
            displayDescription()
            displayBadges()
            displayFollows()
        }
    }

    /**
     * Fills the followers and following labels from two separate view-model counts, each with a
     * bold number and a light plural label.
     */
    private fun displayFollows() {
        val viewModel = viewModel

        viewModel.followersCount().observe(this) {
            val followersText = SimpleSpanBuilder()
            val fontBold: Typeface = ResourcesCompat.getFont(this, R.font.montserrat_bold)!!
            val fontLight: Typeface = ResourcesCompat.getFont(this, R.font.montserrat_light)!!

            // The number is drawn bold at 1.5 times the base size; the label that follows stays at
            // normal size.
            followersText.append(it.toString(), CustomTypefaceSpan("", fontBold), RelativeSizeSpan(1.5F))

            // The count picks the plural form, and "" is passed as the format argument.
            val labelFollowers = this.resources.getQuantityString(
                R.plurals.followers_number_label,
                it, ""
            )
            followersText.append(
                labelFollowers, CustomTypefaceSpan("", fontLight),
                RelativeSizeSpan(1F)
            )

            binding.profileFollowers.text = followersText.build()

            binding.profileFollowers.setOnClickListener {
                // Category 0 opens the followers list; the following label below passes 1.
                val intent = Intent(this, FollowersActivity::class.java).putExtra("follows_category", 0)
                startActivity(intent)
            }
        }

        viewModel.followsCount().observe(this) {
            val followersText = SimpleSpanBuilder()
            val fontBold: Typeface = ResourcesCompat.getFont(this, R.font.montserrat_bold)!!
            val fontLight: Typeface = ResourcesCompat.getFont(this, R.font.montserrat_light)!!

            followersText.append(it.toString(), CustomTypefaceSpan("", fontBold), RelativeSizeSpan(1.5F))

            val labelFollowers = this.resources.getQuantityString(
                R.plurals.following_number_label,
                it, ""
            )
            followersText.append(
                labelFollowers, CustomTypefaceSpan("", fontLight),
                RelativeSizeSpan(1F)
            )

            binding.profileFollowings.text = followersText.build()

            binding.profileFollowings.setOnClickListener {
                val intent = Intent(this, FollowersActivity::class.java).putExtra("follows_category", 1)
                startActivity(intent)
            }
        }
    }

    /**
     * Sets up the badge shelf row, the no-badge message and three ways to open the full badge
     * screen.
     */
    private fun displayBadges() {
        binding.rvSelectedBadges.layoutManager = FlexboxLayoutManager(this).apply {
            flexDirection = FlexDirection.ROW
            // NOWRAP keeps every badge on one line, and SPACE_EVENLY spreads them across it.
            flexWrap = FlexWrap.NOWRAP
            justifyContent = JustifyContent.SPACE_EVENLY
        }

        binding.toAllBadges.setOnClickListener {
            launchBadges()
        }

        binding.profileBadgeCard.setOnClickListener {
            launchBadges()
        }

        binding.noSelectedBadges.text = getString(R.string.profile_no_selected_badges)
        // The message shows only when badgeShelve is empty; otherwise the adapter's list takes its
        // place.
        binding.noSelectedBadges.visibility = if (mProfile.badgeShelve.isEmpty()) View.VISIBLE else View.GONE

        binding.rvSelectedBadges.adapter = SelectedBadgesAdapter(mProfile.badgeShelve, this)
        // Any touch on the badge list opens the full badge screen
        binding.rvSelectedBadges.addOnItemTouchListener(
            object: RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    launchBadges()
                    // Returning true intercepts the gesture at its first event, so badge items
                    // never receive touches and the down event alone opens BadgesActivity.
                    return true
                }
            }
        )
    }

    private fun launchBadges() {
        startActivity(Intent(this, BadgesActivity::class.java))
    }

    private fun displayDescription() {
        binding.profileTvDescription.text = mProfile.description

        binding.profileEditDescription.setOnClickListener {
            editDescription(mProfile)
        }
    }

    /**
     * Opens a dialog prefilled with the current description and saves the edited text through the
     * view model.
     */
    private fun editDescription(user: UserProfile) {
        val builder = AlertDialog.Builder(this)
        val dialogBinding = DialogUserDescriptionBinding.inflate(layoutInflater, binding.root, false)
        dialogBinding.nameUserInput.setText(user.description)
        builder.setView(dialogBinding.root)
        val dialog = builder.create()
        dialogBinding.dialogBtnNegative.setOnClickListener {
            dialog.dismiss()
        }
        dialogBinding.dialogBtnPositive.setOnClickListener {
            // Mutates the passed profile, which is mProfile here, before the save result is known.
            user.description = dialogBinding.nameUserInput.editableText.toString()
            viewModel.createField(user).observe(this) {
                if (it != null)
                    // The label is updated from the returned profile only; a null result leaves
                    // the old text shown.
                    binding.profileTvDescription.text = it.description
                // Logged on every emission, including a null result.
                LogAPI.send(LogAPI.KEYS.PROFILE_EDIT_DESCRIPTION, mapOf())
            }
            // The dialog closes as soon as the save starts, without waiting for the result.
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Uses the profile's scan count when positive; otherwise asks the view model, treating a null
     * answer as 0.
     */
    private fun displayScansCount() {
        if (mProfile.scansCount > 0) {
            formatDisplayCount(
                mProfile.scansCount,
                getString(R.string.profile_label_single_scanned_wine),
                getString(
                    R.string.profile_label_many_scanned_wine
                ),
                binding.tvSettingsScansCount
            )
        }
        else {
            // Local alias for the delegated property; behaviour matches using viewModel directly.
            val viewModel = viewModel
            viewModel.scansCount().observe(this) {
                if (it != null) {
                    formatDisplayCount(
                        it,
                        getString(R.string.profile_label_single_scanned_wine),
                        getString(
                            R.string.profile_label_many_scanned_wine
                        ),
                        binding.tvSettingsScansCount
                    )
                }
                else {
                    formatDisplayCount(
                        0,
                        getString(R.string.profile_label_single_scanned_wine),
                        getString(
                            R.string.profile_label_many_scanned_wine
                        ),
                        binding.tvSettingsScansCount
                    )
                }
            }
        }

        binding.tvSettingsScansCount.setOnClickListener {
            // Passes the ordinal of SCAN, so the value depends on the declaration order of
            // HistoryType's constants.
            val intent = Intent(this, HistoryActivity::class.java).putExtra("History_category", FilterHistory.HistoryType.SCAN.ordinal)
            startActivity(intent)
        }
    }

    private fun displayReviewsCount() {
        // Unlike scans and favorites, the review count comes only from the profile, with no
        // view-model fallback.
        formatDisplayCount(
            mProfile.commentCount,
            getString(R.string.profile_label_single_review),
            getString(
                R.string.profile_label_many_review
            ),
            binding.tvSettingsReviewsCount
        )
        binding.tvSettingsReviewsCount.setOnClickListener {
            val intent = Intent(this, MoreReviewsActivity::class.java)
            startActivity(intent)
            LogAPI.send(LogAPI.KEYS.PROFILE_OPEN_SELF_COMMENTS, mapOf())
        }
    }

    /**
     * Same fallback rule as scans: profile count if positive, else the view-model count, with null
     * shown as 0.
     */
    private fun displayFavoritesCount() {
        if (mProfile.favsCount > 0) {
            formatDisplayCount(
                mProfile.favsCount,
                getString(R.string.profile_label_single_favorite),
                getString(
                    R.string.menu_nav_action_favorite
                ),
                binding.tvSettingsFavoritesCount
            )
        }
        else {
            val viewModel = viewModel
            viewModel.favoritesCount().observe(this) {
                if (it != null) {
                    formatDisplayCount(
                        it,
                        getString(R.string.profile_label_single_favorite),
                        getString(
                            R.string.menu_nav_action_favorite
                        ),
                        binding.tvSettingsFavoritesCount
                    )
                }
                else {
                    formatDisplayCount(
                        0,
                        getString(R.string.profile_label_single_favorite),
                        getString(
                            R.string.menu_nav_action_favorite
                        ),
                        binding.tvSettingsFavoritesCount
                    )
                }
            }
        }
        binding.tvSettingsFavoritesCount.setOnClickListener {
            val intent = Intent(this, HistoryActivity::class.java).putExtra("History_category", FilterHistory.HistoryType.FAVORITE.ordinal)
            startActivity(intent)
        }
    }

    /**
     * Builds a two-line label: the count in bold at 1.5 times size, a line break, then the
     * singular or plural label in light type. For count 3 the text is "3", a line break, then
     * labelMany.
     */
    private fun formatDisplayCount(count: Int, labelSingle: String, labelMany: String, textView: TextView) {

        val text = SimpleSpanBuilder()
        val fontBold: Typeface = ResourcesCompat.getFont(this, R.font.montserrat_bold)!!
        val fontLight: Typeface = ResourcesCompat.getFont(this, R.font.montserrat_light)!!

        text.appendWithLineBreak( count.toString(),
            CustomTypefaceSpan("", fontBold), RelativeSizeSpan(1.5F))
        // Zero and one both take the singular label, so 0 is shown as "0" followed by labelSingle.
        if (count <= 1) {
            text.append(
                labelSingle, CustomTypefaceSpan("", fontLight),
                RelativeSizeSpan(1F)
            )
        } else {
            text.append(
                labelMany, CustomTypefaceSpan("", fontLight),
                RelativeSizeSpan(1F)
            )
        }
        textView.text = text.build()
    }


    /**
     * Shows the name and, from the role, the status text, badge image and avatar border colour and
     * width.
     */
    private fun displayUsername() {

        mProfile.name?.let {
            // An empty name leaves whatever text the view already has.
            if (it.isNotEmpty()) {
                binding.profileTvUserName.text = it.toString()
            }
        }
        mProfile.role?.let {
            when (it) {
                UserProfile.UserRole.DOMAIN,
                UserProfile.UserRole.AMBASSADOR,
                UserProfile.UserRole.SUPERAMB -> {
                    // This branch only sees the three roles listed above; the else exists just to
                    // make this when complete.
                    binding.profileTvUserStatus.text = when (it) {
                        UserProfile.UserRole.DOMAIN -> getString(R.string.label_domain)
                        UserProfile.UserRole.AMBASSADOR -> getString(R.string.label_ambassador)
                        UserProfile.UserRole.SUPERAMB -> getString(R.string.profile_status_super_ambassador)
                        else -> null
                    }
                    binding.ivBadgePro.setImageResource(R.drawable.badge_pro)
                    binding.frgProfileImageview.setBorderColor(
                        ResourcesCompat.getColor(resources, R.color.terracota, null)
                    )
                    binding.frgProfileImageview.borderWidth = PixelUtil.dpToPx(3)
                    binding.tvBadgePro.text = "Pro"
                    binding.tvBadgePro.visibility = View.VISIBLE
                }
                // Aveine staff get their own badge and a dark blue border, and the "Pro" label is
                // hidden.
                UserProfile.UserRole.AVEINE -> {
                    binding.profileTvUserStatus.text = getString(R.string.profile_status_aveine)
                    binding.ivBadgePro.setImageResource(R.drawable.badge_aveine)
                    binding.frgProfileImageview.setBorderColor(
                        ResourcesCompat.getColor(resources, R.color.dark_blue, null)
                    )
                    binding.frgProfileImageview.borderWidth = PixelUtil.dpToPx(3)
                    binding.tvBadgePro.visibility = View.GONE
                }
                UserProfile.UserRole.MVU -> {
                    binding.profileTvUserStatus.text = getString(R.string.profile_status_mvu)
                    binding.ivBadgePro.setImageResource(R.drawable.badge_mvu)
                    binding.frgProfileImageview.setBorderColor(
                        ResourcesCompat.getColor(resources, R.color.mvu, null)
                    )
                    binding.frgProfileImageview.borderWidth = PixelUtil.dpToPx(3)
                    binding.tvBadgePro.visibility = View.GONE
                }
                else -> {
                    // nothing
                }
            }
            // Runs for every non-null role, including roles in the empty else branch, which keep
            // any status text and badge image already set.
            binding.ivBadgePro.visibility = View.VISIBLE
            binding.profileTvUserStatus.visibility = View.VISIBLE
        }
        ?: run {
            binding.frgProfileImageview.setBorderColor(
                ResourcesCompat.getColor(resources, R.color.mvu, null)
            )
            binding.frgProfileImageview.borderWidth = PixelUtil.dpToPx(3)
        }
    }

    /**
     * Loads the avatar into the image view from the locally saved picture if it exists, otherwise
     * from the profile's avatar URL.
     */
    private fun displayProfilePicture() {
        var homeEntryGlideSource: RequestBuilder<Drawable>

        // Prefer the locally cached picture, fall back to the remote avatar
        try {
            // Same filename rule as the picker callback, so a picture saved there takes precedence
            // over the remote avatar.
            val file = File(filesDir, mProfile.id?.filter { it.isLetterOrDigit() } + ".jpg")
            val input = FileInputStream(file)
            val image = input.use { BitmapFactory.decodeStream(it) }
            homeEntryGlideSource = Glide
                .with(this)
                .load(image)
                .placeholder(R.drawable.placeholder_profil)
                .error(R.drawable.placeholder_profil)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
            homeEntryGlideSource
                .into(binding.frgProfileImageview)
        } catch (err: FileNotFoundException) {
            homeEntryGlideSource = Glide
                .with(this)
                .load(mProfile.avatar)
                .placeholder(R.drawable.placeholder_profil)
                .fitCenter()
                .error(R.drawable.placeholder_profil)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
            homeEntryGlideSource
                .into(binding.frgProfileImageview)
        }

    }

    private fun toSettings() {
        val intent = Intent(this, SettingsActivity::class.java)
        startActivity(intent)
    }

    private fun uploadProfileImg() {
        // Opens the system content picker limited to image MIME types; the result arrives in
        // getContent's callback.
        getContent.launch("image/*")
    }

    // A second back press within two seconds sends the user to the home screen
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // A second press inside the window starts the launcher's home screen as a new task,
            // leaving this activity in place behind it.
            if (doubleBackToExitPressedOnce) {
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_HOME)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            // Reached on every press, so the toast is shown and the window restarted even on the
            // press that goes home.
            doubleBackToExitPressedOnce = true
            try {
                // A failure to show the toast is only logged, so the press still counts toward the
                // two-press rule.
                Toast.makeText(
                    this@ProfileActivity,
                    getString(R.string.press_once_again_to_quit),
                    Toast.LENGTH_SHORT
                ).show()
            } catch (e: RuntimeException) {
                Timber.e(e)
            }
            // Each press posts its own reset after 2000 ms, so a reset from an earlier press can
            // clear the flag set by a later one.
            Handler(Looper.getMainLooper()).postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
        }
    }}
