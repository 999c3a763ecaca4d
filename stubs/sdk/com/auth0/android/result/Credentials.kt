// Stand-in for the sign-in SDK's credentials. Called members only.
package com.auth0.android.result

class Credentials(val idToken: String, val accessToken: String, val type: String, val refreshToken: String?)
