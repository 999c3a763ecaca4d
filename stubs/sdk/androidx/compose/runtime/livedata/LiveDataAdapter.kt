// Stand-in for androidx.compose.runtime:runtime-livedata (only 1.11+ is served here, which needs
// lifecycle 2.6): LiveData.observeAsState, a Compose State that follows the LiveData's values while the
// composition's LifecycleOwner is at least started (LiveData's own rule); the observer is added when
// the call enters the composition and removed when it leaves. Called members only.
package androidx.compose.runtime.livedata

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun <T> LiveData<T>.observeAsState(): State<T?> = observeAsState(value)

/**
 * Starts with the LiveData's current value, or [initial] while it has none (lifecycle 2.5 cannot tell
 * an unset LiveData from one set to null: null counts as none).
 */
@Composable
fun <R, T : R> LiveData<T>.observeAsState(initial: R): State<R> {
    val lifecycleOwner = LocalLifecycleOwner.current
    val state = remember(this) { mutableStateOf(value ?: initial) }
    DisposableEffect(this, lifecycleOwner) {
        val observer = Observer<T> { state.value = it }
        observe(lifecycleOwner, observer)
        onDispose { removeObserver(observer) }
    }
    return state
}
