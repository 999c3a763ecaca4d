package paris.aveine.labs.androidapp

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paris.aveine.labs.androidapp.ui.features.settings.tutorial.TutorialActivity
import paris.aveine.labs.androidapp.ui.features.splash.Auth0Activity

/** The app's start: the launcher, sign-in, and a screen of its own built from res/. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun offlineStartShowsTheSnackbarAndGoesNowhere() {
        val driver = AppDriver()
        driver.network(false)
        val splash = driver.launcher()
        driver.advance(3000)
        assertTrue(texts(splash.window.decorView).contains(splash.getString(R.string.offline_snack_message)))
        assertEquals(null, shadowOf(driver.app).nextStartedActivity)
    }

    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun onlineStartWithoutATokenAsksForSignIn() {
        val driver = AppDriver()
        driver.network(true)
        AveineApplication.mLocalStorage.logOutFromAuth0()
        val splash = driver.launcher()
        driver.advance(3000)
        assertEquals(Auth0Activity::class.java.name, shadowOf(splash).nextStartedActivityForResult.intent.component?.className)
    }

    @Test
    fun aScreenInflatesItsLayoutFromRes() {
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        val pager = tutorial.findViewById<ViewPager2>(R.id.viewpager)!!
        assertEquals(4, pager.adapter?.itemCount)
    }
}
