/*
 * Span that swaps in a given Typeface for both drawing and measuring, so measured width matches
 * drawn text, and fakes whatever bold or italic the replaced typeface had but the new one lacks.
 */
package paris.aveine.labs.androidapp.utils

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(family: String, private val newType: Typeface) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, newType)
    }

    private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
        val oldStyle: Int
        val old: Typeface? = paint.typeface
        oldStyle = if (old == null) {
            0
        } else {
            old.style
        }
        // These are the style bits the old typeface had that tf lacks; for example, old
        // BOLD_ITALIC (3) with tf BOLD (1) gives 3 and not 1 = 2, so only italic is faked, with a
        // -0.25 skew.
        val fake = oldStyle and tf.style.inv()
        if (fake and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (fake and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }
        paint.typeface = tf
    }
}
