/*
 * Settings screen that shows three stored preferences (saving scans, auto-reconnect, temperature
 * unit) in its switches and writes them back when the user changes them. onCreate inflates the
 * binding, builds the custom toolbar and then calls fetchPreferences, which must come after
 * inflation because it reads viewBinding; onNewIntent reloads the same values. User toggles reach
 * shouldSaveScans and shouldAutoReconnect through two listener fields. The code detaches these
 * listeners whenever it sets a switch itself, so its own updates are not saved again. Saving scans
 * needs a storage permission on API 28 and below; a refusal clears the preference and offers a
 * request under code 4300.
 */
package paris.aveine.labs.androidapp.ui.features.settings

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton

import androidx.appcompat.app.ActionBar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.databinding.ActivityAppSettingsBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager
import paris.aveine.labs.androidapp.utils.StringTools

import timber.log.Timber

@SuppressLint("CheckResult")
class AppSettingsActivity : BaseActivity(), View.OnClickListener, View.OnTouchListener
{
    // Assigned in onCreate. Reading it earlier, for example from fetchPreferences, throws
    // UninitializedPropertyAccessException.
    private lateinit var viewBinding: ActivityAppSettingsBinding

    init
    {
        // Timber.tag applies the tag to the next log call on the current thread only.
        Timber.tag(TAG)
    }

    // Kept as a field so the same instance can be re-attached after the switch is detached for a
    // programmatic update.
    private val onCheckedChangedListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        shouldSaveScans(isChecked)
    }
    private val onConnectChangedListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        shouldAutoReconnect(isChecked)
    }

    // #################################################################################################################
    //
    //  Internal structs
    //
    // #################################################################################################################

    companion object
    {
        private const val TAG = "AppSettingsActivity"

        // On API levels above P the array is empty, so allPermissionsGranted always returns true
        // and requestPermissions does nothing.
        private val REQUIRED_PERMISSIONS = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE) else arrayOf<String>()
    }


    // #################################################################################################################
    //
    //  Callbacks
    //
    // #################################################################################################################

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // inflate view
        viewBinding = ActivityAppSettingsBinding.inflate(layoutInflater)
        setContentView(viewBinding.rootView)

        // prepare navbar
        initToolbar()

        // fetch preferences
        fetchPreferences()
    }

    // Reloads the preferences when the running activity receives a new intent instead of being
    // recreated, so the switches match stored values.
    override fun onNewIntent(intent: Intent?)
    {
        super.onNewIntent(intent)

        // fetch preferences
        fetchPreferences()
    }
    

    // #################################################################################################################
    //
    //  Activity utilities
    //
    // #################################################################################################################

    private fun allPermissionsGranted(): Boolean
    {
        // Stops at the first permission not granted. An empty array falls through to true.
        for (i in REQUIRED_PERMISSIONS)
        {
            if (ContextCompat.checkSelfPermission(baseContext, i) != PackageManager.PERMISSION_GRANTED)
            {
                return false
            }
        }

        return true
    }

    // True is persisted only when the permission is held. Example: the user turns the switch on
    // without permission, so "save_scan" is written false, the switch snaps back off and the
    // rationale appears.
    private fun shouldSaveScans(shouldSaveScans: Boolean)
    {
        // if we have the permission...
        if (this.allPermissionsGranted())
        {
            // save the preference
            SharedPreferencesManager.write("save_scan", shouldSaveScans)

            // check user preference and inform
            LogAPI.send(LogAPI.KEYS.SCAN_FILES_LOCAL_SAVE,mapOf("bool" to shouldSaveScans.toString()))
            if (shouldSaveScans)
            {
                StringTools.showSnackBar(this, R.string.should_save_scan_confirm, findViewById(R.id.root_view), false).show()
            }
            else
            {
                StringTools.showSnackBar(this, R.string.should_not_save_scan_confirm, findViewById(R.id.root_view), false).show()
            }
        }
        // otherwise, in case of non-permission...
        else
        {
            // untoggle the preference
            SharedPreferencesManager.write("save_scan", false)

            // shut the toggle down, bro
            LogAPI.send(LogAPI.KEYS.SCAN_FILES_LOCAL_SAVE,mapOf("bool" to "false"))
            // Without detaching, setting isChecked would call shouldSaveScans(false). With the
            // permission still missing, that would re-enter this branch and show the rationale a
            // second time.
            viewBinding.switchSaveScan.setOnCheckedChangeListener(null)
            viewBinding.switchSaveScan.isChecked = false
            viewBinding.switchSaveScan.setOnCheckedChangeListener(onCheckedChangedListener)

            // display rational
            this.showRational()
        }
    }

    // Needs no permission, so the value is written exactly as toggled.
    private fun shouldAutoReconnect(shouldAutoR: Boolean)
    {
        // save the preference
        SharedPreferencesManager.write("autoreconnect", shouldAutoR)

        // check user preference and inform
        if (shouldAutoR)
        {
            StringTools.showSnackBar(this, R.string.should_reconnect_confirm, findViewById(R.id.root_view), false).show()
        }
        else
        {
            StringTools.showSnackBar(this, R.string.should_not_reconnect_confirm, findViewById(R.id.root_view), false).show()
        }
    }

    // The "OK" action is the path back to requestPermissions after a refusal.
    private fun showRational()
    {
        // inform user that he should allow storage usage to record scans
        StringTools
            .showSnackBar(
                this,
                R.string.storage_required_refused,
                findViewById(R.id.root_view)
            )
            .setAction("OK")
            {
                // request permission
                this.requestPermissions()
            }
            .show()
    }

    private fun requestPermissions()
    {
        // Guards the empty array used on newer API levels, where no storage request is made.
        if (AppSettingsActivity.REQUIRED_PERMISSIONS.isNotEmpty())
        {
            // 4300 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                this,
                AppSettingsActivity.REQUIRED_PERMISSIONS,
                4300
            )
        }
    }


    // #################################################################################################################
    //
    //  UI utilities
    //
    // #################################################################################################################

    private fun fetchPreferences()
    {
        // fetch save scan preference
        var savedPreference = SharedPreferencesManager.read("save_scan", false)
        // The same detach, set and re-attach sequence keeps loading from writing the value back or
        // showing snackbars.
        viewBinding.switchSaveScan.setOnCheckedChangeListener(null)
        viewBinding.switchSaveScan.isChecked = savedPreference
        viewBinding.switchSaveScan.setOnCheckedChangeListener(onCheckedChangedListener)

        // fetch auto reconnect preference
        savedPreference = SharedPreferencesManager.read("autoreconnect", true)
        viewBinding.switchAutoReconnect.setOnCheckedChangeListener(null)
        viewBinding.switchAutoReconnect.isChecked = savedPreference
        viewBinding.switchAutoReconnect.setOnCheckedChangeListener(onConnectChangedListener)

       // fetch temperature unit preference
       savedPreference = SharedPreferencesManager.read("temperature_unit_celcius", true)
       // The span offsets depend on the text of settings_temperature_unit_choice. Ranges beyond
       // its length make setSpan throw IndexOutOfBoundsException.
       val savedString = SpannableString(getString(R.string.settings_temperature_unit_choice))
       if (savedPreference)
       {
           // With the flag true, the characters at indices 5 and 6 are grayed (end 7 is
           // exclusive). Otherwise indices 0 and 1 are grayed.
           savedString.setSpan(ForegroundColorSpan(Color.GRAY), 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
           viewBinding.switchTemperatureUnit.text = savedString
       }
       else
       {
           savedString.setSpan(ForegroundColorSpan(Color.GRAY), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
           viewBinding.switchTemperatureUnit.text = savedString
       }
    }


    // #################################################################################################################
    //
    //  Click listener
    //
    // #################################################################################################################

    override fun onClick(v: View?)
    {
        // Dispatches on the view's tag. A view with a null or unlisted tag falls through with no
        // action.
        when (v?.tag)
        {
            "settings_section_1" -> settingsSaveScans()
            "settings_section_2" -> settingsAutoReconnect()
            "settings_section_temperature_unit" -> settingsTemperatureSwitch()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
    {
        // Checks the live permission state rather than grantResults. On a denial it repeats the
        // reset from shouldSaveScans and shows the rationale, which offers another request.
        if (requestCode == 4300 && !allPermissionsGranted())
        {
            this.showRational()
            SharedPreferencesManager.write("save_scan", false)
            // Detached so that clearing the switch does not call shouldSaveScans and show the
            // rationale again.
            viewBinding.switchSaveScan.setOnCheckedChangeListener(null)
            viewBinding.switchSaveScan.isChecked = false
            viewBinding.switchSaveScan.setOnCheckedChangeListener(onCheckedChangedListener)
        }

        // Called last, so the reset is done before any superclass handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun settingsSaveScans()
    {
        // performClick toggles the switch, which fires onCheckedChangedListener, so tapping the
        // section row acts like tapping the switch.
        this.viewBinding.switchSaveScan.performClick()
    }

    private fun settingsAutoReconnect()
    {
        this.viewBinding.switchAutoReconnect.performClick()
    }

    private fun settingsTemperatureSwitch()
    {
        // Flips the stored flag before writing it. Example: stored true gives refVal false, which
        // is written and grays indices 0 and 1.
        val refVal = !SharedPreferencesManager.read("temperature_unit_celcius", true)
        SharedPreferencesManager.write("temperature_unit_celcius", refVal)
        // Builds the same label as fetchPreferences, so the two span rules must be kept in step.
        val savedString = SpannableString(getString(R.string.settings_temperature_unit_choice))
        if (refVal)
        {
            savedString.setSpan(ForegroundColorSpan(Color.GRAY), 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            viewBinding.switchTemperatureUnit.text = savedString
        }
        else
        {
            savedString.setSpan(ForegroundColorSpan(Color.GRAY), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            viewBinding.switchTemperatureUnit.text = savedString
        }
    }

    // Returning true consumes the event, so the view's default touch handling is skipped and
    // performClick stands in for it.
    override fun onTouch(v: View?, event: MotionEvent?): Boolean
    {
        val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard attached to whichever view currently has focus.
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        v?.performClick()
        return true
    }

    // #################################################################################################################
    //
    //  Change toolbar view
    //
    // #################################################################################################################

    fun initToolbar()
    {
        // Makes the custom toolbar view span the action bar's full width.
        val layout = ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT)

        supportActionBar?.let { actionBar ->

            actionBar.setDisplayShowTitleEnabled(false)
            // The default title is hidden and replaced by the included toolbar layout.
            actionBar.setCustomView(viewBinding.include.toolbarBase, layout)
            actionBar.setDisplayShowCustomEnabled(true)
        }

        viewBinding.include.toolbarLeftAction.apply {

            visibility = View.VISIBLE
            // Going through the dispatcher lets any registered back callbacks run before the
            // activity finishes.
            setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }

        viewBinding.include.toolbarTitle.apply {

            text = resources.getString(R.string.settings_section_parameters)
            // Only the title's font and text change here; the rest of the toolbar's look comes
            // from the included layout.
            typeface = ResourcesCompat.getFont(this@AppSettingsActivity, R.font.montserrat_bold)
        }

    }
}
