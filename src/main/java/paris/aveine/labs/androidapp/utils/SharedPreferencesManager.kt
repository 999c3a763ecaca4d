/*
 * Global typed access to one private preferences file. init must run before any read, write or
 * remove, or the lateinit prefs throws UninitializedPropertyAccessException. Calling init again
 * just reopens the same file. Every write and remove goes through commit, so it is saved
 * synchronously on the calling thread.
 */
package paris.aveine.labs.androidapp.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Shared preferences manager wrapper (deals with ensuring the right kinds and so on)
 */
object SharedPreferencesManager {

    private const val PREFS_NAME = "paris.aveine.labs.androidapp.prefs"
    /**
     * Assigned only by init; there is no check elsewhere, so use before init fails at the first
     * access.
     */
    private lateinit var prefs: SharedPreferences

    /**
     * Assign a context to this object before doing anything else
     */
    fun init(context: Context) {
        prefs = context.getSharedPreferences(
            PREFS_NAME,
            Context.MODE_PRIVATE
        )
    }

    /**
     * The default is returned when the key is absent; reading a key stored under a different type
     * throws ClassCastException, and this holds for every read overload.
     */
    fun read(key: String, defValue: String?): String? {

        return prefs.getString(key, defValue)
    }

    fun read(key: String, defValue: Boolean): Boolean {
        return prefs.getBoolean(key, defValue)
    }

    fun read(key: String, defValue: Int): Int {
        return prefs.getInt(key, defValue)
    }

    fun read(key: String, defValue: Long): Long {
        return prefs.getLong(key, defValue)
    }

    /**
     * commit blocks until the change is on disk, and its boolean success result is discarded here
     * and in the other writers.
     */
    fun write(key: String, value: String) {
        val prefsEditor: SharedPreferences.Editor = prefs.edit()
        with(prefsEditor) {
            putString(key, value)
            commit()
        }
    }

    fun write(key: String, value: Boolean) {
        val prefsEditor: SharedPreferences.Editor = prefs.edit()
        with(prefsEditor) {
            putBoolean(key, value)
            commit()
        }
    }

    fun write(key: String, value: Int) {
        val prefsEditor: SharedPreferences.Editor = prefs.edit()
        with(prefsEditor) {
            putInt(key, value)
            commit()
        }
    }

    fun write(key: String, value: Long) {
        val prefsEditor: SharedPreferences.Editor = prefs.edit()
        with(prefsEditor) {
            putLong(key, value)
            commit()
        }
    }

    /**
     * Removing a key that is not present leaves the file unchanged.
     */
    fun remove(key: String) {
        val prefsEditor: SharedPreferences.Editor = prefs.edit()
        with(prefsEditor) {
            remove(key)
            commit()
        }
    }

}
