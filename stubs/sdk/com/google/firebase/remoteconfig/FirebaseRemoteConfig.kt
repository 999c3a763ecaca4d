// Stand-in for the remote config SDK (a service that is not rebuilt here): it keeps the settings and
// the defaults resource the app gives it. Called members only.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfig private constructor() {

    var settings: FirebaseRemoteConfigSettings? = null
        private set
    var defaultsResId: Int = 0
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings) {
        this.settings = settings
    }

    fun setDefaultsAsync(resourceId: Int) {
        defaultsResId = resourceId
    }

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
