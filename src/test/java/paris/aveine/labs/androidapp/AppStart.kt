package paris.aveine.labs.androidapp

import android.Manifest
import android.app.Activity
import android.widget.Button
import paris.aveine.labs.androidapp.ui.features.onboarding.OnboardingHomeActivity
import com.auth0.android.provider.AuthenticationActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README): runs the app under Robolectric, its host here, against the stand-in server:
 * launches the manifest's launcher activity, plays the user's part where the host must (network
 * on, the sign-in stand-in's screen, the notification permission) and follows the screens the app
 * opens, writing a PNG of each to target/screens/. Not one of the tests: surefire leaves it out
 * unless asked for by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        val driver = AppDriver()
        println("[start] stand-in server at ${StandIns.server.baseUrl()}; ${driver.app.javaClass.name} created")
        driver.network(true)
        shadowOf(driver.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        var screen = driver.launcher()
        var step = 1
        val seen = mutableSetOf<String>()
        while (step < 12) {
            println("[start] screen $step: ${screen.javaClass.simpleName} -> ${driver.shot(screen, "%02d-%s".format(step, screen.javaClass.simpleName))}")
            seen.add(screen.javaClass.name)
            when (screen) {
                // the user signs in on the sign-in stand-in's screen
                is AuthenticationActivity -> screen.window.decorView.button("Sign in").performClick()
                // the user leaves the onboarding
                is OnboardingHomeActivity -> screen.findViewById<android.view.View>(R.id.close_button)!!.performClick()
            }
            driver.advance(3000)
            // what the screen opened, else (when it finished) what the screen under it opens
            var current: Activity? = screen
            var next: Activity? = null
            while (current != null) {
                next = driver.next(current)
                if (next != null || !current.isFinishing) break
                println("[start] ${current.javaClass.simpleName} finished (result ${shadowOf(current).resultCode})")
                current = driver.back(current)
            }
            if (next == null) break
            if (next.javaClass.name in seen) break
            screen = next
            step++
        }
        driver.finish()
    }

    private fun android.view.View.button(text: String): Button {
        val found = ArrayList<android.view.View>()
        findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT)
        return found.filterIsInstance<Button>().first()
    }
}
