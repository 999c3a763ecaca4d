// Stand-in for the aerator, a Bluetooth LE device (no device here). It advertises over
// Robolectric's LE scanner shadow and answers the app's GATT client over Robolectric's BluetoothGatt
// shadow, as paris.aveine.android.aerator_manager reads the device: the services and
// characteristics of its Characteristics enum (read, write and notify as flagged there, the
// notifying ones with a Client Characteristic Configuration descriptor), values in the formats its
// CharacteristicDecoder decodes, and DIAGNOSTIC_TX requests answered on DIAGNOSTIC_RX in the frame
// layout DiagnosticDecoder reads. The DFU library's transfer does not run under Robolectric: the
// stand-in reads the package the app hands to the DFU service and reports the library's progress
// and result events to the app's listeners (see update). Used by tests only; not part of the app.
package standin

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanSettings
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import java.util.zip.ZipFile
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import no.nordicsemi.android.dfu.DfuBaseService
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothGatt
import org.robolectric.shadows.ShadowBluetoothLeScanner
import paris.aveine.android.aerator_manager.Characteristics

/**
 * One aerator: [model], [hardware], [firmware] and [serial] as its Device Information service gives
 * them, advertised as "AVEINE-AER-" + its name. The app's writes are kept ([written]) and change
 * what the device answers.
 */
class AeratorStandIn(
    val address: String,
    name: String,
    model: String = "AVEINE-AER",
    hardware: String = "1.0.0",
    firmware: String = "1.14.0",
    serial: String = "123456789",
    var rssi: Int = -60,
) {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter
    val device: BluetoothDevice = adapter.getRemoteDevice(address)
    private val main = Handler(Looper.getMainLooper())

    /** Each characteristic keeps its value in the GATT object the app reads; writes come through setValue. */
    private inner class Characteristic(val kind: Characteristics) : BluetoothGattCharacteristic(
        kind.uuid,
        (if (kind.read) PROPERTY_READ else 0) or (if (kind.write) PROPERTY_WRITE else 0) or
            (if (kind.notify) PROPERTY_NOTIFY else 0) or (if (kind.indicate) PROPERTY_INDICATE else 0),
        (if (kind.read) PERMISSION_READ else 0) or (if (kind.write) PERMISSION_WRITE else 0)
    ) {
        init {
            if (kind.notify) addDescriptor(BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE))
        }

        fun keep(bytes: ByteArray) {
            super.setValue(bytes)
        }

        /** The GATT shadow sets the written bytes here before it reports the write. */
        override fun setValue(value: ByteArray?): Boolean = super.setValue(value).also { if (value != null) received(kind, value) }
    }

    private val characteristics = Characteristics.values()
        .filter { it.serviceUUID in DEVICE_SERVICES }
        .associateWith { Characteristic(it) }

    private val services = characteristics.values.groupBy { it.kind.serviceUUID }.map { (uuid, list) ->
        BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { list.forEach { addCharacteristic(it) } }
    }

    /** What the app wrote, oldest first. */
    val written = mutableListOf<Pair<Characteristics, ByteArray>>()

    /** The connection the app opened last, while it is open. */
    var gatt: BluetoothGatt? = null
        private set

    /** The deep sleep code the device answers in a sleep config frame (0xFF: disabled). */
    var sleepCode: Int = 0xFF

    var name: String = name
        private set

    private var advertising: Thread? = null

    init {
        shadowOf(device).setName("AVEINE-AER-$name")
        set(Characteristics.MODEL_NUMBER, model.toByteArray())
        set(Characteristics.HARDWARE_REVISION, hardware.toByteArray())
        set(Characteristics.FIRMWARE_REVISION, firmware.toByteArray())
        set(Characteristics.SERIAL_NUMBER, serial.toByteArray())
        set(Characteristics.MANUFACTURER, "Stand-in".toByteArray())
        set(Characteristics.OS_MODE, byteArrayOf(MODE_SERVICE))
        set(Characteristics.OS_SYSTEM, byteArrayOf(0))
        set(Characteristics.AERATION, byteArrayOf(4))
        set(Characteristics.TEMPERATURE_INTERNAL, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(21f).array())
        set(Characteristics.TEMPERATURE_EXTERNAL, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(16f).array())
        set(Characteristics.DIAGNOSTIC_RX, byteArrayOf())
        battery(80, charging = false)
        // A connection the app asks for opens while the device is in range (see advertise).
        shadowOf(device).setGattConnectionInterceptor { gatt ->
            this.gatt = gatt
            val shadow = shadowOf(gatt)
            services.forEach { shadow.addDiscoverableService(it) }
            characteristics.values.filter { it.kind.notify }.forEach { shadow.allowCharacteristicNotification(it) }
        }
    }

    /** The value the device holds for a characteristic. */
    fun value(kind: Characteristics): ByteArray? = characteristics[kind]?.value

    /** Switches the device on: it advertises until a client connects. */
    fun on(): AeratorStandIn {
        if (advertising == null) {
            val thread = Thread {
                while (advertising === Thread.currentThread()) {
                    main.post { advertise() }
                    Thread.sleep(50)
                }
            }
            advertising = thread.apply { isDaemon = true }
            thread.start()
        }
        return this
    }

    /** Switches the device off: no advertising, the open connection drops. */
    fun off() {
        advertising = null
        gatt?.let { if (shadowOf(it).isConnected) shadowOf(it).notifyDisconnection(address) }
    }

    /** While in range: a pending connection opens, else the device advertises to the running scans. */
    private fun advertise() {
        if (advertising == null) return
        gatt?.let { Shadow.extract<ShadowBluetoothGatt>(it) }?.takeIf { !it.isClosed }?.let {
            if (!it.isConnected) it.notifyConnection(address)
            return
        }
        val scanner = adapter.bluetoothLeScanner ?: return
        Shadow.extract<ShadowBluetoothLeScanner>(scanner).activeScans.mapNotNull { it.scanCallback() }.forEach {
            @Suppress("DEPRECATION")
            it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(device, null, rssi, System.nanoTime()))
        }
    }

    /** Sets the battery (level in %, charging or discharging) and notifies a subscribed client. */
    fun battery(level: Int, charging: Boolean) {
        // Power state: presence, discharge, charge and level in 2-bit fields, low bits first.
        val state = PRESENT or ((if (charging) 2 else 3) shl 2) or ((if (charging) 3 else 2) shl 4) or (LEVEL_GOOD shl 6)
        update(Characteristics.BATTERY_LEVEL, byteArrayOf(level.toByte()))
        update(Characteristics.BATTERY_POWER_STATE, byteArrayOf(state.toByte()))
    }

    /** Sets a characteristic's value and sends it to a client that enabled its notifications. */
    fun update(kind: Characteristics, bytes: ByteArray) {
        set(kind, bytes)
        val characteristic = characteristics[kind] ?: return
        val subscribed = characteristic.getDescriptor(CCCD)?.value?.let {
            it.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) || it.contentEquals(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)
        } == true
        val gatt = gatt ?: return
        if (subscribed && shadowOf(gatt).isConnected) shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, characteristic, bytes)
    }

    private fun set(kind: Characteristics, bytes: ByteArray) {
        characteristics[kind]?.keep(bytes)
    }

    private fun received(kind: Characteristics, bytes: ByteArray) {
        written.add(kind to bytes.copyOf())
        when (kind) {
            // The name is advertised after the prefix the app removes.
            Characteristics.DEVICE_NAME -> {
                name = String(bytes)
                shadowOf(device).setName("AVEINE-AER-$name")
            }
            Characteristics.DIAGNOSTIC_TX -> set(Characteristics.DIAGNOSTIC_RX, answer(bytes))
            else -> {}
        }
    }

    /**
     * The answer to a diagnostic request, laid out as DiagnosticDecoder reads frames: length (2
     * bytes, low first), command, 3 bytes, status, payload, 2 trailing CRC bytes. The request is
     * read in the same layout (command at byte 2). Of the commands the decoder knows, the device
     * answers the sleep config (13); any other command gets the status "Bad Command" (3).
     */
    private fun answer(request: ByteArray): ByteArray {
        val command = request.getOrElse(2) { 0 }.toInt()
        val (status, payload) = when (command) {
            SLEEP_CONFIG -> 0 to byteArrayOf(sleepCode.toByte())
            else -> BAD_COMMAND to byteArrayOf()
        }
        val size = 7 + payload.size + 2
        val frame = byteArrayOf(size.toByte(), (size shr 8).toByte(), command.toByte(), 0, 0, 0, status.toByte()) + payload
        return frame + crc16xmodem(frame)
    }

    /** The entries of the firmware package last installed (see [update]). */
    var installed: List<String> = listOf()
        private set

    /**
     * Plays the firmware update the app started: the DFU library's service does not run under
     * Robolectric, so this reads the package the app handed to the service start ([started]: the
     * initiator's intent) and reports the library's progress events, then its completion, or the
     * given error, to the listeners the app registered with DfuServiceListenerHelper.
     */
    fun update(started: Intent, error: Int? = null) {
        check(started.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS) == address) { "not an update of $address" }
        @Suppress("DEPRECATION")
        val zip = started.getParcelableExtra<Uri>(DfuBaseService.EXTRA_FILE_URI)!!.path!!
        val entries = ZipFile(zip).use { file -> file.entries().toList().map { it.name } }
        check("manifest.json" in entries) { "no manifest in $zip" }
        val broadcasts = LocalBroadcastManager.getInstance(context)
        fun progress(value: Int) = broadcasts.sendBroadcast(Intent(DfuBaseService.BROADCAST_PROGRESS)
            .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, address).putExtra(DfuBaseService.EXTRA_DATA, value)
            .putExtra(DfuBaseService.EXTRA_PART_CURRENT, 1).putExtra(DfuBaseService.EXTRA_PARTS_TOTAL, 1))
        progress(DfuBaseService.PROGRESS_CONNECTING)
        progress(DfuBaseService.PROGRESS_STARTING)
        for (percent in 0..(if (error == null) 100 else 40) step 20) progress(percent)
        if (error != null) {
            broadcasts.sendBroadcast(Intent(DfuBaseService.BROADCAST_ERROR).putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, address)
                .putExtra(DfuBaseService.EXTRA_DATA, error).putExtra(DfuBaseService.EXTRA_ERROR_TYPE, DfuBaseService.ERROR_TYPE_COMMUNICATION_STATE))
            return
        }
        installed = entries
        progress(DfuBaseService.PROGRESS_VALIDATING)
        progress(DfuBaseService.PROGRESS_DISCONNECTING)
        progress(DfuBaseService.PROGRESS_COMPLETED)
    }

    private fun crc16xmodem(bytes: ByteArray): ByteArray {
        var crc = 0
        for (b in bytes) {
            crc = crc xor ((b.toInt() and 0xFF) shl 8)
            repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
        }
        return byteArrayOf((crc and 0xFF).toByte(), ((crc shr 8) and 0xFF).toByte())
    }

    companion object {
        val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        /** The device's own services; the DFU entries of Characteristics name no service of it. */
        private val DEVICE_SERVICES = setOf(
            Characteristics.AERATION, Characteristics.TEMPERATURE_SERVICE, Characteristics.DIAGNOSTIC_RX,
            Characteristics.OS_MODE, Characteristics.BATTERY_LEVEL, Characteristics.MODEL_NUMBER
        ).map { it.serviceUUID }.toSet()

        const val MODE_SERVICE: Byte = 0x03
        const val MODE_DIAGNOSTIC: Byte = 0x01
        private const val PRESENT = 3
        private const val LEVEL_GOOD = 2
        private const val SLEEP_CONFIG = 13
        private const val BAD_COMMAND = 3
    }
}
