/*
 * Holds compile-time constants shared across the app: preference keys, list sizes, permission
 * request codes, Bluetooth names and UUIDs, timing, map zoom, the blog endpoint and the earliest
 * vintage year.
 */
package paris.aveine.labs.androidapp.utils

/**
 * Useful constants across the app
 */
object Constants {

    // App global preferences
    const val PREFS_FILENAME = "paris.aveine.labs.androidapp.prefs"
    const val NEWSFEEDTOKENKEY = "newsfeed-token"
    const val NEWS_NUMBER = 50
    const val HISTORY_NUMBER = 50

    // Run Permissions
    const val REQUEST_CODE_LOCATION = 4100
    /**
     * Request codes are distinct so a permission result callback can tell which request it is
     * answering.
     */
    const val REQUEST_CODE_BLUETOOTH = 4000
    const val REQUEST_CODE_CAMERA = 4200
    const val REQUEST_CODE_STORAGE = 4300

    // Bluetooth settings
    const val DEVICE_NAME_PREFIX = "AVEINE-AER"

    // Bluetooth feature constants
    const val AERATOR_FEATURE_AERATION = "cccdbeef-f631-4720-822b-9b304df77dd6"
    /**
     * Holds the same UUID string as AERATOR_FEATURE_AERATION, so both names refer to one
     * identifier.
     */
    const val AERATOR_FEATURE_TEMPERATURE_SERVICE = "cccdbeef-f631-4720-822b-9b304df77dd6"

    /**
     * These three use the Bluetooth SIG base UUID form, ending in 0000-1000-8000-00805f9b34fb,
     * which standard 16-bit assigned numbers expand into.
     */
    const val AERATOR_FEATURE_MODEL_NUMBER = "00002a24-0000-1000-8000-00805f9b34fb"
    const val AERATOR_FEATURE_HARDWARE_REVISION = "00002a27-0000-1000-8000-00805f9b34fb"
    const val AERATOR_FEATURE_FIRMWARE_REVISION = "00002a26-0000-1000-8000-00805f9b34fb"

    const val KEY_CLEAR_CREDENTIALS = "KEY_CLEAR_CREDENTIALS"

    /**
     * Splash delay in milliseconds
     */
    const val SPLASH_DELAY = 2500L

    /**
     * Map Zoom
     */
    const val MAP_ZOOM = 13F

    const val TEMPERATURE_UNIT = "temperature_unit_celcius"

    // Blog
    const val BLOG_POSTS_BASE_URL = "https://www.vendor.example/blog/wp-json/wp/v2/"

    // Vintages
    const val VINTAGE_ORIGIN_YEAR = 1930
}
