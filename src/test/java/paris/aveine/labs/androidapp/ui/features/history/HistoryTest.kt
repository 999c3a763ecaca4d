/*
 * Drives the history screen under Robolectric. Each test signs in through AppDriver, starts
 * HistoryActivity on one tab, then reads the rows and the count line of that tab's
 * WineListFragment and checks them against StandIns.server records and logged events. Every action
 * is followed by driver.settle or by an eventually poll, so queued work and network answers land
 * before anything is read. Filters are applied on a separate filter screen, with the history
 * activity paused while it is covered and resumed after. Swipes are fired by calling the
 * ItemTouchHelper callback directly rather than by touch events.
 */
package paris.aveine.labs.androidapp.ui.features.history

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import paris.aveine.labs.androidapp.AppDriver
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.StandIns
import paris.aveine.labs.androidapp.ui.features.winesheet.WineSheetActivity

/** My wines: the four tabs, their search, filters and swipe to remove. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own driver, and
     * tearDown finishes it.
     */
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.finish()

    /**
     * Signs in, then starts HistoryActivity with the tab index in EXTRA_HISTORY_CATEGORY. The
     * tests use 0 for scans, 1 for viewed wines, 2 for favorites and 3 for forms, matching the
     * fragment types they look up afterwards. The one-second settle lets the first load arrive.
     */
    private fun open(tab: Int): Activity {
        driver.signIn()
        return driver.start(Intent(driver.app, HistoryActivity::class.java).putExtra(HistoryActivity.EXTRA_HISTORY_CATEGORY, tab))
            .also { driver.settle(1000) }
    }

    /**
     * Selects a tab by its TabLayout position, which matches the EXTRA_HISTORY_CATEGORY values
     * used by open. It then settles so the newly shown fragment can load its rows.
     */
    private fun tab(activity: Activity, position: Int) {
        activity.findViewById<TabLayout>(R.id.toggle_group)!!.getTabAt(position)!!.select()
        driver.settle(1000)
    }

    /**
     * Finds the attached fragment of type F. single throws when there is none or more than one, so
     * the test fails at once if the tab's fragment is missing or duplicated.
     */
    private inline fun <reified F : WineListFragment> page(activity: Activity): F =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<F>().single()

    /** The designations of the rows a tab shows, and its count line. */
    private fun rows(fragment: WineListFragment): Pair<List<String>, String> {
        // Measuring with zero specs and laying out at 1080 by 4000 makes the list bind and attach
        // its rows now, so childCount reflects the current data.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.list_wine)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // Only attached children are read, so a row placed beyond the 4000-pixel height would not
        // be counted.
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.wine_list_item_designation)!!.text.toString() }
        return names to fragment.requireView().findViewById<TextView>(R.id.type_list_count)!!.text.toString()
    }

    /** Asserts that [actual] comes to equal [expected] while the app runs (the stand-in can be slow under load). */
    private fun <T> eventually(expected: T, actual: () -> T) {
        // Polls up to 40 times with a 250 ms settle in between, about ten seconds of app time, and
        // returns as soon as the value matches. On a timeout, the final assertEquals reports the
        // last value seen.
        repeat(40) { if (actual() == expected) return; driver.settle(250) }
        assertEquals(expected, actual())
    }

    @Test
    fun myWinesByCategoryWithCountsAndARowOpensTheSheet() {
        // Tab 2 is favorites. One favorite row is expected, paired with the one-item plural of the
        // favorite count.
        val history = open(2)
        val favorites = page<FavoritesFragment>(history)
        eventually(listOf("Les Cazetiers") to history.resources.getQuantityString(R.plurals.history_favorite_count, 1, 1)) { rows(favorites) }
        // Clicking the row's main area should start the wine sheet. nextStartedActivity takes that
        // intent from Robolectric's queue of started activities.
        favorites.requireView().findViewById<RecyclerView>(R.id.list_wine)!!.getChildAt(0).findViewById<View>(R.id.wine_list_item_main)!!.performClick()
        val sheet = shadowOf(driver.app).nextStartedActivity
        // Class name and wine id are compared as one pair, so a failure shows both values.
        assertEquals(WineSheetActivity::class.java.name to "w1", sheet.component?.className to sheet.getStringExtra(WineSheetActivity.EXTRA_WINE_ID))
        tab(history, 0)
        eventually(1) { rows(page<ScanHistoryFragment>(history)).first.size }
        tab(history, 1)
        eventually(2) { rows(page<SearchHistoryFragment>(history)).first.size }
        tab(history, 3)
        // The form count is read from StandIns.server rather than fixed, so the expected count
        // line follows the server's current data.
        val forms = StandIns.server.all("wine-forms").size
        eventually(history.resources.getQuantityString(R.plurals.history_form_count, forms, forms)) { rows(page<MyFormsFragment>(history)).second }
        assertTrue("Cuvée du Test" in rows(page<MyFormsFragment>(history)).first)
    }

    @Test
    fun searchMyWinesByCuveeAndNoResult() {
        val history = open(1)
        val search = history.findViewById<SearchView>(R.id.search_view)!!
        // With submit set to true, setQuery fires the query listener as a submission. The cuvée
        // text is expected to match two viewed wines.
        search.setQuery("cazet", true)
        eventually(history.resources.getQuantityString(R.plurals.history_viewed_count, 2, 2)) { rows(page<SearchHistoryFragment>(history)).second }
        search.setQuery("nothing", true)
        driver.settle(1000)
        // After a query with no match, the list's empty view is expected to carry the no-result
        // text. It is polled because the search answer arrives asynchronously.
        val empty = page<SearchHistoryFragment>(history).requireView().findViewById<TextView>(R.id.list_empty_view)!!
        eventually(history.getString(R.string.favorite_search_no_result)) { empty.text.toString() }
    }

    @Test
    fun filterMyWinesByVintage() {
        val history = open(1)
        filterByVintage(history, "2018")
        driver.settle(1000)
        // The filter badge counts applied filters, so one vintage shows 1.
        assertEquals("1", history.findViewById<TextView>(R.id.tag_filters_number)!!.text.toString())
        eventually(listOf("Les Cazetiers")) { rows(page<SearchHistoryFragment>(history)).first }
        // A second settle followed by a plain assert checks that the list stays at one row once
        // late answers have landed, not only that it passed through that state.
        driver.settle(1000)
        assertEquals(listOf("Les Cazetiers"), rows(page<SearchHistoryFragment>(history)).first)

        // the screen opens again with that filter; a country comes from the search API's suggestions
        history.findViewById<View>(R.id.button_filters)!!.performClick()
        // driver.next returns the screen history just started, here the filter screen. Pausing
        // history mirrors it being covered on a device.
        val again = driver.next(history)!!
        lifecycle(history).pause()
        val country = again.findViewById<AutoCompleteTextView>(R.id.history_filter_autocomplete_country)!!
        country.setText("Fra")
        // Typing three letters makes the country field ask for suggestions. The poll waits until
        // at least one has arrived in the adapter.
        eventually(1) { country.adapter.count }
        // The item-click listener is called directly with the first suggestion's view, as a tap on
        // the dropdown would do.
        country.onItemClickListener.onItemClick(null, country.adapter.getView(0, null, FrameLayout(again)), 0, 0)
        again.findViewById<View>(R.id.history_filters_ok)!!.performClick()
        // The order is: back out of the filter screen, then resume history, as a device would
        // produce it.
        driver.back(again)
        lifecycle(history).resume()
        // Vintage plus country makes two applied filters.
        eventually("2") { history.findViewById<TextView>(R.id.tag_filters_number)!!.text.toString() }
        // Looks for a logged event whose filters parameter, a comma-separated string, holds both
        // the country clause and the vintage clause. A missing or JSON-null filters value counts
        // as no match.
        eventually(true) {
            StandIns.server.logEvents().any { it.getAsJsonObject("parameters").get("filters")?.takeUnless { f -> f.isJsonNull }?.asString
                ?.split(",")?.containsAll(listOf("template.country.id=in=(fr)", "vintage=in=(2018)")) == true }
        }
    }

    @Test
    fun theSearchTextAndAFilterMustBothHold() {
        val history = open(1)
        // The text search is submitted first, then a vintage filter is added, so the result must
        // satisfy both.
        history.findViewById<SearchView>(R.id.search_view)!!.setQuery("cazet", true)
        driver.settle(1000)
        filterByVintage(history, "2020")
        // Once the count is in and the answers after the filter screen have landed, the one wine shows once.
        eventually(history.resources.getQuantityString(R.plurals.history_viewed_count, 1, 1)) { rows(page<SearchHistoryFragment>(history)).second }
        driver.settle(1000)
        // The repeated check after a settle confirms the single row stays once every pending
        // answer has been applied.
        assertEquals(listOf("Les Cazetiers"), rows(page<SearchHistoryFragment>(history)).first)
    }

    /** Opens the filter screen, gives it a vintage and applies it. */
    private fun filterByVintage(history: Activity, year: String) {
        // The filter button makes history start the filter activity, which driver.next then
        // returns.
        history.findViewById<View>(R.id.button_filters)!!.performClick()
        val filter = driver.next(history)!!
        lifecycle(history).pause() // covered by the filter screen, as on a device
        val vintage = filter.findViewById<EditText>(R.id.history_filter_autocomplete_vintage)!!
        vintage.setText(year)
        // The DONE editor action follows the typed year, as the keyboard would send it, before the
        // OK button applies the filters.
        vintage.onEditorAction(EditorInfo.IME_ACTION_DONE)
        filter.findViewById<View>(R.id.history_filters_ok)!!.performClick()
        // Backs out of the filter screen before history resumes, matching the order a device
        // produces.
        driver.back(filter)
        lifecycle(history).resume()
    }

    /**
     * The driver's lifecycle controller for the activity, used here to pause, resume and recreate
     * it.
     */
    private fun lifecycle(activity: Activity) = driver.controller(activity)

    /** Swipes the first row away as ItemTouchHelper does at the end of a swipe. */
    private fun swipe(fragment: WineListFragment) {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.list_wine)!!
        // Finds the ItemTouchHelper among the list's item decorations. single fails if the list
        // has none or several.
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // The callback is read from ItemTouchHelper's private mCallback field by reflection,
        // because the class exposes no getter for it.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // onSwiped is called on the first row's holder with LEFT, which runs the same removal the
        // app runs at the end of a real left swipe.
        callback.onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        driver.settle(1000)
    }

    @Test
    fun aPullAfterTheScreenIsRecreatedReloadsTheShownTab() {
        // Recreating the activity rebuilds it as a configuration change would. The rest of the
        // test checks that the refresh listener still works on the rebuilt screen.
        val history = lifecycle(open(2)).recreate().get()
        driver.settle(1000)
        // A pull shows the spinner and calls the listener the screen set; the reload stops it.
        val swipe = history.findViewById<SwipeRefreshLayout>(R.id.swipe_layout)!!
        // Setting isRefreshing first mimics the spinner a real pull shows, so the test can see the
        // reload turn it off.
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // This passes only once the reload has set isRefreshing back to false.
        eventually(false) { swipe.isRefreshing }
    }

    @Test
    fun aSwipeAfterComingBackToATabRemovesTheRow() {
        // Starts on forms, switches to scans, then comes back to forms, so the swipe runs on the
        // forms fragment after its tab has been reselected.
        val history = open(3)
        tab(history, 0)
        tab(history, 3)
        val forms = StandIns.server.all("wine-forms").size
        swipe(page<MyFormsFragment>(history))
        // The swipe deletes one wine form on StandIns.server and the count line drops by one. For
        // example, 3 forms before gives the plural for 2 after.
        assertEquals(forms - 1, StandIns.server.all("wine-forms").size)
        assertEquals(history.resources.getQuantityString(R.plurals.history_form_count, forms - 1, forms - 1), rows(page<MyFormsFragment>(history)).second)
    }

    @Test
    fun swipeRemovesAFavouriteAScanAViewAndAForm() {
        val history = open(2)
        swipe(page<FavoritesFragment>(history))
        // Removing the favorite clears favored-at on user setting ws1. takeUnless turns a JSON
        // null into Kotlin null, so either a missing or a null value passes.
        assertNull(StandIns.server.find("wine-user-settings", "ws1").getAsJsonObject("attributes").get("favored-at").takeUnless { it.isJsonNull })
        assertEquals(history.resources.getQuantityString(R.plurals.history_favorite_count, 0, 0), rows(page<FavoritesFragment>(history)).second)
        tab(history, 0)
        swipe(page<ScanHistoryFragment>(history))
        // Removing the scan sets last-scanned-at to JSON null on the same setting record.
        assertEquals(true, StandIns.server.find("wine-user-settings", "ws1").getAsJsonObject("attributes").get("last-scanned-at").isJsonNull)
        tab(history, 1)
        swipe(page<SearchHistoryFragment>(history))
        // The viewed list goes from two rows to one.
        eventually(1) { rows(page<SearchHistoryFragment>(history)).first.size }
        tab(history, 3)
        val forms = StandIns.server.all("wine-forms").size
        swipe(page<MyFormsFragment>(history))
        assertEquals(forms - 1, StandIns.server.all("wine-forms").size)
        // Only the events ending in _DELETE are kept, in logging order. The four swipes must each
        // log one event, in the order favorite, scan, viewed, form.
        assertEquals(listOf("MY_WINES_FAVORITE_DELETE", "MY_WINES_SCAN_DELETE", "MY_WINES_VIEWED_DELETE", "MY_WINES_WINE_FORM_DELETE"),
            StandIns.server.logEvents().map { it.get("key")?.asString }.filter { it?.endsWith("_DELETE") == true })
    }
}
