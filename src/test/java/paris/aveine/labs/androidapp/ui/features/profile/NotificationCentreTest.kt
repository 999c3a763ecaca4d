/*
 * Tests NotificationActivity against the notifications on StandIns.server. Each test gets a new
 * AppDriver, signed in by the Before method, then opens the centre with centre(). Rows are read
 * through row(), which lays the list out 1080 wide so their holders exist. pump alternates settle
 * and clock advance after each action, so both network answers and delayed work run. Taps are
 * followed through the intents Robolectric records, while deletes and seen marks are checked on
 * server records and logged events.
 */
package paris.aveine.labs.androidapp.ui.features.profile

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import paris.aveine.labs.androidapp.AppDriver
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.StandIns
import paris.aveine.labs.androidapp.ui.features.aerator.AeratorListActivity
import paris.aveine.labs.androidapp.ui.features.settings.notifications.NotificationActivity
import paris.aveine.labs.androidapp.ui.features.winesheet.WineSheetActivity
import paris.aveine.labs.androidapp.ui.features.wineform.WineFormSheetActivity

/** The notification centre: the list, where a tap leads, seen marks, swipe-delete and clear all. */
@RunWith(RobolectricTestRunner::class)
class NotificationCentreTest {
    private lateinit var driver: AppDriver
    /**
     * A getter, so each use reads StandIns.server at that moment.
     */
    private val server get() = StandIns.server

    @Before
    fun signIn() {
        driver = AppDriver()
        driver.signIn()
    }

    @After
    fun tearDown() = driver.finish()

    /**
     * Four rounds of a 250 ms settle followed by a 100 ms clock advance.
     */
    private fun pump() = repeat(4) { driver.settle(250); driver.advance(100) }

    private fun centre(): Pair<NotificationActivity, RecyclerView> {
        val activity = driver.start(Intent(driver.app, NotificationActivity::class.java)) as NotificationActivity
        pump()
        return activity to activity.findViewById<RecyclerView>(R.id.notif_rv)!!
    }

    private fun RecyclerView.row(i: Int): RecyclerView.ViewHolder {
        // An EXACTLY 1080 width with an AT_MOST 4000 height lets the list measure to its content
        // before layout, so holders exist for the rows that fit. The !! fails for a row that was
        // not laid out.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, measuredWidth, measuredHeight)
        return findViewHolderForAdapterPosition(i)!!
    }

    /** Taps row i and returns the activity the tap asked for. */
    private fun tap(rv: RecyclerView, i: Int): Intent? {
        // Drains the intents left by earlier taps, so the one returned belongs to this tap, or is
        // null if the tap started nothing.
        while (shadowOf(driver.app).nextStartedActivity != null) Unit
        rv.row(i).itemView.findViewById<View>(R.id.notif_item_card)!!.performClick()
        pump()
        return shadowOf(driver.app).nextStartedActivity
    }

    /**
     * Reads the seen attribute of a notification record on the server.
     */
    private fun seen(id: String) = server.find("notifications", id)["attributes"].asJsonObject["seen"].asBoolean

    @Test
    fun aNewFollowerOpensTheirProfileAndIsMarkedSeen() {
        val (activity, rv) = centre()
        // Five notifications give five rows, and row 0 shows its unseen mark.
        assertEquals(5, rv.adapter!!.itemCount)
        assertEquals(View.VISIBLE, rv.row(0).itemView.findViewById<View>(R.id.item_notif_is_seen)!!.visibility)
        assertEquals(activity.getString(R.string.new_follower), rv.row(0).itemView.findViewById<android.widget.TextView>(R.id.item_notif_title)!!.text.toString())
        // The new-follower row opens OtherProfileActivity for user u2, and marks no1 as seen on
        // the server.
        val follower = tap(rv, 0)!!
        assertEquals(OtherProfileActivity::class.java.name to "u2", follower.component!!.className to follower.getStringExtra("user_entity"))
        assertTrue(seen("no1"))
    }

    @Test
    fun tapsRouteByKey() {
        val (activity, rv) = centre()
        val wine = tap(rv, 1)!!
        assertEquals(WineSheetActivity::class.java.name to "w1", wine.component!!.className to wine.getStringExtra("wine_id"))

        // The announcement row starts no activity. It shows a dialog with the announcement's title
        // instead.
        assertEquals(null, tap(rv, 2))
        val announcement = ShadowDialog.getLatestDialog()
        assertEquals("Welcome", announcement.findViewById<android.widget.TextView>(R.id.announcement_tv_title)!!.text.toString())

        // The aerator notification opens the aerator list.
        assertEquals(AeratorListActivity::class.java.name, tap(rv, 3)!!.component!!.className)

        // A rejected form opens its sheet with the rejected flag set, and a toast shows the
        // rejection reason.
        val form = tap(rv, 4)!!
        assertEquals(WineFormSheetActivity::class.java.name to "wf-rejected", form.component!!.className to form.getStringExtra("wine_form_id"))
        assertEquals(true, form.getBooleanExtra("extra_wine_form_rejected", false))
        assertEquals(activity.getString(R.string.rejection_bad_picture), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSwipedNotificationIsDeletedAndTheShownOnesMarkedSeenOnPause() {
        val (activity, rv) = centre()
        // The list's first item decoration is the ItemTouchHelper. Its private callback is reached
        // by reflection so onSwiped can be called.
        val helper = rv.getItemDecorationAt(0) as ItemTouchHelper
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        callback.onSwiped(rv.row(1), ItemTouchHelper.LEFT)
        pump()
        // Swiping row 1 deletes no2 from the server, and the adapter shrinks from five rows to
        // four.
        assertEquals(null, server.find("notifications", "no2"))
        assertEquals(4, rv.adapter!!.itemCount)
        assertTrue(server.logEvents().any { it["key"].asString == "NOTIFICATION_CENTER_CLEAR" })

        // driver.finish ends the activity, taking it through pause. After that, the notifications
        // that were shown are expected to be marked seen.
        driver.finish()
        pump()
        assertTrue(seen("no1"))
    }

    @Test
    fun clearAllDeletesEveryNotification() {
        val (activity, rv) = centre()
        // Clear all asks for confirmation, and the AlertDialog's positive button runs the
        // deletion.
        activity.findViewById<View>(R.id.button_clear_all)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        pump()
        // Every notification is gone from the server and from the adapter.
        assertEquals(0, server.all("notifications").size)
        assertEquals(0, rv.adapter!!.itemCount)
        assertTrue(server.logEvents().any { it["key"].asString == "NOTIFICATION_CENTER_CLEAR_ALL" })
    }
}
