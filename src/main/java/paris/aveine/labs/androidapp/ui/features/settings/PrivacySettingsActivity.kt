/*
 * Shows and edits the user's privacy switches. On each resume it observes the view model's
 * settings; once a non-null copy arrives, it is kept in mUserSettings, the switches are drawn from
 * it, and listeners are attached. Each toggle then writes one field and sends the whole object
 * back through savePrivacy, and a saved result replaces the local copy and redraws the switches.
 * While beInvisible is set, every other switch is disabled, its row is not clickable, and its
 * field is forced to false on change. Opening from onboarding hides the connections section and
 * the blocked-accounts row.
 */
package paris.aveine.labs.androidapp.ui.features.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.UserSettings
import paris.aveine.labs.androidapp.data.viewmodels.UserPrivacyViewModel
import paris.aveine.labs.androidapp.databinding.ActivityPrivacySettingsBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity
import paris.aveine.labs.androidapp.ui.features.settings.followers.BlockedAccountsActivity
import paris.aveine.labs.androidapp.utils.StringTools
import timber.log.Timber

class PrivacySettingsActivity : BaseActivity() {
    /**
     * Scoped to this activity, so loading and saving go through the same view model instance.
     */
    private val model: UserPrivacyViewModel by viewModels()
    private lateinit var viewBinding: ActivityPrivacySettingsBinding
    /**
     * Assigned only in the settings observers, and the listeners that read it are attached only
     * after the first assignment, so it is set before any toggle handler runs.
     */
    private lateinit var mUserSettings: UserSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityPrivacySettingsBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initToolbar()

        // The extra defaults to false, so a plain launch keeps every section visible and wires the
        // blocked-accounts row.
        if (intent.getBooleanExtra("from_onboarding_activity", false)) {
            viewBinding.connectionsTitle.visibility = View.GONE
            viewBinding.clBlockedAccounts.visibility = View.GONE
            viewBinding.menuContainerView.visibility = View.GONE
        } else {
            viewBinding.clBlockedAccounts.setOnClickListener {
                startActivity(Intent(this, BlockedAccountsActivity::class.java))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        initValues()
    }

    private fun initValues() {
        // Runs on every resume, so getSettings is called again and another observer is added after
        // returning from another screen such as the blocked-accounts list.
        model.getSettings().observe(this) {
            // Without loaded settings no listener is attached, so no default UserSettings is saved
            // over the stored ones.
            if (it == null) {
                Timber.e("Error loading privacy settings")
                return@observe
            }
            mUserSettings = it

            // This first pass sets the switches before any listener exists, so loading the values
            // does not trigger a save.
            setUI(mUserSettings)
            activateClicks()
            // Drawn again because setOnClickListener in activateClicks makes each row clickable;
            // this pass sets isClickable back to false on the rows while beInvisible is set. The
            // switch values do not change here, so no listener fires.
            setUI(mUserSettings)
        }
    }

    /**
     * Each toggle is enabled and each row clickable only when beInvisible is false. Once listeners
     * are attached, any switch whose checked state changes here fires its listener, which saves
     * again.
     */
    private fun setUI(settings: UserSettings) {
        // Switch invisible
        viewBinding.switchInvisible.isChecked = settings.beInvisible

        // Name
        viewBinding.switchName.isEnabled = !settings.beInvisible
        viewBinding.clPrivacyName.isClickable = !settings.beInvisible
        viewBinding.switchName.isChecked = settings.allowName

        // Photo
        viewBinding.switchPhoto.isEnabled = !settings.beInvisible
        viewBinding.clPrivacyPhoto.isClickable = !settings.beInvisible
        viewBinding.switchPhoto.isChecked = settings.allowImage

        // Profile
        viewBinding.switchProfile.isEnabled = !settings.beInvisible
        viewBinding.clPrivacyTasting.isClickable = !settings.beInvisible
        viewBinding.switchProfile.isChecked = settings.allowTastingProfile

        // Stats
        viewBinding.switchStats.isEnabled = !settings.beInvisible
        viewBinding.clPrivacyStats.isClickable = !settings.beInvisible
        viewBinding.switchStats.isChecked = settings.allowStats

        // Reviews
        viewBinding.switchReviews.isEnabled = !settings.beInvisible
        viewBinding.clPrivacyReviews.isClickable = !settings.beInvisible
        viewBinding.switchReviews.isChecked = settings.allowComments

        // Search
        viewBinding.switchSearch.isEnabled = !settings.beInvisible
        viewBinding.clPrivacySearch.isClickable = !settings.beInvisible
        viewBinding.switchSearch.isChecked = settings.allowSearches

        // Follows
        viewBinding.switchFollow.isEnabled = !settings.beInvisible
        viewBinding.clPrivacyFollow.isClickable = !settings.beInvisible
        viewBinding.switchFollow.isChecked = settings.allowFollows
    }

    private fun activateClicks() {
        viewBinding.switchPhoto.setOnCheckedChangeListener { _, isChecked ->
            shouldDisplayPhoto(isChecked)
        }

        // Each row forwards a tap to its switch through performClick, so the row and the switch
        // share one listener and one save path.
        viewBinding.clPrivacyPhoto.setOnClickListener {
            viewBinding.switchPhoto.performClick()
        }

        viewBinding.switchName.setOnCheckedChangeListener { _, isChecked ->
            shouldDisplayName(isChecked)
        }

        viewBinding.clPrivacyName.setOnClickListener {
            viewBinding.switchName.performClick()
        }

        viewBinding.switchStats.setOnCheckedChangeListener { _, isChecked ->
            shouldDisplayStats(isChecked)
        }

        viewBinding.clPrivacyStats.setOnClickListener {
            viewBinding.switchStats.performClick()
        }

        viewBinding.switchProfile.setOnCheckedChangeListener { _, isChecked ->
            shouldDisplayProfile(isChecked)
        }

        viewBinding.clPrivacyTasting.setOnClickListener {
            viewBinding.switchProfile.performClick()
        }

        // The comparison drops callbacks where the switch only mirrors the stored value, as when
        // setUI redraws after a save; a real user toggle always differs from the stored value.
        viewBinding.switchInvisible.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked != mUserSettings.beInvisible) shouldBeInvisible(isChecked)
        }

        viewBinding.clPrivacyInvisibility.setOnClickListener {
            viewBinding.switchInvisible.performClick()
        }

        viewBinding.switchReviews.setOnCheckedChangeListener { _, isChecked ->
            shouldDisplayComments(isChecked)
        }

        viewBinding.clPrivacyReviews.setOnClickListener {
            viewBinding.switchReviews.performClick()
        }

        viewBinding.switchSearch.setOnCheckedChangeListener { _, isChecked ->
            shouldBeSearchable(isChecked)
        }

        viewBinding.clPrivacySearch.setOnClickListener {
            viewBinding.switchSearch.performClick()
        }

        viewBinding.switchFollow.setOnCheckedChangeListener { _, isChecked ->
            shouldBeFollowable(isChecked)
        }

        viewBinding.clPrivacyFollow.setOnClickListener {
            viewBinding.switchFollow.performClick()
        }
    }

    /**
     * The left action goes through the back dispatcher, so it behaves like system back, including
     * any registered back callbacks.
     */
    fun initToolbar() {
        val mToolbarAction = viewBinding.include.toolbarLeftAction

        mToolbarAction.visibility = View.VISIBLE
        mToolbarAction.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        viewBinding.include.toolbarLogo.visibility = View.GONE
        viewBinding.include.toolbarTitle.visibility = View.VISIBLE
        viewBinding.include.toolbarTitle.text = getString(R.string.privacy_settings_title)
    }

    private fun shouldDisplayPhoto(shouldIt: Boolean) {
        // While invisible, the field is stored as false whatever the switch shows. For example,
        // beInvisible true and shouldIt true gives allowImage false, and a successful save redraws
        // the switch from what comes back.
        mUserSettings.allowImage = when {
            mUserSettings.beInvisible -> false
            else -> shouldIt
        }
        saveSettings()
    }

    private fun shouldDisplayName(shouldIt: Boolean) {
        mUserSettings.allowName = when {
            mUserSettings.beInvisible -> false
            else -> shouldIt
        }
        saveSettings()
    }

    private fun shouldDisplayStats(shouldIt: Boolean) {
        mUserSettings.allowStats = when {
            mUserSettings.beInvisible -> false
            else -> shouldIt
        }
        saveSettings()
    }

    private fun shouldDisplayProfile(shouldIt: Boolean) {
        mUserSettings.allowTastingProfile = when {
            mUserSettings.beInvisible -> false
            else -> shouldIt
        }
        saveSettings()
    }

    private fun shouldBeInvisible(shouldIt: Boolean) {
        // Reached only when the switch differs from the stored value, so this yields the switch
        // state: stored true with switch false gives false, and stored false with switch true
        // gives true.
        mUserSettings.beInvisible = when {
            mUserSettings.beInvisible -> false
            else -> shouldIt
        }
        saveSettings()
    }

    private fun shouldDisplayComments(shouldIt: Boolean) {
        mUserSettings.allowComments = when {
            mUserSettings.beInvisible -> false
            else -> shouldIt
        }
        saveSettings()
    }

    private fun shouldBeFollowable(shouldIt: Boolean) {
        mUserSettings.allowFollows = when {
            mUserSettings.beInvisible -> false
            else -> shouldIt
        }
        saveSettings()
    }

    private fun shouldBeSearchable(shouldIt: Boolean) {
        mUserSettings.allowSearches = when {
            mUserSettings.beInvisible -> false
            else -> shouldIt
        }
        saveSettings()
    }

    /**
     * Sends the whole settings object, not just the changed field, and observes the result that
     * this call returns.
     */
    private fun saveSettings() {
        // A non-null result replaces the local copy and redraws every switch from it. On null the
        // local edit is kept and the switches are left as the user set them, and the error is shown.
        model.savePrivacy(mUserSettings).observe(this) { settings ->
            if (settings != null) {
                // Replaced before setUI, so the invisible switch's listener compares against the
                // new beInvisible and does not save again.
                mUserSettings = settings
                setUI(settings)
            } else {
                Timber.e("Error saving privacy settings")
                StringTools.toastStatus(getString(R.string.error_occured), 0)
            }
        }
    }
}
