/*
 * Decides which screen opens first while the system splash screen is shown. On each resume with a
 * network, it waits 2500 ms and then checks the Auth0 token through Auth0ViewModel. If the token
 * check fails, it opens Auth0Activity for a login result; if it passes, it goes on to notification
 * setup. Offline, it drops the splash and shows a persistent snackbar. Notification setup asks for
 * POST_NOTIFICATIONS where needed, uploads the Firebase token and then calls launchNextActivity,
 * which picks HomeActivity, WineSheetActivity or launchHome from the notification extras or a
 * deeplink. The routingStarted flag, set once notification setup begins, stops later resumes from
 * starting the flow again, and onPause cancels any check that has not yet run.
 */
package paris.aveine.labs.androidapp.ui.features.splash

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.asLiveData

import com.facebook.appevents.AppEventsLogger
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging

import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.repositories.NotificationsRepository
import paris.aveine.labs.androidapp.data.repositories.UserRepository
import paris.aveine.labs.androidapp.dependencies.vendors.auth0.Auth0ViewModel
import paris.aveine.labs.androidapp.services.FirebaseMessagingService
import paris.aveine.labs.androidapp.ui.features.home.HomeActivity
import paris.aveine.labs.androidapp.ui.features.onboarding.OnboardingHomeActivity
import paris.aveine.labs.androidapp.ui.features.winesheet.WineSheetActivity
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager
import paris.aveine.labs.androidapp.utils.StringTools

import timber.log.Timber

class SplashActivity : AppCompatActivity() {
    /**
     * Obtained through viewModels, so the same Auth0ViewModel instance is kept across
     * configuration changes of this activity.
     */
    private val auth0 by viewModels<Auth0ViewModel>()
    /**
     * Assigned in onCreate before logTestFacebookLogger reads it; any earlier read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fbLogger: AppEventsLogger
    /**
     * Runs the delayed token check on the main thread; onPause clears every pending callback on
     * it.
     */
    private val checkHandler = Handler(Looper.getMainLooper())
    /**
     * Set by askNotificationsPermissions and never reset in this class, so once notification setup
     * begins, later onResume calls, such as after returning from the permission request, post no
     * new check.
     */
    private var routingStarted = false
    /**
     * Read by the splash keep condition; only the offline branch of onResume sets it to false.
     */
    private var keepSplash = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, as the splash-screen library requires for its theme
        // handling.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        // The system splash stays visible while this activity is shown and goes away when the
        // next screen starts, or earlier when the device is offline.
        splashScreen.setKeepOnScreenCondition { keepSplash }

        // Facebook logger
        fbLogger = AppEventsLogger.newLogger(this)
        logTestFacebookLogger()
    }

    override fun onResume() {
        super.onResume()
        // Once routing has begun, resuming must not post a second check that would route again.
        if (routingStarted) return

        if (hasInternet()) {
            this.apply {
                // Each onResume before routing starts posts a check, delayed by 2500 ms on the main thread, so the
                // splash stays up at least that long before any navigation.
                checkHandler.postDelayed(
                    {
                        // The observer uses the activity as lifecycle owner, so it only receives
                        // values while the activity is at least started, and every value it
                        // receives triggers routing.
                        auth0.checkToken().observe(this) { isAuth0Connected ->
                            if (isAuth0Connected)
                                askNotificationsPermissions()
                            else {
                                // The login outcome is handled by auth0Result; a declined login
                                // leaves routingStarted false, so the next onResume posts the
                                // check again and reopens this screen.
                                val loginIntent = Intent(this, Auth0Activity::class.java)
                                auth0Result.launch(loginIntent)
                            }
                        }
                    },
                    2500,
                )
            }
        } else {
            // Dropping the splash here lets the snackbar be seen; no retry is scheduled, so
            // connectivity is checked again only on the next onResume.
            keepSplash = false
            temporaryOfflineSnackBar()
        }
    }

    override fun onPause() {
        super.onPause()
        // A pending check is dropped here and posted again on the next onResume.
        checkHandler.removeCallbacksAndMessages(null)
    }

    private fun hasInternet(): Boolean {
        val connectivityM =
            (
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            )
        // From API 23 the active network's capabilities decide: no active network gives null
        // capabilities and false, and a network lacking NET_CAPABILITY_INTERNET also counts as
        // offline.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val capabilities =
                connectivityM.getNetworkCapabilities(connectivityM.activeNetwork)
            capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } else {
            // Older devices read NetworkInfo instead; any exception while reading it is treated as
            // offline.
            try {
                connectivityM.activeNetworkInfo != null && connectivityM.activeNetworkInfo!!.isConnected
            } catch (e: Exception) {
                false
            }
        }
    }

    private fun temporaryOfflineSnackBar() {
        // Missing connection SnackBar
        val rootView = findViewById<ViewGroup>(android.R.id.content)?.rootView
        // Nothing is shown when the content view cannot be found or its root is not a ViewGroup.
        if (rootView != null && rootView is ViewGroup) {
            // LENGTH_INDEFINITE keeps the message up until it is dismissed or replaced.
            StringTools.showSnackBar(this, R.string.offline_snack_message, rootView, Snackbar.LENGTH_INDEFINITE).show()
        }
    }

    /**
     * Opens the screen matching the notification or deeplink that started the app, the home otherwise.
     */
    public fun launchNextActivity() {
        // A missing notification_key extra leaves this null, which sends control to the deeplink
        // branch below.
        val notifKeyExtra: FirebaseMessagingService.EVENT? = intent.getStringExtra("notification_key")?.let { FirebaseMessagingService.EVENT.from(it) }
        if (notifKeyExtra != null) {
            val event = notifKeyExtra
            when (event) {
                // Only the event key is forwarded here; no id extra is read for this event.
                FirebaseMessagingService.EVENT.AERATOR_UPDATE_AVAILABLE -> {
                    val homeIntent = Intent(this, HomeActivity::class.java)
                    homeIntent.putExtra("notification_key", event.event)
                    startActivity(homeIntent)
                    finish()
                }

                // Each event forwards its own id under the same extra name, plus the event's key,
                // so HomeActivity can open the matching content. A missing id, or an event with
                // no branch, opens the home instead.
                FirebaseMessagingService.EVENT.WINE_FORM_REJECTED -> {
                    intent.getStringExtra("wine_form_id")
                        ?.let {
                            val homeIntent = Intent(this, HomeActivity::class.java)
                            homeIntent.putExtra("wine_form_id", it)
                            homeIntent.putExtra("notification_key", event.event)
                            startActivity(homeIntent)
                            finish()
                        }
                }

                FirebaseMessagingService.EVENT.WINE_FORM_VALIDATED -> {
                    intent.getStringExtra("wine_id")
                        ?.let {
                            val homeIntent = Intent(this, HomeActivity::class.java)
                            homeIntent.putExtra("wine_id", it)
                            homeIntent.putExtra("notification_key", event.event)
                            startActivity(homeIntent)
                            finish()
                        }
                }

                FirebaseMessagingService.EVENT.WINE_COMMENT_VALIDATED -> {
                    intent.getStringExtra("wine_id")
                        ?.let {
                            val homeIntent = Intent(this, HomeActivity::class.java)
                            homeIntent.putExtra("wine_id", it)
                            homeIntent.putExtra("notification_key", event.event)
                            startActivity(homeIntent)
                            finish()
                        }
                }

                FirebaseMessagingService.EVENT.WINE_COMMENT_REJECTED -> {
                    intent.getStringExtra("wine_id")
                        ?.let {
                            val homeIntent = Intent(this, HomeActivity::class.java)
                            homeIntent.putExtra("wine_id", it)
                            homeIntent.putExtra("notification_key", event.event)
                            startActivity(homeIntent)
                            finish()
                        }
                }

                FirebaseMessagingService.EVENT.WINE_COMMENT_UPVOTE -> {
                    intent.getStringExtra("wine_id")
                        ?.let {
                            val homeIntent = Intent(this, HomeActivity::class.java)
                            homeIntent.putExtra("wine_id", it)
                            homeIntent.putExtra("notification_key", event.event)
                            startActivity(homeIntent)
                            finish()
                        }
                }

                FirebaseMessagingService.EVENT.WINE_COMMENT_WINE_WATCHED -> {
                    intent.getStringExtra("wine_id")
                        ?.let {
                            val homeIntent = Intent(this, HomeActivity::class.java)
                            homeIntent.putExtra("wine_id", it)
                            homeIntent.putExtra("notification_key", event.event)
                            startActivity(homeIntent)
                            finish()
                        }
                }

                FirebaseMessagingService.EVENT.NEW_FOLLOWER -> {
                    intent.getStringExtra("follower_id")
                        ?.let {
                            val homeIntent = Intent(this, HomeActivity::class.java)
                            homeIntent.putExtra("follower_id", it)
                            homeIntent.putExtra("notification_key", event.event)
                            startActivity(homeIntent)
                            finish()
                        }
                }

                FirebaseMessagingService.EVENT.ANNOUNCEMENT -> {
                    intent.getStringExtra("announcement_id")
                        ?.let {
                            val homeIntent = Intent(this, HomeActivity::class.java)
                            homeIntent.putExtra("announcement_id", it)
                            homeIntent.putExtra("notification_key", event.event)
                            startActivity(homeIntent)
                            finish()
                        }
                }

                else -> {}
            }
            // finish() in a branch marks the activity as finishing, so isFinishing tells whether a
            // branch already routed; for example NEW_FOLLOWER without a follower_id skips its let
            // block and falls through to launchHome.
            if (!isFinishing) launchHome()
        } else {
            val deeplinkHost = resources.getString(R.string.deeplink_app)
            val appLinkAction: String? = intent?.action
            val appLinkData: Uri? = intent?.data

            // Both conditions must hold: a VIEW intent whose URI host equals the deeplink_app
            // string; anything else, including a null data URI, goes to launchHome.
            if (Intent.ACTION_VIEW == appLinkAction &&
                appLinkData?.host == deeplinkHost
            ) {
                // The last path segment is taken as the wine id, so a path ending in /abc gives
                // wine_id abc; an empty path gives null, which is still logged and forwarded.
                val weblinkWineId = appLinkData?.lastPathSegment
                LogAPI.send(
                    key = LogAPI.KEYS.WINE_OPEN_DEEPLINK,
                    content = mapOf("wine_id" to weblinkWineId)
                )
                val wineBottleIntent = Intent(this, WineSheetActivity::class.java)
                wineBottleIntent.putExtra("wine_id", weblinkWineId)
                startActivity(wineBottleIntent)
                finish()
            } else launchHome()
        }
    }

    /**
     * Launches the onboarding on a new launch, the HomeActivity otherwise
     */
    private fun launchHome() {
        // APP_LAUNCHED is logged on every route through here, whichever screen opens.
        LogAPI.send(LogAPI.KEYS.APP_LAUNCHED, emptyMap<String, Any>())
        // new_launch is read with a default of true, so with no stored value the onboarding opens.
        if (SharedPreferencesManager.read("new_launch", true)) {
            startActivity(Intent(this, OnboardingHomeActivity::class.java))
        } else {
            startActivity(Intent(this, HomeActivity::class.java))
        }
        // Finishing removes the splash from the back stack, so back does not return to it.
        finish()
    }

    public fun askNotificationsPermissions() {
        // Set first so any onResume that follows, even while the permission request is shown,
        // returns early.
        routingStarted = true
        // POST_NOTIFICATIONS is a runtime permission only from API 33; older versions go straight
        // to the token upload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                ContextCompat.checkSelfPermission(
                    this,
                    POST_NOTIFICATIONS,
                ) == PackageManager.PERMISSION_GRANTED -> {
                    sendRegistrationToken()
                }

                else -> {
                    // Directly ask for the permission
                    requestNotifPermissionLauncher.launch(POST_NOTIFICATIONS)
                }
            }
        } else {
            sendRegistrationToken()
        }
    }

    /**
     * Fetches the Firebase registration token and sends it.
     */
    private fun sendRegistrationToken() {
        // Navigation happens after the token upload result is observed. A failed fetch or a
        // null token navigates right away.
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (!it.isSuccessful) {
                launchNextActivity()
                return@addOnCompleteListener
            }
            // The upload's LiveData value is not inspected: whatever it delivers, success or not,
            // leads to launchNextActivity, once per delivered value.
            it.result?.let { token ->
                NotificationsRepository.sendRegistrationToken(token).observe(this) {
                    launchNextActivity()
                }
            } ?: launchNextActivity()
        }
    }

    /**
     * Registered as a property initializer so registration happens at construction, before the
     * activity is started, which registerForActivityResult requires.
     */
    private val requestNotifPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { isGranted: Boolean ->
            if (isGranted) {
                sendRegistrationToken()
            } else {
                // A denial goes to launchHome directly, so notification extras and deeplinks are
                // not read on this path and the token is not uploaded.
                launchHome()
            }
        }

    /**
     * Only RESULT_OK is handled; any other result does nothing here and leaves routing to the next
     * onResume.
     */
    private val auth0Result =
        registerForActivityResult<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The user is observed for its id, which is stored under user_id, set as the
                // Crashlytics user id and logged with AUTH_CONNECT; a null user or id skips all
                // three.
                UserRepository.self().asLiveData().observe(this) { user ->
                    user?.id?.apply {
                        SharedPreferencesManager.write("user_id", this)
                        FirebaseCrashlytics.getInstance().setUserId(this)

                        LogAPI.send(
                            key = LogAPI.KEYS.AUTH_CONNECT,
                            content = mapOf("user_id" to this)
                        )
                    }
                }
                // Called right after the observation starts, not from inside it, so notification
                // setup and navigation do not wait for the user to load.
                askNotificationsPermissions()
            }
        }

    /**
     * Runs once per onCreate, after fbLogger is assigned; it writes a debug log and sends one
     * Facebook app event.
     */
    private fun logTestFacebookLogger() {
        Timber.d("Facebook logger is started")
        fbLogger.logEvent("Android: Facebook_logger_start")
    }
}
