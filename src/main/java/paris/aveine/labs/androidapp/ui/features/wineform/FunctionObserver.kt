/*
 * Adapts a plain Kotlin function into a LiveData Observer that forwards each changed value to it.
 * It also exposes that function as its delegate, so equality and hashing follow the wrapped
 * function.
 */
package paris.aveine.labs.androidapp.ui.features.wineform

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        // Accepting any Observer that also implements FunctionAdapter lets two separate wrappers
        // around one function compare equal.
        return other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hashing the delegate keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
