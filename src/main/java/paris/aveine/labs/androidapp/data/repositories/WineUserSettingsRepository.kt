/*
 * Sends one changed field of a wine's per-user settings to the server. Each method starts from the
 * wine's own settings object, or a fresh default one when it has none, sets one field, encodes it
 * as a JSON:API request body and passes it to `updateWineUserSetting`, returning the result as a
 * `Flow`.
 */
package paris.aveine.labs.androidapp.data.repositories

import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody.Companion.toRequestBody
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineUserSettings
import timber.log.Timber

object WineUserSettingsRepository : ConsumerRepository() {
    private const val TAG = "WineUserSettingsRepository"
    init {
        Timber.tag(TAG)
    }
    fun saveUserAeration(wine: Wine, aer: Int): Flow<WineUserSettings> = safeJsonApiCall {
        // When the wine already has settings, this is that same object, so the change also shows
        // on `wine.userSettings` before the request completes.
        val userSettings = wine.userSettings ?: WineUserSettings()
        userSettings.aeration = aer
        // The wine must have a non-null id; `!!` throws otherwise.
        mConsumer.updateWineUserSetting(wine.id!!, userSettings.toJsonApi().toRequestBody(mMediaType))
    }
    fun deleteScanHistory(wine: Wine): Flow<WineUserSettings> = safeJsonApiCall {
        val userSettings = wine.userSettings ?: WineUserSettings()
        // Clearing `lastScannedAt` is how a scan-history entry is removed.
        userSettings.lastScannedAt = null
        mConsumer.updateWineUserSetting(wine.id!!, userSettings.toJsonApi().toRequestBody(mMediaType))
    }
    fun deleteHistory(wine: Wine): Flow<WineUserSettings> = safeJsonApiCall {
        val userSettings = wine.userSettings ?: WineUserSettings()
        // Clearing `lastAccess` is how a history entry is removed.
        userSettings.lastAccess = null
        mConsumer.updateWineUserSetting(wine.id!!, userSettings.toJsonApi().toRequestBody(mMediaType))
    }
}
