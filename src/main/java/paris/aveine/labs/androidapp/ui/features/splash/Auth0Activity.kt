/*
 * Starts a login through Auth0ViewModel as soon as the activity is created, then observes the
 * returned result. It reports the outcome to the calling activity as a result code and finishes,
 * and it logs an AUTH_FAIL event on failure.
 */
package paris.aveine.labs.androidapp.ui.features.splash

import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.dependencies.vendors.auth0.Auth0ViewModel

class Auth0Activity : AppCompatActivity() {
    private val auth0 by viewModels<Auth0ViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth0)
        val data = auth0.login(this@Auth0Activity)
        data.observe(this@Auth0Activity) {
            if (it) {
                // The result carries no Intent, so the caller learns the outcome from the result
                // code alone.
                setResult(Activity.RESULT_OK, null)
                finish()
            }
            else  {
                // Any false emission is reported as a cancellation before the failure is logged.
                setResult(Activity.RESULT_CANCELED)
                LogAPI.send(LogAPI.KEYS.AUTH_FAIL, emptyMap())
                finish()
            }
        }
    }
}
