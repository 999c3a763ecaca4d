/*
 * Presents the settings menu, where tapping a section opens another screen, in several cases after
 * sending a LogAPI event. onCreate inflates the binding, registers a back handler that opens the
 * profile screen, then sets up the custom toolbar and the click listeners; both setup steps read
 * the binding, so it must be assigned first. The tasting-profile entry reads the view model's
 * profile once to choose which screen to open. Logout asks for confirmation, then chains token
 * removal, identity logout, a preference write and a restart at the splash screen.
 */
package paris.aveine.labs.androidapp.ui.features.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.TastingProfile
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.repositories.NotificationsRepository
import paris.aveine.labs.androidapp.data.viewmodels.TastingProfileViewModel
import paris.aveine.labs.androidapp.databinding.ActivitySettingsBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity
import paris.aveine.labs.androidapp.ui.features.aerator.AeratorIssueActivity
import paris.aveine.labs.androidapp.ui.features.aerator.AeratorListActivity
import paris.aveine.labs.androidapp.ui.features.profile.ProfileActivity
import paris.aveine.labs.androidapp.ui.features.profile.SetTastingProfileActivity
import paris.aveine.labs.androidapp.ui.features.profile.TastingProfileActivity
import paris.aveine.labs.androidapp.ui.features.settings.changelog.ChangelogActivity
import paris.aveine.labs.androidapp.ui.features.settings.followers.FollowersActivity
import paris.aveine.labs.androidapp.ui.features.settings.notifications.NotificationSettingsActivity
import paris.aveine.labs.androidapp.ui.features.settings.tutorial.TutorialChoiceActivity
import paris.aveine.labs.androidapp.ui.features.splash.SplashActivity
import paris.aveine.labs.androidapp.ui.view.LogoutConfirmationDialog
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager
import timber.log.Timber

class SettingsActivity: BaseActivity() {
    companion object {
        private const val TAG = "SettingsActivity"
    }

    /**
     * Assigned in onCreate before any other method reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ActivitySettingsBinding

    /**
     * Created lazily by the viewModels delegate on first access and scoped to this activity, so it
     * survives configuration changes.
     */
    private val tastingModel by viewModels<TastingProfileViewModel>()

    init {
        Timber.tag(TAG)
    }

    /**
     * Enabled from construction, so it replaces the default back behaviour, which would finish the
     * activity. This activity is not finished here, so it stays in the task under the profile
     * screen.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            startActivity(Intent(this@SettingsActivity, ProfileActivity::class.java))
            // Passing 0 for both animations makes the switch instant; the call is deprecated on
            // newer API levels, hence the suppression.
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // Added without a lifecycle owner, so the callback stays registered with the dispatcher
        // for as long as the dispatcher lives.
        onBackPressedDispatcher.addCallback(onBackPressedCallback)

        initToolbar()
        initOnClick()
    }

    /**
     * Only the report-issue entry starts its screen inline; every other entry goes through a
     * handler below.
     */
    private fun initOnClick() {
        viewBinding.settingsSectionTp.setOnClickListener {
            settingsShowTastingProfile()
        }
        viewBinding.tvSettingsAccessTutorials.setOnClickListener {
            settingsShowTutorials()
        }
        viewBinding.settingsSectionApp.setOnClickListener {
            settingsOpenAppSettings()
        }
        viewBinding.settingsSectionAer.setOnClickListener {
            settingsOpenAeratorConfig()
        }
        viewBinding.tvSettingsAbout.setOnClickListener {
            settingsChangelog()
        }
        viewBinding.settingsSectionLogout.setOnClickListener {
            settingsLogout()
        }
        viewBinding.settingsSectionNotif.setOnClickListener {
            settingsNotifications()
        }
        viewBinding.settingsSectionPrivacy.setOnClickListener {
            settingsPrivacy()
        }
        viewBinding.settingsSectionAccount.setOnClickListener {
            settingsAccount()
        }
        viewBinding.settingsSectionFollowers.setOnClickListener {
            settingsFollowers()
        }
        viewBinding.tvSettingsReportIssue.setOnClickListener {
            startActivity(Intent(this, AeratorIssueActivity::class.java))
        }
    }

    /**
     * The handlers that log pass an empty parameter map, so only the event key is sent, before the
     * target screen starts.
     */
    private fun settingsFollowers() {
        LogAPI.send(LogAPI.KEYS.SETTINGS_OPEN_FOLLOWERS, mapOf())
        startActivity(Intent(this, FollowersActivity::class.java))
    }

    /**
     * Account, privacy, notifications and app settings open without a LogAPI event.
     */
    private fun settingsAccount() {
        startActivity(Intent(this, AccountSettingsActivity::class.java))
    }

    private fun settingsChangelog() {
        LogAPI.send(LogAPI.KEYS.SETTINGS_OPEN_ABOUT, mapOf())
        startActivity(Intent(this, ChangelogActivity::class.java))
    }

    private fun settingsPrivacy() {
        startActivity(Intent(this, PrivacySettingsActivity::class.java))
    }

    private fun settingsNotifications() {
        startActivity(Intent(this, NotificationSettingsActivity::class.java))
    }

    private fun settingsShowTastingProfile() {
        LogAPI.send(LogAPI.KEYS.SETTINGS_OPEN_TASTING_PROFILE, mapOf())
        // A null profile routes to SetTastingProfileActivity and a non-null one to
        // TastingProfileActivity. The observer removes itself at the first value, so each tap
        // starts one screen.
        tastingModel.tastingProfile.observe(this, object : Observer<TastingProfile?> {
            override fun onChanged(value: TastingProfile?) {
            // If the LiveData already holds a value, it is delivered as soon as the activity is at
            // least started, so a loaded profile opens its screen right after the tap. If no value
            // ever arrives, nothing opens.
            tastingModel.tastingProfile.removeObserver(this)
            if (value != null) {
                startActivity(Intent(this@SettingsActivity, TastingProfileActivity::class.java))
            } else {
                startActivity(Intent(this@SettingsActivity, SetTastingProfileActivity::class.java))
            }
            }
        })
    }

    private fun settingsOpenAppSettings() {
        startActivity(Intent(this, AppSettingsActivity::class.java))
    }


    private fun settingsOpenAeratorConfig() {
        LogAPI.send(LogAPI.KEYS.SETTINGS_OPEN_AER_LIST, mapOf())
        startActivity(Intent(this, AeratorListActivity::class.java))
    }

    private fun settingsShowTutorials() {
        LogAPI.send(LogAPI.KEYS.SETTINGS_OPEN_TUTORIALS, mapOf())
        startActivity(Intent(this, TutorialChoiceActivity::class.java))
    }

    private fun settingsLogout() {
        // dismiss() runs whether or not the user confirmed; the logout chain starts only on
        // confirmation.
        LogoutConfirmationDialog(this) { confirmed: Boolean ->
            dismiss()
            if (confirmed) {
                handleLogout()
            }
        }.show()
    }

    /**
     * The emitted values of both steps are ignored, so the splash restart happens even when token
     * removal or logout fails. The logout starts only after the first emission of the
     * token-removal flow, and both observers are tied to this activity's lifecycle.
     */
    private fun handleLogout() {
        // The push token is unregistered first, while the session still signs the request.
        NotificationsRepository.delRegistrationToken().asLiveData().observe(this) { _ ->
        mAuth0VM.logoutFromAllIdentities(this).observe(this) { _: Boolean? ->
            SharedPreferencesManager.write("new_launch", true)
            val intent = Intent(this, SplashActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP reuses a splash instance already in the task and closes
            // the screens above it, instead of stacking a new copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            // Finishing covers the case where no splash instance was in the task, since CLEAR_TOP
            // then leaves this screen in place.
            finish()
        }
        }
    }

    /**
     * Places the included toolbar as a full-width custom action-bar view and hides the default
     * title. If supportActionBar is null, the safe calls do nothing, but the title and button are
     * still set on the included views.
     */
    fun initToolbar() {
        val params = ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.WRAP_CONTENT
        )

        val mActionBar = supportActionBar
        mActionBar?.setDisplayShowTitleEnabled(false)
        mActionBar?.setCustomView(viewBinding.include.toolbarBase, params)
        mActionBar?.setDisplayShowCustomEnabled(true)

        val search = viewBinding.include.toolbarLeftAction
        search.setVisibility(View.VISIBLE)
        // Routing the tap through the dispatcher runs the same callback as system back, so it also
        // opens the profile screen.
        search.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        val toolbarTitle = viewBinding.include.toolbarTitle
        // Sets the title text, then a bold font loaded from resources through ResourcesCompat.
        toolbarTitle.setText(resources.getString(R.string.settings_section_title))
        toolbarTitle.setTypeface(
            ResourcesCompat.getFont(this, R.font.montserrat_bold)
        )
    }
}
