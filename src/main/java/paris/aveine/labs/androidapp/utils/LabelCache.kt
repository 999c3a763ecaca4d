/*
 * Process-wide in-memory LRU cache of WineLabel objects keyed by wine id.
 */
package paris.aveine.labs.androidapp.utils

import android.util.LruCache

import paris.aveine.labs.androidapp.data.models.WineLabel

import timber.log.Timber

object LabelCache {

    /**
     * LruCache's default sizeOf counts each entry as 1, so this bound is an entry count; a 256 MiB
     * heap limit gives 262144 / 8 = 32768 labels.
     */
    private val sCache: LruCache<String, WineLabel> =
        LruCache(((Runtime.getRuntime().maxMemory() / 1024).toInt() / 8))

    init {
        Timber.e("LRU Label cache size is " + sCache.maxSize())
    }

    fun clear() {
        sCache.evictAll()
    }

    operator fun get(id: String?): WineLabel? {
        return if (id != null) sCache[id] else null
    }

    /**
     * A null id or label is silently ignored and never stored.
     */
    fun put(wineId: String?, label: WineLabel?) {
        if (wineId != null && label != null) {
            sCache.put(wineId, label)
        }
    }
}
