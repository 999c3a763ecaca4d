// Stand-in for the sign-in SDK's error. Called members only.
package com.auth0.android.authentication

class AuthenticationException(val code: String, val description: String) : RuntimeException("$code: $description") {
    val isCanceled: Boolean get() = code == "a0.authentication_canceled"
}
