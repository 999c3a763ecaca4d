/*
 * Runs an account settings screen where the user edits their display name, picks an app language
 * and deletes their account. onCreate sets up a custom toolbar and makes the language field show
 * or hide a list of choices. It then loads the user's own profile from ProfileViewModel. That one
 * profile object is shared by the name editor and by LanguageChoiceAdapter, and each save changes
 * a field on it and sends it back through createField. Account deletion goes from a confirmation
 * dialog to the view model call, then to mAuth0VM's logout, then to a restart at SplashActivity,
 * and every result arrives as LiveData observed with this activity as lifecycle owner.
 */
package paris.aveine.labs.androidapp.ui.features.settings

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.snackbar.Snackbar
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.LanguageChoiceAdapter
import paris.aveine.labs.androidapp.data.models.AveineType
import paris.aveine.labs.androidapp.data.models.UserProfile
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.ProfileViewModel
import paris.aveine.labs.androidapp.databinding.ActivityAccountSettingsBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity
import paris.aveine.labs.androidapp.ui.features.splash.SplashActivity
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager
import paris.aveine.labs.androidapp.utils.StringTools

class AccountSettingsActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any other use, so reading it earlier throws because it is
     * lateinit.
     */
    lateinit var viewBinding: ActivityAccountSettingsBinding

    private val mProfileVm: ProfileViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityAccountSettingsBinding.inflate(layoutInflater)
        setContentView(viewBinding.rootView)

        initToolbar()

        viewBinding.settingsLangValue.setOnClickListener { toggleLanguages() }
        // The `!!` throws if the layout has no Material end icon with this id. Turning off
        // isClickable leaves the field itself as the tap target for toggling the list.
        val settingsLangEndIcon = viewBinding.settingsLangLayout.findViewById<CheckableImageButton>(
            com.google.android.material.R.id.text_input_end_icon
        )!!
        settingsLangEndIcon.isClickable = false

        getUserConfig()

        viewBinding.clDeleteAccount.setOnClickListener {
            // -1 tells setSingleChoiceItems to start with no item checked.
            var selectedItem = -1
            val builder: AlertDialog.Builder = AlertDialog.Builder(this)

            val alertItems = arrayOf(getString(R.string.follower_remove), getString(R.string.follower_block))

            builder.setMessage(R.string.delete_account_warning)
                .setSingleChoiceItems(
                    alertItems,
                    selectedItem,
                    DialogInterface.OnClickListener { dialog, which ->
                        selectedItem = which
                    }
                )
                .setPositiveButton(R.string.delete_account_yes) { _, _ ->
                    viewBinding.clAnimDeleteAccount.visibility = VISIBLE
                    val success: LiveData<Boolean> = mProfileVm.deleteAccount()
                    success.observe(this) {
                        viewBinding.clAnimDeleteAccount.visibility = GONE
                        if (it) {
                            SharedPreferencesManager.write("new_launch", true)
                            val logoutIdentities = mAuth0VM.logoutFromAllIdentities(this)
                            // The emitted logout value is not inspected, so any emission sends the
                            // user to the splash screen.
                            logoutIdentities.observe(this) {
                                val intent =
                                    Intent(this, SplashActivity::class.java).apply {
                                        // If SplashActivity is already in the task, CLEAR_TOP
                                        // removes the activities above it and SINGLE_TOP reuses
                                        // it. finish() then removes this screen as well.
                                        flags =
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    }
                                startActivity(intent)
                                finish()
                            }
                        }
                    }
                }
                .setNegativeButton(R.string.delete_account_no) { dialog, _ ->
                    dialog.dismiss()
                }
            builder.create().show()
        }
    }

    fun initToolbar() {
        // Init toolbar
        val params = ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.WRAP_CONTENT
        )
        val supporter = supportActionBar
        supporter?.setDisplayShowTitleEnabled(false)
        supporter?.setCustomView(viewBinding.include.toolbarBase, params)
        supporter?.setDisplayShowCustomEnabled(true)

        // Configure toolbar content
        val mainToolbarAction = viewBinding.include.toolbarLeftAction
        mainToolbarAction.visibility = VISIBLE
        // Going through the dispatcher runs any registered back callbacks, the same as the system
        // back gesture.
        mainToolbarAction.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        val toolbarTitle = viewBinding.include.toolbarTitle
        toolbarTitle.text = resources.getString(R.string.settings_section_account)
        toolbarTitle.typeface = ResourcesCompat.getFont(this, R.font.montserrat_bold)
    }

    /**
     * Shows the language list when it is GONE and hides it in every other case, so INVISIBLE also
     * counts as shown and gets hidden.
     */
    private fun toggleLanguages() {
        if (viewBinding.rvLangChoices.visibility == GONE) {
            viewBinding.rvLangChoices.visibility = VISIBLE
        } else {
            viewBinding.rvLangChoices.visibility = GONE
        }
    }

    private fun getUserConfig() {
        val profileLiveData = mProfileVm.getSelfProfile()
        // Each emission sets the editor listener again and builds a new adapter, so both always
        // hold the latest profile object.
        profileLiveData.observe(this) {
            // A null profile becomes an empty UserProfile, so the fields stay blank but the
            // listeners are still attached.
            val data: UserProfile = it ?: UserProfile()

            val name = data.name
            if (name != null) {
                viewBinding.editSettingsName.setText(name)
            }
            viewBinding.editSettingsName.imeOptions = EditorInfo.IME_ACTION_DONE
            viewBinding.editSettingsName.setOnEditorActionListener { v, actionId, event ->
                var consumed = false
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Passes the profile captured from this emission, which saveName then changes
                    // in place.
                    saveName(data)

                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
                    viewBinding.editSettingsName.clearFocus()

                    consumed = true
                }
                // Returning true only for DONE lets the system handle every other editor action.
                consumed
            }
            val language = data.language
            if (language != null) {
                viewBinding.settingsLangValue.setText(
                    AveineType.Language.get(language).getLocaleString(this),
                    false
                )
            }
            viewBinding.rvLangChoices.layoutManager = LinearLayoutManager(this)
            viewBinding.rvLangChoices.adapter = LanguageChoiceAdapter(this, data)
        }
    }

    private fun saveName(data: UserProfile) {
        data.name = viewBinding.editSettingsName.text.toString()
        val profileLiveData: LiveData<UserProfile?> = mProfileVm.createField(data)
        // A non-null profile from createField counts as success, for example a returned profile
        // maps to true and null maps to false.
        val m: LiveData<Boolean> = profileLiveData.map(
            fun(profile: UserProfile?): Boolean { return (profile != null) }
        )
        m.observe(this) {
            if (it) {
                StringTools.showSnackBar(
                    this,
                    R.string.settings_name_saved,
                    findViewById(R.id.root_view),
                    Snackbar.LENGTH_LONG
                ).show()

                // The log is sent only after a successful save.
                LogAPI.send(LogAPI.KEYS.SETTINGS_EDIT_NAME, mapOf("name" to data.name))
            } else {
                StringTools.showSnackBar(
                    this,
                    R.string.error_occured,
                    findViewById(R.id.root_view),
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }
    }

    fun saveLanguage(profile: UserProfile, position: Int) {
        // Calling performClick on the field runs toggleLanguages, which hides the list when it is
        // open. performClick on the end icon calls its click handler even though onCreate turned
        // isClickable off.
        viewBinding.settingsLangValue.performClick()
        viewBinding.settingsLangLayout.findViewById<CheckableImageButton>(
            com.google.android.material.R.id.text_input_end_icon
        )!!.performClick()

        // The position indexes the Language enum in declaration order, so position 0 picks the
        // first declared language. An index outside that range throws.
        val value = AveineType.Language.values()[position].value
        profile.language = value

        // Set locale
        val appLocale: LocaleListCompat = LocaleListCompat.forLanguageTags(value)
        // Applies the locale to the whole app, which AppCompat may follow by recreating
        // activities.
        AppCompatDelegate.setApplicationLocales(appLocale)

        // The label is updated before the server confirms, so it shows the new language even if
        // the save later fails.
        viewBinding.settingsLangValue.setText(
            AveineType.Language.get(value).getLocaleString(this),
            false
        )

        val profileLiveData: LiveData<UserProfile?> = mProfileVm.createField(profile)
        profileLiveData.observe(this) {
            // Success needs a returned profile with a language set. The app locale that was
            // already applied stays in place either way.
            if (it != null && it.language != null) {
                StringTools.showSnackBar(
                    this,
                    R.string.settings_language_saved,
                    findViewById(R.id.root_view),
                    Snackbar.LENGTH_LONG
                ).show()
            } else {
                StringTools.showSnackBar(
                    this,
                    R.string.error_occured,
                    findViewById(R.id.root_view),
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }
    }
}
