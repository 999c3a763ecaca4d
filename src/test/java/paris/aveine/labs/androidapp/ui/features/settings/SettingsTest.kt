/*
 * Drives the settings screens under Robolectric through AppDriver and checks which activity each
 * tap starts and what reaches StandIns.server or shared preferences. Most tests reset the server,
 * call open to store a login header and start one screen, then tap views with click. click settles
 * the looper and pops the name of the next started activity. Because started consumes the queue of
 * started intents, each check sees only what the latest action launched, so taps and checks must
 * stay in step. The driver is finished after every test.
 */
package paris.aveine.labs.androidapp.ui.features.settings

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import paris.aveine.labs.androidapp.AppDriver
import paris.aveine.labs.androidapp.AveineApplication
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.StandIns
import paris.aveine.labs.androidapp.ui.features.aerator.AeratorIssueActivity
import paris.aveine.labs.androidapp.ui.features.settings.changelog.ChangelogActivity
import paris.aveine.labs.androidapp.ui.features.settings.notifications.NotificationSettingsActivity
import paris.aveine.labs.androidapp.ui.features.settings.tutorial.TutorialChoiceActivity
import paris.aveine.labs.androidapp.ui.features.winesheet.WineSheetActivity
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager

/** Settings: the hub, log out, account, app settings, privacy and notifications, about, tutorials, troubleshooting. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Created lazily on first use; tearDown touches it too, so a driver exists even when a test
     * never used one.
     */
    private val driver by lazy { AppDriver() }

    /**
     * JUnit runs this after every test, passed or failed, so driver.finish always gets its turn.
     */
    @After
    fun tearDown() = driver.finish()

    /**
     * Turns the network on and saves a login header before starting, so the screen loads as a
     * signed-in user. The extras lambda runs on the intent. The one-second settle lets the first
     * loads finish before the caller looks at the screen.
     */
    private fun open(cls: Class<out Activity>, extras: Intent.() -> Unit = {}): Activity {
        driver.network(true)
        AveineApplication.mLocalStorage.saveHeader("token-1", "refresh-1", "id-1")
        return driver.start(Intent(driver.app, cls).apply(extras)).also { driver.settle(1000) }
    }

    /**
     * Pops the next started intent from the application shadow and keeps only the text after the
     * last dot of its short class name, so ".ui.features.settings.AppSettingsActivity" becomes
     * "AppSettingsActivity". Returns null when nothing was started since the previous pop.
     */
    private fun started(): String? = shadowOf(driver.app).nextStartedActivity?.component?.shortClassName?.substringAfterLast('.')

    /**
     * Taps the view, lets one second of queued work run, then reports which activity the tap
     * started, if any. The !! fails the test at once on a missing id.
     */
    private fun click(activity: Activity, id: Int): String? {
        activity.findViewById<View>(id)!!.performClick()
        driver.settle(1000)
        return started()
    }

    /**
     * Reads one boolean flag from the attributes of the user-settings record s1 on the server; it
     * throws if the record or the flag is absent.
     */
    private fun settings(name: String) = StandIns.server.find("user-settings", "s1")["attributes"].asJsonObject[name].asBoolean

    @Test
    fun theHubOpensEachSectionOnceAndBackGoesToTheProfile() {
        // Resetting the server first keeps this test independent of records that other tests
        // changed.
        StandIns.server.reset()
        val hub = open(SettingsActivity::class.java)
        // Taps ten rows in this order. Each click pops exactly one started activity, so the mapped
        // list pairs every row with the screen it opened, position for position.
        val opened = listOf(R.id.settings_section_tp, R.id.tv_settings_access_tutorials, R.id.settings_section_app, R.id.settings_section_aer,
            R.id.tv_settings_about, R.id.settings_section_notif, R.id.settings_section_privacy, R.id.settings_section_account,
            R.id.settings_section_followers, R.id.tv_settings_report_issue).map { click(hub, it) }
        assertEquals(listOf("TastingProfileActivity", "TutorialChoiceActivity", "AppSettingsActivity", "AeratorListActivity", "ChangelogActivity",
            "NotificationSettingsActivity", "PrivacySettingsActivity", "AccountSettingsActivity", "FollowersActivity", "AeratorIssueActivity"), opened)
        // A second tap on the tasting profile starts one screen, not two.
        assertEquals(listOf("TastingProfileActivity", null), listOf(click(hub, R.id.settings_section_tp), started()))
        (hub as SettingsActivity).onBackPressedDispatcher.onBackPressed()
        // Back on the hub must start the profile screen, not just close the hub.
        assertEquals("ProfileActivity", started())
    }

    @Test
    fun logOutClearsTheTokenAndReturnsToTheStart() {
        // Re-reads the token strings of every notification-tokens record on each call, so the same
        // lambda serves before and after log out.
        val tokens = { StandIns.server.all("notification-tokens").map { it["attributes"].asJsonObject["token"].asString } }
        driver.signIn()
        // The notification permission is granted before the launcher runs; the first token check
        // expects the Firebase token to be registered by then.
        shadowOf(driver.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        driver.launcher()
        driver.advance(3000)
        // Drains every queued started intent, so the later started() sees only what log out
        // launches.
        while (started() != null) continue
        // Before log out, the server must hold exactly one token, equal to the one
        // FirebaseMessaging reports.
        assertEquals(listOf(FirebaseMessaging.getInstance().token.result), tokens())
        val hub = open(SettingsActivity::class.java)
        hub.findViewById<View>(R.id.settings_section_logout)!!.performClick()
        // The log out dialog is confirmed through its own button_confirm view, not through an
        // AlertDialog button.
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.button_confirm)!!.performClick()
        driver.settle(1500)
        assertEquals("SplashActivity", started())
        // A missing authorization entry counts as empty, so this passes whether log out removed
        // the header or blanked it.
        assertEquals("", AveineApplication.mLocalStorage.header["authorization"] ?: "")
        // new_launch is read with default false, so true can only mean it was written.
        assertTrue(SharedPreferencesManager.read("new_launch", false))
        // Log out must also remove the registered token from the server.
        assertEquals(emptyList<String>(), tokens())
    }

    @Test
    fun theAccountRenamesAndDeletesTheUser() {
        StandIns.server.reset()
        val account = open(AccountSettingsActivity::class.java)
        val name = account.findViewById<EditText>(R.id.edit_settings_name)!!
        assertEquals("Camille Test", name.text.toString())
        name.setText("Camille Renamed")
        // The DONE editor action is what triggers the save; the profile record p1 is read
        // afterwards.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)
        driver.settle(1500)
        // Re-reads the attributes of profile p1 from the server on each call.
        val profile = { StandIns.server.find("user-profiles", "p1")["attributes"].asJsonObject }
        assertEquals("Camille Renamed", profile()["name"].asString)

        // Deletion goes through an AlertDialog, confirmed with its positive button.
        account.findViewById<View>(R.id.cl_delete_account)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        driver.settle(1500)
        // The users record self must be gone, the app must go back to the splash screen, and
        // new_launch must be set.
        assertNull(StandIns.server.find("users", "self"))
        assertEquals("SplashActivity", started())
        assertTrue(SharedPreferencesManager.read("new_launch", false))
    }

    @Test
    fun theAccountLanguageSetsTheAppLocaleAndTheProfile() {
        StandIns.server.reset()
        val account = open(AccountSettingsActivity::class.java)
        // The language row shows its choices in this same activity, so the started() result of
        // click is not used.
        click(account, R.id.settings_lang_value)
        val list = account.findViewById<RecyclerView>(R.id.rv_lang_choices)!!
        // Measuring (exactly 1080 wide, at most 1920 tall) and laying out the list by hand binds
        // its rows, so a view holder exists for position 3.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, list.measuredWidth, list.measuredHeight)
        // Position 3 is expected to be German: both the profile language and the app locales must
        // then read "de".
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        driver.settle(1500)
        assertEquals("de", StandIns.server.find("user-profiles", "p1")["attributes"].asJsonObject["language"].asString)
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // Clears the app locale again so later tests run with no app language set.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    @Test
    fun theTemperatureUnitChangesWhatTheWineSheetShows() {
        StandIns.server.reset()
        // The wine sheet is opened with user_id self stored, as WineSheetTest's signedIn does too.
        SharedPreferencesManager.write("user_id", "self")
        // Opens a fresh sheet for w1 on each call and reads the temperature on the tab at index 2,
        // so every check sees the unit saved at that moment.
        fun shown(): String {
            val sheet = open(WineSheetActivity::class.java) { putExtra("wine_id", "w1") } as WineSheetActivity
            sheet.binding.wineSheetTabLayout.getTabAt(2)!!.select()
            driver.settle()
            return sheet.findViewById<TextView>(R.id.wine_details_temp)!!.text.toString()
        }
        val app = open(AppSettingsActivity::class.java)
        // The first tap switches Celsius to Fahrenheit. The range 15 – 17 °C then reads 59 – 62 °F
        // (15 × 9/5 + 32 = 59; 17 × 9/5 + 32 = 62.6, shown as 62). The second tap switches back.
        click(app, R.id.tv_settings_temperature_unit)
        assertEquals("59 – 62 °F", shown())
        click(app, R.id.tv_settings_temperature_unit)
        assertEquals("15 – 17 °C", shown())
    }

    @Test
    fun appSettingsChangeWhenTouched() {
        val app = open(AppSettingsActivity::class.java)
        click(app, R.id.tv_settings_auto_connect)
        click(app, R.id.tv_settings_save_my_scans)
        click(app, R.id.tv_settings_temperature_unit)
        // Each key is read with the default opposite to its expected value: !it.startsWith("save")
        // gives true for autoreconnect and temperature_unit_celcius and false for save_scan. A key
        // that was never written therefore fails the check.
        assertEquals(listOf(false, true, false), listOf("autoreconnect", "save_scan", "temperature_unit_celcius").map { SharedPreferencesManager.read(it, !it.startsWith("save")) })
        assertTrue(app.findViewById<CompoundButton>(R.id.switch_save_scan)!!.isChecked)
        // After the unit tap, the temperature switch shows the choice label.
        assertEquals(app.getString(R.string.settings_temperature_unit_choice), app.findViewById<TextView>(R.id.switch_temperature_unit)!!.text.toString())
        // The settle gives the SCAN_FILES_LOCAL_SAVE event time to reach the server's event log
        // before the search.
        driver.settle(1000)
        assertTrue(StandIns.server.logEvents().any { it["key"].asString == "SCAN_FILES_LOCAL_SAVE" })
    }

    @Test
    fun privacyAndNotificationFlagsAreStoredAndSurviveAReload() {
        StandIns.server.reset()
        val privacy = open(PrivacySettingsActivity::class.java)
        // In the seed, the display-name switch starts checked.
        assertTrue(privacy.findViewById<CompoundButton>(R.id.switch_name)!!.isChecked)
        click(privacy, R.id.cl_privacy_name)
        assertFalse(settings("privacy-display-name"))
        // A newly opened privacy screen must show the saved flag, so it reads the value back
        // instead of keeping a local one.
        assertFalse(open(PrivacySettingsActivity::class.java).findViewById<CompoundButton>(R.id.switch_name)!!.isChecked)
        // Opened with from_onboarding_activity, the screen hides the blocked accounts row.
        val fromOnboarding = open(PrivacySettingsActivity::class.java) { putExtra("from_onboarding_activity", true) }
        assertEquals(View.GONE, fromOnboarding.findViewById<View>(R.id.cl_blocked_accounts)!!.visibility)

        val notifications = open(NotificationSettingsActivity::class.java)
        assertTrue(notifications.findViewById<CompoundButton>(R.id.switch_follows)!!.isChecked)
        click(notifications, R.id.cl_privacy_follows)
        assertFalse(settings("notification-new-follower"))

        // A save the server refuses says so, on both screens.
        StandIns.server.store().remove("users", "self")
        // Each pair is a screen and the row whose tap saves a flag.
        for ((screen, row) in listOf(privacy to R.id.cl_privacy_name, notifications to R.id.cl_privacy_follows)) {
            // The toast shadow is reset before each tap, so the latest toast can only come from
            // that save.
            ShadowToast.reset()
            click(screen, row)
            assertEquals(screen.getString(R.string.error_occured), ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun aboutShowsTheAppVersionAndATabPerComponent() {
        StandIns.server.reset()
        val about = open(ChangelogActivity::class.java)
        // Only the prefix is checked: the text must start with the dialog_message_about string.
        assertTrue(about.findViewById<TextView>(R.id.tv_about_application)!!.text.startsWith(about.getString(R.string.dialog_message_about)))
        val tabs = about.findViewById<TabLayout>(R.id.changelog_tab_layout)!!
        // There must be exactly two tabs, application then aerator, in that order.
        assertEquals(listOf(R.string.label_application, R.string.label_aerator).map { about.getString(it) }, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val pager = about.findViewById<ViewPager2>(R.id.changelog_pager)!!
        // Walks the pager's views for the changelog list that is shown and returns its item count.
        // Returns null if none is shown.
        fun shown(): Int? = recyclers(pager).firstOrNull { it.isShown }?.adapter?.itemCount
        assertEquals(2, shown())
        // Switching to page 1 shows the aerator changelog; the settle lets its list be created
        // before counting.
        pager.currentItem = 1
        driver.settle(1000)
        assertEquals(2, shown())
    }

    /**
     * Depth-first search for RecyclerViews whose id is rv_changelogs. A RecyclerView with another
     * id, such as the one ViewPager2 holds inside, is searched through its children instead of
     * being returned.
     */
    private fun recyclers(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> if (view.id == R.id.rv_changelogs) listOf(view) else (0 until view.childCount).flatMap { recyclers(view.getChildAt(it)) }
        is ViewGroup -> (0 until view.childCount).flatMap { recyclers(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun tutorialsAndTroubleshootingOpen() {
        val choice = open(TutorialChoiceActivity::class.java)
        // Section 1 opens the tutorial. Section 2 opens onboarding and sets new_launch.
        assertEquals("TutorialActivity", click(choice, R.id.tutorials_section_1))
        assertEquals("OnboardingHomeActivity", click(choice, R.id.tutorials_section_2))
        assertTrue(SharedPreferencesManager.read("new_launch", false))

        val issues = open(AeratorIssueActivity::class.java)
        val section = issues.findViewById<View>(R.id.issue_on_layout)!!
        // Only a change of visibility is asserted, so the check holds whichever state the section
        // starts in.
        val before = section.visibility
        issues.findViewById<View>(R.id.issue_on_menu_layout)!!.performClick()
        assertTrue(before != section.visibility)
    }
}
