// Stand-in for the sign-in SDK's web authentication (a service that is not rebuilt here). login()
// opens the stand-in sign-in screen (AuthenticationActivity), which issues a fresh random token when
// the user signs in and reports a cancel when the user leaves it; logout() ends that session at once.
// Called members only.
package com.auth0.android.provider

import android.content.Context
import android.content.Intent
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials

object WebAuthProvider {

    internal var pending: Callback<Credentials, AuthenticationException>? = null

    fun login(account: Auth0) = Builder(account)

    fun logout(account: Auth0) = LogoutBuilder(account)

    class Builder(private val account: Auth0) {
        var scope = "openid profile email"
            private set

        fun withScope(scope: String) = apply { this.scope = scope }

        fun start(context: Context, callback: Callback<Credentials, AuthenticationException>) {
            pending = callback
            val intent = Intent(context, AuthenticationActivity::class.java)
                .putExtra(AuthenticationActivity.EXTRA_DOMAIN, account.domain)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    class LogoutBuilder(private val account: Auth0) {
        fun start(context: Context, callback: Callback<Void?, AuthenticationException>) {
            callback.onSuccess(null)
        }
    }
}
