/*
 * Base activity for screens that find, connect to and track an aerator over Bluetooth LE.
 * connectionToggle first checks permissions, location services and the adapter through checkBle.
 * It then starts a low-latency scan whose callback posts devices named with "AVEINE-AER" into
 * aeratorViewModel.bleDevice, and an observer either lists them in ObjectListFragment or connects
 * when the address matches. Manager.aerator drives everything after that: a non-null value runs
 * isConnected, which chains characteristic reads to learn model, firmware, hardware and serial,
 * then saves the device, logs and queries firmware updates. Connection state is shared with the UI
 * through aeratorViewModel.connectionState.
 */
package paris.aveine.labs.androidapp.ui.base

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.asLiveData
import paris.aveine.android.aerator_manager.Aerator
import paris.aveine.android.aerator_manager.CharacteristicDecoder
import paris.aveine.android.aerator_manager.Characteristics
import paris.aveine.android.aerator_manager.Features
import paris.aveine.android.aerator_manager.Frames
import paris.aveine.android.aerator_manager.Manager
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.AeratorDevice
import paris.aveine.labs.androidapp.data.models.DFUPackage
import paris.aveine.labs.androidapp.data.repositories.FirmwareRepository
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.AeratorViewModel
import paris.aveine.labs.androidapp.ui.features.aerator.ObjectListFragment
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager
import paris.aveine.labs.androidapp.utils.StringTools
import timber.log.Timber

abstract class BLEActivity : BaseActivity() {
    /**
     * Resolved lazily on first use. From API 23 the typed getSystemService overload is used, and
     * older versions cast the service looked up by name.
     */
    private val blAdapter: BluetoothAdapter by lazy {
        val blManager: BluetoothManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getSystemService(BluetoothManager::class.java)!!
        } else {
            getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        }

        blManager.adapter
    }

    /**
     * Also lazy, so the first scan start or stop is what creates the adapter.
     */
    private val bleScanner by lazy {
        blAdapter.bluetoothLeScanner
    }

    private val scanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
    /**
     * Keeps only devices whose advertised name contains "AVEINE-AER"; a null name is treated as
     * empty and so is dropped. Each match is posted as a pair of device and RSSI, narrowed to
     * Short, and observers registered in connectionToggle consume it.
     */
    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            Timber.e("scan result $result")
            result?.device?.let { device ->
                if (device.run {
                        (name ?: "").contains("AVEINE-AER")
                    }) aeratorViewModel.bleDevice.postValue(device to result.rssi.toShort())
            }
        }
    }

    /**
     * The view model is scoped to this activity, so fragments of the same activity that request
     * the activity's view model see the same bleDevice and connectionState.
     */
    val aeratorViewModel by viewModels<AeratorViewModel>()

    // <editor-fold defaultstate="collapsed" desc="Permissions">
    fun bleEnabled(): Boolean {
        // Permission set depends on API level: below Android 12 (S) fine location plus BLUETOOTH;
        // from S on, fine location plus BLUETOOTH_CONNECT and BLUETOOTH_SCAN. bleEnabled only
        // inspects them and never prompts.
        val permissions =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH
            ) else listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN
            )
        // mapNotNull keeps only the permissions not yet granted, so an empty list means all are
        // granted.
        val missingPermissions = permissions.mapNotNull {
            if (ActivityCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED) {
                it
            } else {
                null
            }
        }
        // Location services are not checked here; use locationEnabled for that.
        return missingPermissions.isEmpty() && blAdapter.isEnabled
    }

    /**
     * True only when fine location is granted and the system location service is switched on;
     * nothing is requested.
     */
    fun locationEnabled(): Boolean {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (LocationManagerCompat.isLocationEnabled(locationManager)) return true
        }
        return false
    }

    /**
     * Same permission list as bleEnabled, but each failing step prompts the user, and the method
     * returns false so the caller stops.
     */
    fun checkBle(): Boolean {
        val permissions =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH
            ) else listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN
            )
        val missingPermissions = permissions.mapNotNull {
            if (ActivityCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED) {
                it
            } else {
                null
            }
        }
        // Missing permissions are requested with code 4000; location and adapter state are not
        // examined until a later call finds everything granted.
        if (missingPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                missingPermissions.toTypedArray(),
                4000
            )
            return false
        } else {
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // With location services off, a snackbar whose OK action opens the location settings
            // screen with request code 4100 is shown.
            if (!LocationManagerCompat.isLocationEnabled(locationManager)) {
                StringTools.showSnackBar(
                    this@BLEActivity,
                    R.string.location_required_bluetooth,
                    findViewById<View>(android.R.id.content) as ViewGroup
                ).setAction("OK") {
                    ActivityCompat.startActivityForResult(
                        this@BLEActivity,
                        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                        4100, null
                    )
                }.show()
                return false
            }
            // With the adapter off, the OK action launches the system enable-Bluetooth request,
            // reusing code 4000 from the permission request.
            if (!blAdapter.isEnabled) {
                StringTools.showSnackBar(
                    this@BLEActivity,
                    R.string.permissionBluetoothRequired,
                    findViewById<View>(android.R.id.content) as ViewGroup
                ).setAction("OK") {
                    ActivityCompat.startActivityForResult(
                        this@BLEActivity,
                        Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                        4000, null
                    )
                }.show()
                return false
            }
        }
        // Reached only when all permissions are granted, location is on and the adapter is
        // enabled.
        return true
    }

    /**
     * Checks only the permission, not whether location services are on; on denial it requests it
     * with code 4100 and returns false.
     */
    fun checkLocation(): Boolean {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                4100
            )
        }
        return false
    }

    /**
     * Does nothing unless checkBle passes. When connected, it disconnects and logs the serial
     * returned by Manager.disconnect. Otherwise it starts a scan and either lets the user pick a
     * device or auto-connects to the given address.
     */
    fun connectionToggle(address: String? = null) {
        if (!checkBle()) return
        if (Manager.connected()) {
            Manager.disconnect().let {
                LogAPI.send(LogAPI.KEYS.AER_DISCONNECT, mapOf("serial" to it))
            }
            aeratorViewModel.connectionState.postValue(AeratorViewModel.ConnectionState.DISCONNECTED)
        } else {
            // Scanning keeps running until cancelDiscovery or connectTo stops it; INSEARCH is
            // posted so the UI can show progress.
            bleScanner.startScan(null, scanSettings, scanCallback)
            aeratorViewModel.connectionState.postValue(AeratorViewModel.ConnectionState.INSEARCH)
            // True for null or empty address: null?.isEmpty() is null and null != false is true;
            // "" gives true; a real MAC gives false and takes the auto-connect branch.
            if (address?.isEmpty() != false) {
                val objectList = ObjectListFragment()
                objectList.show(supportFragmentManager, "aerator_list_dialog")
                // Previous bleDevice observers are cleared so repeated toggles do not stack
                // observers. Because LiveData replays its latest value, the new observer also
                // receives the last posted device at once.
                aeratorViewModel.bleDevice.removeObservers(this)
                aeratorViewModel.bleDevice.observe(this) {
                    objectList.addObjectToList(it.first, it.second)
                }
            } else {
                aeratorViewModel.bleDevice.removeObservers(this)
                aeratorViewModel.bleDevice.observe(this) {
                    // Matches on MAC address only; every other scan result is ignored while the
                    // scan continues.
                    if (it.first.address == address) {
                        connectTo(it.first)
                    }
                }
            }
        }
    }

    /**
     * Uses value rather than postValue, so it must be called on the main thread, and the state
     * changes before this call returns.
     */
    fun cancelDiscovery() {
        bleScanner.stopScan(scanCallback)
        aeratorViewModel.connectionState.value = AeratorViewModel.ConnectionState.DISCONNECTED
    }

    /**
     * The scan is stopped first in every case; with isAerator false the method only stops scanning
     * and starts no connection.
     */
    @SuppressLint("MissingPermission")
    fun connectTo(device: BluetoothDevice, isAerator: Boolean = true) {
        bleScanner.stopScan(scanCallback)
        if (isAerator) Manager.connect(this, device)
    }
    // </editor-fold>

    abstract fun onObjectConnected(aerator: Aerator)

    /**
     * Called from isDisconnected, each time Manager.aerator emits null while this activity is
     * started.
     */
    abstract fun onObjectDisconnected()

    /**
     * Default does nothing; subclasses override it to show available firmware packages.
     */
    open fun onUpdatesAvailables(aerator: Aerator, updates: List<DFUPackage>) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This observer is the only place that triggers isConnected or isDisconnected, so the
        // connect flow runs each time Manager.aerator emits a new non-null value.
        Manager.aerator.observe(this) { aerator ->
            if (aerator != null) {
                isConnected(aerator)
            } else {
                isDisconnected()
            }
        }
    }

    /**
     * Order matters for state: cancelDiscovery sets DISCONNECTED synchronously, then CONNECTED is
     * posted and applied later on the main thread, so CONNECTED ends up as the final value.
     */
    private fun isConnected(aerator: Aerator) {
        cancelDiscovery()
        SharedPreferencesManager.write("LAST_AER", aerator.address)
        aeratorViewModel.connectionState.postValue(AeratorViewModel.ConnectionState.CONNECTED)
        checkForUpdatesAndSaveInDb(aerator)
        observeAeratorMode(aerator)
        onObjectConnected(aerator)
    }

    /**
     * Builds a nested chain: model, then hardware, serial, battery and aeration, each registering
     * a one-shot listener before issuing the read that feeds it. The innermost step attaches a
     * permanent mode listener that logs a pouring event whenever the mode reports SERVICE.
     */
    private fun observeAeratorMode(aerator: Aerator) {
        var isESTL = false
        aerator.characteristics.model.once(this) { infModel ->
            val model = if (infModel.contains("AVEINE-AER-ES")) "AVEINE-AER-ES" else "AVEINE-AER"
            // isESTL is true if the hardware string contains "estl" or the model contains
            // "AVEINE-AER-ES"; it selects which aeration characteristic is read.
            aerator.characteristics.hardware.once(this) { infHardware ->
                isESTL = infHardware.toString().contains("estl") || model == "AVEINE-AER-ES"

                // serial, batteryStatus and the chosen aeration value are captured by the closures
                // and reused for every later SERVICE log, so they reflect the moment of
                // connection.
                aerator.characteristics.serial.once(this) { serial ->
                    aerator.characteristics.batteryStatus.once(this) { battery ->
                        if (isESTL) aerator.characteristics.estlAeration.once(this) { aeration ->
                            aerator.characteristics.mode.forever { mode ->
                                when (mode) {
                                    // Logged each time the mode characteristic reports SERVICE;
                                    // temperature and max_humidity are sent as empty strings.
                                    CharacteristicDecoder.Mode.SERVICE -> {
                                        LogAPI.send(LogAPI.KEYS.AER_POURING, mapOf(
                                             "serial" to serial,
                                             "aeration_setting" to aeration.toString(),
                                             "battery_status" to battery.level.name,
                                             "temperature" to "",
                                             "max_humidity" to ""))
                                    }
                                    else -> Timber.i("Aerator is in mode: ${mode.name}")
                                }
                            }
                            // This read produces the first mode value; forever keeps the listener
                            // for all later mode updates too.
                            aerator.characteristics.mode.read()
                        } else aerator.characteristics.stdAeration.once(this) { aeration ->
                            aerator.characteristics.mode.forever { mode ->
                                when (mode) {
                                    // Same pouring log as the ESTL branch, but with the standard
                                    // aeration setting.
                                    CharacteristicDecoder.Mode.SERVICE -> {
                                        LogAPI.send(LogAPI.KEYS.AER_POURING, mapOf(
                                             "serial" to serial,
                                            "aeration_setting" to aeration.toString(),
                                            "battery_status" to battery.level.name,
                                            "temperature" to "",
                                            "max_humidity" to ""))
                                    }
                                    else -> Timber.i("Aerator is in mode: ${mode.name}")
                                }
                            }
                            aerator.characteristics.mode.read()
                        }
                        // Issued after the aeration listener is registered, which completes the
                        // battery step.
                        if (isESTL) aerator.characteristics.estlAeration.read() else aerator.characteristics.stdAeration.read()
                    }
                    // Triggers the battery listener registered just above.
                    aerator.characteristics.batteryStatus.read()
                }
                // Triggers the serial listener; each read below likewise feeds the listener
                // registered one level up.
                aerator.characteristics.serial.read()
            }
            aerator.characteristics.hardware.read()
        }
        // Starts the whole chain; nothing above runs until the model value arrives.
        aerator.characteristics.model.read()
    }

    /**
     * The subclass is notified before DISCONNECTED is posted.
     */
    private fun isDisconnected() {
        onObjectDisconnected()
        aeratorViewModel.connectionState.postValue(AeratorViewModel.ConnectionState.DISCONNECTED)
    }

    /**
     * Loads the stored record for this MAC address, or builds a new AeratorDevice when none
     * exists. It then syncs the name, determines model and serial, and finally saves, logs and
     * checks updates.
     */
    private fun checkForUpdatesAndSaveInDb(aerator: Aerator) {
        aeratorViewModel.read(aerator.address).observe(this) { device ->
            (device ?: AeratorDevice(aerator)).apply {
                // If the stored name differs from the advertised name without the "AVEINE-AER-"
                // prefix, the stored name is written back to the device.
                name?.let { currentName ->
                    if (currentName != aerator.name?.removePrefix("AVEINE-AER-")) {
                        // Names of 25 or more characters are cut to their first 23: a 30-character
                        // name becomes 23 characters, while a 24-character name is kept whole.
                        val newName = if (currentName.length < 25) currentName else currentName.subSequence(0, 23).toString()
                        // Write failures are logged as AER_SET_FAIL with the service and
                        // characteristic UUIDs and the attempted value.
                        aerator.characteristics.deviceName.error.observe(this@BLEActivity) {
                            LogAPI.send(LogAPI.KEYS.AER_SET_FAIL, mapOf(
                                "serial" to serial,
                                "service_uuid" to Characteristics.DEVICE_NAME.serviceUUID.toString(),
                                "characteristic_uuid" to Characteristics.DEVICE_NAME.uuid.toString(),
                                "value" to newName
                            ))
                        }
                        aerator.characteristics.deviceName.write(newName)
                        // AER_SET is logged as soon as the write is issued, without waiting for
                        // its result.
                        LogAPI.send(LogAPI.KEYS.AER_SET, mapOf(
                            "serial" to serial,
                            "service_uuid" to Characteristics.DEVICE_NAME.serviceUUID.toString(),
                            "characteristic_uuid" to Characteristics.DEVICE_NAME.uuid.toString(),
                            "value" to newName
                        ))
                    }
                }

                // Check open update / save in db
                aerator.characteristics.model.once(this@BLEActivity) { infModel ->
                    val model = if (infModel.contains("AVEINE-AER-ES")) "AVEINE-AER-ES" else "AVEINE-AER"
                    // The stored model becomes ESSENTIAL under the same rule as isESTL in
                    // observeAeratorMode, otherwise STANDARD.
                    aerator.characteristics.hardware.once(this@BLEActivity) { infHardware ->
                        when {
                            infHardware.toString().contains("estl") || model == "AVEINE-AER-ES" ->
                                { this@apply.model = AeratorDevice.AeratorModels.ESSENTIAL.value }
                            else -> { this@apply.model = AeratorDevice.AeratorModels.STANDARD.value }
                        }

                        // The firmware string is stored on the record before the serial is
                        // decided.
                        aerator.characteristics.firmware.once(this@BLEActivity) { infFirmware ->
                            this@apply.firmware = infFirmware.toString()
                            // Fresh firmware and hardware reads are requested for the inner
                            // one-shot listeners, which compare versions against the feature
                            // constraints.
                            aerator.characteristics.firmware.read()
                            aerator.characteristics.hardware.read()
                            Features.TRUE_SERIAL.let { feature ->
                                // The true serial is only readable on versions matching the feature constraints
                                aerator.characteristics.firmware.once(this@BLEActivity) { firm ->
                                    aerator.characteristics.hardware.once(this@BLEActivity) { hard ->
                                        if (feature.constraints.any { spec ->
                                                val specHardware = spec.hardware
                                                val specFirmware = spec.firmware
                                                (specHardware == null || (hard >= specHardware && hard.tag == specHardware.tag)) &&
                                                        (specFirmware == null || (firm >= specFirmware && firm.tag == specFirmware.tag))
                                            }) {
                                            // On a matching version the serial characteristic is
                                            // authoritative; saving, logging and the update check
                                            // all wait for it.
                                            aerator.characteristics.serial.once(this@BLEActivity) { infSerial ->
                                                this@apply.serial = infSerial
                                                saveAerator(this@apply)
                                                readBatterySleepAndLog(aerator, this@apply)
                                                checkUpdates(aerator, infSerial, model, infHardware.toString(), infFirmware.toString(), aerator.name)
                                            }
                                            aerator.characteristics.serial.read()
                                        } else {
                                            // Otherwise the serial is taken from the advertised name
                                            val nberSerial = aerator.name?.removePrefix("AVEINE-AER-")?.let { infSerial ->
                                                if (infSerial.length == 9 && infSerial.all { it.isDigit() }) infSerial else null
                                            }
                                            // Fallback serial from the advertised name:
                                            // "AVEINE-AER-123456789" yields "123456789". A suffix
                                            // that is not exactly nine digits, such as "12AB",
                                            // gives null, so nothing is saved and a BAD SERIAL
                                            // error is logged.
                                            nberSerial?.let {
                                                this@apply.serial = it
                                                saveAerator(this@apply)
                                                readBatterySleepAndLog(aerator, this@apply)
                                                checkUpdates(aerator, it, model, infHardware.toString(), infFirmware.toString(), aerator.name)
                                            } ?: LogAPI.send(LogAPI.KEYS.ERROR, mapOf(
                                                        "error" to "BAD SERIAL",
                                                        "mac" to aerator.address,
                                                        "serial" to aerator.characteristics.serial.value,
                                                        "firmware" to infFirmware.toString(),
                                                        "hardware" to infHardware.toString()
                                                    )
                                                )
                                        }
                                    }
                                }
                            }
                        }.also { aerator.characteristics.firmware.read() }
                    }.also { aerator.characteristics.hardware.read() }
                }.also { aerator.characteristics.model.read() }
            }
        }
    }

    /**
     * Reads the battery once, then observes the sleep diagnostic and sends an AER_CONNECT log each
     * time it emits, combining serial and firmware from the record.
     */
    fun readBatterySleepAndLog(aerator: Aerator, aeratorDevice: AeratorDevice) {
        aerator.characteristics.batteryStatus.once(this) { batLvl ->

            aerator.diagnostics.sleep.observe(this) { standBy ->
                LogAPI.send(LogAPI.KEYS.AER_CONNECT, mapOf(
                     "serial" to aeratorDevice.serial,
                    "name" to aerator.name,
                    "version" to aeratorDevice.firmware,
                    "battery" to batLvl.level.name,
                    "standby_settings" to standBy?.name,
                    "max_humidity" to ""
                ))
            }
            // The deep-sleep config request goes through Manager.aerator.value rather than the
            // aerator parameter, and is skipped if that value is null.
            Manager.aerator.value?.diagnostic(Frames.READ_DEEPSLEEP_CONFIG)
        }
        aerator.characteristics.batteryStatus.read()
    }

    /**
     * The view model receives a copy() of the record rather than the instance being filled in by
     * the apply block.
     */
    fun saveAerator(aer: AeratorDevice) = aeratorViewModel.save(aer.copy())

    /**
     * Queries firmware updates for this device and observes the result, so every emission shows
     * the badge dialog, even an empty list. Non-empty lists go to onUpdatesAvailables.
     */
    fun checkUpdates(
        aerator: Aerator,
        serial: String,
        model: String,
        hardware: String,
        firmware: String,
        name: String? = null
    ) = FirmwareRepository.getUpdatesForAerator(serial, aerator.address, model, hardware, firmware, name).asLiveData().observe(this) {
        showBadgeGainDialog()
        if (it.isNotEmpty()) {
            Timber.d("updates detected $it")
            onUpdatesAvailables(aerator, it)
        } else Timber.d("no areator updates detected")
    }

    /**
     * The address saved under LAST_AER by isConnected is reused; an empty default or an existing
     * connection skips the attempt.
     */
    fun connectToLastAer() {
        val last = SharedPreferencesManager.read("LAST_AER", "").toString()
        if (last.isNotEmpty() && !Manager.connected()) {
            Timber.i("connectToLastAer")
            connectionToggle(last)
        }
    }

    /**
     * Each Manager.aerator emission re-evaluates the device. A matching aerator emits its
     * debounced battery level with a charging flag; no aerator or a different one emits false with
     * a null level.
     */
    fun askBatteryLvl(aeratorDevice: AeratorDevice) {
        Manager.aerator.observe(this) { aerator ->
            if (aerator != null && aeratorDevice.isAerator(aerator)) {
                // The charging flag is true only when the charge status is CHARGING; any other
                // status, including null, reports false.
                aerator.characteristics.batteryStatus(this) {
                    aerator.characteristics.debouncedBatteryLevel.observe(this) { lvl ->
                        if (it?.charge == CharacteristicDecoder.BatteryStatus.Charge.CHARGING) aeratorViewModel.emitBatteryLvl(aeratorDevice, true, lvl)
                        else aeratorViewModel.emitBatteryLvl(aeratorDevice, false, lvl)
                    }
                }
            } else {
                aeratorViewModel.emitBatteryLvl(aeratorDevice, false, null)
            }
        }
    }
}
