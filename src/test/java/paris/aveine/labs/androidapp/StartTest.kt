/*
 * Tests the app's start from its launcher activity under Robolectric. AppDriver plays the host and
 * the user, and StandIns.server answers the app's calls. Each test starts from a reset server on
 * an online network and ends by destroying its activities. Most starts go through launch(), which
 * starts the launcher activity with a given intent, waits past the splash delay and returns the
 * screen that follows. The tests check the results through the server's records, the stored
 * preferences, logged events and the intents the app starts.
 */
package paris.aveine.labs.androidapp

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import com.auth0.android.provider.AuthenticationActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import paris.aveine.labs.androidapp.services.FirebaseMessagingService
import paris.aveine.labs.androidapp.ui.features.home.HomeActivity
import paris.aveine.labs.androidapp.ui.features.onboarding.OnboardingHomeActivity
import paris.aveine.labs.androidapp.ui.features.profile.OtherProfileActivity
import paris.aveine.labs.androidapp.ui.features.profile.ProfileActivity
import paris.aveine.labs.androidapp.ui.features.profile.SetTastingProfileActivity
import paris.aveine.labs.androidapp.ui.features.settings.PrivacySettingsActivity
import paris.aveine.labs.androidapp.ui.features.settings.tutorial.TutorialActivity
import paris.aveine.labs.androidapp.ui.features.splash.Auth0Activity
import paris.aveine.labs.androidapp.ui.features.splash.SplashActivity
import paris.aveine.labs.androidapp.ui.features.wineform.WineFormSheetActivity
import paris.aveine.labs.androidapp.ui.features.winesheet.WineSheetActivity
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager

/** The app's start from its launcher: sign-in, push registration, routing, onboarding. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * JUnit builds one instance per test, so each test gets its own driver and its own claim on
     * the server.
     */
    private val driver = AppDriver()
    private val server = StandIns.server

    @Before
    fun online() {
        // Undoes the changes an earlier test made to the server's data.
        server.reset()
        driver.network(true)
    }

    /**
     * Destroys the started activities and lets their last frames run, so that later tests in this
     * sandbox can still compose.
     */
    @After
    fun tearDown() = driver.finish()

    /**
     * Collects the text of every TextView, Buttons and EditTexts included, depth first; any other
     * leaf view adds nothing.
     */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Follows the self user's notification-tokens relationship to each token record and returns
     * their token strings. A missing relationship or a missing data array gives an empty list.
     */
    private fun tokens() = server.find("users", "self")["relationships"].asJsonObject["notification-tokens"]
        ?.asJsonObject?.get("data")?.asJsonArray?.map { server.find("notification-tokens", it.asJsonObject["id"].asString)["attributes"].asJsonObject["token"].asString }
        ?: emptyList()

    /**
     * Stores tokens, so the app treats the user as signed in.
     */
    private fun signedIn() = AveineApplication.mLocalStorage.saveHeader("token-1", "refresh-1", "id-1")

    /** The launcher with [intent]'s action, data and extras, past its 2.5 s wait; the screen it opens. */
    private fun launch(intent: Intent = Intent()): Pair<Activity, Activity?> {
        // Only the component is taken from the launch intent; the copy made below keeps the
        // caller's action, data and extras.
        val launcher = driver.app.packageManager.getLaunchIntentForPackage(driver.app.packageName)!!
        // The window is not made visible, because the splash cancels every draw until it leaves.
        val splash = driver.start(Intent(intent).setComponent(launcher.component), visible = false)
        // 3000 ms is past the splash's 2.5 s wait, so by now it has routed.
        driver.advance(3000)
        return splash to driver.next(splash)
    }

    @Test
    fun offlineStartShowsTheSnackbarAndGoesNowhere() {
        // With no internet the splash should show the offline snackbar and start nothing.
        driver.network(false)
        val splash = driver.launcher()
        driver.advance(3000)
        assertTrue(texts(splash.window.decorView).contains(splash.getString(R.string.offline_snack_message)))
        assertNull(shadowOf(driver.app).nextStartedActivity)
    }

    @Test
    fun signInStoresTheUserRegistersThePushTokenAndOpensTheOnboarding() {
        // With the tokens cleared the splash opens Auth0Activity. The permission is granted up
        // front, so no permission request interrupts the flow.
        AveineApplication.mLocalStorage.logOutFromAuth0()
        shadowOf(driver.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val (splash, auth0) = launch()
        assertTrue(auth0 is Auth0Activity)
        // Auth0Activity opens the sign-in library's AuthenticationActivity, and tapping its Sign
        // in button completes the sign-in.
        val signIn = driver.next(auth0!!) as AuthenticationActivity
        val found = ArrayList<android.view.View>()
        signIn.window.decorView.findViewsWithText(found, "Sign in", android.view.View.FIND_VIEWS_WITH_TEXT)
        found.filterIsInstance<Button>().first().performClick()
        driver.advance(500)
        // Auth0Activity was started for a result, so back() hands its result to the splash and
        // returns the splash.
        assertEquals(splash, driver.back(auth0))
        // Gives the network calls that follow sign-in time to land.
        driver.settle(1000)

        // The user id from the server's self user is saved under user_id.
        assertEquals("self", SharedPreferencesManager.read("user_id", null))
        assertTrue(server.logEvents().any { it["key"].asString == "AUTH_CONNECT" })
        assertTrue(driver.next(splash) is OnboardingHomeActivity)
        // The server must hold exactly one registered token, the one FirebaseMessaging returns.
        assertEquals(listOf(FirebaseMessaging.getInstance().token.result), tokens())
        // The splash gone, the application still runs.
        driver.controller(splash).pause().stop().destroy()
        // The application-level lifecycle must still be started after the splash is destroyed.
        assertTrue(driver.app.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
    }

    @Test
    fun aCancelledSignInLeavesTheUserOnTheSplash() {
        AveineApplication.mLocalStorage.logOutFromAuth0()
        val (splash, auth0) = launch()
        // Drains the started intents, so the check below sees only what the cancelled result
        // causes.
        while (shadowOf(driver.app).nextStartedActivity != null) continue
        // Gives the splash a cancelled result, as if the sign-in screen had been backed out of.
        shadowOf(splash).receiveResult(Intent(splash, Auth0Activity::class.java), Activity.RESULT_CANCELED, null)
        driver.settle()
        assertTrue(auth0 is Auth0Activity)
        assertNull(shadowOf(driver.app).nextStartedActivity)
        // The splash must stay open and start nothing.
        assertFalse(splash.isFinishing)
    }

    @Test
    fun aRefusedNotificationPermissionGoesHomeWithoutRegistering() {
        signedIn()
        // With new_launch false, routing skips the onboarding and goes home.
        SharedPreferencesManager.write("new_launch", false)
        val splash = driver.launcher()
        driver.advance(3000)
        // The permission is not granted, so the splash must ask for POST_NOTIFICATIONS, and only
        // for that.
        val asked = shadowOf(splash).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        // Answers the request with a denial, as the system would.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        driver.settle()
        assertEquals(HomeActivity::class.java.name, shadowOf(driver.app).nextStartedActivity.component?.className)
        // After a denial no token is registered.
        assertEquals(emptyList<String>(), tokens())
    }

    @Test
    fun aNewPushTokenIsSent() {
        signedIn()
        // The token is sent in the background, so the loop waits up to 50 times 100 ms for it to
        // reach the server.
        Robolectric.setupService(FirebaseMessagingService::class.java).onNewToken("token-2")
        repeat(50) { if (tokens().isEmpty()) driver.settle(100) }
        assertEquals(listOf("token-2"), tokens())
    }

    @Test
    fun aPushNotificationOpensTheSplashWithItsEvent() {
        val service = Robolectric.setupService(FirebaseMessagingService::class.java)
        // Two messages arrive, but only one notification remains afterwards, and it is the new
        // follower's.
        service.onMessageReceived(RemoteMessage(mapOf("notification_key" to "WINE_COMMENT_UPVOTE", "wine_id" to "w1")))
        service.onMessageReceived(RemoteMessage(mapOf("notification_key" to "NEW_FOLLOWER", "follower_id" to "u2")))
        val manager = shadowOf(driver.app.getSystemService(NotificationManager::class.java))
        assertEquals(1, manager.size())
        assertEquals(driver.app.getString(R.string.notification_new_follower), shadowOf(manager.allNotifications[0]).contentText)
        // Tapping the notification opens SplashActivity, with the message's data as intent extras.
        val opens = shadowOf(manager.allNotifications[0].contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, opens.component?.className)
        assertEquals("NEW_FOLLOWER", opens.getStringExtra("notification_key"))
        assertEquals("u2", opens.getStringExtra("follower_id"))
    }

    @Test
    fun eachNotificationEventIsForwardedHomeAndRouted() {
        signedIn()
        shadowOf(driver.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Each route gives an event key, the extra it carries and the screen home must open.
        // "none" marks an event that carries no id.
        val routes = listOf(
            Triple("WINE_COMMENT_UPVOTE", "wine_id" to "w1", WineSheetActivity::class.java),
            Triple("WINE_FORM_VALIDATED", "wine_id" to "w1", WineSheetActivity::class.java),
            Triple("NEW_FOLLOWER", "follower_id" to "u2", OtherProfileActivity::class.java),
            Triple("AERATOR_UPDATE_AVAILABLE", "none" to "", ProfileActivity::class.java),
            Triple("WINE_FORM_REJECTED", "wine_form_id" to "wf-rejected", WineFormSheetActivity::class.java),
        )
        for ((event, extra, screen) in routes) {
            // The splash forwards the intent to HomeActivity, which then opens the screen for the
            // event.
            val (_, home) = launch(Intent().putExtra("notification_key", event).putExtra(extra.first, extra.second))
            assertTrue(event, home is HomeActivity)
            // Home must receive the extra unchanged; for "none" the expected value is null.
            assertEquals(event, home!!.intent.getStringExtra(extra.first), extra.second.takeIf { extra.first != "none" })
            assertEquals(event, screen, driver.next(home)?.javaClass)
        }
        // NEW_FOLLOWER without follower_id: the splash finishes, and either home or the onboarding
        // may follow.
        val (splash, next) = launch(Intent().putExtra("notification_key", "NEW_FOLLOWER"))
        assertTrue(splash.isFinishing)
        assertTrue(next is HomeActivity || next is OnboardingHomeActivity)
        // An ANNOUNCEMENT with its id leads home to show a dialog rather than open a screen.
        val (_, home) = launch(Intent().putExtra("notification_key", "ANNOUNCEMENT").putExtra("announcement_id", "an1"))
        // Lets the announcement's network call land before the dialog is checked.
        driver.settle(500)
        assertTrue(home is HomeActivity)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aDeepLinkOpensTheWineSheet() {
        signedIn()
        shadowOf(driver.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // An https link on the host in R.string.deeplink_app, with the path /wines/w1.
        val link = Uri.parse("https://" + driver.app.getString(R.string.deeplink_app) + "/wines/w1")
        val (_, sheet) = launch(Intent(Intent.ACTION_VIEW, link))
        assertEquals("w1", (sheet as WineSheetActivity).intent.getStringExtra("wine_id"))
        driver.settle(500)
        // The open must be logged together with the wine id.
        assertTrue(server.logEvents().any { it["message"].asString == "Wine sheet opened from deeplink w1" })
    }

    @Test
    fun theOnboardingEndsTheFirstLaunchAndASecondLaunchGoesHome() {
        signedIn()
        shadowOf(driver.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A signed-in first launch with the permission granted must show the onboarding.
        val onboarding = launch().second as OnboardingHomeActivity
        val name = onboarding.findViewById<EditText>(R.id.frg_profile_name)!!
        // The name field is filled in from the server's profile.
        assertEquals("Camille Test", name.text.toString())
        name.setText("Camille Renamed")
        // IME_ACTION_DONE sends the edited name, which must reach the server's p1 profile.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)
        driver.settle(500)
        assertEquals("Camille Renamed", server.find("user-profiles", "p1")["attributes"].asJsonObject["name"].asString)
        onboarding.findViewById<android.view.View>(R.id.frg_profile_privacy_btn)!!.performClick()
        // The privacy screen must be started with the from_onboarding_activity flag.
        val privacy = shadowOf(driver.app).nextStartedActivity
        assertEquals(PrivacySettingsActivity::class.java.name, privacy.component?.className)
        assertTrue(privacy.getBooleanExtra("from_onboarding_activity", false))

        // Moves the pager to page 1, where to_tasting_button lives.
        onboarding.findViewById<ViewPager2>(R.id.choices_pager)!!.currentItem = 1
        driver.settle()
        onboarding.findViewById<android.view.View>(R.id.to_tasting_button)!!.performClick()
        val tasting = shadowOf(driver.app).nextStartedActivity
        assertEquals(SetTastingProfileActivity::class.java.name, tasting.component?.className)
        assertTrue(tasting.getBooleanExtra("from_onboarding_activity", false))
        // Leaving for the tasting profile ends the first launch: new_launch is now false, so the
        // next launch goes home.
        assertFalse(SharedPreferencesManager.read("new_launch", true))

        assertTrue(launch().second is HomeActivity)
    }

    @Test
    fun aScreenInflatesItsLayoutFromRes() {
        // setup() takes the activity straight to resumed, without going through AppDriver.
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        val pager = tutorial.findViewById<ViewPager2>(R.id.viewpager)!!
        // The tutorial's pager must have four pages.
        assertEquals(4, pager.adapter?.itemCount)
    }
}
