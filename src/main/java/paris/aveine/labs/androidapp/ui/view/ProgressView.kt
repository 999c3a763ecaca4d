package paris.aveine.labs.androidapp.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import androidx.appcompat.widget.AppCompatImageView
import paris.aveine.labs.androidapp.R
import kotlin.math.floor

/**
 * Image that plays R.anim.progress_anim in steps, like a frame-by-frame spinner, repeating until
 * clearAnimation. It starts as soon as it is created, with the attributes frameCount and duration
 * (R.integer.progress_frame_count and R.integer.progress_duration when absent). The image comes
 * from the layout.
 */
class ProgressView : AppCompatImageView {

    constructor(context: Context) : super(context) { init(null) }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init(attrs) }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs,
            defStyleAttr) { init(attrs) }

    private fun init(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ProgressView)
        val frameCount = a.getInt(R.styleable.ProgressView_frameCount,
                resources.getInteger(R.integer.progress_frame_count))
        val duration = a.getInt(R.styleable.ProgressView_duration,
                resources.getInteger(R.integer.progress_duration))
        a.recycle()

        setAnimation(frameCount, duration)
    }

    /**
     * Restarts the animation with frameCount steps per cycle and one cycle every duration ms.
     */
    fun setAnimation(frameCount: Int, duration: Int) {
        val animation = AnimationUtils.loadAnimation(context, R.anim.progress_anim)
        animation.duration = duration.toLong()
        animation.repeatCount = Animation.INFINITE
        // Holds each frame for 1/frameCount of the cycle instead of moving continuously.
        animation.interpolator = Interpolator { input -> floor(input * frameCount) / frameCount }
        startAnimation(animation)
    }
}
