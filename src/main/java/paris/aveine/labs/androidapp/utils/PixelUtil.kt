/*
 * Converts between dp and px using the system display density, rounding to the nearest integer.
 */
package paris.aveine.labs.androidapp.utils

import android.content.res.Resources
import android.util.DisplayMetrics

import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

object PixelUtil {

    @JvmStatic
    fun dpToPx(dp: Int): Int {
        return (dp.times(pixelScaleFactor)).roundToInt()
    }

    /**
     * At densityDpi 480 the factor is 3, so 10 px gives 3.33, which rounds to 3 dp.
     */
    fun pxToDp(px: Int): Int {
        return (px.div(pixelScaleFactor)).roundToInt()
    }

    /**
     * Logical density dpi over 160, e.g. densityDpi 320 turns 10 dp into 20 px.
     */
    private val pixelScaleFactor: Float
        get() = Resources.getSystem().displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT
}
