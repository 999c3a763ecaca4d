/*
 * Sets up process-wide state at startup: preferences, credential storage, logging and remote
 * config, plus a database and repository that open lazily. The application is also a lifecycle
 * owner driven by activity callbacks, moving to started or resumed as activities do and back to
 * created when none remain. The companion keeps the context, a shared Auth0ViewModel and the last
 * app activity, so redirectUserToLogin can start login from any thread.
 */
package paris.aveine.labs.androidapp

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import com.auth0.android.provider.AuthenticationActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import paris.aveine.labs.androidapp.data.AeratorRoomDB
import paris.aveine.labs.androidapp.data.repositories.AeratorRepository
import paris.aveine.labs.androidapp.dependencies.vendors.auth0.Auth0ViewModel
import paris.aveine.labs.androidapp.utils.CrashReportingTree
import paris.aveine.labs.androidapp.utils.LabelCache
import paris.aveine.labs.androidapp.utils.LocalStorage
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager
import timber.log.Timber

class AveineApplication : Application(),
        LifecycleOwner {

    private var remoteConfig: FirebaseRemoteConfig? = null

    private lateinit var lifecycleRegistry : LifecycleRegistry

    var mLastActivity: Activity? = null
    /**
     * Counts activities that have been created but not yet destroyed.
     */
    private var activityCount = 0

    /**
     * Opened on the first access to repository, not during onCreate.
     */
    private val database by lazy { AeratorRoomDB.getDatabase(this) }
    val repository by lazy { AeratorRepository(database.aeratorDao()) }

    override fun onLowMemory() {
        LabelCache.clear()
        super.onLowMemory()
    }

    /**
     * LabelCache is cleared at every trim level, not only under heavy memory pressure.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        LabelCache.clear()
    }

    override fun onCreate() {
        super.onCreate()
        mContext = this
        lifecycleRegistry = LifecycleRegistry(this)
        lifecycleRegistry.currentState = Lifecycle.State.CREATED

        // The registry already exists at this point, which the started and resumed callbacks need
        // because they write to it.
        setupActivityLifecycleCallbacks()

        setupLocalStorage()
        initLocalPreferences()
        // Runs after initLocalPreferences so that the write has preferences to go to, and empties
        // the saved search filter on each process start.
        resetFilterPreference()
        initLogger()
        setupRemoteConfig()
    }

    private fun setupRemoteConfig() {
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
        // Fetched values younger than 3600 seconds are reused instead of fetched again, and the
        // XML defaults set below cover keys with no fetched value.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build()
        remoteConfig?.setConfigSettingsAsync(configSettings)
        remoteConfig?.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    private fun initLogger() {
        // Debuggable builds log to Logcat through DebugTree; all other builds plant
        // CrashReportingTree instead.
        if (0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) {
            Timber.plant(Timber.DebugTree())
        } else {
            Timber.plant(CrashReportingTree())
        }
    }

    private fun initLocalPreferences() {
        SharedPreferencesManager.init(this)
    }

    private fun resetFilterPreference() {
        SharedPreferencesManager.write("search_filter", "")
    }

    private fun setupLocalStorage() {
        // Assigns the companion's lateinit field, so mLocalStorage must not be read before
        // onCreate has run.
        mLocalStorage = LocalStorage("credentials", this, Context.MODE_PRIVATE)
    }

    private fun setupActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activityCount++
                if (sAuth0VM == null) {
                    // The shared view model is created only once, by the first activity to be
                    // created, from the application, and is then reused.
                    sAuth0VM = ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application).create(Auth0ViewModel::class.java)
                }
                // Authentication screens are skipped, so redirectUserToLogin observes and launches
                // login from the last app activity instead.
                if (activity !is AuthenticationActivity) {
                    mLastActivity = activity
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                // The application outlives its activities: it falls back to created when the last
                // one goes, and its observers stay for the next one.
                if (--activityCount == 0) lifecycleRegistry.currentState = Lifecycle.State.CREATED
            }

            override fun onActivityStarted(activity: Activity) {
                // Any activity that starts moves the whole app to started. Stop and pause leave
                // the state alone, so it stays at started or resumed until the last activity is
                // destroyed.
                lifecycleRegistry.currentState = Lifecycle.State.STARTED
            }

            override fun onActivityStopped(activity: Activity) { /* EMPTY */ }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { /* EMPTY */ }

            override fun onActivityResumed(activity: Activity) {
                lifecycleRegistry.currentState = Lifecycle.State.RESUMED
            }

            override fun onActivityPaused(activity: Activity) { /* EMPTY */ }

        })
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    companion object {
        const val TAG = "AveineApplication"
        /**
         * Set in onCreate and null before then; redirectUserToLogin casts it to AveineApplication.
         */
        private var mContext: Context? = null
        var sAuth0VM: Auth0ViewModel? = null
        lateinit var mLocalStorage: LocalStorage

        @JvmStatic
        val context: Context?
            get() = mContext

        /**
         * Redirects the user to the login page. Can be called from anywhere
         */
        fun redirectUserToLogin() {
            // Requires onCreate to have run, because the context is cast to a non-null
            // AveineApplication. The work is posted to the main looper, so callers may be on any
            // thread.
            val context = Companion.context as AveineApplication
            android.os.Handler(context.mainLooper).post {
                // Nothing happens when the last activity is null or is not a lifecycle owner.
                if (context.mLastActivity !is LifecycleOwner) {
                    return@post
                }
                // This also returns early when no activity has yet created the view model.
                val authState = sAuth0VM?.checkToken()
                        ?: return@post
                // The observer is bound to that activity's lifecycle. A false value starts login
                // from the activity, while true or null is ignored.
                authState.observe((context.mLastActivity as LifecycleOwner), { b ->
                    if (b != null && !b) {
                        sAuth0VM?.login(context.mLastActivity!!)
                    }
                })
            }
        }
    }
}
