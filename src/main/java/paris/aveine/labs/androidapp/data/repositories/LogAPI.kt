/*
 * Builds JSON log events from a fixed set of message templates and posts them to a remote log
 * service, keeping the ones whose request fails in a cache file for a later batch resend. send
 * turns a key and its parameters into a JsonObject through getFormattedLog, then passes its text
 * to sendLog, which queues an asynchronous POST to the "/log" route. When that request fails with
 * an IOException, putLogAside appends the JSON text to the cache file. sendStoredLogs later reads
 * the whole file, empties it and posts its content as one array to "/logs", putting the batch back
 * in the cache if that post fails too. Both cache methods are synchronized on the object, so an
 * append and a read-then-truncate cannot interleave.
 */
package paris.aveine.labs.androidapp.data.repositories

import android.content.pm.PackageManager
import android.os.Build
import com.google.gson.JsonObject
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.logging.Level
import java.util.logging.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.apache.commons.text.StringSubstitutor
import paris.aveine.labs.androidapp.AveineApplication
import paris.aveine.labs.androidapp.BuildConfig
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager
import timber.log.Timber

/**
 * Singleton whose state is the cache file and one HTTP client, shared by every caller and by the
 * network callbacks that run on OkHttp threads.
 */
object LogAPI {
    /**
     * The path is built once, when the object is first used, from the application context's cache
     * directory.
     */
    private val cache = File(AveineApplication.context?.cacheDir?.absolutePath + "/log_cache.log")

    /**
     * Each constant pairs a message template with an error flag. Words in parentheses are
     * placeholders filled by name from the parameters passed to send. The flag chooses the "level"
     * field, and the constant's name is sent as the "key" field. A placeholder with no matching
     * parameter stays in the message as literal text, because the substitutor leaves unknown
     * variables unchanged.
     */
    enum class KEYS(val pattern: String, val error: Boolean = false) {
        APP_LAUNCHED("App launched"),
        AUTH_CONNECT("User (user_id) is connected"),
        AUTH_DISCONNECT("User (user_id) disconnected"),
        AUTH_FAIL("", true),
        AUTH_REFRESH(""),
        AUTH_REFRESH_FAIL("", true),
        ONBOARD_TASTING_PROFILE("(user_id) open tasting profile settings from onboarding"),
        ONBOARD_UPDATE_PROFILE("(user_id) has updated his profile"),
        ONBOARD_UPDATE_PRIVACY("(user_id) open privacy settings"),
        ONBOARD_EXIT("(user_id) close onboarding"),
        ONBOARD_OPEN("(user_id) open onboarding"),
        HOME_OPEN("Application Home opened"),
        NEWSFEED_FAIL("Newsfeed fail to load", true),
        NEWSFEED_REFRESH("Newsfeed refresh after pull down"),
        NEWSFEED_REFRESH_FAIL("Newsfeed refresh fail", true),
        NEWSFEED_AMBASSADOR_OPEN("Ambassador sheet (ambassador_id) opened from newsfeed"),
        NEWSFEED_BADGE_OPEN("Badges activity opened from newsfeed"),
        NEWSFEED_BLOG_OPEN("Blog article (url) opened"),
        NEWSFEED_CHANGELOG_OPEN("Changelogs opened from newsfeed"),
        NEWSFEED_WINE_RECOMMENDATION_OPEN("Wine sheet (wine_id) opened from recommendation"),
        NEWSFEED_WINE_SCAN_OPEN("Wine sheet (wine_id) opened from newsfeed scan of (user_profile_id)"),
        NEWSFEED_USER_COMMENT_OPEN("Wine sheet (wine_id) opened from newsfeed comment"),
        NEWSFEED_SOCIAL_INSTAGRAM_OPEN("Social network story (title) opened"),
        HOME_OPEN_AER("Aerator (aer_id) settings opened from home"),
        HOME_OPEN_TASTING("Tasting profile settings opened from newsfeed"),
        BLOG_OPEN("Blog article (url) opened"),
        SOCIAL_INSTAGRAM_OPEN("Instagram (url) opened"),
        AMBASSADOR_OPEN("Ambassador sheet (ambassador_id) opened"),
        AMBASSADOR_OPEN_FAIL("Ambassador sheet (ambassador_id) failed", true),
        AMBASSADOR_SOCIAL_OPEN("Ambassador (ambassador_id) social (type) clicked"),
        AMBASSADOR_MAP_OPEN("Map open from ambassador (ambassador_id)"),
        AMBASSADOR_PHONE_OPEN("Phone to ambassador (ambassador_id)"),

        SCAN_OPEN("Ready to scan"),
        SCAN_TAKE_PICTURE("Picture taken"),
        SCAN_USE_PICTURE("Picture send to recognition"),
        SCAN_FAIL("Issue on recognition route", true),
        SCAN_HIT("Scan succeed (wine_id)"),
        SCAN_WINE_OPEN("Go to wine sheet (wine_id) from scan (scan_id) choices"),
        SCAN_WINE_FORM_OPEN("Go to wine form from unrecognized scan (scan_id)"),
        SCAN_CHOICES_ADD_VINTAGE("Add vintage from scan choices"),
        SCAN_NO_RESULT("Scan (scan_id) return no choice or result"),
        SCAN_MISS("Scan unrecognized"),
        SCAN_RETRY("User retry a scan"),
        SCAN_SEARCH_OPEN("Scan open searches"),

        WINE_FORM_LEAVE("Wine form user left without submit"),
        WINE_FORM_OPEN("Wine form creation"),
        WINE_FORM_EDIT_WINE("Wine form edit (wine_id)"),
        WINE_FORM_EDIT_WINE_FORM("Wine form edit form (wine_form_id)"),
        WINE_FORM_SUBMIT("Wine form user submit (wine_form_id)"),
        WINE_FORM_SUBMIT_EDIT_WINE("Wine edition submit for wine (wine_id) with form (wine_form_id)"),
        WINE_FORM_SUBMIT_EDIT_FORM("Wine form edition submit (wine_form_id)"),
        WINE_FORM_SUBMIT_FAIL("Wine form submit failed", true),
        WINE_OPEN("Wine sheet opened (wine_id)"),
        WINE_OPEN_FAIL("Wine not found: bad id ? (wine_id)", true),
        WINE_CHANGE_VINTAGE("Change vitage from (from_wine_id) to (to_wine_id)"),
        WINE_FAV_ADD("Favorite added (wine_id)"),
        WINE_FAV_ADD_FAIL("Favorite add fail (wine_id)", true),
        WINE_FAV_DEL("Favorite removed (wine_id)"),
        WINE_FAV_DEL_FAIL("Favorite del fail (wine_id)", true),
        WINE_SHARE("wine (wine_id) shared"),
        WINE_WINE_FORM_NEW_OPEN("Wine form creation from wine(wine_id)"),
        WINE_WINE_FORM_EDIT_OPEN("Wine form edit (wine_id)"),
        WINE_AERATION_SAVE("Save aeration (aeration) for wine (wine_id)"),
        WINE_AERATION_SAVE_FAIL("Save aeration (aeration) for wine (wine_id) failed", true),
        WINE_SHEET_PEN_ADD_VINTAGE("Wine (wine_id) click pen to add vintage"),
        WINE_SHEET_DOMAIN_OPEN("Open domain (domain_id) from wine (wine_id)"),
        WINE_FORM_SHEET_DOMAIN_OPEN("Open domain (domain_id) from wineform (form_id)"),
        WINE_COMMENTS_OPEN("Open comments from Wine (wine_id)"),
        WINE_SHEET_OPEN_PROFILE("Wine (wine_id) open profile (profile_id)"),
        WINE_OPEN_DEEPLINK("Wine sheet opened from deeplink (wine_id)"),

        DOMAIN_OPEN("Domain sheet opened (domain_id)"),
        DOMAIN_OPEN_FAIL("Domain sheet opened (domain_id)", true),
        DOMAIN_SOCIAL_OPEN("Domain (domain_id) social (type) clicked"),
        DOMAIN_PHONE_OPEN("Phone to domain (domain_id)"),
        DOMAIN_MAP_OPEN("Map open from domain (domain_id)"),
        DOMAIN_OPEN_WINE_SHEET("Domain (domain_id) opened wine sheet (wine_id)"),

        WINE_COMMENT_SUBMIT("Submit a comment for wine (wine_id)"),
        WINE_COMMENT_SUBMIT_FAIL("Comment submission failed for wine (wine_id)", true),
        WINE_COMMENT_EDIT("Comment (wine_comment_id) edition"),
        WINE_COMMENT_EDIT_FAILED("Comment (wine_comment_id) edition failed", true),
        WINE_COMMENT_DELETE("Comment (wine_comment_id) deletion"),
        WINE_COMMENT_DELETE_FAILED("Comment (wine_comment_id) deletion failed", true),
        WINE_COMMENT_TRANSLATION("Comment (wine_comment_id) translation in (language)"),
        WINE_COMMENT_TRANSLATION_FAILED("Comment (wine_comment_id) translation in (language) failed", true),
        WINE_COMMENT_UPVOTE("Comment (wine_comment_id) upvoted"),
        WINE_COMMENT_UPVOTE_FAILED("Upvote of comment (wine_comment_id) failed", true),
        WINE_COMMENT_WINE_OPEN("Wine open from comment (wine_comment_id)"),
        WINE_COMMENT_PROFILE_OPEN("Profile open from comment (wine_comment_id)"),
        COMMENTS_TAB("Comments change Tab (tab_name)"),

        SEARCH_OPEN("Open search for category (category)"),
        SEARCH_EXECUTED("Search in category (category) with query (query) and filters (filters)"),
        SEARCH_EXECUTED_FAILED("Search in category (category) with query (query) and filters (filters) failed", true),
        SEARCH_WINE_OPEN("Open wine (wine_id) from searches"),
        SEARCH_DOMAIN_OPEN("Open domain (domain_id) from searches"),
        SEARCH_AMBASSADOR_OPEN("Open ambassador (ambassador_id) from searches"),
        SEARCH_USER_OPEN("Open profile (user_id) from searches"),

        MY_WINES_OPEN("Open my wines on category (category)"),
        MY_WINES_SEARCH("Search my wines in (category) with query (query) and filters (filters)"),
        MY_WINES_SEARCH_FAILED("Search my wines in (category) with query (query) and filters (filters)", true),
        MY_WINES_SCAN_OPEN("Wine open from scan history (wine_user_settings_id)"),
        MY_WINES_SCAN_DELETE("Scan history (wine_user_settings_id) removed"),
        MY_WINES_SCAN_DELETE_FAIL("Scan history (wine_user_settings_id) removal failed", true),
        MY_WINES_VIEWED_OPEN("Wine open from history (wine_user_settings_id)"),
        MY_WINES_VIEWED_DELETE("History (wine_user_settings_id) removed"),
        MY_WINES_VIEWED_DELETE_FAIL("History (wine_user_settings_id) removal failed", true),
        MY_WINES_FAVORITE_OPEN("Wine open from favorites (wine_user_settings_id)"),
        MY_WINES_FAVORITE_DELETE("Favorite removed from history (wine_user_settings_id)"),
        MY_WINES_FAVORITE_DELETE_FAIL("Favorite removal from history (wine_user_settings_id) failed", true),
        MY_WINES_WINE_FORM_OPEN("Wineform open from list (wine_form_id)"),
        MY_WINES_WINE_FORM_DELETE("Wineform (wine_form_id) deleted"),
        MY_WINES_WINE_FORM_DELETE_FAIL("Wineform (wine_form_id) deletion failed", true),

        PROFILE_OPEN("open profile of user (user_id)"),
        PROFILE_OPEN_FAIL("fail to open profile of user (user_id)", true),
        PROFILE_FOLLOW("follow (user_id)"),
        PROFILE_FOLLOW_FAIL("follow (user_id) failed", true),
        PROFILE_UNFOLLOW("unfollow (user_id)"),
        PROFILE_UNFOLLOW_FAIL("unfollow (user_id) failed", true),
        PROFILE_BLOCK("block (user_id) from followers"),
        PROFILE_BLOCK_FAIL("failed to block (user_id) from followers", true),

        NOTIFICATION_CENTER_OPEN("open notification center"),
        NOTIFICATION_CENTER_OPEN_FAIL("fail to fetch notifications", true),
        NOTIFICATION_CENTER_CLEAR("notification (notification_id) cleared"),
        NOTIFICATION_CENTER_CLEAR_ALL("all notifications cleared"),
        NOTIFICATION_OPEN("open notification (notification_id)"),

        AER_CONNECT("Aerator connected name: (name) serial: (serial) connect, version: (version) battery status: (battery) standby: (standby_settings) humidity: (max_humidity)"),
        AER_CONNECT_FAIL("Aerator (display_name) failed to connect)", true),
        AER_UPDATE("Aerator (serial) apply package (package_id)"),
        AER_UPDATE_SUCCESS("Aerator (serial) apply package (package_id) success"),
        AER_UPDATE_FAIL("Aerator (serial) failed apply package (package_id)", true),
        AER_SET("Aerator (serial) set (service_uuid) (characteristic_uuid) to (value)"),
        AER_SET_FAIL("Aerator (serial) set (service_uuid) (characteristic_uuid) to (value) failed", true),
        AER_GET("Aerator (serial) get (service_uuid) (characteristic_uuid) at (value)"),
        AER_GET_FAIL("Aerator (serial) get (service_uuid) (characteristic_uuid) at (value)", true),
        AER_DISCONNECT("Aerator (serial) disconnected"),
        AER_POURING("Aerator (serial) is pouring aeration: (aeration_setting) battery status: (battery) temperature: (temperature) humidity: (max_humidity)"),

        ERROR("Exception: (error)", true),

        PROFILE_SELF_COMMENT_OPEN_WINE("open wine sheet (wine_id) from self profile"),
        PROFILE_OPEN_SELF_COMMENTS("open comments from self profile"),
        PROFILE_EDIT_DESCRIPTION("change description from self profile"),
        PROFILE_EDIT_PICTURE("change picture from self profile"),
        PROFILE_OPEN_NOTIFICATIONS("open notifications from self profile"),
        PROFILE_OPEN_SETTINGS("open settings from self profile"),
        PROFILE_COMMENT_OPEN_WINE("open wine sheet (wine_id) from profile (user_id)"),
        PROFILE_OPEN_USER_COMMENTS("open comments from profile (user_id)"),
        PROFILE_OPEN_USER_SCANS("open scans from profile (user_id)"),
        PROFILE_OPEN_USER_FAVORITES("open favorites from profile (user_id)"),
        PROFILE_OPEN_TASTING_PROFILE("open tasting profile from profile (user_id)"),
        SETTINGS_OPEN_TASTING_PROFILE("open tasting profile from settings"),
        SETTINGS_OPEN_ABOUT("open changelogs from settings"),
        SETTINGS_OPEN_TUTORIALS("open tutorials from settings"),
        SETTINGS_OPEN_AER_LIST("open aerators list from settings"),
        SETTINGS_EDIT_NAME("rename self to (name)"),
        SETTINGS_OPEN_FOLLOWERS("open followers from settings"),
        FOLLOW_DEL("delete (user_id) from followers"),
        FOLLOW_OPEN_PROFILE("open profile (user_id) from followers"),
        SCAN_FILES_LOCAL_SAVE("set local save of scan to '(bool)'"),

        AER_LIST_OPEN_AER("open aerator (mac) settings from aerators list"),

        MAP_SEARCHES("search places on map with '(query)'"),
        MAP_OPEN("open map"),
        DOMAIN_OPEN_FROM_MAP("Domain (domain_id) sheet open from map"),
        AMBASSADOR_OPEN_FROM_MAP("Ambassador (ambassador_id) sheet open from map")
    }

    /**
     * Reads the id kept in shared preferences and returns null when none is stored.
     * getFormattedLog then leaves the user_id field out.
     */
    fun getUserId(): String? {
        return SharedPreferencesManager.read("user_id", null)
    }

    /**
     * Formatting runs on the calling thread, and only the network call is asynchronous. For
     * example, send(KEYS.WINE_OPEN, mapOf("wine_id" to 42)) produces the message "Wine sheet
     * opened 42" and parameters {"wine_id":"42"}.
     */
    fun send(key: KEYS, content: Map<String, Any?>) {
        sendLog(getFormattedLog(key, content).toString())
    }

    /**
     * Assembles one flat JSON event: fixed fields that describe the app and device, the filled-in
     * message, the key name, the optional user id, and a nested object holding the raw parameters.
     */
    private fun getFormattedLog(key: KEYS, parameters: Map<String, Any?>): JsonObject {
        val log = JsonObject()
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // threads. The zone is forced to UTC, so the literal 'Z' suffix matches the formatted
        // time, with millisecond precision.
        log.addProperty(
            "timestamp",
            SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                Locale.US
            ).run { timeZone = TimeZone.getTimeZone("UTC"); format(Date()) })
        // Only constants built with error = true are reported at the "error" level. All the others
        // are reported as "info".
        log.addProperty("level", if (key.error) "error" else "info")
        log.addProperty("application", "Decanter")
        log.addProperty("platform", "Android")
        // From API 33 the PackageInfoFlags overload is used, and older releases use the deprecated
        // int overload. If the context or package manager is null, versionName is null and Gson
        // stores the field as JSON null.
        log.addProperty(
            "version",
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                AveineApplication.context?.packageManager?.getPackageInfo(
                    AveineApplication.context?.packageName ?: "",
                    PackageManager.PackageInfoFlags.of(0)
                )?.versionName
            else
                @Suppress("DEPRECATION")
                AveineApplication.context?.packageManager?.getPackageInfo(
                    AveineApplication.context?.packageName ?: "",
                    0
                )?.versionName
        )
        // This is the numeric API level as text, for example 33 becomes "33", not the release
        // name.
        log.addProperty("os_version", Build.VERSION.SDK_INT.toString())

        // Null values are first replaced by the text "null", so their placeholder shows "null"
        // instead of staying unresolved. Other values are inserted through their string form. For
        // example, AER_DISCONNECT with serial = null gives "Aerator null disconnected".
        log.addProperty(
            "message", StringSubstitutor(
                parameters.mapValues { it.value ?: "null" },
                "(", ")"
            ).replace(key.pattern)
        )
        log.addProperty("key", key.name)
        // When getUserId returns null, the field is absent from the event, not set to null.
        getUserId()?.let { log.addProperty("user_id", it) }

        // Each parameter is copied with its value turned into a string, so the number 42 becomes
        // "42". A null value is passed as a null String, which Gson records as JSON null.
        val params = JsonObject()
        for (p in parameters) {
            params.addProperty(p.key, p.value?.toString())
        }
        log.add("parameters", params)

        return log
    }

    /**
     * Sends one formatted event. It also writes the event to Timber at info level before the
     * request is built.
     */
    private fun sendLog(message: String) {
        Timber.i("Log send: $message")
        val request = Request.Builder()
            .method(
                "POST",
                message.toRequestBody("application/json".toMediaTypeOrNull())
            )
            .url(BuildConfig.LOG_API_URL + "/log")
            .addHeader(
                "Authorization",
                AveineApplication.mLocalStorage.header["decryptedAuthorization"].toString()
            )
            .addHeader("Content-type", "application/json")
            .build()


        // The call is queued and returns at once. Only an IOException, such as no network or a
        // timeout, sends the event to the cache. A response with any status code counts as
        // delivered and is not retried.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                putLogAside(message)
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is never read. Closing the response releases its connection back to the
                // client.
                response.close()
            }
        })
    }

    /**
     * Logger.setLevel returns nothing, so this property holds Unit. What matters is the side
     * effect: OkHttp's java.util.logging logger is set to FINE when the object initializes.
     */
    val log = Logger.getLogger(OkHttpClient::class.java.name).setLevel(Level.FINE)

    /**
     * One client serves both the single-event and the batch routes, so they share its connection
     * pool and dispatcher.
     */
    private val client = OkHttpClient()

    /**
     * Must run while no other thread is appending, which the object lock ensures. A cache file
     * that does not exist yet makes the FileInputStream constructor throw FileNotFoundException,
     * declared here for Java callers.
     */
    @Synchronized
    @Throws(IOException::class)
    internal fun sendStoredLogs() {
        val cacheStream = FileInputStream(cache)
        try {
            // An empty file means nothing is waiting, so no request is made.
            if (cache.length() > 0) {
                // The whole cache is read into memory as UTF-8 text of comma-separated JSON
                // objects.
                val logs = String(cacheStream.readBytes(), Charset.forName("UTF8"))
                // The file is truncated before the request is queued. Events that fail while this
                // batch is in flight then start a fresh list, and the batch is re-added only
                // through the failure callback.
                val removeCacheStream = FileOutputStream(cache, false)
                removeCacheStream.write(ByteArray(0))
                removeCacheStream.flush()
                removeCacheStream.close()
                // Wrapping the comma-joined text in brackets makes a JSON array. For example, a
                // file holding {"a":1},{"b":2} is sent as [{"a":1},{"b":2}].
                val request = Request.Builder()
                    .method(
                        "POST",
                        "[$logs]".toRequestBody("application/json".toMediaTypeOrNull())
                    )
                    .url(BuildConfig.LOG_API_URL + "/logs")
                    .addHeader(
                        "Authorization",
                        AveineApplication.mLocalStorage.header["decryptedAuthorization"].toString()
                    )
                    .addHeader("Content-type", "application/json")
                    .build()


                client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // The callback runs after the lock is released and re-appends the batch as
                        // one entry. Because the text has no brackets, the comma scheme still
                        // holds: a cache holding X, plus a returned batch A,B, becomes X,A,B.
                        putLogAside(logs)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        response.close()
                    }
                })
            }
        } finally {
            // The input stream is closed even if the truncation or the request building throws.
            cacheStream.close()
        }
    }

    // Cached logs are stored comma-separated so they can be sent as one JSON array
    @Synchronized
    internal fun putLogAside(message: String) {
        // Opens the file in append mode, which creates it if it is missing.
        val logStream = FileOutputStream(cache, true)
        try {
            // A comma is written only when something is already stored, so the file never starts
            // with a comma. The first event is written bare, and each later one is written as
            // ",{...}".
            if (cache.length() > 0) {
                logStream.write(",$message".toByteArray())
            } else {
                logStream.write(message.toByteArray())
            }
        } finally {
            // The stream is closed even when the write throws. The IOException still reaches the
            // caller, which for the network callbacks is an OkHttp thread.
            logStream.close()
        }
    }

}
