// Stand-in for the app events SDK's logger (a service that is not rebuilt here): it records, in
// memory, the events the app logs, with the package of the context that logged them and the time.
// Called members only, plus the record.
package com.facebook.appevents

import android.content.Context
import java.util.Collections

class AppEventsLogger private constructor(private val packageName: String) {

    class Event(val name: String, val packageName: String, val timeMillis: Long)

    fun logEvent(eventName: String) {
        events.add(Event(eventName, packageName, System.currentTimeMillis()))
    }

    companion object {
        /** Every event logged in this process, oldest first. */
        @JvmStatic
        val events: MutableList<Event> = Collections.synchronizedList(mutableListOf())

        @JvmStatic
        fun newLogger(context: Context) = AppEventsLogger(context.packageName)
    }
}
