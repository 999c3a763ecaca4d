// Stand-in for the sign-in SDK (a service that is not rebuilt here; see provider/WebAuthProvider).
// Called members only.
package com.auth0.android

class Auth0(val clientId: String, val domain: String)
