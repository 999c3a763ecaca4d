/*
 * Maps each BatteryDecoder battery level to a drawable resource, in two parallel sets: one of
 * card_aerateur images and one of plain battery images. Both maps use the same six levels, from
 * CRITICAL up to FULL, so a level decoded elsewhere can be looked up in either.
 */
package paris.aveine.labs.androidapp.utils

import paris.aveine.android.aerator_manager.BatteryDecoder
import paris.aveine.labs.androidapp.R

object BatteryTools {

    /**
     * Indexing a map returns a nullable Int, so a level without an entry yields null rather than a
     * drawable.
     */
    val BATTERY_RESOURCES_BLUE = mapOf(
        (BatteryDecoder.Companion.BatteryLevel.CRITICAL to R.drawable.card_aerateur_battery_zero),
        (BatteryDecoder.Companion.BatteryLevel.VERY_LOW to R.drawable.card_aerateur_battery_one),
        (BatteryDecoder.Companion.BatteryLevel.LOW to R.drawable.card_aerateur_battery_two),
        (BatteryDecoder.Companion.BatteryLevel.GOOD to R.drawable.card_aerateur_battery_three),
        (BatteryDecoder.Companion.BatteryLevel.VERY_GOOD to R.drawable.card_aerateur_battery_four),
        (BatteryDecoder.Companion.BatteryLevel.FULL to R.drawable.card_aerateur_battery_five),
    )

    /**
     * Built from the same keys as BATTERY_RESOURCES_BLUE, so switching between the two sets only
     * changes the images.
     */
    val BATTERY_RESOURCES = mapOf(
        (BatteryDecoder.Companion.BatteryLevel.CRITICAL to R.drawable.battery_zero),
        (BatteryDecoder.Companion.BatteryLevel.VERY_LOW to R.drawable.battery_one),
        (BatteryDecoder.Companion.BatteryLevel.LOW to R.drawable.battery_two),
        (BatteryDecoder.Companion.BatteryLevel.GOOD to R.drawable.battery_three),
        (BatteryDecoder.Companion.BatteryLevel.VERY_GOOD to R.drawable.battery_four),
        (BatteryDecoder.Companion.BatteryLevel.FULL to R.drawable.battery_five),
    )
}
