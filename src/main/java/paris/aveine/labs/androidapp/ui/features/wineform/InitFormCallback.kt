/*
 * Handles a fetched wine form. When the form arrives, it keeps the wine's own values as the
 * previous form and loads the wine merged with the edition.
 */
package paris.aveine.labs.androidapp.ui.features.wineform

import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineForm

private class InitFormCallback(
    private val activity: WineFormActivity,
    private val wine: Wine,
) : (WineForm?) -> Unit {
    override fun invoke(wineForm: WineForm?) {
        // A null form leaves the activity unchanged.
        if (wineForm != null) {
            activity.previousWineForm = wine.toEditWineForm()
            activity.loadWineFormData(
                activity.mixWineAndEdition(
                    wine, wineForm
                )
            )
        }
    }
}
