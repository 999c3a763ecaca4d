/*
 * Exposes the user's own settings, and the saving of privacy settings, as LiveData. Each call
 * wraps a fresh UserRepository flow.
 */
package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import paris.aveine.labs.androidapp.data.models.UserSettings
import paris.aveine.labs.androidapp.data.repositories.UserRepository

class UserPrivacyViewModel(application: Application) : AndroidViewModel(application) {

    fun getSettings() = UserRepository.selfSettings().asLiveData()

    /**
     * Observers get whatever postSettings emits, which need not be the object passed in.
     */
    fun savePrivacy(userSettings: UserSettings): LiveData<UserSettings> = UserRepository.postSettings(userSettings).asLiveData()
}
