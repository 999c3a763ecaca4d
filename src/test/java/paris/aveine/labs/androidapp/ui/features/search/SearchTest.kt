package paris.aveine.labs.androidapp.ui.features.search

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paris.aveine.labs.androidapp.AppDriver
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.StandIns

/** The search tab: wines, domains, ambassadors (search API stand-in) and users, and its filters. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.finish()

    private fun open(): Activity {
        driver.signIn()
        return driver.start(Intent(driver.app, SearchActivity::class.java))
    }

    /** Types the query, submits it and lets the answer land; the rows' first texts. */
    private fun search(activity: Activity, kind: Int, query: String): List<String> {
        // kind is the id of the toggle view that chooses which index is searched.
        activity.findViewById<View>(kind)!!.performClick()
        // Passing true submits the query, not just sets the text.
        activity.findViewById<SearchView>(R.id.search_view)!!.setQuery(query, true)
        driver.settle(1500)
        val list = activity.findViewById<RecyclerView>(R.id.list_search)!!
        // Measuring and laying out in a 1080x4000 box makes the RecyclerView attach its child
        // rows; rows past that height are not read.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // first() throws if a row holds no TextView.
        return (0 until list.childCount).map { texts(list.getChildAt(it)).first() }
    }

    /**
     * Collects texts depth-first, so a row's first text is its top-most, left-most TextView in the
     * view tree.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun searchesWinesDomainsAmbassadorsAndUsers() {
        val search = open()
        assertEquals(listOf("Les Cazetiers", "Les Cazetiers"), search(search, R.id.btn_toggle_wine, "cazetiers"))
        assertEquals(listOf("Domaine des Essais"), search(search, R.id.btn_toggle_domain, "essais"))
        assertEquals(1, search(search, R.id.btn_toggle_ambassador, "cave").size)
        // distinct() keeps first-seen order, so this also checks that the wine, domain and
        // ambassador indexes were queried in that order.
        assertEquals(listOf("prod_wines", "prod_domains", "prod_ambassadors"), StandIns.server.searches().map { it.get("index").asString }.distinct())
        // The last request is the ambassador search, which sends only the hidden:false filter.
        assertEquals("hidden:false", StandIns.server.searches().last().get("filters").asString)
    }

    /** Opens the kind's filter screen from the search tab, lets [choose] act on it and submits it. */
    private fun filter(search: Activity, choose: (Activity) -> Unit) {
        search.findViewById<View>(R.id.btn_filter)!!.performClick()
        val filter = driver.next(search)!!
        choose(filter)
        filter.findViewById<View>(R.id.btn_filter_submit)!!.performClick()
        // Backs out of the filter screen after submitting, returning to the search tab before its
        // results are read.
        driver.back(filter)
        driver.settle(1500)
    }

    @Test
    fun filtersNarrowTheSearchAndAnEmptyResultSaysSo() {
        val search = open()
        // Three wines match before any filter; the red filter cuts this to two.
        assertEquals(3, search(search, R.id.btn_toggle_wine, "domaine").size)
        filter(search) { it.findViewById<View>(R.id.wine_filter_group_wine_color_red)!!.performClick() }
        assertEquals("(color.en:red)", StandIns.server.searches().last().get("filters").asString)
        val list = search.findViewById<RecyclerView>(R.id.list_search)!!
        assertEquals(2, list.adapter?.itemCount)
        // A second pass picks white; a new query then gives no rows and shows the empty-state
        // text.
        filter(search) { it.findViewById<View>(R.id.wine_filter_group_wine_color_white)!!.performClick() }
        search.findViewById<SearchView>(R.id.search_view)!!.setQuery("cazetiers", true)
        driver.settle(1500)
        assertEquals(0, list.adapter?.itemCount)
        assertEquals(search.getString(R.string.favorite_search_no_result), search.findViewById<TextView>(R.id.list_search_empty)!!.text.toString())
        // an ambassador filter with no choice still leaves hidden ambassadors out
        search.findViewById<View>(R.id.btn_toggle_ambassador)!!.performClick()
        search.findViewById<SearchView>(R.id.search_view)!!.setQuery("cave", true)
        // Submits the ambassador filter screen without choosing anything.
        filter(search) { }
        assertEquals("hidden:false", StandIns.server.searches().last().get("filters").asString)
        assertEquals(1, list.adapter?.itemCount)
    }
}
