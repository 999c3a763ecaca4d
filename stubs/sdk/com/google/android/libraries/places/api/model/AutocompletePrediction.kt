// Stand-in for the Places SDK's autocomplete prediction (see ../Places): a registered place that
// matched a query; the texts carry the given style over the parts that matched the query. Called
// members only.
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle

class AutocompletePrediction internal constructor(
    val placeId: String,
    private val primaryText: String,
    private val fullText: String,
    private val queryWords: List<String>,
) {
    fun getPrimaryText(matchStyle: CharacterStyle?) = styled(primaryText, matchStyle)

    fun getFullText(matchStyle: CharacterStyle?) = styled(fullText, matchStyle)

    private fun styled(text: String, matchStyle: CharacterStyle?): SpannableString {
        val spannable = SpannableString(text)
        if (matchStyle == null) return spannable
        for (word in queryWords) {
            var at = text.indexOf(word, ignoreCase = true)
            while (at >= 0) {
                spannable.setSpan(CharacterStyle.wrap(matchStyle), at, at + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                at = text.indexOf(word, at + word.length, ignoreCase = true)
            }
        }
        return spannable
    }

    override fun toString() = fullText
}
