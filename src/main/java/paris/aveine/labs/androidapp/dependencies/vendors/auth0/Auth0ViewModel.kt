package paris.aveine.labs.androidapp.dependencies.vendors.auth0

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials
import paris.aveine.labs.androidapp.AveineApplication
import paris.aveine.labs.androidapp.BuildConfig
import timber.log.Timber

/**
 * Signs the user in and out through the sign-in service and keeps the tokens in LocalStorage.
 */
class Auth0ViewModel(application: Application) : AndroidViewModel(application) {

    private val account = Auth0(BuildConfig.AUTH_CLIENT_ID, BuildConfig.AUTH_DOMAIN)

    /**
     * True when a token is stored.
     */
    fun checkToken(): LiveData<Boolean> =
        MutableLiveData(AveineApplication.mLocalStorage.header["decryptedAuthorization"] != BEARER)

    /**
     * Opens the sign-in screen; true once the tokens of the signed-in user are stored, false when
     * the sign-in failed or was cancelled.
     */
    fun login(activity: Activity): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        WebAuthProvider.login(account)
            .withScope(SCOPE)
            .start(activity, object : Callback<Credentials, AuthenticationException> {
                override fun onSuccess(result: Credentials) {
                    AveineApplication.mLocalStorage.saveAuthToken(result.accessToken)
                    AveineApplication.mLocalStorage.saveHeader(result.accessToken, result.refreshToken ?: "", result.idToken)
                    result(true)
                }

                override fun onFailure(error: AuthenticationException) {
                    Timber.e(error)
                    result(false)
                }

                private fun result(signedIn: Boolean) {
                    result.value = signedIn
                }
            })
        return result
    }

    /**
     * Ends the session with the sign-in service and forgets the stored tokens; true on success.
     */
    fun logoutFromAllIdentities(activity: Activity): LiveData<Boolean?> {
        val result = MutableLiveData<Boolean?>()
        WebAuthProvider.logout(account)
            .start(activity, object : Callback<Void?, AuthenticationException> {
                override fun onSuccess(result: Void?) {
                    AveineApplication.mLocalStorage.logOutFromAuth0()
                    done(true)
                }

                override fun onFailure(error: AuthenticationException) {
                    Timber.e(error)
                    done(false)
                }

                private fun done(loggedOut: Boolean) {
                    result.value = loggedOut
                }
            })
        return result
    }

    companion object {
        private const val BEARER = "Bearer "
        private const val SCOPE = "openid profile email offline_access"
    }
}
