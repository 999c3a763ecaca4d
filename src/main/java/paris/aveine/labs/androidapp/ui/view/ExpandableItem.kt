package paris.aveine.labs.androidapp.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.databinding.WidgetExpandableitemBinding

/**
 * A header with a content part below it that opens and closes. widget_expandableitem supplies the
 * two frames; the attributes layoutHeader and layoutContent name the layouts inflated into them,
 * and duration the length in ms of the open and close animation. The theme attribute
 * expandableItemStyle gives the default style.
 *
 * The content starts closed. ExpandableRecyclerView.Adapter opens and closes it on header taps.
 */
class ExpandableItem : LinearLayout {
    lateinit var headerLayout: FrameLayout
        private set
    private lateinit var contentLayout: FrameLayout

    private var duration = 0L
    private var animator: ValueAnimator? = null

    var isOpened = false
        private set

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs,
            R.attr.expandableItemStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs,
            defStyleAttr) { init(attrs, defStyleAttr) }

    private fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        orientation = VERTICAL

        val a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableItem, defStyleAttr, 0)
        val layoutHeader = a.getResourceId(R.styleable.ExpandableItem_layoutHeader, 0)
        val layoutContent = a.getResourceId(R.styleable.ExpandableItem_layoutContent, 0)
        duration = a.getInt(R.styleable.ExpandableItem_duration,
                resources.getInteger(android.R.integer.config_mediumAnimTime)).toLong()
        a.recycle()

        val inflater = LayoutInflater.from(context)
        val binding = WidgetExpandableitemBinding.inflate(inflater, this)
        headerLayout = binding.widgetExpandableitemHeaderlayout
        contentLayout = binding.widgetExpandableitemContentlayout
        if (layoutHeader != 0) {
            inflater.inflate(layoutHeader, headerLayout, true)
        }
        if (layoutContent != 0) {
            inflater.inflate(layoutContent, contentLayout, true)
        }

        contentLayout.visibility = GONE
    }

    /**
     * Opens the content, growing it from 0 to its full height when animate is true.
     */
    fun show(animate: Boolean = true) {
        if (isOpened) return
        isOpened = true
        animator?.cancel()
        contentLayout.visibility = VISIBLE
        if (!animate) return

        // The height it takes at the item's current width, with wrap_content vertically.
        contentLayout.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        animateHeight(0, contentLayout.measuredHeight) {}
    }

    /**
     * Closes the content, shrinking it to 0 when animate is true.
     */
    fun hide(animate: Boolean = true) {
        if (!isOpened) return
        isOpened = false
        animator?.cancel()
        if (!animate) {
            contentLayout.visibility = GONE
            return
        }

        animateHeight(contentLayout.height, 0) { contentLayout.visibility = GONE }
    }

    /**
     * Animates the content's height, then gives it back wrap_content and runs onEnd. A cancelled
     * animation ends the same way, so the next show or hide starts from a clean state.
     */
    private fun animateHeight(from: Int, to: Int, onEnd: () -> Unit) {
        contentLayout.layoutParams.height = from
        contentLayout.requestLayout()
        animator = ValueAnimator.ofInt(from, to).apply {
            duration = this@ExpandableItem.duration
            addUpdateListener {
                contentLayout.layoutParams.height = it.animatedValue as Int
                contentLayout.requestLayout()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    contentLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    contentLayout.requestLayout()
                    onEnd()
                }
            })
            start()
        }
    }
}
