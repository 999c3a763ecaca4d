/*
 * When invoked with CharacteristicDecoder.InvalidData, it logs an AER_SET_FAIL event with the
 * aerator's serial, the AERATION service and characteristic UUIDs, and the scale the caller passed
 * in.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

import paris.aveine.android.aerator_manager.Aerator
import paris.aveine.android.aerator_manager.CharacteristicDecoder
import paris.aveine.android.aerator_manager.Characteristics
import paris.aveine.labs.androidapp.data.repositories.LogAPI

/**
 * scale is fixed at construction, so each write needs its own handler to report the value that was
 * sent.
 */
class StdAerationErrorHandler(
        private val aerator: Aerator,
        private val scale: Int
) : (CharacteristicDecoder.InvalidData?) -> Unit {

    /**
     * Same report as EstlAerationErrorHandler, registered for the standard aeration characteristic;
     * the InvalidData payload is not logged.
     */
    override fun invoke(data: CharacteristicDecoder.InvalidData?) {
        LogAPI.send(LogAPI.KEYS.AER_SET_FAIL, mapOf(
                "serial" to aerator.characteristics.serial.value,
                "service_uuid" to Characteristics.AERATION.serviceUUID.toString(),
                "characteristic_uuid" to Characteristics.AERATION.uuid.toString(),
                "value" to scale.toString(),
        ))
    }
}
