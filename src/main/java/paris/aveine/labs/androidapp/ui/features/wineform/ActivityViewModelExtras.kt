/*
 * Supplies the CreationExtras for creating a ViewModel, using the caller's producer first and the
 * activity's default extras otherwise.
 */
package paris.aveine.labs.androidapp.ui.features.wineform

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class ActivityViewModelExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        // A missing producer and a producer returning null both fall through to the activity
        // defaults.
        if (extras != null) {
            return extras
        }
        return activity.defaultViewModelCreationExtras
    }
}
