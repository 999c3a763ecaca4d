/*
 * Supplies the activity's ViewModelStore on demand, so ViewModels kept there follow the activity's
 * scope.
 */
package paris.aveine.labs.androidapp.ui.features.wineform

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStore2(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
