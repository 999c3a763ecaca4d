// Part of the markdown view stand-in (see MarkdownView): a small markdown to HTML converter for
// headings, paragraphs, line breaks, emphasis, strike-through, code spans and fenced code, links,
// images, bullet and numbered lists, block quotes and rules. Text is HTML-escaped.
package br.tiagohm.markdownview

/**
 * Converts in one pass over the lines, keeping track of whether a paragraph, list, quote or code
 * fence is open and closing each before a new block starts. Unlike CommonMark, which the real view
 * follows, it reads no setext underlines as headings and nests no lists: an indented line under an
 * item is only appended to that item's text, and a list ends at the first blank line.
 */
internal object Markdown {

    private val heading = Regex("^ {0,3}(#{1,6})\\s+(.*?)\\s*#*\\s*$")
    private val rule = Regex("^ {0,3}([-*_])(\\s*\\1){2,}\\s*$")
    private val bullet = Regex("^ {0,3}[-*+]\\s+(.*)$")
    private val numbered = Regex("^ {0,3}\\d{1,9}[.)]\\s+(.*)$")
    private val quote = Regex("^ {0,3}>\\s?(.*)$")
    private val fence = Regex("^ {0,3}(```|~~~)")

    fun toHtml(markdown: String): String {
        val out = StringBuilder()
        val paragraph = mutableListOf<String>()
        var list: String? = null
        var inQuote = false
        var inCode = false

        fun closeParagraph() {
            if (paragraph.isEmpty()) return
            val text = paragraph.joinToString("\n") { line ->
                if (line.endsWith("  ")) inline(line.trimEnd()) + "<br>" else inline(line.trim())
            }
            out.append("<p>").append(text).append("</p>\n")
            paragraph.clear()
        }
        fun closeList() {
            list?.let { out.append("</li></").append(it).append(">\n") }
            list = null
        }
        fun closeQuote() {
            if (inQuote) {
                closeParagraph()
                out.append("</blockquote>\n")
                inQuote = false
            }
        }
        fun closeAll() {
            closeParagraph()
            closeList()
            closeQuote()
        }

        for (raw in markdown.replace("\r\n", "\n").replace('\r', '\n').split('\n')) {
            if (fence.containsMatchIn(raw)) {
                if (inCode) out.append("</code></pre>\n") else { closeAll(); out.append("<pre><code>") }
                inCode = !inCode
                continue
            }
            if (inCode) {
                out.append(escape(raw)).append('\n')
                continue
            }
            var line = raw
            val quoted = quote.find(line)
            if (quoted != null) {
                if (!inQuote) {
                    closeAll()
                    out.append("<blockquote>\n")
                    inQuote = true
                }
                line = quoted.groupValues[1]
            } else if (inQuote && line.isBlank()) {
                closeQuote()
                continue
            }
            if (line.isBlank()) {
                closeParagraph()
                closeList()
                continue
            }
            val h = heading.find(line)
            val item = bullet.find(line)?.let { "ul" to it } ?: numbered.find(line)?.let { "ol" to it }
            when {
                h != null -> {
                    closeParagraph(); closeList()
                    val level = h.groupValues[1].length
                    out.append("<h$level>").append(inline(h.groupValues[2])).append("</h$level>\n")
                }
                rule.matches(line) -> {
                    closeParagraph(); closeList()
                    out.append("<hr>\n")
                }
                item != null -> {
                    closeParagraph()
                    val (type, match) = item
                    if (list != type) {
                        closeList()
                        out.append('<').append(type).append(">\n<li>")
                        list = type
                    } else {
                        out.append("</li>\n<li>")
                    }
                    out.append(inline(match.groupValues[1].trim()))
                }
                list != null && line.first().isWhitespace() -> out.append(' ').append(inline(line.trim()))
                else -> {
                    closeList()
                    paragraph.add(line)
                }
            }
        }
        if (inCode) out.append("</code></pre>\n")
        closeAll()
        return out.toString()
    }

    private fun escape(text: String) =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    private fun inline(text: String): String {
        // Code spans first, kept aside so that nothing inside them is read as markup.
        val spans = mutableListOf<String>()
        var html = Regex("`([^`]+)`").replace(text) { m ->
            spans.add("<code>" + escape(m.groupValues[1]) + "</code>")
            "\u0000${spans.size - 1}\u0000"
        }
        html = escape(html)
        html = Regex("!\\[([^\\]]*)]\\(([^)\\s]+)[^)]*\\)").replace(html) { m ->
            "<img src=\"${m.groupValues[2]}\" alt=\"${m.groupValues[1]}\">"
        }
        html = Regex("\\[([^\\]]+)]\\(([^)\\s]+)[^)]*\\)").replace(html) { m ->
            "<a href=\"${m.groupValues[2]}\">${m.groupValues[1]}</a>"
        }
        html = Regex("&lt;((?:https?|mailto):[^\\s&]+)&gt;").replace(html) { m ->
            "<a href=\"${m.groupValues[1]}\">${m.groupValues[1]}</a>"
        }
        html = Regex("(\\*\\*|__)(?=\\S)(.+?)(?<=\\S)\\1").replace(html, "<strong>$2</strong>")
        html = Regex("\\*(?=\\S)(.+?)(?<=\\S)\\*").replace(html, "<em>$1</em>")
        html = Regex("(?<![A-Za-z0-9])_(?=\\S)(.+?)(?<=\\S)_(?![A-Za-z0-9])").replace(html, "<em>$1</em>")
        html = Regex("~~(?=\\S)(.+?)(?<=\\S)~~").replace(html, "<del>$1</del>")
        return Regex("\u0000(\\d+)\u0000").replace(html) { m -> spans[m.groupValues[1].toInt()] }
    }
}
