package paris.aveine.labs.androidapp.ui.features.winesheet

import paris.aveine.labs.androidapp.data.models.WineLabel

internal class WinePictureCallback(private val activity: WineSheetActivity) : (WineLabel?) -> Unit {
    override fun invoke(label: WineLabel?) {
        // Forwards each label to the activity; a wine without a label gives null (the placeholder).
        activity.setPicture(label)
    }

}
