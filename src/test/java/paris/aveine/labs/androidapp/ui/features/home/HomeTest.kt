/*
 * Exercises HomeActivity under Robolectric. home() turns the network on, saves header values into
 * AveineApplication.mLocalStorage and starts the activity. Tests then read the news feed adapter,
 * the dialogs and the bottom bar, and check StandIns.server and SharedPreferencesManager for the
 * effects. Most tests reset StandIns.server first, so each sees the same starting data. Taps are
 * checked through intents taken from Robolectric's started-activity queue. Location permission and
 * a simulated location are set on the shadows so the feed can add its map card.
 */
package paris.aveine.labs.androidapp.ui.features.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import paris.aveine.labs.androidapp.AppDriver
import paris.aveine.labs.androidapp.AveineApplication
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.StandIns
import paris.aveine.labs.androidapp.data.adapters.NewsFeedAdapter
import paris.aveine.labs.androidapp.data.models.AveineType.BadgeType
import paris.aveine.labs.androidapp.data.models.AveineType.NewsType
import paris.aveine.labs.androidapp.ui.view.BadgeGainDialog
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager

/** Home: the news feed and its entries, what's new after an update, badge pop-ups, the bottom bar. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Lazy, so the driver is built on first use inside a test rather than when JUnit creates the
     * instance.
     */
    private val driver by lazy { AppDriver() }

    @After
    fun tearDown() = driver.finish()

    private fun home(): HomeActivity {
        driver.network(true)
        // A token, refresh token and id are saved directly into local storage instead of going
        // through driver.signIn.
        AveineApplication.mLocalStorage.saveHeader("token-1", "refresh-1", "id-1")
        return driver.start(Intent(driver.app, HomeActivity::class.java)) as HomeActivity
    }

    /**
     * Takes the oldest intent still in the application's started-activity queue.
     */
    private fun started(): Intent = shadowOf(driver.app).nextStartedActivity

    @Test
    fun theFeedShowsEveryKindAndEachEntryOpensItsScreen() {
        StandIns.server.reset()
        val home = home()
        val feed = home.findViewById<RecyclerView>(R.id.news_feed)!!
        val adapter = feed.adapter!!
        // The local badge card first, then the stand-in's entries; the map card needs a location.
        assertEquals(
            listOf(NewsType.BADGE, NewsType.CHANGELOG, NewsType.AMBASSADOR, NewsType.USERREVIEW, NewsType.BLOG,
                NewsType.RECOMMENDATION, NewsType.SOCIALNETWORK, NewsType.SCANWINE, NewsType.FILLTASTINGPROFILE).map { it.ordinal },
            (0 until adapter.itemCount).map { adapter.getItemViewType(it) })
        // Loading the feed stores a token in preferences. Only its feed- prefix is checked.
        assertTrue(SharedPreferencesManager.read("newsfeed-token", null)!!.startsWith("feed-"))
        // Local helper that clicks the view chosen from the holder at a position and returns the
        // intent that click started. The holder must already be laid out, or the !! fails.
        fun open(position: Int, view: (RecyclerView.ViewHolder) -> View): Intent {
            view(feed.findViewHolderForAdapterPosition(position)!!).performClick()
            return started()
        }

        // Positions follow the type order asserted above. Position 4 is the blog entry, which
        // opens WebActivity with its link in EXTRA_LINK_KEY.
        val blog = open(4) { it.itemView }
        assertEquals("WebActivity" to "https://blog.example.org/decanting-101", blog.component!!.shortClassName.substringAfterLast('.') to blog.getStringExtra("EXTRA_LINK_KEY"))
        assertEquals("am1", open(2) { (it as NewsFeedAdapter.AmbassadorViewHolder).binding.ambassadorHomeListItemParentLayout }.getStringExtra("ambassador_id"))
        assertEquals("w1", open(3) { (it as NewsFeedAdapter.UserReviewViewHolder).binding.homeCommentMainCard }.getStringExtra("wine_id"))
        assertEquals("w2", open(5) { (it as NewsFeedAdapter.RecommendationViewHolder).binding.recoBodyLayout }.getStringExtra("wine_id"))
        assertEquals("w3", open(7) { (it as NewsFeedAdapter.ScanViewHolder).binding.mainLayout }.getStringExtra("wine_id"))
        assertTrue(open(1) { (it as NewsFeedAdapter.ChangeLogViewHolder).binding.changelogItemCard }.component!!.className.endsWith("ChangelogActivity"))
        assertTrue(open(8) { (it as NewsFeedAdapter.FillTastingProfileViewHolder).binding.recoBodyLayout }.component!!.className.endsWith("SetTastingProfileActivity"))
        // The social-network entry opens an app package, with the post link as the intent data.
        val instagram = open(6) { (it as NewsFeedAdapter.SocialNetworkViewHolder).binding.socialNetworkCard }
        assertEquals("com.instagram.android" to "https://www.instagram.com/p/test1", instagram.`package` to instagram.dataString)
        assertTrue(open(0) { (it as NewsFeedAdapter.ObtainBadgeViewHolder).binding.recoBodyLayout }.component!!.className.endsWith("BadgesActivity"))
        // Opening the badge card writes false under BADGECARDNEWS. The value is read with a
        // default of true, so false shows the write happened.
        assertFalse(SharedPreferencesManager.read(NewsFeedAdapter.BADGECARDNEWS, true))
        // Settles so the logged blog-open event reaches StandIns.server before the events are
        // searched.
        driver.settle(1000)
        assertTrue(StandIns.server.logEvents().any { it["key"].asString == "NEWSFEED_BLOG_OPEN" })

        // With a known location the feed asks for the map card; the opened badge card is gone.
        shadowOf(driver.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // With coarse location granted, location enabled and a network fix simulated, the next
        // home screen has a location to use.
        val locations = driver.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setLocationEnabled(true)
        shadowOf(locations).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 48.85; longitude = 2.35 })
        // A second HomeActivity is started. Its feed now begins with the changelog, because the
        // opened badge card is gone, and ends with the map card.
        val again = home().findViewById<RecyclerView>(R.id.news_feed)!!.adapter!!
        assertEquals(NewsType.CHANGELOG.ordinal, again.getItemViewType(0))
        assertEquals(NewsType.MAP.ordinal, again.getItemViewType(again.itemCount - 1))
    }

    @Test
    fun whatIsNewShowsTheNewestApplicationChangelogOnceAfterAnUpdate() {
        StandIns.server.reset()
        home()
        // The first start shows the what's-new dialog, whose version text is the newest
        // application changelog.
        val dialog = ShadowDialog.getLatestDialog()!!
        assertEquals("3.0.0", dialog.findViewById<TextView>(R.id.dac_tv_version)!!.text.toString())
        dialog.findViewById<View>(R.id.dialog_btn)!!.performClick()
        driver.settle()
        // Closing the dialog stores 73 under last_version, which is read here with a default of 0.
        assertEquals(73L, SharedPreferencesManager.read("last_version", 0L))

        home()
        // getLatestDialog still returns the first, now hidden dialog, which shows that the second
        // start opened no new one.
        assertTrue(ShadowDialog.getLatestDialog() === dialog && !dialog.isShowing)
    }

    @Test
    fun anEarnedBadgePopsUpAtTheNextScreenAndClosingItForgetsIt() {
        StandIns.server.reset()
        // A new-badges record with id favorite is put on StandIns.server before home starts.
        StandIns.server.store().put(JsonParser.parseString("""{"type":"new-badges","id":"favorite"}""").asJsonObject)
        home()
        // The first start records the earned badge as a true flag under its BadgeType name.
        assertTrue(SharedPreferencesManager.read(BadgeType.FAVORITE.name, false))

        // The pop-up appears on the next screen started. It is taken as the last BadgeGainDialog
        // among the shown dialogs.
        val next = home()
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<BadgeGainDialog>().last()
        assertEquals(next.getString(R.string.badge_favorite), dialog.findViewById<TextView>(R.id.badge_title)!!.text.toString())
        dialog.findViewById<View>(R.id.close_button)!!.performClick()
        // Closing the pop-up clears the flag, so the badge is not offered again.
        assertFalse(SharedPreferencesManager.read(BadgeType.FAVORITE.name, false))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theBuyCardsShowTheirTitlesAndOpenTheShop() {
        StandIns.server.reset()
        val home = home()
        // A new user: no aerator saved (the view model may still list those an earlier test class saved).
        val repository = home.aeratorViewModel.repository
        // Deletes every saved aerator through the repository, blocking until done, so only the buy
        // cards remain in the list.
        runBlocking { repository.list.value.forEach { repository.delete(it) } }
        driver.settle()
        // The result is used as a map from each card's text to a click action, in card order.
        val cards = driver.clicks(home.findViewById(R.id.rv_aerators_list_ll)!!)
        assertEquals(listOf(R.string.fragment_buy_now_aveine, R.string.fragment_buy_now_aveine_estl).map { home.getString(it) + " " + home.getString(R.string.fragment_buy_now_info) },
            cards.keys.toList())
        // Clicks the last card, the second buy card, which should open its shop link.
        cards.values.last()()
        assertEquals(home.getString(R.string.link_buy_now_estl), started().dataString)
    }

    @Test
    fun theBottomBarOpensItsTabsAndCountsUnseenNotifications() {
        driver.signIn()
        // The activity is built directly with Robolectric to keep the controller for the pause and
        // resume below.
        val controller = Robolectric.buildActivity(HomeActivity::class.java, Intent(driver.app, HomeActivity::class.java)).setup()
        driver.settle(1500)
        val home = controller.get()
        val bar = home.findViewById<BottomNavigationView>(R.id.bottomNavBar)!!
        // The profile tab's badge shows 1 for the one unseen notification.
        assertEquals(1, bar.getBadge(R.id.action_my_profile)!!.number)
        // Selecting each menu item should start its screen. The short class name of each started
        // intent is collected in tab order.
        val tabs = listOf(R.id.action_favorites, R.id.action_search, R.id.action_my_profile, R.id.action_home).map { item ->
            bar.selectedItemId = item
            started().component!!.shortClassName.substringAfterLast('.')
        }
        assertEquals(listOf("HistoryActivity", "SearchActivity", "ProfileActivity", "HomeActivity"), tabs)
        home.findViewById<View>(R.id.layout_init_fab_scan)!!.performClick()
        assertEquals("ScanActivity", started().component!!.shortClassName.substringAfterLast('.'))

        // Each resume counts again: once the notification is seen the badge goes.
        val seen = StandIns.server.find("notifications", "no1").apply { getAsJsonObject("attributes").addProperty("seen", true) }
        // Puts the notification back on the server with seen set to true.
        StandIns.server.store().put(seen)
        // Pause then resume makes the screen count unseen notifications again. With none left
        // unseen, the badge is hidden.
        controller.pause().resume()
        driver.settle(1500)
        assertFalse(bar.getBadge(R.id.action_my_profile)!!.isVisible)
    }
}
