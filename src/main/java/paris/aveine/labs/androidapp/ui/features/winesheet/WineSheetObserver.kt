/*
 * Adapts a function into a LiveData Observer and forwards every value to it. Equality and hash
 * come from the wrapped function, so two adapters around the same function compare equal, and so
 * does any Observer that is also a FunctionAdapter.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class WineSheetObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if ((other is Observer<*>) && (other is FunctionAdapter)) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

}
