/*
 * Checks the wine sheet, its reviews, a user's reviews and the domain sheet under Robolectric,
 * starting each screen with an intent and reading results from StandIns.server. sheet signs in,
 * stores user_id self and opens the sheet for a seeded wine id. The helpers then find shown text
 * (texts), pick a review row (row), choose an item of its popup menu (menu) and fill the rating
 * dialog (reviewDialog). Analytics events are checked with logged, which polls the server's event
 * log rather than waiting a fixed time.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.MenuItem
import android.widget.Button
import android.widget.ListView
import android.widget.EditText
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import paris.aveine.labs.androidapp.AppDriver
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.StandIns
import paris.aveine.labs.androidapp.ui.features.domain.DomainSheetActivity
import paris.aveine.labs.androidapp.ui.features.profile.MoreReviewsActivity
import paris.aveine.labs.androidapp.ui.features.wineform.WineFormActivity
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager

/** The wine sheet, its reviews and the domain sheet, started as the app starts them. */
@RunWith(RobolectricTestRunner::class)
class WineSheetTest {
    /**
     * JUnit builds a new instance per test, so each test has its own driver.
     */
    private val driver = AppDriver()
    private val server = StandIns.server

    @After
    fun tearDown() = driver.finish()

    private fun signedIn() {
        driver.signIn()
        SharedPreferencesManager.write("user_id", "self")
    }

    /**
     * Casts the result so tests can reach binding and mWine of WineSheetActivity.
     */
    private fun sheet(wineId: String): WineSheetActivity {
        signedIn()
        return driver.start(Intent(driver.app, WineSheetActivity::class.java).putExtra("wine_id", wineId))
            .also { driver.settle(1500) } as WineSheetActivity
    }

    /**
     * Collects the text of every shown TextView, depth first. Hidden views are skipped, so a match
     * means the text is visible.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the named attribute, or JsonNull when anything on the way is missing.
     */
    private fun attr(resource: JsonObject?, name: String): com.google.gson.JsonElement =
        resource?.getAsJsonObject("attributes")?.get(name) ?: com.google.gson.JsonNull.INSTANCE
    private fun <T : View> android.app.Activity.v(id: Int): T = findViewById<T>(id)!!
    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

    /**
     * Polls up to 60 times with 50 ms settles, about three seconds of looper time. Returns the
     * latest event with that key and throws if none arrives.
     */
    private fun logged(key: String): JsonObject {
        repeat(60) { server.logEvents().lastOrNull { it["key"].asString == key }?.let { return it }; driver.settle(50) }
        throw AssertionError("$key not logged")
    }

    /** The row of a review list showing the given text. */
    private fun row(list: RecyclerView, text: String): View {
        // Scrolls to each position so its view holder gets bound, then returns the first row whose
        // shown texts include the text. A position with no holder yet is skipped by the safe
        // calls.
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            driver.settle(100)
            list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { texts(it).contains(text) }?.let { return it }
        }
        throw AssertionError("no row shows $text")
    }

    /**
     * Opens the row's popup, finds the ListView inside the latest popup window and looks up the
     * position whose MenuItem has the given id. It then performs an item click on a view built for
     * that position, reaching the menu's listener as a tap would.
     */
    private fun menu(row: View, item: Int) {
        row.v<View>(R.id.review_pop_up_button).performClick()
        driver.settle(100)
        val items = lists(shadowOf(driver.app).latestPopupWindow.contentView).first()
        val position = (0 until items.adapter.count).first { (items.adapter.getItem(it) as MenuItem).itemId == item }
        items.performItemClick(items.adapter.getView(position, null, items), position, items.adapter.getItemId(position))
        driver.settle()
    }

    /**
     * Depth-first search for every ListView below the view.
     */
    private fun lists(view: View): List<ListView> = when (view) {
        is ListView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Fills stars, text and aeration in the latest dialog and returns it without sending, so the
     * caller can check the fields before pressing the positive button.
     */
    private fun reviewDialog(stars: Float, text: String, aeration: String): AlertDialog {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<RatingBar>(R.id.resume_note)!!.rating = stars
        dialog.findViewById<EditText>(R.id.user_input)!!.setText(text)
        dialog.findViewById<EditText>(R.id.aeration_value)!!.setText(aeration)
        return dialog
    }

    @Test
    fun viewAWineWithItsTemplateReviewsAndFahrenheit() {
        // Fahrenheit is stored before the sheet opens and set back to Celsius before the end of
        // the test.
        SharedPreferencesManager.write("temperature_unit_celcius", false)
        val sheet = sheet("w1")
        val b = sheet.binding
        assertEquals("Les Cazetiers", b.wineSheetDesignation.text.toString())
        assertEquals("Red - Burgundy, France", b.wineSheetColorRegion.text.toString())
        assertEquals("Domaine des Essais", b.domainCardName.text.toString())
        assertEquals("2018", b.choicesWineVintage.text.toString())
        assertTrue(texts(b.wineSheetRvReviews).contains("Silky, long finish."))
        // The tab at index 2 shows the details, including the temperature.
        b.wineSheetTabLayout.getTabAt(2)!!.select()
        driver.settle()
        assertEquals("59 – 62 °F", sheet.v<TextView>(R.id.wine_details_temp).text.toString())
        SharedPreferencesManager.write("temperature_unit_celcius", true)
        logged("WINE_OPEN")
    }

    @Test
    fun theUsersFormDrawsItsEditedFieldsRed() {
        // w4 shows the user's own form values: the edited designation is drawn in the red colour
        // resource.
        val sheet = sheet("w4")
        assertEquals("Clos Corrigé", sheet.binding.wineSheetDesignation.text.toString())
        assertEquals(sheet.getColor(R.color.aveine_red), sheet.binding.wineSheetDesignation.currentTextColor)
    }

    @Test
    fun switchVintageReloadsTheSheet() {
        val sheet = sheet("w1")
        val field = sheet.binding.choicesWineVintage
        // setText with filtering off skips the dropdown. The item listener is then called for
        // position 1, which must load w2 for 2020.
        field.setText("2020", false)
        field.onItemClickListener.onItemClick(null, null, 1, 1)
        driver.settle(1500)
        assertEquals("w2", sheet.mWine?.id)
        assertEquals("2020", field.text.toString())
        logged("WINE_CHANGE_VINTAGE")
    }

    @Test
    fun favouriteThenUnfavourite() {
        val sheet = sheet("w2")
        sheet.binding.wineSheetBtnFav.performClick()
        driver.settle(1000)
        // A non-null favored-at marks the favourite; the second tap must make it null again.
        assertNotNull(attr(server.find("wine-user-settings", "ws2"), "favored-at")?.takeIf { !it.isJsonNull })
        logged("WINE_FAV_ADD")
        sheet.binding.wineSheetBtnFav.performClick()
        driver.settle(1000)
        // A missing attribute already reads as JsonNull, and the ?: true default also counts as
        // not a favourite.
        assertTrue(attr(server.find("wine-user-settings", "ws2"), "favored-at")?.isJsonNull ?: true)
        logged("WINE_FAV_DEL")
    }

    @Test
    fun shareSendsTheLabelAndTheLink() {
        val sheet = sheet("w1")
        // The label URL of the seed cannot be fetched here: the label stands drawn as Glide would.
        sheet.binding.wineSheetIvWinePicture.setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        sheet.binding.wineSheetBtnShare.performClick()
        // Sharing starts a chooser. Its wrapped SEND intent must carry text ending with the deep
        // link for w1 and a stream URI from the app's file provider.
        val chooser = shadowOf(driver.app).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(sheet.getString(R.string.deeplink_link, "w1")))
        val uri = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("${driver.app.packageName}.fileprovider", uri.authority)
    }

    @Test
    fun rateAWineThenWithAnEmptyText() {
        val sheet = sheet("w3")
        sheet.binding.ratingsButton.performClick()
        val dialog = reviewDialog(4f, "Lovely", "30")
        // The dialog turns the typed 30 into 24, and 24 is the aeration that gets posted.
        assertEquals("24", dialog.findViewById<EditText>(R.id.aeration_value)!!.text.toString())
        dialog.findViewById<Button>(R.id.dialog_btn_positive)!!.performClick()
        driver.settle(1500)
        val posted = server.all("wine-user-comments").first { attr(it, "comment")?.asString == "Lovely" }
        assertEquals(4, attr(posted, "rating").asInt)
        assertEquals(24, attr(posted, "aeration").asInt)
        assertTrue(texts(sheet.binding.wineSheetRvReviews).contains("Lovely"))

        // A 2-star rating with empty text and aeration is still posted.
        sheet.binding.ratingsButton.performClick()
        reviewDialog(2f, "", "").findViewById<Button>(R.id.dialog_btn_positive)!!.performClick()
        driver.settle(1500)
        val empty = server.all("wine-user-comments").first { attr(it, "rating")?.asInt == 2 }
        // An absent, null or empty comment all read as an empty string.
        assertEquals("", attr(empty, "comment")?.takeIf { !it.isJsonNull }?.asString ?: "")
        logged("WINE_COMMENT_SUBMIT")
    }

    @Test
    fun allReviewsUpvoteTranslateMineEditDelete() {
        // English is set as the app language before the French review is translated.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("en"))
        val sheet = sheet("w4")
        sheet.binding.moreReviewsButton.performClick()
        // The more-reviews button starts WineReviewsActivity, which is taken from the driver.
        val reviews = driver.next(sheet) as WineReviewsActivity
        driver.settle(1500)
        val list = reviews.v<RecyclerView>(R.id.wine_sheet_rv_reviews)
        assertEquals(2, list.adapter!!.itemCount)

        row(list, "Très bon, fruité.").v<View>(R.id.like_button).performClick()
        driver.settle(1000)
        assertEquals(1, attr(server.find("wine-user-comments", "c4"), "upvote-count").asInt)

        menu(row(list, "Très bon, fruité."), R.id.comment_popup_translate)
        driver.settle(1000)
        // row throws when no shown row holds the text, so this call is the assertion that the
        // translation appeared.
        row(list, "Very good, fruity.")

        val tabs = reviews.v<TabLayout>(R.id.tab_layout)
        // The tab at index 3 leaves only one review, the user's own c3.
        tabs.getTabAt(3)!!.select()
        driver.settle(1500)
        assertEquals(1, list.adapter!!.itemCount)

        menu(row(list, "Mine, still closed."), R.id.comment_popup_edition)
        val edit = reviewDialog(5f, "Mine, now open.", "8")
        edit.findViewById<Button>(R.id.dialog_btn_positive)!!.performClick()
        driver.settle(1000)
        assertEquals("Mine, now open.", attr(server.find("wine-user-comments", "c3"), "comment").asString)
        assertEquals(5, attr(server.find("wine-user-comments", "c3"), "rating").asInt)

        menu(row(list, "Mine, now open."), R.id.comment_popup_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        driver.settle(1000)
        assertNull(server.find("wine-user-comments", "c3"))
        // Once c3 is deleted, the list is empty.
        assertEquals(0, list.adapter!!.itemCount)
        logged("WINE_COMMENT_DELETE")
    }

    @Test
    fun translateInTheDevicesLanguageWhenNoAppLanguageIsSet() {
        // With no app locale set, the translation must still show the English text, both on the
        // sheet and on the all-reviews screen.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
        val sheet = sheet("w4")
        menu(row(sheet.binding.wineSheetRvReviews, "Très bon, fruité."), R.id.comment_popup_translate)
        driver.settle(1000)
        row(sheet.binding.wineSheetRvReviews, "Very good, fruity.")

        sheet.binding.moreReviewsButton.performClick()
        val reviews = driver.next(sheet) as WineReviewsActivity
        driver.settle(1500)
        val list = reviews.v<RecyclerView>(R.id.wine_sheet_rv_reviews)
        menu(row(list, "Très bon, fruité."), R.id.comment_popup_translate)
        driver.settle(1000)
        row(list, "Very good, fruity.")
    }

    @Test
    fun aUsersReviewsHideTheRejectedAndOpenTheWine() {
        signedIn()
        // Without a user_id extra the screen lists the signed-in user's reviews; two must be shown
        // once the rejected ones are hidden.
        val mine = driver.start(Intent(driver.app, MoreReviewsActivity::class.java))
        driver.settle(2000)
        val list = mine.v<RecyclerView>(R.id.recycleview_reviews)
        assertEquals(2, list.adapter!!.itemCount)
        row(list, "Still young.").v<View>(R.id.uwr_like_button).performClick()
        driver.settle(1000)
        // The upvote raises the count of c2 to 2.
        assertEquals(2, attr(server.find("wine-user-comments", "c2"), "upvote-count").asInt)
        row(list, "Still young.").v<View>(R.id.uwr_main_card).performClick()
        // Tapping the card starts the wine sheet for w2.
        assertEquals("w2", shadowOf(driver.app).nextStartedActivity.getStringExtra("wine_id"))
        logged("PROFILE_SELF_COMMENT_OPEN_WINE")

        // With user_id u2, that user's two reviews are shown.
        val theirs = driver.start(Intent(driver.app, MoreReviewsActivity::class.java).putExtra("user_id", "u2"))
        driver.settle(2000)
        val theirList = theirs.v<RecyclerView>(R.id.recycleview_reviews)
        assertEquals(2, theirList.adapter!!.itemCount)
        row(theirList, "Très bon, fruité.")

        // u3 has no reviews: the list is empty and the refresh spinner has stopped.
        val none = driver.start(Intent(driver.app, MoreReviewsActivity::class.java).putExtra("user_id", "u3"))
        driver.settle(2000)
        assertFalse(none.v<SwipeRefreshLayout>(R.id.reviews_swipe_layout).isRefreshing)
        assertEquals(0, none.v<RecyclerView>(R.id.recycleview_reviews).adapter!!.itemCount)
    }

    @Test
    fun saveAPersonalAerationAndReadTheReliability() {
        val sheet = sheet("w2")
        val reliability = sheet.v<TextView>(R.id.aeration_reliability)
        // The reliability is shown through the formatted percent string, here with 83.
        assertEquals(sheet.getString(R.string.wine_sheet_reliability_percent_value, 83), reliability.text.toString())
        // After left_cl is tapped, the seek bar is set to progress 12 and saved; ws2 must then
        // hold personal-aeration 14.
        sheet.v<View>(R.id.left_cl).performClick()
        sheet.v<SeekBar>(R.id.aer_seekbar).progress = 12
        sheet.v<View>(R.id.aer_save_btn).performClick()
        driver.settle(1000)
        assertEquals(14, attr(server.find("wine-user-settings", "ws2"), "personal-aeration").asInt)
    }

    @Test
    fun openTheDomainAndOneOfItsWines() {
        val sheet = sheet("w1")
        sheet.binding.domainCard.performClick()
        val domain = driver.next(sheet) as DomainSheetActivity
        driver.settle(1500)
        assertEquals("Domaine des Essais", domain.v<TextView>(R.id.domain_name).text.toString())
        val reds = domain.v<RecyclerView>(R.id.list_domain_wines_red)
        // The domain lists three red wines and one white. Tapping the first red row must open a
        // wine sheet.
        assertEquals(3, reds.adapter!!.itemCount)
        assertEquals(1, domain.v<RecyclerView>(R.id.list_domain_wines_white).adapter!!.itemCount)
        reds.getChildAt(0)!!.performClick()
        val opened = shadowOf(driver.app).nextStartedActivity
        assertEquals(WineSheetActivity::class.java.name, opened.component!!.className)
        logged("DOMAIN_OPEN")
    }

    @Test
    fun thePenOpensTheFormForAResult() {
        val sheet = sheet("w1")
        sheet.binding.toolbarRightAction.performClick()
        // The pen must start the form for a result, so the intent is read from the activity's
        // shadow rather than the application's.
        val form = shadowOf(sheet as Activity).nextStartedActivityForResult.intent
        assertEquals(WineFormActivity::class.java.name, form.component!!.className)
        assertEquals("w1", form.getStringExtra("wine_id"))
    }
}
