/*
 * Drives the app's aerator screens under Robolectric against AeratorStandIn devices that answer
 * Bluetooth traffic, then checks what the app writes to them, stores in Room and shows. setUp
 * clears saved aerators, signs in and grants location and Bluetooth, so each test starts with an
 * empty device table and scanning allowed. tearDown switches off every device built through
 * aerator(), drops the Manager link and finishes activities. The helpers chain together:
 * connectedList opens the list and pairs through pair and pick, manage opens a row's screen, and
 * waitFor polls while driver.settle lets the app run. Effects are read from device.written,
 * device.value and repository.read.
 */
package paris.aveine.labs.androidapp.ui.features.aerator

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.location.LocationManager
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import no.nordicsemi.android.dfu.DfuBaseService
import paris.aveine.android.aerator_manager.Characteristics
import paris.aveine.android.aerator_manager.Manager
import paris.aveine.android.aerator_manager.MultiManager
import paris.aveine.labs.androidapp.AppDriver
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.AeratorRoomDB
import paris.aveine.labs.androidapp.data.models.AeratorDevice
import paris.aveine.labs.androidapp.dependencies.hardware.DFUService
import paris.aveine.labs.androidapp.ui.features.home.HomeActivity
import paris.aveine.labs.androidapp.ui.features.onboarding.OnboardingAeratorActivity
import paris.aveine.labs.androidapp.ui.features.profile.MoreReviewsActivity
import paris.aveine.labs.androidapp.ui.features.winesheet.WineSheetActivity
import paris.aveine.labs.androidapp.ui.features.wineform.WineFormSheetActivity
import paris.aveine.labs.androidapp.StandIns
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager
import standin.AeratorStandIn

/** The aerator over BLE, played by the device stand-in: pairing, the lists, managing, aeration, updates. */
@RunWith(RobolectricTestRunner::class)
class AeratorTest {
    /**
     * Holds the application and the activities started in a test, and settle lets pending app work
     * run.
     */
    private val driver = AppDriver()
    /**
     * Every device made by aerator() is recorded here so tearDown can switch it off even when a
     * test stops partway.
     */
    private val devices = mutableListOf<AeratorStandIn>()

    @Before
    fun setUp() {
        // The aerators an earlier test saved are forgotten.
        AeratorRoomDB.getDatabase(driver.app).aeratorDao().let { dao -> runBlocking { dao.all().forEach { dao.delete(it) } } }
        driver.signIn()
        // Scanning needs these permissions plus enabled location and Bluetooth. The
        // refused-permission test denies one of them again.
        shadowOf(driver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(driver.app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(driver.app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
    }

    @After
    fun tearDown() {
        // Devices go off before Manager disconnects, and settle lets the app handle the drop
        // before its activities finish.
        devices.forEach { it.off() }
        Manager.disconnect()
        driver.settle()
        driver.finish()
    }

    /**
     * The default arguments describe a standard model, and the Essentiel test overrides model,
     * hardware and firmware. The device is registered for tearDown before on() switches it on.
     */
    private fun aerator(address: String = "C0:FF:EE:00:00:01", name: String = "123456789", model: String = "AVEINE-AER",
                        hardware: String = "1.0.0", firmware: String = "1.14.0") =
        AeratorStandIn(address, name, model, hardware, firmware).also { devices.add(it) }.on()

    /**
     * Collects text depth-first from a view tree. A TextView yields its text, a ViewGroup joins
     * its children's texts in order, and any other view adds nothing. Used to find a pick-list row
     * by its label.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Lets the app run until the check holds (the device, Room and the server answer in turn). */
    private fun waitFor(seconds: Int = 10, check: () -> Boolean) {
        // Checks five times a second, so the default of 10 seconds gives 50 checks with a 200 ms
        // settle after each failure. The final assertTrue checks once more, so success on the last
        // settle still passes.
        repeat(seconds * 5) { if (check()) return else driver.settle(200) }
        assertTrue("still not so after $seconds s", check())
    }

    /**
     * Reads the Room row for this address. Null means nothing is saved, which the delete test
     * waits for.
     */
    private fun stored(address: String) = runBlocking { driver.app.repository.read(address) }

    /** Taps the plus of the aerator list, waits for the device in the pick list and picks it. */
    private fun pair(list: Activity, label: String) {
        list.findViewById<View>(R.id.ib_plus)!!.performClick()
        pick(list, label)
    }

    /** Picks the device shown under this label in the pick list once it is there. */
    private fun pick(activity: Activity, label: String) {
        // Settling first lets the pick dialog fragment attach before it is looked up by its tag.
        driver.settle()
        val picker = (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("aerator_list_dialog") as ObjectListFragment
        val rows = picker.requireView().findViewById<RecyclerView>(R.id.object_list)!!
        // The rows are re-read on each call because the list fills as devices are found. A row
        // matches when any TextView inside it shows the label.
        fun row() = (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { label in texts(it) }
        waitFor { row() != null }
        row()!!.performClick()
        // The longer settle gives the connection started by the pick time to proceed before
        // callers assert on it.
        driver.settle(1500)
    }

    @Test
    fun pairingConnectsSavesTheAeratorAndShowsItsUpdate() {
        val device = aerator()
        val list = driver.start(Intent(driver.app, AeratorListActivity::class.java))
        pair(list, "123456789")

        // Pairing leaves Manager connected and records the address under LAST_AER, the key the
        // home test also uses.
        assertTrue(Manager.connected())
        assertEquals(device.address, SharedPreferencesManager.read("LAST_AER", ""))
        val saved = stored(device.address)
        // For the AVEINE-AER model the stored model is expected to be std.
        assertEquals(listOf("123456789", "1.14.0", "std"), listOf(saved?.serial, saved?.firmware, saved?.model))
        // The server's update for hardware 1.0.0 above firmware 1.14.0 shows on the row.
        val rows = list.findViewById<RecyclerView>(R.id.rv_aerators_list)!!
        waitFor { rows.getChildAt(0)?.findViewById<TextView>(R.id.tv_updates)?.text == "1" }
        // The subscribed battery level follows the device.
        device.battery(20, charging = false)
        driver.settle()
        // Manager.aerator exposes the connected device. Its battery value is checked only after
        // settle has let the change come through.
        assertEquals(20, Manager.aerator.value?.characteristics?.batteryLevel?.value)
    }

    /** The aerator list with the device paired from its plus, once its row is shown. */
    private fun connectedList(device: AeratorStandIn, label: String = "123456789"): Activity {
        val list = driver.start(Intent(driver.app, AeratorListActivity::class.java))
        pair(list, label)
        // Waits for both the row and the stored serial, so callers get an aerator that is saved
        // and connected.
        waitFor { list.findViewById<RecyclerView>(R.id.rv_aerators_list)!!.childCount > 0 && stored(device.address)?.serial != null }
        return list
    }

    /** ManageAeratorActivity opened from the list's row, once it knows the update. */
    private fun manage(list: Activity): ManageAeratorActivity {
        // Clicks the first row, which is the single paired aerator in the tests that use this
        // helper.
        list.findViewById<RecyclerView>(R.id.rv_aerators_list)!!.getChildAt(0).performClick()
        val manage = driver.next(list) as ManageAeratorActivity
        // The screen counts as ready once the update counter shows 1, which later steps rely on.
        waitFor { manage.findViewById<TextView>(R.id.info_title_updates_number)!!.text == "1" }
        return manage
    }

    /**
     * Keeps only frames written to DIAGNOSTIC_TX, as byte lists so that whole frames compare with
     * == and in.
     */
    private fun diagnosticFrames(device: AeratorStandIn) = device.written.filter { it.first == Characteristics.DIAGNOSTIC_TX }.map { it.second.toList() }

    @Test
    fun theListShowsSavedAeratorsAndARowOpensItsScreen() {
        val device = aerator()
        val list = connectedList(device)
        val row = list.findViewById<RecyclerView>(R.id.rv_aerators_list)!!.getChildAt(0)
        assertEquals(View.GONE, list.findViewById<View>(R.id.tv_no_aerators)!!.visibility)
        // The name and firmware cells show the serial and firmware read from the device.
        assertEquals(listOf("123456789", "1.14.0"), listOf(R.id.tv_aerator_name, R.id.tv_aerator_firmware).map { row.findViewById<TextView>(it)!!.text.toString() })
        row.performClick()
        val manage = driver.next(list)!!
        assertEquals(device.address, manage.intent.getStringExtra(ManageAeratorActivity.EXTRA_AER_ID))
        // The row click is expected to log a server event mentioning both the address and list.
        waitFor { StandIns.server.logEvents().any { it.toString().contains(device.address) && it.toString().contains("list") } }
    }

    @Test
    fun manageRenamesFavoursShowsInfoAndDeletes() {
        val device = aerator()
        val manage = manage(connectedList(device))
        // Sleep config asked on connection: the zero-filled request, answered "Bad Command".
        assertTrue(List(8) { 0.toByte() } in diagnosticFrames(device))
        // Back on the screen after a pause, it handles the connection no second time.
        val asked = diagnosticFrames(device).size
        driver.controller(manage).pause().resume()
        driver.settle()
        assertEquals(asked, diagnosticFrames(device).size)

        manage.findViewById<View>(R.id.settings_rename_your_aerator)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val typed = "My aerator in the cellar room"
        dialog.findViewById<EditText>(R.id.name_user_input)!!.setText(typed)
        dialog.findViewById<View>(R.id.dialog_btn_positive)!!.performClick()
        driver.settle()
        // 25 characters or more are cut to 23.
        assertEquals(typed.take(23), device.name)
        assertEquals(device.name, manage.findViewById<TextView>(R.id.aer_toolbar_title)!!.text.toString())

        manage.findViewById<View>(R.id.settings_add_to_favorite)!!.performClick()
        driver.settle()
        // Once favoured, the same control offers removal, so its label switches to
        // del_to_favorite.
        assertEquals(manage.getString(R.string.del_to_favorite), manage.findViewById<TextView>(R.id.tv_favorite_object)!!.text.toString())
        // Room receives both the favourite flag and the new name, and it does so after the click
        // returns, hence waitFor.
        waitFor { stored(device.address)?.let { it.favorite && it.name == device.name } == true }

        manage.findViewById<View>(R.id.settings_object_infos)!!.performClick()
        // The info panel shows serial, firmware and the pending update count.
        assertEquals(listOf("123456789", "1.14.0", "1"), listOf(R.id.serial_number_data, R.id.update_version_data, R.id.info_updates_number)
            .map { manage.findViewById<TextView>(it)!!.text.toString() })

        manage.findViewById<View>(R.id.settings_erase_from_list)!!.performClick()
        driver.settle()
        // Erasing goes back to the list, drops the connection and then deletes the Room row.
        assertTrue(driver.next(manage) is AeratorListActivity)
        assertFalse(Manager.connected())
        waitFor { stored(device.address) == null }
    }

    @Test
    fun twoAeratorsDroppingTogetherLeaveNoneConnected() {
        val devices = listOf(aerator(), aerator("C0:FF:EE:00:00:02", "987654321"))
        // Both devices connect through MultiManager, not the single Manager.
        devices.forEach { MultiManager.connect(driver.app, it.device) }
        waitFor { MultiManager.aerators.value?.size == 2 }
        // Both devices go off before one settle, and the list must end empty with neither left
        // behind.
        devices.forEach { it.off() }
        driver.settle()
        assertEquals(emptyList<Any>(), MultiManager.aerators.value)
    }

    @Test
    fun aDiagnosticModeAeratorIsRepairedAndReconnects() {
        val device = aerator()
        // Setting OS_MODE before pairing makes the device report diagnostic mode once connected.
        device.update(Characteristics.OS_MODE, byteArrayOf(AeratorStandIn.MODE_DIAGNOSTIC))
        val list = connectedList(device)
        list.findViewById<RecyclerView>(R.id.rv_aerators_list)!!.getChildAt(0).performClick()
        driver.next(list)
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // Accepting the dialog is expected to write a nine-byte zero frame on DIAGNOSTIC_TX.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        driver.settle()
        assertTrue(List(9) { 0.toByte() } in diagnosticFrames(device))
        // The reboot frame closes the link; the library opens a new one.
        waitFor { Manager.connected() && device.gatt != null && shadowOf(device.gatt).isConnected }
    }

    @Test
    fun theFirmwareUpdateIsOfferedInstalledAndReported() {
        val device = aerator()
        val manage = manage(connectedList(device))
        // The update section opens a dialog offering the firmware the server knows for this
        // aerator.
        manage.findViewById<View>(R.id.settings_section_update)!!.performClick()
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val loading = driver.next(manage) as DFULoadingActivity
        // With firmware 1.14.0 on a std aerator, the package offered is the one for 1.15.0.
        assertEquals("pkg-std-1-15-0", loading.intent.getStringExtra(DFULoadingActivity.INTENT_PACKAGE_ID))
        var started: Intent? = null
        // nextStartedService hands out each started service only once, so the first non-null
        // intent is kept in started rather than read again.
        waitFor { (started ?: shadowOf(driver.app).nextStartedService.also { started = it }) != null }
        assertEquals(DFUService::class.java.name, started!!.component?.className)

        // device.update is handed the service intent and installs its package, which must include
        // manifest.json.
        device.update(started!!)
        driver.settle()
        assertTrue("manifest.json" in device.installed)
        // After the install the aerator is no longer connected and the loading screen shows the
        // success text.
        assertFalse(Manager.connected())
        assertEquals(loading.getString(R.string.settings_section_update_success), loading.findViewById<TextView>(R.id.percentage)!!.text.toString())
        // The server must hold exactly two update records, init then success, in that order.
        waitFor { StandIns.server.all("aerator-updates").map { it.getAsJsonObject("attributes")["action"].asString } == listOf("init", "success") }
        // The latest changelog of a standard aerator opens.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dac_tv_version)?.text?.startsWith("1.4.2") == true }
    }

    @Test
    fun theDfuNotificationOpensHomeFromAnEmptyTask() {
        // Started with only a device address and no activity beneath it, the notification activity
        // launches HomeActivity and finishes itself.
        val notification = driver.start(Intent(driver.app, DFUNotification::class.java).putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, "C0:FF:EE:00:00:01"))
        assertEquals(HomeActivity::class.java.name, shadowOf(driver.app).nextStartedActivity.component?.className)
        assertTrue(notification.isFinishing)
    }

    @Test
    fun guidedPairingEndsWithOk() {
        aerator()
        val onboarding = driver.start(Intent(driver.app, OnboardingAeratorActivity::class.java))
        val button = onboarding.findViewById<TextView>(R.id.pair_button)!!
        assertEquals(onboarding.getString(R.string.onboarding_pairing_letsgo), button.text.toString())
        button.performClick()
        // Onboarding uses the same pick dialog as the list, and choosing the device should end it
        // with RESULT_OK.
        pick(onboarding, "123456789")
        waitFor { onboarding.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(onboarding).resultCode)
    }

    @Test
    fun aKnownAeratorGetsItsNameBackAndItsRowUpdated() {
        val device = aerator()
        // Saves the address beforehand as Cellar, with an older firmware and favourite set, so the
        // pick list shows it under that name.
        runBlocking { driver.app.repository.create(AeratorDevice(device.address, "Cellar", "1.10.0", "std", true, 0, "123456789", 0)) }
        connectedList(device, "Cellar")
        waitFor { device.name == "Cellar" }
        // Pairing refreshes the firmware to the device's 1.14.0 while the saved name and favourite
        // flag stay.
        waitFor { stored(device.address)?.let { listOf(it.name, it.firmware, it.favorite) } == listOf("Cellar", "1.14.0", true) }
    }

    @Test
    fun aRefusedBluetoothPermissionAsksAgainAndScansNothing() {
        aerator()
        // Only BLUETOOTH_SCAN is refused, and the other permissions granted in setUp stay granted.
        shadowOf(driver.app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN)
        val list = driver.start(Intent(driver.app, AeratorListActivity::class.java))
        list.findViewById<View>(R.id.ib_plus)!!.performClick()
        driver.settle()
        // The plus asks for exactly that permission, and no pick dialog is opened.
        assertEquals(listOf(Manifest.permission.BLUETOOTH_SCAN), shadowOf(list).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(null, (list as FragmentActivity).supportFragmentManager.findFragmentByTag("aerator_list_dialog"))
        assertFalse(Manager.connected())
    }

    /** Taps the 30-minute aeration of a review in a user's reviews, with the device connected. */
    private fun aerationFromAReview(device: AeratorStandIn): Int {
        connectedList(device)
        // User u2's reviews load from the server, and the first row's aeration button is tapped.
        val reviews = driver.start(Intent(driver.app, MoreReviewsActivity::class.java).putExtra(MoreReviewsActivity.EXTRA_USER_ID, "u2"))
        val rows = reviews.findViewById<RecyclerView>(R.id.recycleview_reviews)!!
        waitFor { rows.childCount > 0 }
        rows.getChildAt(0).findViewById<View>(R.id.uwr_aer_lvl_button)!!.performClick()
        waitFor { device.written.any { it.first == Characteristics.AERATION } }
        // AERATION holds a single byte, the step index on the device's own scale.
        return device.value(Characteristics.AERATION)!!.single().toInt()
    }

    @Test
    fun aReviewSetsTheNearestStandardAeration() {
        // 30 minutes: the last step of the standard scale, 24 minutes at index 15.
        assertEquals(15, aerationFromAReview(aerator()))
    }

    @Test
    fun anEssentielTakesItsOwnScale() {
        // 30 minutes: the last step of the Essentiel scale, 12 minutes at index 12.
        assertEquals(12, aerationFromAReview(aerator(model = "AVEINE-AER-ES", hardware = "1.0.0-estl", firmware = "2.7.0")))
    }

    @Test
    fun theWineSheetSetsTheNearestStandardStep() {
        val device = aerator()
        connectedList(device)
        val sheet = driver.start(Intent(driver.app, WineSheetActivity::class.java).putExtra("wine_id", "w4"))
        // Opening the sheet writes the wine's recommended aeration without any tap.
        waitFor { device.written.any { it.first == Characteristics.AERATION } }
        // The recommended 12 minutes: index 11 of the standard scale, shown as 12 minutes again.
        assertEquals(11, device.value(Characteristics.AERATION)!!.single().toInt())
        waitFor { sheet.findViewById<TextView>(R.id.aeration_value_tv)!!.text == sheet.getString(R.string.wine_sheet_recommended_aeration_value, 12) }
        // A drag to the last step (24 minutes) writes that step.
        val bar = sheet.findViewById<SeekBar>(R.id.aer_seekbar)!!
        bar.progress = 15
        // Setting progress from code fires no touch events, so onStopTrackingTouch is called
        // directly to act as the end of a drag.
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        waitFor { device.value(Characteristics.AERATION)!!.single().toInt() == 15 }
    }

    @Test
    fun aDragOnTheFormSheetWritesTheStepShown() {
        val device = aerator()
        connectedList(device)
        val sheet = driver.start(Intent(driver.app, WineFormSheetActivity::class.java).putExtra(WineFormSheetActivity.EXTRA_WINE_FORM_ID, "wf2"))
        val bar = sheet.findViewById<SeekBar>(R.id.aer_seekbar)!!
        // The bar is ready once it is enabled with max 15, the last index of the standard scale.
        waitFor { bar.isEnabled && bar.max == 15 }
        // Position 11 of the standard scale shows 12 minutes, and writes that step.
        bar.progress = 11
        // The label follows the new position at once, before anything is written.
        assertEquals(sheet.getString(R.string.wine_sheet_recommended_aeration_value, 12), sheet.findViewById<TextView>(R.id.aeration_value_tv)!!.text)
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        // 0x0B is 11, the position set above.
        waitFor { device.value(Characteristics.AERATION)?.single()?.toInt() == 0x0B }
    }

    /** The home's aerator cards: the text of each clickable card, with its click. */
    private fun cards(home: Activity) = driver.clicks(home.findViewById(R.id.rv_aerators_list_ll)!!)

    @Test
    fun homeReconnectsTheLastAeratorAndItsCardsOpenItOrTheShop() {
        val device = aerator()
        // Storing the address under LAST_AER beforehand lets the home screen reconnect as it
        // starts.
        SharedPreferencesManager.write("LAST_AER", device.address)
        val home = driver.start(Intent(driver.app, HomeActivity::class.java))
        waitFor { Manager.connected() && Manager.aerator.value?.address == device.address }
        waitFor { cards(home).keys.any { "123456789" in it } }
        // Each card's text maps to its click action, and invoking the aerator's card is expected
        // to open its management screen.
        cards(home).entries.first { "123456789" in it.key }.value()
        val manage = driver.next(home)!!
        assertEquals(device.address, manage.intent.getStringExtra(ManageAeratorActivity.EXTRA_AER_ID))
        // The buy card beside it opens the shop.
        cards(home).getValue(listOf(R.string.fragment_buy_now_aveine, R.string.fragment_buy_now_info).joinToString(" ") { home.getString(it) })()
        // The shop link is expected as the data of the next activity started.
        driver.settle()
        assertEquals(home.getString(R.string.link_buy_now), shadowOf(driver.app).nextStartedActivity.dataString)
    }
}
