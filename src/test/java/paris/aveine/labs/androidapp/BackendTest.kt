/*
 * Calls UserRepository and LogAPI against StandIns.server. The server's data decides which user is
 * decoded, and the server records the log events it receives. LogAPI sends off the test thread, so
 * that result is polled rather than awaited.
 */
package paris.aveine.labs.androidapp

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.repositories.UserRepository
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager

/** The app's calls to the backend and the log API, answered by the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class BackendTest {

    /**
     * Calls what up to 100 times, 50 ms apart (about 5 s), and returns its first non-null value;
     * if none comes, the test fails with "timed out".
     */
    private fun <T> waitFor(what: () -> T?): T {
        repeat(100) { what()?.let { return it }; Thread.sleep(50) }
        throw AssertionError("timed out")
    }

    @Test
    fun signedInCallsReturnDecodedModelsAndOthersAreRefused() = runBlocking {
        // Reading the property starts and claims the server before the first request is made.
        StandIns.server
        AveineApplication.mLocalStorage.saveHeader("token-1", "refresh-1", "id-1")
        val user = UserRepository.self().first()
        assertEquals("self", user.id)

        // Once the tokens are cleared, the first value self() emits is null.
        AveineApplication.mLocalStorage.logOutFromAuth0()
        assertNull(UserRepository.self().first())
    }

    @Test
    fun logEventsReachTheLogApi() {
        val server = StandIns.server
        SharedPreferencesManager.write("user_id", "42")
        LogAPI.send(LogAPI.KEYS.AUTH_CONNECT, mapOf("user_id" to "42"))
        // Searches the recorded events for the AUTH_CONNECT key, since other events may have been
        // logged too.
        val event = waitFor { server.logEvents().firstOrNull { it["key"].asString == "AUTH_CONNECT" } }
        assertEquals("User 42 is connected", event["message"].asString)
        assertEquals("42", event["user_id"].asString)
    }
}
