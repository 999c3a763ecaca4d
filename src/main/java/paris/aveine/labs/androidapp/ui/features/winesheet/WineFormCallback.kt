package paris.aveine.labs.androidapp.ui.features.winesheet

import paris.aveine.labs.androidapp.data.models.WineForm

internal class WineFormCallback(private val activity: WineSheetActivity) : (WineForm?) -> Unit {
    override fun invoke(p1: WineForm?) {
        // A null form falls back to loading the wine without a form.
        if (p1 != null) {
            activity.loadWineData(activity.mWine, p1)
        } else {
            activity.loadWineData(activity.mWine)
        }
    }

}
