// Stand-in for the markdown view library's GitHub-like style (not served here; see
// ../../MarkdownView): a StyleSheet that starts with a few plain rules in that look; the app adds its
// own font face and rules after them. Called members only.
package br.tiagohm.markdownview.css.styles

import br.tiagohm.markdownview.css.StyleSheet

class Github : StyleSheet() {
    init {
        addRule("body", "font-family: -apple-system, Helvetica, Arial, sans-serif", "font-size: 16px",
            "line-height: 1.5", "color: #24292e", "background-color: #ffffff", "padding: 16px", "margin: 0")
        addRule("h1, h2", "padding-bottom: 0.3em", "border-bottom: 1px solid #eaecef")
        addRule("a", "color: #0366d6", "text-decoration: none")
        addRule("code", "font-family: monospace", "padding: 0.2em 0.4em", "background-color: rgba(27,31,35,0.05)",
            "border-radius: 3px")
        addRule("pre", "padding: 16px", "overflow: auto", "background-color: #f6f8fa", "border-radius: 3px")
        addRule("blockquote", "margin: 0", "padding: 0 1em", "color: #6a737d", "border-left: 0.25em solid #dfe2e5")
        addRule("hr", "height: 0.25em", "border: 0", "background-color: #e1e4e8")
        addRule("ul, ol", "padding-left: 2em")
    }
}
