/*
 * Forwards Timber logs to Crashlytics: verbose and debug entries are dropped, others become log
 * lines, and throwables are recorded only at ERROR.
 */
package paris.aveine.labs.androidapp.utils

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import timber.log.Timber

/**
 * Timber tree forwarding logs and errors to Crashlytics
 */
class CrashReportingTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return
        }
        // The priority is written as its Log integer, so an error line starts with 6, and a null
        // tag appears as the text null.
        FirebaseCrashlytics.getInstance().log("$priority $tag $message")
        if (t != null && priority == Log.ERROR) {
            FirebaseCrashlytics.getInstance().recordException(t)
        }
    }
}
