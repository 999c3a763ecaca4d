package paris.aveine.labs.androidapp.ui.features.aerator

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paris.aveine.android.aerator_manager.Characteristics
import paris.aveine.android.aerator_manager.Manager
import paris.aveine.labs.androidapp.AppDriver
import paris.aveine.labs.androidapp.AveineApplication
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.StandIns
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager
import standin.AeratorStandIn

/** The aerator over BLE, played by the device stand-in: pairing, the lists, managing, aeration, updates. */
@RunWith(RobolectricTestRunner::class)
class AeratorTest {
    private val driver = AppDriver()
    private val devices = mutableListOf<AeratorStandIn>()

    @Before
    fun setUp() {
        StandIns.server.reset()
        driver.network(true)
        AveineApplication.mLocalStorage.saveHeader("token-1", "refresh-1", "id-1")
        shadowOf(driver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(driver.app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(driver.app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
    }

    @After
    fun tearDown() {
        devices.forEach { it.off() }
        Manager.disconnect()
        driver.settle()
        driver.finish()
    }

    private fun aerator(address: String = "C0:FF:EE:00:00:01", name: String = "123456789", model: String = "AVEINE-AER",
                        hardware: String = "1.0.0", firmware: String = "1.14.0") =
        AeratorStandIn(address, name, model, hardware, firmware).also { devices.add(it) }.on()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Lets the app run until the check holds (the device, Room and the server answer in turn). */
    private fun waitFor(seconds: Int = 10, check: () -> Boolean) {
        repeat(seconds * 5) { if (check()) return else driver.settle(200) }
        assertTrue("still not so after $seconds s", check())
    }

    private fun stored(address: String) = runBlocking { driver.app.repository.read(address) }

    /** Taps the plus of the aerator list, waits for the device in the pick list and picks it. */
    private fun pair(list: Activity, label: String) {
        list.findViewById<View>(R.id.ib_plus)!!.performClick()
        driver.settle(600)
        val picker = (list as FragmentActivity).supportFragmentManager.findFragmentByTag("aerator_list_dialog") as ObjectListFragment
        val rows = picker.requireView().findViewById<RecyclerView>(R.id.object_list)!!
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.first { label in texts(it) }
        row.performClick()
        driver.settle(1500)
    }

    @Test
    fun pairingConnectsSavesTheAeratorAndShowsItsUpdate() {
        val device = aerator()
        val list = driver.start(Intent(driver.app, AeratorListActivity::class.java))
        pair(list, "123456789")

        assertTrue(Manager.connected())
        assertEquals(device.address, SharedPreferencesManager.read("LAST_AER", ""))
        val saved = stored(device.address)
        assertEquals(listOf("123456789", "1.14.0", "std"), listOf(saved?.serial, saved?.firmware, saved?.model))
        // The server's update for hardware 1.0.0 above firmware 1.14.0 shows on the row.
        val rows = list.findViewById<RecyclerView>(R.id.rv_aerators_list)!!
        waitFor { rows.getChildAt(0)?.findViewById<TextView>(R.id.tv_updates)?.text == "1" }
        // The subscribed battery level follows the device.
        device.battery(20, charging = false)
        driver.settle()
        assertEquals(20, Manager.aerator.value?.characteristics?.batteryLevel?.value)
    }
}
