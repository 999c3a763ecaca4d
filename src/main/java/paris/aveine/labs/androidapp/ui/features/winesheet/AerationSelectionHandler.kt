/*
 * Turns a requested aeration level into a write on the connected aerator. The Boolean flag picks
 * either ESTL_AERATION_SCALE or STD_AERATION_SCALE. The handler finds the entry whose second value
 * is nearest to aeration and writes that entry's first value to the matching characteristic. It
 * then sends an AER_SET log. Before each write it attaches a matching error handler, with the
 * activity as lifecycle owner.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

import kotlin.math.abs
import paris.aveine.android.aerator_manager.Aerator
import paris.aveine.android.aerator_manager.CharacteristicDecoder
import paris.aveine.android.aerator_manager.Characteristics
import paris.aveine.labs.androidapp.data.repositories.LogAPI

class AerationSelectionHandler(
        private val aerator: Aerator,
        private val activity: WineSheetActivity,
        private val aeration: Int
) : (Boolean) -> Unit {

    override fun invoke(isEstlCharacteristic: Boolean) {
        if (isEstlCharacteristic) {

            // Each scale entry is paired with its distance from aeration. For example, with second
            // values 0, 6 and 12 and an aeration of 8, the distances are 8, 2 and 4, so the 6
            // entry wins. On a tie, minByOrNull keeps the earlier entry, and an empty scale makes
            // the !! throw.
            val closestScale = CharacteristicDecoder.ESTL_AERATION_SCALE.map {
                Pair(abs(it.second.toInt() - aeration), it)
            }.minByOrNull { it.first }!!

            val scaleValue = closestScale.second.first.toInt()
            // The error observer is registered before the write so a failure of this write reaches
            // it.
            // Only this tap's observer is kept, and an error already held when it is attached is not
            // reported.
            var attaching = true
            aerator.characteristics.estlAeration.error.removeObservers(activity)
            val errorHandler = EstlAerationErrorHandler(aerator, scaleValue)
            aerator.characteristics.estlAeration.error.observe(activity) { if (!attaching) errorHandler(it) }
            attaching = false

            aerator.characteristics.estlAeration.write(scaleValue)
            // The log records the scale value that was written, not the requested aeration. Both
            // branches use the AERATION service and characteristic identifiers.
            LogAPI.send(LogAPI.KEYS.AER_SET, mapOf(
                    "serial" to aerator.characteristics.serial.value,
                    "service_uuid" to Characteristics.AERATION.serviceUUID.toString(),
                    "characteristic_uuid" to Characteristics.AERATION.uuid.toString(),
                    "value" to scaleValue.toString()
            ))
        } else {

            // This is the same nearest-entry search as the other branch, run over the standard
            // scale.
            val closestScale = CharacteristicDecoder.STD_AERATION_SCALE.map {
                Pair(abs(it.second.toInt() - aeration), it)
            }.minByOrNull { it.first }!!
            val scaleValue = closestScale.second.first.toInt()
            // Only this tap's observer is kept, and an error already held when it is attached is not
            // reported.
            var attaching = true
            aerator.characteristics.stdAeration.error.removeObservers(activity)
            val errorHandler = StdAerationErrorHandler(aerator, scaleValue)
            aerator.characteristics.stdAeration.error.observe(activity) { if (!attaching) errorHandler(it) }
            attaching = false

            aerator.characteristics.stdAeration.write(scaleValue)
            LogAPI.send(LogAPI.KEYS.AER_SET, mapOf(
                    "serial" to aerator.characteristics.serial.value,
                    "service_uuid" to Characteristics.AERATION.serviceUUID.toString(),
                    "characteristic_uuid" to Characteristics.AERATION.uuid.toString(),
                    "value" to scaleValue.toString()
            ))
        }
    }
}
