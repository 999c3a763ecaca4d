/*
 * Handles the result of saving an aeration value for a wine. It is passed around as a plain
 * function of the saved settings. A result logs the save and reloads the wine through the
 * activity, while null logs a failure.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineUserSettings
import paris.aveine.labs.androidapp.data.repositories.LogAPI

internal class WineSheetUserAerationCallback(private val aer: Int, private val wine: Wine, private val activity: WineSheetActivity) :
    Function1<WineUserSettings?, Unit> {
    override fun invoke(wineUserSettings: WineUserSettings?) {
        // also returns the non-null settings, so the elvis branch runs only when the result itself
        // is null.
        wineUserSettings?.also {
            LogAPI.send(
                LogAPI.KEYS.WINE_AERATION_SAVE, mapOf(
                    "aeration" to aer.toString(),
                    "wine_id" to wine.id
                )
            )
            // The wine is reloaded only when the settings carry a wine id.
            wineUserSettings.wine?.id?.let {
                activity.setWine(it)
            }
        } ?:
        LogAPI.send(LogAPI.KEYS.WINE_AERATION_SAVE_FAIL, mapOf(
            "aeration" to aer.toString(),
            "wine_id" to wine.id
        ))
    }
}
