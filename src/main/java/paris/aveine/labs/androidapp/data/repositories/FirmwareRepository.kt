package paris.aveine.labs.androidapp.data.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import okhttp3.ResponseBody
import paris.aveine.labs.androidapp.data.models.DFUPackage
import timber.log.Timber

object FirmwareRepository : ConsumerRepository() {

    private const val TAG = "FirmwareRepository"

    init {
        Timber.tag(TAG)
    }

    /**
     * FirmwareRepository.getUpdatesForAerator
     *
     * Returns the list of available firmware updates for a given aerator
     *
     * @param serial aerator Serial
     * @param address aerator address
     * @param model aerator Model
     * @param hardware aerator Hardware version
     * @param firmware aerator Firmware version
     * @param name aerator assigned name
     * @return a [Flow] emitting a [List] of [DFUPackage], empty when none is returned
     */
    fun getUpdatesForAerator(
        serial: String,
        address: String,
        model: String,
        hardware: String,
        firmware: String,
        name: String? = null
    ): Flow<List<DFUPackage>> {
        return safeJsonApiCall {
            // name may be null and is passed on as is when no name is given.
            mConsumer.availablePackages(
                serial,
                address,
                model,
                hardware,
                firmware,
                name
            )
        }.map {
            // A null package list becomes an empty list, so collectors never receive null and "no
            // updates" always looks the same.
            it ?: listOf()
        }
    }

    /**
     * FirmwareRepository.notifyUpdateStatus
     *
     * Notifies the service that the update status has changed
     *
     * @param serial aerator serial
     * @param packageId DFUPackage ID
     * @param action the requested action
     * @param live LiveData wrapper
     * @return LiveData wrapper
     */
    fun notifyUpdateStatus(
        serial: String,
        packageId: String,
        action: String,
        live: MutableLiveData<ResponseBody> = MutableLiveData()
    ): LiveData<ResponseBody> {
        // enqueue returns at once and the response arrives in live later, so the LiveData returned
        // here has no value yet unless the caller passed one that already held one.
        mConsumer.notifyUpdate(serial, packageId, action).enqueue(
            ConsumerApiCallback(live) {
                // The response body is passed on unchanged.
                it
            }
        )
        return live
    }
}
