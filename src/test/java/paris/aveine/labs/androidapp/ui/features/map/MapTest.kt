/*
 * Tests the map, the ambassador list and an ambassador's profile. start signs in, starts the
 * activity and settles for 1.5 s. list forces a RecyclerView to lay out its rows so they can be
 * read and clicked. Results come from MapViewModel's live markers and camera state, from intents
 * on Robolectric's started queue, and from StandIns.server's logged events. Places.addPlace
 * registers a place that the later fetchPlace call returns.
 */
package paris.aveine.labs.androidapp.ui.features.map

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import paris.aveine.labs.androidapp.AppDriver
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.StandIns
import paris.aveine.labs.androidapp.data.models.Ambassador
import paris.aveine.labs.androidapp.data.repositories.AmbassadorRepository
import paris.aveine.labs.androidapp.data.viewmodels.MapViewModel
import paris.aveine.labs.androidapp.ui.features.ambassador.AmbassadorListActivity
import paris.aveine.labs.androidapp.ui.features.ambassador.AmbassadorProfileActivity
import paris.aveine.labs.androidapp.ui.features.domain.DomainSheetActivity

/** The map of ambassadors and domains, the ambassadors list and an ambassador's profile. */
@RunWith(RobolectricTestRunner::class)
class MapTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.finish()

    private fun start(intent: Intent): Activity {
        driver.signIn()
        return driver.start(intent).also { driver.settle(1500) }
    }

    /**
     * Measuring with zero specs and laying out at 1080 by 4000 makes the list bind its rows before
     * getChildAt is used.
     */
    private fun list(activity: Activity, id: Int): RecyclerView =
        activity.findViewById<RecyclerView>(id)!!.apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    @Test
    fun findsAmbassadorsOrDomainsNearTheMapCentreAndAPlaceMovesTheCamera() {
        // Fine location is granted before the map activity starts.
        shadowOf(driver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val map = start(Intent(driver.app, MapActivity::class.java))
        // ViewModelProvider on the same activity returns the screen's own MapViewModel instance,
        // so its live values can be read.
        val model = ViewModelProvider(map as FragmentActivity)[MapViewModel::class.java]
        // Paris by default: the visible ambassador within 200 km, not the hidden one nor the one in Burgundy
        assertEquals(setOf("am1"), model.liveMarkers.value?.keys)
        // The refreshing view is INVISIBLE once the marker search has finished.
        assertEquals(View.INVISIBLE, map.findViewById<View>(R.id.refreshing_view)!!.visibility)
        list(map, R.id.amb_dom_list_view).getChildAt(0).performClick()
        val profile = shadowOf(driver.app).nextStartedActivity
        assertEquals(AmbassadorProfileActivity::class.java.name to "am1", profile.component?.className to profile.getStringExtra("ambassador_id"))

        // btn_dom switches the search to domains, so the marker set becomes d2 alone.
        map.findViewById<View>(R.id.btn_dom)!!.performClick()
        driver.settle(1500)
        assertEquals(setOf("d2"), model.liveMarkers.value?.keys)
        list(map, R.id.amb_dom_list_view).getChildAt(0).performClick()
        assertEquals(DomainSheetActivity::class.java.name, shadowOf(driver.app).nextStartedActivity.component?.className)

        // A suggestion's tap fetches the place and hands it to the screen (typing cannot run the
        // suggestions here: the host runs the adapter's Filter on the main thread, where Tasks.await refuses)
        Places.addPlace("pl1", "Gevrey-Chambertin", "21220 Gevrey-Chambertin, France", LatLng(47.22, 4.97))
        val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS)
        // fetchPlace's success listener hands the place to MapActivity.click, as a tapped
        // suggestion would.
        Places.createClient(map).fetchPlace(FetchPlaceRequest.builder("pl1", fields).build())
            .addOnSuccessListener { (map as MapActivity).click(it.place!!) }
        driver.settle(1000)
        val camera = model.cameraPositionState.value!!.position
        // The camera moves to the place's coordinates at zoom 13.
        assertEquals(LatLng(47.22, 4.97) to 13f, camera.target to camera.zoom)
        // After the click, the search box inside the included toolbar shows the place name.
        assertEquals("Gevrey-Chambertin", map.findViewById<View>(R.id.include)!!.findViewById<SearchView>(R.id.search_view)!!.query.toString())
    }

    @Test
    fun theAmbassadorsListPagesAndCallsAfterConfirming() {
        val ambassadors = start(Intent(driver.app, AmbassadorListActivity::class.java))
        val rows = list(ambassadors, R.id.list_ambassador)
        // pages of 10: the list's first layout scrolls it near its end, which loads the second page
        assertEquals(12, rows.adapter?.itemCount)
        // The phone button asks for confirmation first. Only the positive dialog button leads to
        // the ACTION_DIAL intent.
        rows.getChildAt(0).findViewById<View>(R.id.ambassador_phone_bottom)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_btn_positive)!!.performClick()
        assertEquals(Intent.ACTION_DIAL, shadowOf(driver.app).nextStartedActivity.action)
        // The discover button opens the profile of the first ambassador, am1.
        rows.getChildAt(0).findViewById<View>(R.id.btn_discover)!!.performClick()
        assertEquals("am1", shadowOf(driver.app).nextStartedActivity.getStringExtra("ambassador_id"))
    }

    @Test
    fun anAmbassadorsProfileShowsItsContactsAndHours() {
        val profile = start(Intent(driver.app, AmbassadorProfileActivity::class.java).putExtra("ambassador_id", "am1"))
        assertEquals("Cave du Coin", profile.findViewById<TextView>(R.id.ambassador_name)!!.text.toString())
        val schedule = list(profile, R.id.list_ambassador_schedule)
        // Seven schedule rows, one per day. The second row shows the interval formatted through
        // ambassador_opening_interval.
        assertEquals(7, schedule.adapter?.itemCount)
        assertEquals(profile.getString(R.string.ambassador_opening_interval, "10h", "20h"),
            schedule.getChildAt(1).findViewById<TextView>(R.id.schedule_hours_container)!!.text.toString())
        // Opening the profile logs exactly one AMBASSADOR_OPEN event, carrying the ambassador id.
        assertEquals(listOf("am1"), StandIns.server.logEvents().filter { it.get("key").asString == "AMBASSADOR_OPEN" }
            .map { it.getAsJsonObject("parameters").get("ambassador_id").asString })
        // Parcelled, the ambassador keeps its hours.
        val ambassador = runBlocking { AmbassadorRepository.show("am1").first() }
        // setDataPosition(0) rewinds the parcel so createFromParcel reads from the start. Without
        // it, the read would begin after the written data.
        val parcel = Parcel.obtain().apply { ambassador.writeToParcel(this, 0); setDataPosition(0) }
        // Day, start and end are compared for each opening hour, so the check does not depend on
        // how the hour type implements equals.
        assertEquals(ambassador.openingHours!!.map { listOf(it.day, it.start, it.end) }, Ambassador.createFromParcel(parcel).openingHours?.map { listOf(it.day, it.start, it.end) })
    }
}
