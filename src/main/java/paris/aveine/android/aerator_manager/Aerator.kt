/*
 * Wraps a connected BluetoothGatt and, during construction, builds a cache that maps each
 * recognised Characteristics UUID to its GATT characteristic and a MutableLiveData holding that
 * characteristic's latest value. Reads, writes, descriptor writes and diagnostic frames are not
 * run directly; each is added as a lambda to the shared OperationQueue under the device address.
 * Values reach observers only when updated posts them to the cached LiveData. Every lookup,
 * including supported, catch, live and the lazily built decoders, relies on the cache that init
 * fills.
 */
package paris.aveine.android.aerator_manager

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothStatusCodes
import android.content.Context
import android.os.Build
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.UUID
import timber.log.Timber

/**
 *  An interface for interacting with a Bluetooth LE device. Users must handle
 *  progress display themselves, for instance by implementing dedicated LiveData
 *
 *  Characteristics are cached, and accessed through [raw]. Accessing them is
 *  done asynchronously.
 *
 *  [characteristics] and [diagnostics] decode the cached characteristic values.
 *
 *  Operations are always queued and done asynchronously.
 */
open class Aerator internal constructor(
    internal val gatt: BluetoothGatt,
    internal val operations: OperationQueue,
    internal val context: Context
) {
    // The characteristics cache, used to access the live data values
    internal var characteristicsCache = mapOf<UUID, Pair<BluetoothGattCharacteristic, MutableLiveData<ByteArray?>>>()
        /**
         * Only this class replaces the map; init grows it with +=, which builds a new map each
         * time, so the field must already hold the empty map before init runs.
         */
        private set

    // The characteristics and diagnostic decoders, which are lazily created
    internal val characteristicsDecoder = lazy { CharacteristicDecoder(this) }
    internal val diagnosticDecoder = lazy { DiagnosticDecoder(this) }

    val characteristics: CharacteristicDecoder
        get() = characteristicsDecoder.value

    val diagnostics: DiagnosticDecoder
        get() = diagnosticDecoder.value

    /**
     * Information about the connected GATT
     */

    val name
        get() = gatt.device.name

    val address: String
        get() = gatt.device.address

    val device: BluetoothDevice
        get() = gatt.device

    /**
     * Falls back to the MAC address when the device reports no name.
     */
    override fun toString() = name ?: address

    /**
     * Refreshes the cache of the connected GATT, through its hidden "refresh" method
     */

    fun refresh() {
        // getMethod throws NoSuchMethodException when the runtime class has no public refresh
        // method, and that exception reaches the caller.
        val method = gatt.javaClass.getMethod("refresh")
        method.invoke(gatt)
    }

    /**
     * Low-level access to the cached characteristics
     */

    inner class LowLevelAPI {

        /**
         * Exposes the internal members through raw without extra logic, so results and error
         * returns are identical.
         */
        fun write(characteristic: Characteristics, data: ByteArray): IllegalStateException? = this@Aerator.write(characteristic, data)

        fun read(characteristic: Characteristics): IllegalStateException? = this@Aerator.read(characteristic)

        fun catch(
            owner: LifecycleOwner,
            characteristic: Characteristics,
            action: (ByteArray) -> Unit
        ): IllegalArgumentException? = this@Aerator.catch(owner, characteristic, action)

        fun supported(it: Characteristics): Boolean = this@Aerator.supported(it)

        fun live(characteristic: Characteristics, action: (LiveData<ByteArray?>) -> Unit) {
            // Does nothing when the characteristic is not in the cache.
            characteristicsCache[characteristic.uuid]?.let { (_, liveData) -> liveData?.let { action(it) }}
        }

    }

    val raw = LowLevelAPI()

    /**
     * Posts a new value of the given characteristic to its live data
     */

    internal fun updated(characteristic: BluetoothGattCharacteristic, byteArray: ByteArray) =
        characteristicsCache[characteristic.uuid]?.let { (_, liveData) -> liveData?.postValue(byteArray) }

    /**
     * True only if the characteristic was both found on the GATT at construction and listed in
     * Characteristics.
     */
    internal fun supported(it: Characteristics): Boolean {
        return characteristicsCache.containsKey(it.uuid)
    }

    /*
    * Initializes cache, enable notifications for every characteristics
    */

    init {

        // Only characteristics whose UUID matches a Characteristics entry are cached, and
        // firstOrNull takes the first matching enum entry.
        gatt.services.forEach { it.characteristics.forEach {
            characteristic ->
            Characteristics.values().firstOrNull { it.uuid == characteristic.uuid }?.let { boat ->

                // Setup cache, enable notifications when appropriate

                characteristicsCache += boat.uuid to (characteristic to MutableLiveData())

                // 00002902 is the standard BLE Client Characteristic Configuration Descriptor; a
                // notify characteristic without it stays cached but gets no subscription.
                if (boat.notify) {

                    characteristic?.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))?.let { descriptor ->

                        gatt.setCharacteristicNotification(characteristic, true)

                        // Notifications are turned on locally at once, while the descriptor write
                        // waits its turn in the queue; the lambda's last Boolean expression is its
                        // result.
                        operations.add(gatt.device.address) {
                            // The indicate flag chooses indication over plain notification for the
                            // same descriptor.
                            if (boat.indicate) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                    @Suppress("deprecation")
                                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)
                                    gatt.writeDescriptor(descriptor)
                                } else {
                                    // The API 33 overload returns an int status instead of a
                                    // Boolean, so it is compared to turn it into the lambda's
                                    // Boolean result.
                                    gatt.writeDescriptor(descriptor, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE) == BluetoothGatt.GATT_SUCCESS
                                }
                            } else {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                    @Suppress("deprecation")
                                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                                    gatt.writeDescriptor(descriptor)
                                } else {
                                    gatt.writeDescriptor(descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) == BluetoothGatt.GATT_SUCCESS
                                }
                            }
                        }

                    }

                }

            }

        } }

    }

    /**
     * Observation is tied to owner's lifecycle, and null values are skipped. A missing
     * characteristic is logged and returned rather than thrown.
     */
    internal fun catch(owner: LifecycleOwner, characteristic: Characteristics, action: (ByteArray) -> Unit): IllegalArgumentException? {
        characteristicsCache[characteristic.uuid]?.let { (_, liveData) -> liveData.observe(owner) {
            it?.let { action(it) }
        }; return null } ?: run {
            return IllegalArgumentException("Connected Aerator does not support the characteristic ${characteristic}")
                .also { Timber.e(it) }
        }
    }

    /**
     * Connection methods
     */

    open fun disconnect() = Manager.disconnect()

    /**
     * Opens a fresh connection to the same device through Manager, using the stored context.
     */
    open fun reconnect() {
        Manager.connect(context, gatt.device)
    }

    /**
     * The capability flags only produce warnings and never block the read. null means the read was
     * queued, not that it finished.
     */
    internal fun read(characteristic: Characteristics): IllegalStateException? {
        Timber.i("Reading ${characteristic}")
        if (!characteristic.read) {
            Timber.w("Trying to read $characteristic which is marked as non-readable.")
        }
        if (characteristic.notify) {
            Timber.w("Trying to read $characteristic for which notification are enabled.")
        }
        // The read result is not returned here; observers see it only when updated posts a value
        // to the cached LiveData.
        characteristicsCache[characteristic.uuid]?.let { (gattCharacteristic, _) ->
            operations.add(gatt.device.address) {
                gatt.readCharacteristic(gattCharacteristic)
            }
            return null
        } ?: run {
            return IllegalStateException("Given aerator does not support reading ${characteristic.name}")
                .also { Timber.e(it) }
        }
    }

    /**
     * A non-writable flag only logs a warning, and the write is still queued.
     */
    internal fun write(characteristic: Characteristics, data: ByteArray): IllegalStateException? {
        Timber.i("Writing ${characteristic}, data = ${data.contentToString()}")
        if (!characteristic.write) {
            Timber.w("Trying to write $characteristic which is marked as non-writable.")
        }
        characteristicsCache[characteristic.uuid]?.let { (gattCharacteristic, _) ->
            operations.add(gatt.device.address) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // WRITE_TYPE_DEFAULT asks for a write with response, and the int status is
                    // reduced to a Boolean.
                    gatt.writeCharacteristic(gattCharacteristic, data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) == BluetoothStatusCodes.SUCCESS
                } else {
                    @Suppress("deprecation")
                    gattCharacteristic.setValue(data)
                    gatt.writeCharacteristic(gattCharacteristic)
                }
            }
            return null
        } ?: run {
            return IllegalStateException("Given aerator does not support writing ${characteristic.name}")
                .also { Timber.e(it) }
        }
    }

    /**
     * Diagnostic methods
     */

    fun diagnostic(frame: Frames): IllegalStateException? {
        // The frame's data is converted to bytes, and its reboot and response flags are forwarded
        // unchanged.
        return diagnostic(frame.data.toByteArray(), frame.reboot, frame.response)
    }

    /**
     * Queues up to two operations. For example, diagnostic(bytes) queues a DIAGNOSTIC_TX write and
     * then a DIAGNOSTIC_RX read, while diagnostic(bytes, reboot = true) queues the write and then
     * a disconnect and reconnect, with no read even though response defaults to true.
     */
    fun diagnostic(data: ByteArray, reboot: Boolean = false, response: Boolean = true): IllegalStateException? {
        characteristicsCache[Characteristics.DIAGNOSTIC_TX.uuid]?.let { (characteristic, _) ->
            operations.add(gatt.device.address) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    gatt.writeCharacteristic(characteristic, data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) == BluetoothStatusCodes.SUCCESS
                } else {
                    @Suppress("deprecation")
                    characteristic.setValue(data)
                    gatt.writeCharacteristic(characteristic)
                }
            }
            if (reboot) {
                // Queued so that the reconnection happens after the write
                operations.add(gatt.device.address) {
                    disconnect()
                    // Runs only after the queued TX write, then returns true as the operation's
                    // result.
                    reconnect()
                    true
                }
            }
            else if (response) {
                // read's returned exception is ignored, so a missing DIAGNOSTIC_RX is only logged
                // and diagnostic still returns null.
                read(Characteristics.DIAGNOSTIC_RX)
            }
            return null
        } ?: run {
            return IllegalStateException("Given aerator does not support diagnostic")
                .also { Timber.e(it) }
        }
    }

    /**
     * Same lookup as LowLevelAPI.live, which forwards here.
     */
    internal fun live(characteristic: Characteristics, action: (LiveData<ByteArray?>) -> Unit) {
        characteristicsCache[characteristic.uuid]?.let { (_, liveData) -> liveData?.let { action(it) }}
    }

    /**
     * Requests fresh firmware and hardware reads, then nests once calls so the check runs only
     * after a value of each has arrived. A constraint matches when each of its non-null bounds is
     * met with an equal tag. For example, a constraint with null hardware and firmware bound X
     * with tag T accepts any hardware but needs firmware of at least X tagged T. If no constraint
     * matches, including when the list is empty, otherwise runs.
     */
    fun featureLocked(owner: LifecycleOwner, feature: Features, action: () -> Unit, otherwise: () -> Unit) {
        characteristics.firmware.also { it.read() }
        characteristics.hardware.also { it.read() }
        characteristics.firmware.once(owner) { firmware ->
            characteristics.hardware.once(owner) { hardware ->
                                     // We need firmware and hardware to be bigger or equal...
                if (feature.constraints.any { (it.hardware == null || hardware >= it.hardware && hardware.tag == it.hardware.tag) &&
                                              (it.firmware == null || firmware >= it.firmware && firmware.tag == it.firmware.tag) }) {
                    action()
                    return@once
                }
                otherwise()
            }
        }
    }

    /**
     * Same check with a no-op fallback, so nothing happens when the feature is locked.
     */
    fun featureLocked(owner: LifecycleOwner, feature: Features, action: () -> Unit) = featureLocked(owner, feature, action) { /* do nothing */ }

}
