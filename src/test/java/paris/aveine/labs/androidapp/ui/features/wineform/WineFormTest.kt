/*
 * Exercises the wine form under Robolectric with AppDriver and StandIns.server. The tests cover a
 * new form from a scan, the edit of a wine, a vintage edition and the edit of an existing form,
 * then the sheet of a sent form. Each test signs in through start, fills fields and sends with
 * submit. Results are read back from the server's JSON:API-shaped records through attr and rel.
 * newForms tells the records a form just created, which have numeric ids, from seeded ones such as
 * wf2.
 */
package paris.aveine.labs.androidapp.ui.features.wineform

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.slider.RangeSlider
import com.google.android.material.slider.Slider
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import paris.aveine.labs.androidapp.AppDriver
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.StandIns
import paris.aveine.labs.androidapp.data.models.ScanMetaData
import paris.aveine.labs.androidapp.ui.features.domain.DomainSheetActivity
import paris.aveine.labs.androidapp.ui.features.winesheet.WineSheetActivity
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager

/** The wine form (new, edit of a wine, vintage, edit of a form) and the sheet of a sent form. */
@RunWith(RobolectricTestRunner::class)
class WineFormTest {
    /**
     * JUnit builds a new test instance per test, so each test gets its own driver.
     */
    private val driver = AppDriver()
    private val server = StandIns.server

    @After
    fun tearDown() = driver.finish()

    /**
     * Signs in and stores user_id self before starting, then waits 1.5 seconds for the form to
     * load its data.
     */
    private fun start(intent: Intent): android.app.Activity {
        driver.signIn()
        SharedPreferencesManager.write("user_id", "self")
        return driver.start(intent).also { driver.settle(1500) }
    }

    /**
     * Turns string pairs into string extras; for example form("wine_form_id" to "wf2") opens the
     * edit of wf2.
     */
    private fun form(vararg extras: Pair<String, String>) =
        start(Intent(driver.app, WineFormActivity::class.java).apply { extras.forEach { putExtra(it.first, it.second) } })

    /**
     * Returns the named attribute, or JsonNull when the resource, its attributes or the key is
     * missing, so callers can test isJsonNull instead of catching.
     */
    private fun attr(resource: JsonObject?, name: String): com.google.gson.JsonElement =
        resource?.getAsJsonObject("attributes")?.get(name) ?: com.google.gson.JsonNull.INSTANCE
    /**
     * Finds a view by id and fails the test at once if it is absent; the View overload does the
     * same inside a row or dialog.
     */
    private fun <T : View> android.app.Activity.v(id: Int): T = findViewById<T>(id)!!
    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!
    /**
     * Id of a to-one relationship. Returns null when the relationship is missing, null or a list,
     * since takeIf keeps only a JSON object.
     */
    private fun rel(resource: JsonObject?, name: String) =
        resource?.getAsJsonObject("relationships")?.getAsJsonObject(name)?.get("data")?.takeIf { it.isJsonObject }?.asJsonObject?.get("id")?.asString

    private fun name(activity: android.app.Activity) = activity.v<EditText>(R.id.wine_name_value)
    /**
     * Taps validate, then settles two seconds so the save requests reach the server before
     * anything is asserted.
     */
    private fun submit(activity: android.app.Activity) {
        activity.v<View>(R.id.validate_button).performClick()
        driver.settle(2000)
    }

    /**
     * Only records with numeric ids count, so seeded forms are left out and single() finds the one
     * a test just sent.
     */
    private fun newForms() = server.all("wine-forms").filter { it["id"].asString.toIntOrNull() != null }

    @Test
    fun aNewFormFromAScanAsksForAColourThenOpensTheSentForm() {
        // The scan supplies the id, vintage and cuvée that prefill the form and become its scan
        // relationship.
        val scan = ScanMetaData().apply { id = "sc1"; vintage = 2019; cuvee = "Cuvée Scannée" }
        val form = start(Intent(driver.app, WineFormActivity::class.java)
            .putExtra("scan_meta_data", scan).putExtra("scan_bitmap", byteArrayOf(1, 2, 3)))
        assertEquals("Cuvée Scannée", name(form).text.toString())

        // Without a colour, the submit shows the colour toast and sends nothing.
        submit(form)
        assertEquals(form.getString(R.string.color_selection_required), ShadowToast.getTextOfLatestToast())
        assertEquals(0, newForms().size)

        form.v<View>(R.id.color_red).performClick()
        // Picking red sets the service temperature range to 16–18.
        assertEquals(listOf(16f, 18f), form.v<RangeSlider>(R.id.wine_form_service_temperature_seekbar).values)
        submit(form)
        val sent = newForms().single()
        assertEquals("red" to 2019, attr(sent, "color").asString to attr(sent, "vintage").asInt)
        assertEquals("sc1", rel(sent, "scan"))
        // driver.next returns the activity the form started. It must be the sheet of the sent
        // form, carrying the new form's id.
        val sheet = driver.next(form)!!
        assertEquals(WineFormSheetActivity::class.java, sheet.javaClass)
        assertEquals(sent["id"].asString, sheet.intent.getStringExtra("wine_form_id"))
    }

    @Test
    fun anEditOfAWineGoesBackToTheSheetWithResultOk() {
        driver.signIn()
        val wineSheet = driver.start(Intent(driver.app, WineSheetActivity::class.java).putExtra("wine_id", "w1"))
        driver.settle(1500)
        // The pen on the wine sheet opens the form for w1.
        wineSheet.v<View>(R.id.toolbar_right_action).performClick()
        val form = driver.next(wineSheet)!!
        driver.settle(1500)
        assertEquals("Les Cazetiers", name(form).text.toString())
        name(form).setText("Les Cazetiers Vieilles Vignes")
        submit(form)
        val sent = newForms().single()
        // The edit goes out as a new form linked to w1 through edited-wine.
        assertEquals("w1", rel(sent, "edited-wine"))
        assertEquals("Les Cazetiers Vieilles Vignes", attr(sent, "cuvee").asString)
        // The form finishes after sending; once it is backed out of, the wine sheet is finishing
        // as well.
        assertTrue(form.isFinishing)
        driver.back(form)
        assertTrue(wineSheet.isFinishing)
    }

    @Test
    fun aVintageAfterAScanIsSentAsANewForm() {
        // is_vintage_edition carries the scan id sc1, which the sent form keeps as its scan
        // relationship.
        val form = form("wine_id" to "w1", "is_vintage_edition" to "sc1")
        form.v<EditText>(R.id.wine_vintage_value).setText("2021")
        submit(form)
        val sent = newForms().single()
        assertEquals("sc1", rel(sent, "scan"))
        assertEquals(2021, attr(sent, "vintage").asInt)
        assertEquals(WineFormSheetActivity::class.java, driver.next(form)!!.javaClass)
    }

    @Test
    fun editOneOfMyFormsPatchesItAndPostsItsGrapesAgain() {
        val form = form("wine_form_id" to "wf2")
        assertEquals("Mon Vin", name(form).text.toString())
        name(form).setText("Mon Vin Blanc")
        submit(form)
        // The change lands on the existing record wf2.
        assertEquals("Mon Vin Blanc", attr(server.find("wine-forms", "wf2"), "cuvee").asString)
        // Re-reads the percentages of grapes linked to wf2 on each call, sorted so the order of
        // posting does not matter.
        val grapes = { server.all("grapes-composes-wine-form").filter { rel(it, "wine-form") == "wf2" }.map { attr(it, "percentage").asInt }.sorted() }
        assertEquals(listOf(40, 60), grapes())
        val sheet = driver.next(form)!!
        assertEquals(WineFormSheetActivity::class.java, sheet.javaClass)

        // The sent form keeps its grapes: edited again from its sheet, it posts them again.
        sheet.v<View>(R.id.toolbar_right_action).performClick()
        val again = driver.next(sheet)!!
        driver.settle(1500)
        submit(again)
        // After the second send, wf2 still has exactly one grape at 40 and one at 60, not a
        // doubled set.
        assertEquals(listOf(40, 60), grapes())
    }

    @Test
    fun theFieldsFillTheGaugeAndGrapesOver100AreRefused() {
        val form = form("wine_form_id" to "wf3")
        // The filled fields of wf3 give the reliability slider a value above zero.
        assertTrue(form.v<Slider>(R.id.reliability_progress).value > 0f)
        submit(form)
        // The send is refused with the over-100 toast, and wf3 keeps its stored cuvée.
        assertEquals(form.getString(R.string.grape_total_over_100), ShadowToast.getTextOfLatestToast())
        assertEquals("Trop de cépages", attr(server.find("wine-forms", "wf3"), "cuvee").asString)
    }

    @Test
    fun theSentFormsSheetOpensItsDomainAndItsEditionUnlessRejected() {
        val sheet = start(Intent(driver.app, WineFormSheetActivity::class.java).putExtra("wine_form_id", "wf2"))
        assertTrue(sheet.v<TextView>(R.id.wine_form_sheet_name_vintage).text.contains("Mon Vin"))
        sheet.v<View>(R.id.wine_form_sheet_domain_card).performClick()
        // These taps are read from the application's started intents, checking the target class
        // and the id extra of each.
        val domain = shadowOf(driver.app).nextStartedActivity
        assertEquals(DomainSheetActivity::class.java.name to "d1", domain.component!!.className to domain.getStringExtra("extra_domain_id"))
        sheet.v<View>(R.id.toolbar_right_action).performClick()
        val edit = shadowOf(driver.app).nextStartedActivity
        assertEquals(WineFormActivity::class.java.name to "wf2", edit.component!!.className to edit.getStringExtra("wine_form_id"))

        // With extra_wine_form_rejected set, the edit pen is INVISIBLE.
        val rejected = start(Intent(driver.app, WineFormSheetActivity::class.java)
            .putExtra("wine_form_id", "wf4").putExtra("extra_wine_form_rejected", true))
        assertEquals(View.INVISIBLE, rejected.v<View>(R.id.toolbar_right_action).visibility)
    }
}
