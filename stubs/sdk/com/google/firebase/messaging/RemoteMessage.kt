// Stand-in for the push messaging SDK's message (a service that is not rebuilt here): the data it is
// made with; tests make one with RemoteMessage(mapOf(...)). Called members only.
package com.google.firebase.messaging

class RemoteMessage(data: Map<String, String>) {

    val data: Map<String, String> = data.toMap()
}
