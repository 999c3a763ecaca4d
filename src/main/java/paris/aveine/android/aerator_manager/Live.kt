/*
 * Wraps a MediatorLiveData so callers can read the latest value and observe it under a lifecycle,
 * while only this module can write it or wire it to other sources. Writes go through postValue.
 * The helpers differ in whether observers see null, how long they stay registered and whether they
 * feed a new Live.
 */
package paris.aveine.android.aerator_manager

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

open class Live<T>() {
    private val ld = MediatorLiveData<T>()
    var value: T?
        get() = ld.value
        /**
         * postValue hands the value to the main thread, so the getter can still return the old
         * value right after a write. If several values are posted before dispatch, only the last
         * is delivered.
         */
        internal set(o) {
            ld.postValue(o)
        }

    override fun toString(): String {
       return ld.value?.toString() ?: "null"
    }

    /**
     * Observers of invoke, observe and fresh also get null (no value, e.g. no aerator connected).
     */
    operator fun invoke(owner: LifecycleOwner, observer: (T?) -> Unit) {
        ld.observe(owner) { o: T? ->
            observer(o)
        }
    }

    /**
     * Returns the observer it adds, so that [removeObserver] can remove it alone.
     */
    fun observe(owner: LifecycleOwner, observer: (T?) -> Unit): Observer<T> {
        val rawObserver = Observer<T> { o: T? ->
            observer(o)
        }
        ld.observe(owner, rawObserver)
        return rawObserver
    }

    fun removeObservers(owner: LifecycleOwner) {
        ld.removeObservers(owner)
    }

    fun removeObserver(observer: Observer<T>) {
        ld.removeObserver(observer)
    }

    fun existing(owner: LifecycleOwner, observer: (T) -> Unit) {
        ld.observe(owner) { o: T? ->
            if (o != null) {
                observer(o)
            }
        }
    }

    /**
     * The new instance gets each non-null value of this one while owner is active, including the
     * current value when owner becomes active.
     */
    fun fresh(owner: LifecycleOwner): Live<T> {
        val live = Live<T>()
        ld.observe(owner) { o: T? ->
            if (o != null) {
                live.value = o
            }
        }
        return live
    }

    /**
     * The observer is removed after the first dispatch even if that value was null, and in that
     * case observer is never called.
     */
    fun once(owner: LifecycleOwner, observer: (T) -> Unit) {
        lateinit var rawObserver: Observer<T>
        rawObserver = Observer<T> { o ->
            if (o != null) {
                observer(o)
            }
            ld.removeObserver(rawObserver)
        }
        ld.observe(owner, rawObserver)
    }

    fun onceUp(owner: LifecycleOwner, observer: (T) -> Unit) {
        lateinit var rawObserver: Observer<T>
        rawObserver = Observer<T> { o ->
            if (o != null) {
                observer(o)
            }
            ld.removeObserver(rawObserver)
        }
        ld.observe(owner, rawObserver)
    }

    internal fun <U>linkTo(source: LiveData<U>, action: Live<T>.(U?)->Unit): Live<T> {
        ld.addSource(source) { action(this, it) }
        return this
    }

    /**
     * Unlike the LiveData overload, this one skips nulls from source.
     */
    internal fun <U>linkTo(source: Live<U>, action: Live<T>.(U?)->Unit): Live<T> {
        ld.addSource(source.ld) {
            if (it != null) {
                action(this, it)
            }
        }
        return this
    }
    fun fresh(owner: LifecycleOwner, observer: (T?) -> Unit): Live<T> {
        val self = fresh(owner)
        self.invoke(owner, observer)
        return self
    }
    /**
     * The observer has no lifecycle and is never removed, because its Observer wrapper is not
     * returned.
     */
    fun forever(observer: (T) -> Unit): Live<T> {
        val live = Live<T>()
        ld.observeForever{ o: T? ->
            if (o!= null) {
                observer(o)
            }
        }
        return live
    }
    /**
     * Lets callers destructure the current value, as in val (v) = live.
     */
    operator fun component1(): T? = ld.value
}
