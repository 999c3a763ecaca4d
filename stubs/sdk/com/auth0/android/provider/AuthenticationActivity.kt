// Stand-in for the sign-in SDK's browser screen: an e-mail field and a "Sign in" button. Signing
// in hands WebAuthProvider's caller new credentials holding a random token; leaving the screen
// hands it a cancel. Called members only.
package com.auth0.android.provider

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.result.Credentials
import java.util.UUID

open class AuthenticationActivity : Activity() {

    private var delivered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val email = EditText(this).apply { hint = "E-mail" }
        val signIn = Button(this).apply { text = "Sign in" }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(this@AuthenticationActivity).apply { text = intent.getStringExtra(EXTRA_DOMAIN) })
            addView(email)
            addView(signIn)
        })
        signIn.setOnClickListener {
            val token = UUID.randomUUID().toString()
            deliver { it.onSuccess(Credentials("id-$token", token, "Bearer", "refresh-$token")) }
        }
    }

    override fun onDestroy() {
        deliver { it.onFailure(AuthenticationException("a0.authentication_canceled", "The user closed the sign-in screen.")) }
        super.onDestroy()
    }

    private fun deliver(action: (com.auth0.android.callback.Callback<Credentials, AuthenticationException>) -> Unit) {
        if (delivered) return
        delivered = true
        WebAuthProvider.pending?.let(action)
        WebAuthProvider.pending = null
        finish()
    }

    companion object {
        const val EXTRA_DOMAIN = "domain"
    }
}
