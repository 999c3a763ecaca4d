/*
 * Reloads the activity's wine data with the received form when one arrives, or with the wine alone
 * when the form is null.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

import paris.aveine.labs.androidapp.data.models.WineForm

internal class WineFormCallback(private val activity: WineSheetActivity) : (WineForm?) -> Unit {
    override fun invoke(form: WineForm?) {
        if (form != null) {
            activity.loadWineData(activity.mWine, form)
        } else {
            activity.loadWineData(activity.mWine)
        }
    }

}
