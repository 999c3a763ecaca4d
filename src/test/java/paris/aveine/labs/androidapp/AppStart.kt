package paris.aveine.labs.androidapp

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start (README): runs the app under Robolectric, its host here, against the stand-in server.
 * Not one of the tests: surefire leaves it out unless asked for by name.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val server = StandIns.server
        val app = RuntimeEnvironment.getApplication() as AveineApplication
        println("[start] stand-in server at ${server.baseUrl()} (consumer API ${BuildConfig.CONSUMER_API_URL}, log API ${BuildConfig.LOG_API_URL})")
        println("[start] ${app.javaClass.name} created: ${app.packageName}, lifecycle ${app.lifecycle.currentState}, ${app.repository.list.value.size} aerator(s) in Room")
    }
}
