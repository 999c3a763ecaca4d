/*
 * Renders changelog entries as rows with a version label and a markdown body styled by one shared
 * stylesheet. onBindViewHolder passes each entry, and whether it is the last one, to
 * ViewHolder.bind, which fills the row and lets a tap on the header expand or collapse the body.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionManager
import br.tiagohm.markdownview.css.styles.Github
import paris.aveine.labs.androidapp.data.models.Changelog
import paris.aveine.labs.androidapp.databinding.ItemChangelogBinding

/**
 * Adapter that populates a list of {@link Changelog} entries, each rendered as markdown
 * in an expandable row.
 */
class MarkdownAdapter(
    val list: List<Changelog>,
) :
    RecyclerView.Adapter<MarkdownAdapter.ViewHolder>() {
    /**
     * The stylesheet lives in the companion, so every row shares one instance, and the font face
     * and body rule below are added once, when the companion is first used.
     */
    companion object {
        // Stylesheet applied to the rendered markdown.
        val css: Github = Github()

        init {
            css.addFontFace(
                "Montserrat",
                "medium",
                "normal",
                "500",
                "url('file:///android_res/font/montserrat_medium.ttf')"
            )
            css.addRule(
                "body",
                "background-color:#1A2A4B",
                "color:white",
                "font-family: Montserrat"
            )
        }
    }

    inner class ViewHolder(val binding: ItemChangelogBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Changelog, last: Boolean) {
            binding.lastRow.visibility = if (last) View.VISIBLE else View.GONE
            binding.itemLogSemver.text = item.version
            binding.itemLogMarkdown.addStyleSheet(css)
            binding.itemLogMarkdown.loadMarkdown(item.markdown?.local)

            binding.itemLogClTop.setOnClickListener {
                // The angle is read before toggleView flips the visibility: a visible body is
                // about to collapse, so the arrow returns to 0, and a hidden one is about to
                // expand, so it turns to 180.
                binding.iconArrow.rotation = if (binding.itemLogMarkdown.visibility == View.VISIBLE) 0f else 180f
                toggleView(binding.itemLogMarkdown)
            }
        }

        private fun toggleView(v: View) {
            if (v.visibility == View.VISIBLE) v.visibility = View.GONE
            else {
                Fade().apply {
                    duration = 500
                    addTarget(v)
                    // The transition has to begin before the visibility change so that it records
                    // the hidden state and fades the body in over 500 ms, while collapsing skips
                    // it and hides the body at once.
                    TransitionManager.beginDelayedTransition(binding.root, this)
                    v.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemChangelogBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // For a list of three entries only position 2 equals lastIndex, so only that row shows
        // lastRow.
        holder.bind(list[position], position == list.lastIndex)
    }
}
