/*
 * Runs tagged tasks one at a time. A task that returns true holds the queue until next() is
 * called, and one that returns false lets the queue move on at once.
 */
package paris.aveine.android.aerator_manager

class OperationQueue {
    private var operations: Iterable<Pair<String, (() -> Boolean)>> = listOf()
    private var isConsuming = false

    fun add(id: String, task: () -> Boolean) {
        operations = operations + (id to task)
        if (!isConsuming) {
            isConsuming = true
            consumeSingle()
        }
    }

    fun clear() {
        operations = listOf()
        isConsuming = false
    }

    fun clear(id: String) {
        operations = operations.filterNot { it.first == id }
        if (operations.count() == 0) {
            isConsuming = false
        }
    }

    fun next() {
        consumeSingle()
    }

    private fun consumeSingle() {
        operations.firstOrNull()?.let {
            operations = operations.drop(1)
            // With A returning true and B returning false, A waits for next(), then B runs and the
            // queue goes idle.
            if (!it.second()) {
                next()
            }
        } ?: kotlin.run {
            isConsuming = false
        }
    }
}
