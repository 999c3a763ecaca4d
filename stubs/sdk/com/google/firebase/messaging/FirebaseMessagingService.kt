// Stand-in for the push messaging SDK's service base class (a service that is not rebuilt here):
// nothing arrives by itself; tests deliver a message or a token by calling onMessageReceived /
// onNewToken on the app's service (e.g. built with Robolectric). Called members only.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
