/*
 * Checks how filter objects become query strings. FilterHistory builds a list of clauses whose
 * field names depend on the history type. FilterRequest joins its criteria into one expression.
 * Each test builds a filter, converts it and compares the exact output, so any change in clause
 * order, spelling or joining fails it.
 */
package paris.aveine.labs.androidapp.ui.features

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paris.aveine.labs.androidapp.data.models.AveineType
import paris.aveine.labs.androidapp.data.models.Country
import paris.aveine.labs.androidapp.ui.features.history.FilterHistory
import paris.aveine.labs.androidapp.ui.features.search.FilterRequest

/** The filter strings sent to the consumer API (my wines) and to the search API. */
@RunWith(RobolectricTestRunner::class)
class FiltersTest {

    /**
     * A fresh fixture for each call: a date range, one colour, one effervescence, one country by
     * id, and the organic flag.
     */
    private fun history() = FilterHistory().apply {
        start = "2024-01-01"
        finish = "2024-12-31"
        colors.add(AveineType.Color.RED)
        types.add(AveineType.Effervescence.STILL)
        countries.add(Country().apply { id = "7" })
        organic = true
    }

    @Test
    fun historyFiltersGoThroughTheTemplate() {
        // For SCAN, the date clause uses the last-scanned field and the other fields take the
        // template prefix. Organic becomes an OR group of the wine's flag and the template's flag,
        // and STILL is expected to come out as null.
        assertEquals(
            listOf(
                "user-settings.last-scanned-at=between=(2024-01-01,2024-12-31)",
                "template.color=in=(red)",
                "template.effervescence=in=(null)",
                "template.country.id=in=(7)",
                "(organic==true,template.organic==true)"
            ),
            history().toJsonApi(FilterHistory.HistoryType.SCAN)
        )
    }

    @Test
    fun formFiltersMatchTheFormAndBothFlagsCancel() {
        // With both nonOrganic and organic set, no organic clause is built, so the list has four
        // entries.
        val filter = history().apply { nonOrganic = true }
        assertEquals(
            listOf("created-at=between=(2024-01-01,2024-12-31)", "color=in=(red)", "effervescence=in=(null)", "country.id=in=(7)"),
            filter.toJsonApi(FilterHistory.HistoryType.FORM)
        )
        // count() is still expected to give 5 even though one clause fewer comes out.
        assertEquals(5, filter.count())
    }

    @Test
    fun searchFiltersJoinWithAnd() {
        val request = FilterRequest().apply {
            color = "Red"
            sparkling = true
            vintageStart = 2010
            regions = mutableListOf("Bordeaux", "Loire")
        }
        // Each criterion becomes a parenthesised group joined by AND. Sparkling true is written as
        // the negation of still, and several regions become an OR inside one group, in list order.
        assertEquals(
            "(color.en:Red) AND (NOT effervescence:still) AND (vintage >= 2010) AND (region.name.en:\"Bordeaux\" OR region.name.en:\"Loire\")",
            request.toAlgoliaFilters()
        )
        // After reset the request reports empty and its filter string is empty.
        request.reset()
        assertEquals(true to "", request.isEmpty() to request.toAlgoliaFilters())
    }
}
