/*
 * Shows the user's notification preferences as five switches and saves each change through
 * UserPrivacyViewModel. Every onResume loads the settings from getSettings, copies them into the
 * switches and then attaches the listeners. Toggling a switch, or tapping its row, writes into the
 * local UserSettings copy and sends the whole object to savePrivacy. The listeners are attached
 * only after a non-null load, so the local copy is always set before any of them runs.
 */
package paris.aveine.labs.androidapp.ui.features.settings.notifications

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.UserSettings
import paris.aveine.labs.androidapp.data.viewmodels.UserPrivacyViewModel
import paris.aveine.labs.androidapp.databinding.ActivityNotificationSettingsBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity
import paris.aveine.labs.androidapp.utils.StringTools
import timber.log.Timber

class NotificationSettingsActivity : BaseActivity() {
  private val model: UserPrivacyViewModel by viewModels()
  private lateinit var viewBinding: ActivityNotificationSettingsBinding
  /**
   * Assigned only from a non-null load or save result; the listeners read and change it in place
   * before each save.
   */
  private lateinit var mUserSettings: UserSettings

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewBinding = ActivityNotificationSettingsBinding.inflate(layoutInflater)
    setContentView(viewBinding.root)
    initToolbar()
  }

  override fun onResume() {
    super.onResume()
    // Settings are read here rather than in onCreate, so the switches are refreshed each time the
    // screen comes back to the foreground.
    initValues()
  }

  private fun initValues() {
    model.getSettings().observe(this) { settings ->
      if (settings != null) {
        mUserSettings = settings
        viewBinding.switchAerator.isChecked = settings.notificationAeratorUpdate
        viewBinding.switchForm.isChecked = settings.notificationFormValidation
        // The reviews switch stands for all three review notification settings
        viewBinding.switchReviews.isChecked =
          settings.notificationReviewValidation || settings.notificationReviewWineFav || settings.notificationReviewUpvote
        viewBinding.switchFollows.isChecked = settings.notificationNewFollower
        viewBinding.switchAnnouncements.isChecked = settings.notificationAnnouncement
        // Attached after the switches are set, so the assignments above do not trigger a save on
        // the first load.
        activateClicks()
      } else {
        // Without loaded settings the local copy is left as is and no listener is attached here.
        Timber.e("Error loading notifications settings")
      }
    }
  }

  private fun saveSettings() {
    // On success the returned settings replace the local copy. On a null result the local edits
    // are kept, the switches stay as the user left them and the error is shown.
    model.savePrivacy(mUserSettings).observe(this) { settings ->
      if (settings != null) mUserSettings = settings
      else {
        Timber.e("Error saving notifications settings")
        StringTools.toastStatus(getString(R.string.error_occured), 0)
      }
    }
  }

  private fun activateClicks() {
    viewBinding.switchAerator.setOnCheckedChangeListener { _, isChecked ->
      mUserSettings.notificationAeratorUpdate = isChecked
      // The whole settings object is sent, not just the changed field.
      saveSettings()
    }
    // The row forwards its tap to the switch, which flips it and fires the checked-change listener
    // above, so row and switch save the same way.
    viewBinding.clPrivacyAerator.setOnClickListener { viewBinding.switchAerator.performClick() }
    viewBinding.switchForm.setOnCheckedChangeListener { _, isChecked ->
      mUserSettings.notificationFormValidation = isChecked
      saveSettings()
    }
    viewBinding.clPrivacyForm.setOnClickListener { viewBinding.switchForm.performClick() }
    // One switch drives all three review fields. If only upvotes were on, it showed on, and
    // turning it off now clears all three.
    viewBinding.switchReviews.setOnCheckedChangeListener { _, isChecked ->
      mUserSettings.notificationReviewUpvote = isChecked
      mUserSettings.notificationReviewValidation = isChecked
      mUserSettings.notificationReviewWineFav = isChecked
      saveSettings()
    }
    viewBinding.clPrivacyReviews.setOnClickListener { viewBinding.switchReviews.performClick() }
    viewBinding.switchFollows.setOnCheckedChangeListener { _, isChecked ->
      mUserSettings.notificationNewFollower = isChecked
      saveSettings()
    }
    viewBinding.clPrivacyFollows.setOnClickListener { viewBinding.switchFollows.performClick() }
    viewBinding.switchAnnouncements.setOnCheckedChangeListener { _, isChecked ->
      mUserSettings.notificationAnnouncement = isChecked
      saveSettings()
    }
    viewBinding.clPrivacyAnnouncements.setOnClickListener { viewBinding.switchAnnouncements.performClick() }
  }

  fun initToolbar() {
    viewBinding.include.toolbarLeftAction.visibility = View.VISIBLE
    viewBinding.include.toolbarLeftAction.setOnClickListener {
      // Delegates to the dispatcher so any registered back callbacks run before the activity
      // closes.
      onBackPressedDispatcher.onBackPressed()
    }
    viewBinding.include.toolbarLogo.visibility = View.GONE
    viewBinding.include.toolbarTitle.text = getString(R.string.settings_section_notifications_settings)
  }
}
