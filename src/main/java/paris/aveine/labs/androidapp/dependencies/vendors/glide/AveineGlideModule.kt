/*
 * Configures the app's Glide instance: every request defaults to RGB_565 decoding, the memory
 * cache and bitmap pool get 90% of what MemorySizeCalculator computes for this device, and the
 * disk cache lives in the app's internal cache directory with a 225 MiB cap.
 */
package paris.aveine.labs.androidapp.dependencies.vendors.glide

import android.content.Context

import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

@GlideModule
class AveineGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)

        /*
         * Setting format of decode to prefer rgb565
        */
        val chainedRequestOptions = RequestOptions().format(DecodeFormat.PREFER_RGB_565)
        builder.setDefaultRequestOptions(chainedRequestOptions)

        /*
         * Configure memory cache and bitmap pool at 90% of the computed defaults
        */
        val memoryCalculator = MemorySizeCalculator.Builder(context).build()
        // The size is computed as a Double and then truncated by toLong; a computed
        // 10,000,000-byte cache becomes 9,000,000 bytes.
        val customMemoryCacheSize = (0.9 * memoryCalculator.memoryCacheSize).toLong()
        val customBitmapCacheSize = (0.9 * memoryCalculator.bitmapPoolSize).toLong()

        builder.setMemoryCache(LruResourceCache(customMemoryCacheSize))
        builder.setBitmapPool(LruBitmapPool(customBitmapCacheSize))

        // Custom Disk Cache Size
        val diskCacheSize = 225 * 1024 * 1024
        // 225 * 1024 * 1024 = 235,929,600 still fits in an Int, so the product doesn't overflow
        // before toLong widens it.
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, diskCacheSize.toLong()))
    }

}
