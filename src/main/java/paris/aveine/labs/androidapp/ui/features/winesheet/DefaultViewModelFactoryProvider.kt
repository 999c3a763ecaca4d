/*
 * Returns the activity's default ViewModel factory on each call, as a function value for code
 * expecting a factory supplier.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
