package paris.aveine.labs.androidapp.utils

import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Builds a text part by part, each part drawn with its own spans.
 */
class SimpleSpanBuilder {
    private val builder = SpannableStringBuilder()

    fun append(text: String, vararg spans: Any): SimpleSpanBuilder {
        val start = builder.length
        builder.append(text)
        spans.forEach { builder.setSpan(it, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return this
    }

    /**
     * Appends the part and starts a new line after it.
     */
    fun appendWithLineBreak(text: String, vararg spans: Any): SimpleSpanBuilder {
        append(text, *spans)
        builder.append("\n")
        return this
    }

    fun build(): CharSequence = builder
}
