/*
 * Opens Bluetooth LE connections to several aerators and keeps a live list of the connected ones.
 * Each connection is queued as a "root" task on one shared OperationQueue. Its GATT callback
 * advances that queue when service discovery succeeds, or when the link drops before an aerator
 * exists, so connections open one after another. Replies to reads, writes and descriptor
 * operations also advance the queue. Discovery adds the device's cached Live wrapper to the
 * connected list, and disconnection removes it and republishes the list.
 */
package paris.aveine.android.aerator_manager

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import timber.log.Timber

object MultiManager {
    /**
     * Shared with Manager and handed to each Aerator created here.
     */
    internal val operations = OperationQueue()
    val aerators = Live<List<Live<Aerator>>>()
    /**
     * Keyed by device address, so connecting the same device again returns the same Live wrapper,
     * whose value stays null until services are discovered.
     */
    val cache = HashMap<String, Live<Aerator>>()
    /**
     * The list that [aerators] posts. Its value is applied later on the main thread, so each change
     * starts from this one, made and posted under its lock, and no change made on another
     * thread is lost.
     */
    private val connected = mutableListOf<Live<Aerator>>()

    init {
        // Starts empty, as [connected] does.
        aerators.value = emptyList()
    }

    fun connect(context: Context, device: BluetoothDevice): Live<Aerator> {
        Timber.i("Connecting to ${device.name ?: device.address}.")
        var aerator: Aerator? = null
        val liveAerator = cache[device.address] ?: Live<Aerator>().also {
            cache[device.address] = it
        }
        // The task returns true, so the queue holds every later operation until a callback calls
        // next().
        this.operations.add("root")  {
            device.connectGatt(context, false, object : BluetoothGattCallback() {
                override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                    when (newState) {
                        BluetoothProfile.STATE_CONNECTED -> {
                            Timber.i("Connected to new device ${device.address}.")
                            gatt.discoverServices()
                        }
                        // Once an aerator exists, the queue was already advanced at discovery, so
                        // only a link lost before that advances it here.
                        BluetoothProfile.STATE_DISCONNECTED, BluetoothProfile.STATE_DISCONNECTING -> {
                            if (aerator != null) {
                                Timber.i("Connection to ${aerator?.name 
                                    ?: aerator?.address} ended.")
                            } else {
                                Timber.i("Connection to ${gatt.device.address} ended before aerator instantiation. Status: $status.")
                                this@MultiManager.operations.next()
                            }
                            gatt.close()
                            liveAerator.value = null
                            synchronized(connected) { connected.remove(liveAerator); aerators.value = connected.toList() }
                        }
                    }
                }

                override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        aerator = Aerator(gatt, operations, context)
                        liveAerator.value = aerator
                        synchronized(connected) { connected.add(liveAerator); aerators.value = connected.toList() }
                        // Discovery ends the root task, letting the next queued connection or
                        // request run.
                        operations.next()
                    } else {
                        // Without services no aerator is created. Dropping the link lets the
                        // disconnection path close the client and advance the queue.
                        gatt.disconnect()
                    }
                }

                override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        aerator?.updated(characteristic, value)
                    }
                    // Advances even when the read fails, so a failed read does not stall the
                    // queue.
                    operations.next()
                }

                override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        // A write brings no value back, so the aerator is updated with an empty
                        // array.
                        aerator?.updated(characteristic, byteArrayOf())
                    }
                    operations.next()
                }

                // Notifications are not replies to a queued operation, so the queue is left as it
                // is.
                override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
                    aerator?.updated(characteristic, value)
                }

                override fun onDescriptorRead(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int, value: ByteArray) {
                    operations.next()
                }

                override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
                    operations.next()
                }
            })
            true
        }
        return liveAerator
    }

    /**
     * Disconnecting polishes up a bit the [GATT][aerator.value.gatt] and
     * reverts to the state when [aerator] is null.
     */
    fun disconnect(aerator: Live<Aerator>) {
        Timber.i("Disconnecting from ${aerator.value ?: "nothing"}.")
        // Drops pending operations queued under this aerator's address; tasks queued as "root"
        // stay.
        aerator.value?.address?.let {
            this.operations.clear(it)
        }
        aerator.value?.gatt?.disconnect()
        aerator.value?.gatt?.close()
        aerator.value = null
        synchronized(connected) { connected.remove(aerator); MultiManager.aerators.value = connected.toList() }
    }

    /**
     * Matches by identity among the connected wrappers, so an aerator that is not listed is
     * ignored.
     */
    fun disconnect(aerator: Aerator) {
        this.aerators.value?.find { it.value === aerator }?.let { disconnect(it) }
    }

    /**
     * Searches connected aerators only, so it returns null for a device that is cached but not
     * connected.
     */
    fun byDevice(device: BluetoothDevice): Live<Aerator>? {
        return this.aerators.value?.find { it.value?.gatt?.device?.address == device.address }
    }

    fun disconnect(device: BluetoothDevice) {
        byDevice(device)?.let { disconnect(it) }
    }
}
