package paris.aveine.android.aerator_manager

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Build
import timber.log.Timber

/**
 * The simple [Manager], handling a single [Aerator] at a time.
 * It shares its operation queue with [MultiManager].
 */
object Manager {
    /**
     * Both managers feed one queue, so this aerator's operations and those of [MultiManager] run
     * strictly one at a time.
     */
    internal val operations = MultiManager.operations

    val aerator = Live<Aerator>()

    /**
     * This creates a new [BluetoothGattCallback] that feeds the operation queue.
     * The callback is then used at the [connectGatt][BluetoothDevice.connectGatt] to open
     * communications with the given [BluetoothDevice].
     */
    fun connect(context: Context, device: BluetoothDevice) {
        Timber.i("Connecting to ${device.name ?: device.address}.")
        val callback = object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                when (newState) {
                    BluetoothProfile.STATE_CONNECTED -> {
                        Timber.i("Connected to new device.")
                        gatt.discoverServices()
                    }
                    BluetoothProfile.STATE_DISCONNECTED -> {
                        Timber.i("Connection to ${aerator.value?.name ?: aerator.value?.address} ended.")
                        gatt.close()
                        aerator.value = null
                    }
                    else -> {
                        // Any state other than connected or disconnected counts as a failure and
                        // tears the connection down.
                        Timber.w("Error $status encountered for ${device.name ?: device.address}")
                        gatt.close()
                        aerator.value = null
                    }
                }
            }

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // [aerator] is only set once services are found, so [connected] stays false
                    // while the link is being set up.
                    aerator.value = Aerator(gatt, this@Manager.operations, context)
                }
            }

            override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    aerator.value?.updated(characteristic, value)
                }
                // Every read callback advances the queue, failed or not, so one failed operation
                // does not hold back the ones queued after it.
                this@Manager.operations.next()
            }

            override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                // A successful write is followed by a read of the same characteristic, whose
                // value then reaches the aerator through onCharacteristicRead, which also
                // advances the queue.
                if (status != BluetoothGatt.GATT_SUCCESS || !gatt.readCharacteristic(characteristic)) {
                    this@Manager.operations.next()
                }
            }

            override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
                // Notifications answer no queued operation, so they do not advance the queue.
                aerator.value?.updated(characteristic, value)
            }

            override fun onDescriptorRead(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int, value: ByteArray) {
                this@Manager.operations.next()
            }

            override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
                this@Manager.operations.next()
            }
        }
        // With autoConnect set to true, the connection is made whenever the device becomes
        // available. TRANSPORT_LE asks for a Low Energy link where the platform supports choosing
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            device.connectGatt(context, true, callback, BluetoothDevice.TRANSPORT_LE)
        } else {
            device.connectGatt(context, true, callback)
        }
    }

    /**
     * Disconnecting polishes up a bit the [GATT][aerator.value.gatt] and
     * reverts to the state when [aerator] is null.
     */
    fun disconnect(): String {
        Timber.i("Disconnecting from ${aerator.value ?: "nothing"}.")
        // Read before the aerator is cleared. With no aerator or no serial, the result is the
        // string "null".
        val serial = this.aerator.value?.characteristics?.serial?.value
        // Pending operations are dropped first, so none of them runs against the closed GATT.
        this.operations.clear()
        this.aerator.value?.gatt?.disconnect()
        this.aerator.value?.gatt?.close()
        this.aerator.value = null
        return serial.toString()
    }

    /**
     * When [aerator] is null then the connection to the [Aerator] was ended,
     * therefore it isn't connected.
     */
    fun connected(): Boolean {
        return this.aerator.value != null
    }
}
