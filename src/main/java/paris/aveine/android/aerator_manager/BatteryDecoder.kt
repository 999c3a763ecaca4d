/*
 * Maps the decoder's battery percentage to one of six BatteryLevel steps published through status,
 * letting the step move only in the direction that the batteryStatus charge and discharge flags
 * allow.
 */
package paris.aveine.android.aerator_manager

import kotlin.ranges.coerceIn
import paris.aveine.android.aerator_manager.CharacteristicDecoder.BatteryStatus

class BatteryDecoder(decoder: CharacteristicDecoder) {

    companion object {
        enum class BatteryLevel {
            CRITICAL, VERY_LOW, LOW, GOOD, VERY_GOOD, FULL
        }
    }

    val status: Live<BatteryLevel> = Live()

    /**
     * Percent is clamped to 0..100, divided by 16, then capped at 5: 70 gives 4 (VERY_GOOD), 100
     * gives 6 capped to FULL, and 0 to 15 give CRITICAL.
     */
    init {
        // While discharging the level may only go down, while charging it may only go up
        decoder.batteryStatus.linkTo(decoder.batteryLevel) { level ->
            level?.coerceIn(0..100)?.let { it / 16 }?.coerceIn(0..5)?.let { levelInt ->
                if ((decoder.batteryStatus.value?.discharge == BatteryStatus.Discharge.DISCHARGING ||
                    decoder.batteryStatus.value?.charge == BatteryStatus.Charge.NOT_CHARGING) &&
                    status.value.let { state -> state == null || levelInt < state.ordinal }) {
                    // A null status accepts the first step in either branch; when both flags are
                    // null or match neither branch, nothing is set.
                    status.value = BatteryLevel.values()[levelInt]
                } else if ((decoder.batteryStatus.value?.discharge == BatteryStatus.Discharge.NOT_DISCHARGING ||
                    decoder.batteryStatus.value?.charge == BatteryStatus.Charge.CHARGING) &&
                    status.value.let { state -> state == null || levelInt > state.ordinal }) {
                    status.value = BatteryLevel.values()[levelInt]
                }
            }
        }
    }
}
