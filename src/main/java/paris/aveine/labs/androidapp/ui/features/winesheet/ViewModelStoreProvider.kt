/*
 * Returns the activity's ViewModelStore on each call, so ViewModels created through it live in the
 * activity's scope.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
