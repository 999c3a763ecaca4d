/*
 * Exposes the stored aerators to the UI as LiveData, ordered for the home screen, and keeps
 * observable battery and update-count slots for each address. Single reads come back through
 * liveData builders, while saves and deletes run on the Default dispatcher in viewModelScope.
 * homeAerators is rebuilt each time the repository flow emits, and it checks Manager's connection
 * state at that moment. A battery or update slot must first be created through batteryLevel or
 * updatesNumber; an emit for an address that was never requested does nothing.
 */
package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import android.bluetooth.BluetoothDevice

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import paris.aveine.android.aerator_manager.BatteryDecoder
import paris.aveine.android.aerator_manager.Manager
import paris.aveine.labs.androidapp.AveineApplication
import paris.aveine.labs.androidapp.data.models.AeratorDevice
import paris.aveine.labs.androidapp.data.repositories.AeratorRepository

import timber.log.Timber

class AeratorViewModel(application: Application) : AndroidViewModel(application) {

    enum class ConnectionState { INSEARCH, CONNECTED, DISCONNECTED }

    val repository: AeratorRepository = (application as AveineApplication).repository

    /**
     * homeAerators reads this property while the view model is being constructed, so the lazy
     * block runs at creation anyway.
     */
    val allAerators: LiveData<List<AeratorDevice>> by lazy { repository.list.asLiveData() }

    val onAeratorClick = MutableLiveData<AeratorDevice>()
    val askBatteryLvl = MutableLiveData<AeratorDevice>()
    val connectionState = MutableLiveData(ConnectionState.DISCONNECTED)
    val bleDevice = MutableLiveData<Pair<BluetoothDevice, Short>>()

    val homeAerators: LiveData<List<AeratorDevice>> = allAerators.map { dataset ->
            val list = ArrayList<AeratorDevice>()
            // Both sorts are stable, so the favorite sort keeps the signal order within each
            // group: A(rssi -40), B(-70, favorite) and C(-50, favorite) end up as C, B, A.
            list.addAll(dataset.sortedByDescending { it.rssi }.sortedByDescending { it.favorite })
            if (Manager.connected()) {
                Manager.aerator.value?.let {
                    val connectedAError = list.indexOfFirst { aerator -> aerator.isAerator(it) }
                    // indexOfFirst returns -1 when the connected aerator is not in the list, so
                    // that case is skipped as well.
                    if (connectedAError > 0) { // already first when 0
                        val cAerator = list.removeAt(connectedAError)
                        list.add(0, cAerator)
                    }
                }
            }
            // add dummy aerators at the end of the list
            list.add(AeratorDevice("dummy").apply { model = AeratorDevice.AeratorModels.STANDARD.value })
            list.add(AeratorDevice("dummyestl").apply { model = AeratorDevice.AeratorModels.ESSENTIAL.value })
            list
        }

    /**
     * In each Triple, the first value tells whether this device is Manager's current aerator, the
     * second is the charging flag and the third is the level, which is null until one is reported.
     */
    private val batteryMap = HashMap<String, MutableLiveData<Triple<Boolean, Boolean, BatteryDecoder.Companion.BatteryLevel?>>>()
    private val updatesByAerator = HashMap<String, MutableLiveData<Int>>()

    /**
     * A tap on a card: AeratorsListFragment, observing onAeratorClick, opens ManageAeratorActivity
     * with the aerator's address.
     */
    fun onAeratorClick(aerator: AeratorDevice) {
        onAeratorClick.value = aerator
    }

    /**
     * A tap on a buy card: AeratorsListFragment opens link_buy_now, or link_buy_now_estl for the
     * Essentiel card.
     */
    fun onDummyClick(aerator: AeratorDevice) {
        onAeratorClick.value = aerator
    }

    /**
     * This emits once, so later changes in the repository do not reach this LiveData.
     */
    fun read(address: String): LiveData<AeratorDevice?> = liveData { emit(repository.read(address)) }

    /**
     * save in db
     */
    fun save(aerator: AeratorDevice): Job =
        viewModelScope.launch(Dispatchers.Default) {
            Timber.i("save ${aerator.toJsonApi()} in db.")
            repository.create(aerator)
        }

    /**
     * delete from db
     */
    fun delete(aeratorDevice: AeratorDevice): Job =
        viewModelScope.launch(Dispatchers.Default) {
            repository.delete(aeratorDevice)
        }

    /**
     * Get favorite
     * @param address String
     * @return LiveData<Boolean>
     */
    fun isFavorite(address: String): LiveData<Boolean> = liveData {
        // An address with no stored record reads as not favorite.
        emit(repository.read(address)?.favorite ?: false)
    }

    /**
     * Whether the aerator is an Essential model
     * @param address String
     * @return LiveData<Boolean>
     */
    fun isEstl(address: String): LiveData<Boolean> = liveData {
        // With no stored record the model comparison fails, so this emits false.
        emit(repository.read(address)?.model == AeratorDevice.AeratorModels.ESSENTIAL.value)
    }

    /**
     * Get the updates number, created on first use
     * @param aeratorDevice AeratorDevice
     * @return MutableLiveData<Int>
     */
    fun updatesNumber(aeratorDevice: AeratorDevice): MutableLiveData<Int> {
        // Later calls with the same address return the same instance, so every observer shares one
        // stream.
        if( updatesByAerator[aeratorDevice.address]==null) updatesByAerator[aeratorDevice.address] = MutableLiveData(0)
        return updatesByAerator[aeratorDevice.address]!!
    }

    fun emitUpdatesNumber(aeratorDevice: AeratorDevice, number: Int) {
        updatesByAerator[aeratorDevice.address]?.value = number
    }

    /**
     * Get a battery level, created on first use
     * @param aeratorDevice AeratorDevice
     * @return MutableLiveData<Triple<Boolean, Boolean, BatteryLevel?>>
     */
    fun batteryLevel(aeratorDevice: AeratorDevice): MutableLiveData<Triple<Boolean, Boolean, BatteryDecoder.Companion.BatteryLevel?>> {
        // The connected flag is computed at creation, charging starts false and the level starts
        // null.
        if( batteryMap[aeratorDevice.address]==null) batteryMap[aeratorDevice.address] = MutableLiveData(Triple(aeratorDevice.isAerator(Manager.aerator.value), false, null))
        return batteryMap[aeratorDevice.address]!!
    }

    fun emitBatteryLvl(aeratorDevice: AeratorDevice, charging: Boolean, batteryLevel: BatteryDecoder.Companion.BatteryLevel?) {
        // The connected flag is recomputed on each emit, so it follows a change of Manager's
        // current aerator.
        batteryMap[aeratorDevice.address]?.value = Triple(aeratorDevice.isAerator(Manager.aerator.value), charging, batteryLevel)
    }

}
