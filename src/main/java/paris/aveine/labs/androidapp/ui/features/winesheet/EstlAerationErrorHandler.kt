/*
 * Logs an AER_SET_FAIL event each time it is invoked with an ESTL aeration error.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

import paris.aveine.android.aerator_manager.Aerator
import paris.aveine.android.aerator_manager.CharacteristicDecoder
import paris.aveine.android.aerator_manager.Characteristics
import paris.aveine.labs.androidapp.data.repositories.LogAPI

class EstlAerationErrorHandler(
        private val aerator: Aerator,
        private val scale: Int
) : (CharacteristicDecoder.InvalidData?) -> Unit {

    /**
     * The InvalidData content is not read, even when it is null. The log carries the scale value
     * captured at construction, plus the aerator serial and the AERATION identifiers.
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
