/*
 * Supplies a ViewModel factory on demand by returning the activity's default factory each time it
 * is invoked.
 */
package paris.aveine.labs.androidapp.ui.features.wineform

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class ActivityViewModelFactory(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
