// Stand-in for the markdown view library (br.tiagohm.markdownview, not served here): a WebView that
// turns the markdown it is given into HTML (Markdown.toHtml) and shows it in one page whose <style>
// holds the CSS of the style sheets added to it. Called members only.
package br.tiagohm.markdownview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import br.tiagohm.markdownview.css.StyleSheet

class MarkdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    private val styleSheets = mutableListOf<StyleSheet>()

    /** A sheet added again (a recycled list row) is kept once; its CSS is read when markdown loads. */
    fun addStyleSheet(styleSheet: StyleSheet) {
        if (styleSheets.none { it === styleSheet }) styleSheets.add(styleSheet)
    }

    /** Null shows an empty page. */
    fun loadMarkdown(markdown: String?) {
        val page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
            "<style>\n" + styleSheets.joinToString("") { it.toCss() } + "</style></head>\n" +
            "<body>\n" + Markdown.toHtml(markdown.orEmpty()) + "</body></html>\n"
        loadDataWithBaseURL("file:///android_res/", page, "text/html", "UTF-8", null)
    }
}
