package paris.aveine.labs.androidapp.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import paris.aveine.labs.androidapp.R

/**
 * Shows a list of tags, one inflated tag layout each, wrapping onto as many lines as needed.
 *
 * The tag layout (attribute tagLayoutRes, tag_region by default) must hold a TextView tag_txt for
 * the text and a TextView delete_txt, shown only when isDeletable (true by default). The colour and
 * size attributes are applied only when the layout sets them; otherwise the tag layout's own values
 * stay.
 */
class TagCloudLinkView : FlexboxLayout {
    /**
     * The tags drawn by drawTags. Adding or removing here changes nothing on screen until drawTags
     * runs again.
     */
    val tags: MutableList<Tag> = ArrayList()

    private var onTagDeleteListener: OnTagDeleteListener? = null

    private var isDeletable = true
    private var tagLayoutRes = R.layout.tag_region
    private var tagLayoutColor: Int? = null
    private var tagTextColor: Int? = null
    private var tagTextSize: Float? = null
    private var deletableTextColor: Int? = null
    private var deletableTextSize: Float? = null

    /**
     * Constructor bodies run after the super constructor and the property initializers, so the
     * defaults above are in place before the attributes override them.
     */
    constructor(context: Context) : super(context) { init(null) }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init(attrs) }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs,
            defStyleAttr) { init(attrs) }

    private fun init(attrs: AttributeSet?) {
        flexWrap = FlexWrap.WRAP

        val a = context.obtainStyledAttributes(attrs, R.styleable.TagCloudLinkView)
        isDeletable = a.getBoolean(R.styleable.TagCloudLinkView_isDeletable, isDeletable)
        tagLayoutRes = a.getResourceId(R.styleable.TagCloudLinkView_tagLayoutRes, tagLayoutRes)
        if (a.hasValue(R.styleable.TagCloudLinkView_tagLayoutColor)) {
            tagLayoutColor = a.getColor(R.styleable.TagCloudLinkView_tagLayoutColor, 0)
        }
        if (a.hasValue(R.styleable.TagCloudLinkView_tagTextColor)) {
            tagTextColor = a.getColor(R.styleable.TagCloudLinkView_tagTextColor, 0)
        }
        if (a.hasValue(R.styleable.TagCloudLinkView_tagTextSize)) {
            tagTextSize = a.getDimension(R.styleable.TagCloudLinkView_tagTextSize, 0f)
        }
        if (a.hasValue(R.styleable.TagCloudLinkView_deletableTextColor)) {
            deletableTextColor = a.getColor(R.styleable.TagCloudLinkView_deletableTextColor, 0)
        }
        if (a.hasValue(R.styleable.TagCloudLinkView_deletableTextSize)) {
            deletableTextSize = a.getDimension(R.styleable.TagCloudLinkView_deletableTextSize, 0f)
        }
        a.recycle()
    }

    fun add(tag: Tag) {
        tags.add(tag)
    }

    /**
     * Clears the tags and the views drawn for them.
     */
    fun removeAllTags() {
        tags.clear()
        removeAllViews()
    }

    /**
     * Replaces the child views with one tag layout per tag, in list order. Each delete mark reports
     * the tag and its index at this moment.
     */
    fun drawTags() {
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        tags.forEachIndexed { position, tag ->
            val tagView = inflater.inflate(tagLayoutRes, this, false)
            // The tint keeps the shape of the layout's background and only changes its colour.
            tagLayoutColor?.let { tagView.backgroundTintList = ColorStateList.valueOf(it) }

            val tagTxt = tagView.findViewById<TextView>(R.id.tag_txt)!!
            tagTxt.text = tag.text
            tagTextColor?.let { tagTxt.setTextColor(it) }
            tagTextSize?.let { tagTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }

            val deleteTxt = tagView.findViewById<TextView>(R.id.delete_txt)!!
            if (isDeletable) {
                deleteTxt.visibility = VISIBLE
                deletableTextColor?.let { deleteTxt.setTextColor(it) }
                deletableTextSize?.let { deleteTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                deleteTxt.setOnClickListener { onTagDeleteListener?.onTagDeleted(tag, position) }
            } else {
                deleteTxt.visibility = GONE
            }

            addView(tagView)
        }
    }

    fun setOnTagDeleteListener(listener: OnTagDeleteListener) {
        onTagDeleteListener = listener
    }

    /**
     * Its one method comes from the Java interface, whose Tag parameter has no Kotlin nullability,
     * so an implementation may declare it as Tag or as Tag?.
     */
    interface OnTagDeleteListener : paris.aveine.labs.androidapp.ui.view.OnTagDeleteListener
}
