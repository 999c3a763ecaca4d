package paris.aveine.labs.androidapp.ui.features.scan

import android.app.Activity
import android.Manifest
import android.provider.MediaStore
import androidx.camera.core.ImageCapture
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager
import standin.camera.CameraStandIn
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paris.aveine.labs.androidapp.AppDriver
import paris.aveine.labs.androidapp.AveineApplication
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.StandIns
import paris.aveine.labs.androidapp.data.models.ScanMetaData
import paris.aveine.labs.androidapp.ui.features.wineform.WineFormActivity
import paris.aveine.labs.androidapp.ui.features.winesheet.WineSheetActivity

/** Scanning a label: the picture, its recognition by the stand-in server, the choice of the wine. */
@RunWith(RobolectricTestRunner::class)
class ScanTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own driver.
     */
    private val driver = AppDriver()

    @After
    fun end() = driver.finish()

    /** A label picture (a JPEG): dark left half (the seed's label of w1), dark top half, or plain grey. */
    private fun picture(kind: String): ByteArray {
        // The 320x240 frame is split at x = 160 and y = 120, so "left" darkens columns 0 to 159
        // and "top" darkens rows 0 to 119.
        val image = BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until 240) for (x in 0 until 320) {
            // && binds tighter than ||, so this reads as (left and x < 160) or (top and y < 120);
            // "grey" is never dark.
            val dark = kind == "left" && x < 160 || kind == "top" && y < 120
            // Pixels that are not dark are mid grey for "grey" and light for every other kind, so
            // "left" and "top" give a dark half on a light ground.
            image.setRGB(x, y, if (dark) 0x101010 else if (kind == "grey") 0x808080 else 0xf0f0f0)
        }
        // ImageIO writes the JPEG into the stream, and also hands that same stream on, so its
        // bytes become the result.
        return ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
    }

    /** Opens the scan screen signed in, imports the picture from the gallery, returns the analysis screen. */
    private fun importPicture(kind: String): AppCompatActivity {
        driver.signIn()
        val scan = driver.start(Intent(driver.app, ScanActivity::class.java))
        // The kind is the last path segment, so each picture kind gets its own URI and its own
        // registered stream.
        val uri = Uri.parse("content://media/external/images/media/$kind")
        // When the app opens this URI, the resolver shadow hands it the JPEG bytes built above.
        shadowOf(driver.app.contentResolver).registerInputStream(uri, ByteArrayInputStream(picture(kind)))
        scan.findViewById<View>(R.id.activity_scan_import_btn)!!.performClick()
        // Takes the picker request from the scan activity and also pops the next intent from the
        // application's queue, so a later started() call does not return the picker.
        val pick = shadowOf(scan).nextStartedActivityForResult
        shadowOf(driver.app).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Answers the picker as if the user had chosen the registered URI.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        // The cast fails the test if the import leads anywhere other than the analysis screen.
        return driver.next(scan) as ScanAnalysisActivity
    }

    private fun <T> waitFor(what: () -> T?): T {
        // Tries up to 40 times and advances 50 ms after each miss, so it waits about 2 seconds of
        // driver time. Because repeat is inline, the first non-null answer returns straight out of
        // waitFor.
        repeat(40) { what()?.let { return it }; driver.advance(50) }
        throw AssertionError("timed out")
    }

    private fun started(): Intent = shadowOf(driver.app).nextStartedActivity

    @Test
    fun aKnownLabelIsRecognisedAndItsWineOpened() {
        val analysis = importPicture("left")
        val choices = driver.next(analysis) as ScanChoicesActivity
        // single() fails unless exactly one stored scan has an id that parses as an integer.
        val scan = StandIns.server.all("scans").single { it["id"].asString.toIntOrNull() != null }
        assertEquals("w1", scan["relationships"].asJsonObject["wine"].asJsonObject["data"].asJsonObject["id"].asString)
        // The wine-user setting ws1 must no longer hold its earlier last-scanned-at value, so the
        // scan wrote a new one.
        assertNotEquals("2024-03-02T18:30:00.000Z",
            StandIns.server.find("wine-user-settings", "ws1")["attributes"].asJsonObject["last-scanned-at"].asString)
        assertEquals(listOf("w1", "w3"), choices.intent.getStringArrayListExtra("scan_alternatives_ids"))

        // One page per template (w1 and w2 share one), the newest vintage first.
        waitFor { choices.viewBinding.scanResultChoices.adapter?.takeIf { it.itemCount == 2 } }
        // The vintage field only appears once a page is bound, so it is polled too; it first shows
        // the newest vintage.
        val vintage = waitFor { choices.findViewById<AutoCompleteTextView>(R.id.choices_wine_vintage) }
        assertEquals("2020", vintage.text.toString())
        assertEquals("Domaine des Essais", choices.findViewById<TextView>(R.id.choices_wine_domain)!!.text.toString())
        // Picks the second vintage entry; the sheet opened below must then carry wine w1.
        vintage.onItemClickListener!!.onItemClick(null, vintage, 1, 1)
        choices.findViewById<View>(R.id.choices_wine_selection)!!.performClick()

        val sheet = started()
        assertEquals(WineSheetActivity::class.java.name, sheet.component!!.className)
        assertEquals("w1", sheet.getStringExtra("wine_id"))
        assertEquals("scan", sheet.getStringExtra("origin"))
        assertEquals(scan["id"].asString, sheet.getStringExtra("created_scan_id"))
        assertNotNull(sheet.getByteArrayExtra("scan_bitmap"))
        // Waits until SCAN_WINE_OPEN is logged, then checks that the earlier keys are present in
        // any order.
        val keys = waitFor { StandIns.server.logEvents().map { it["key"].asString }.takeIf { "SCAN_WINE_OPEN" in it } }
        assertTrue(keys.containsAll(listOf("SCAN_OPEN", "SCAN_USE_PICTURE", "SCAN_HIT")))
    }

    @Test
    fun anUnknownLabelOffersTheWineFormAndAnUnreadableOneARetry() {
        val unknown = importPicture("top")
        val notFound = waitFor { unknown.supportFragmentManager.findFragmentByTag(ScanAnalysisActivity.NotFoundBottomSheet.TAG) }
        val scan = StandIns.server.all("scans").single { it["id"].asString.toIntOrNull() != null }
        // An unrecognised label still stores a scan, but without a wine relationship.
        assertTrue(!scan["relationships"].asJsonObject.has("wine"))
        notFound.requireView().findViewById<View>(R.id.analysis_create_wine_form_btn)!!.performClick()
        val form = started()
        assertEquals(WineFormActivity::class.java.name, form.component!!.className)
        // getParcelableExtra(String) is deprecated on newer API levels.
        @Suppress("DEPRECATION")
        assertEquals(scan["id"].asString, form.getParcelableExtra<ScanMetaData>("scan_meta_data")!!.id)
        assertNotNull(form.getByteArrayExtra("scan_bitmap"))

        // A second import in the same test; importPicture signs in again and opens a fresh scan
        // screen.
        val unreadable = importPicture("grey")
        val error = waitFor { unreadable.supportFragmentManager.findFragmentByTag(ScanAnalysisActivity.ErrorBottomSheet.TAG) }
        assertTrue(StandIns.server.all("scans").none { it["id"].asString.toIntOrNull() != null })
        error.requireView().findViewById<View>(R.id.analysis_retry_btn)!!.performClick()
        assertEquals(ScanActivity::class.java.name, started().component!!.className)
        // Retry both starts a new scan screen and finishes the analysis screen.
        assertTrue(unreadable.isFinishing)
    }

    @Test
    fun theOtherMatchesListOpensAWine() {
        driver.network(true)
        // Stores tokens directly instead of calling driver.signIn().
        AveineApplication.mLocalStorage.saveHeader("token-1", "refresh-1", "id-1")
        val list = driver.start(Intent(driver.app, ScanAdditionalListActivity::class.java)
            .putStringArrayListExtra("additional_ids", arrayListOf("w2", "w3"))
            .putExtra("scan_id", "s1")
            .putExtra("picture_data", picture("left")))
        val rows = list.findViewById<RecyclerView>(R.id.scan_additional_wines_list)!!
        // Two wines and the row starting a new wine form.
        waitFor { rows.adapter?.takeIf { it.itemCount == 3 && rows.childCount >= 2 } }
        val second = rows.getChildAt(1)
        assertEquals("Domaine des Essais", second.findViewById<TextView>(R.id.domain_scan_additional_item)!!.text.toString())
        second.findViewById<View>(R.id.main_scan_additional_item)!!.performClick()
        val sheet = started()
        assertEquals(WineSheetActivity::class.java.name, sheet.component!!.className)
        assertEquals("w3", sheet.getStringExtra("wine_id"))
        assertEquals("s1", sheet.getStringExtra("created_scan_id"))
    }

    @Test
    fun aTakenPictureIsKeptForTheUserAndAnalysed() {
        driver.signIn()
        // With this preference on, the taken picture is also inserted into the gallery, which is
        // checked below.
        SharedPreferencesManager.write(ScanActivity.PREF_SAVE_SCAN, true)
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA)
        CameraStandIn.picture = picture("left")
        val scan = driver.start(Intent(driver.app, ScanActivity::class.java))
        scan.findViewById<View>(R.id.flash)!!.performClick()
        scan.findViewById<View>(R.id.layout_init_fab_scan)!!.performClick()
        val analysis = driver.next(scan) as ScanAnalysisActivity
        assertEquals(ImageCapture.FLASH_MODE_ON, CameraStandIn.flashMode)
        // Exactly one insert must reach the resolver, and it must target the external images
        // table.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(driver.app.contentResolver).insertStatements.single().uri)
        assertTrue(driver.next(analysis) is ScanChoicesActivity)
        waitFor { StandIns.server.logEvents().takeIf { events -> events.any { it["key"].asString == "SCAN_TAKE_PICTURE" } } }
    }
}
