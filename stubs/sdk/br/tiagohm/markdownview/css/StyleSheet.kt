// Stand-in for the markdown view library's style sheet (not served here; see ../MarkdownView): it
// keeps the font faces and rules it is given, in order, and writes them out as CSS. Called members
// only.
package br.tiagohm.markdownview.css

open class StyleSheet {

    private val fontFaces = mutableListOf<String>()
    private val rules = LinkedHashMap<String, MutableList<String>>()

    fun addFontFace(fontFamily: String, fontStretch: String, fontStyle: String, fontWeight: String, src: String) {
        fontFaces.add(
            "@font-face { font-family: '$fontFamily'; font-stretch: $fontStretch; " +
                "font-style: $fontStyle; font-weight: $fontWeight; src: $src; }"
        )
    }

    /** A selector given again keeps its earlier declarations; the later ones follow and win. */
    fun addRule(selector: String, vararg declarations: String) {
        rules.getOrPut(selector) { mutableListOf() }.addAll(declarations.map { it.trim().trimEnd(';') })
    }

    fun toCss(): String = buildString {
        fontFaces.forEach { append(it).append('\n') }
        rules.forEach { (selector, declarations) ->
            append(selector).append(" { ").append(declarations.joinToString("; ")).append("; }\n")
        }
    }
}
