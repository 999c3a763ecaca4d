// Stand-in for the sign-in SDK's result callback. Called members only.
package com.auth0.android.callback

interface Callback<T, U : Exception> {
    fun onSuccess(result: T)
    fun onFailure(error: U)
}
