package paris.aveine.labs.androidapp.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView
import paris.aveine.labs.androidapp.utils.PixelUtil

/**
 * Class that draws a bottom navigation view with a curve on the top
 */
class CurvedBottomNavigationView : BottomNavigationView {
    private lateinit var mPath: Path
    private lateinit var mPaint: Paint

    /**
     * Constructor bodies run after the super constructor and the property initializers, so mPath
     * and mPaint exist before the first onSizeChanged.
     */
    constructor(context: Context) : super(context) { init() }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init() }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs,
            defStyleAttr) { init() }

    // the coordinates of the first curve
    private val mFirstCurveStartPoint = Point()
    private val mFirstCurveEndPoint = Point()
    private val mFirstCurveControlPoint1 = Point()
    private val mFirstCurveControlPoint2 = Point()

    // the coordinates of the second curve
    private var mSecondCurveStartPoint = Point()
    private val mSecondCurveEndPoint = Point()
    private val mSecondCurveControlPoint1 = Point()
    private val mSecondCurveControlPoint2 = Point()
    /**
     * Converted once at construction. CURVE_CIRCLE_RADIUS is in dp.
     */
    private val curveCircleRadius = PixelUtil.dpToPx(CURVE_CIRCLE_RADIUS)

    private fun init() {
        // init path and paint
        mPath = Path()
        mPaint = Paint()
        mPaint.style = Paint.Style.FILL_AND_STROKE
        mPaint.isAntiAlias = true
        mPaint.color = Color.WHITE

        // remove background color
        setBackgroundColor(Color.TRANSPARENT)

        // add vertical padding to the items
        setItemPaddingTop(PixelUtil.dpToPx(16))
        setItemPaddingBottom(PixelUtil.dpToPx(16))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // get the width and height of the bottom navigation bar
        val width = width
        val height = height
        // horizontal center of the bar, where the two cubic bezier curves meet
        val centerWidth = width / 2

        // first curve coordinates calculation
        mFirstCurveStartPoint[centerWidth - curveCircleRadius * 2 - curveCircleRadius] = 0
        mFirstCurveEndPoint[centerWidth] = curveCircleRadius + curveCircleRadius / 2
        // the start point of the second curve is the same as the end point of the first curve
        mSecondCurveStartPoint = mFirstCurveEndPoint
        mSecondCurveEndPoint[centerWidth + curveCircleRadius * 2 + curveCircleRadius] = 0

        // first curve control points coordinates calculation
        mFirstCurveControlPoint1[mFirstCurveStartPoint.x + curveCircleRadius + curveCircleRadius / 2] = mFirstCurveStartPoint.y
        mFirstCurveControlPoint2[mFirstCurveEndPoint.x - curveCircleRadius * 2 + curveCircleRadius] = mFirstCurveEndPoint.y

        // second curve control points coordinates calculation
        mSecondCurveControlPoint1[mSecondCurveStartPoint.x + curveCircleRadius * 2 - curveCircleRadius] = mSecondCurveStartPoint.y
        mSecondCurveControlPoint2[mSecondCurveEndPoint.x - (curveCircleRadius + curveCircleRadius / 2)] = mSecondCurveEndPoint.y
        // The path is rebuilt on every size change. It traces the top edge with the notch, then
        // the right, bottom and left edges, so the whole bar below the curve is filled.
        mPath.reset()
        mPath.moveTo(0f, 0f)
        mPath.lineTo(mFirstCurveStartPoint.x.toFloat(), mFirstCurveStartPoint.y.toFloat())
        mPath.cubicTo(mFirstCurveControlPoint1.x.toFloat(), mFirstCurveControlPoint1.y.toFloat(),
                mFirstCurveControlPoint2.x.toFloat(), mFirstCurveControlPoint2.y.toFloat(),
                mFirstCurveEndPoint.x.toFloat(), mFirstCurveEndPoint.y.toFloat())
        mPath.cubicTo(mSecondCurveControlPoint1.x.toFloat(), mSecondCurveControlPoint1.y.toFloat(),
                mSecondCurveControlPoint2.x.toFloat(), mSecondCurveControlPoint2.y.toFloat(),
                mSecondCurveEndPoint.x.toFloat(), mSecondCurveEndPoint.y.toFloat())
        mPath.lineTo(width.toFloat(), 0f)
        mPath.lineTo(width.toFloat(), height.toFloat())
        mPath.lineTo(0f, height.toFloat())
        mPath.close()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // View.draw calls dispatchDraw after onDraw, so the menu items render on top of this fill.
        canvas.drawPath(mPath, mPaint)
    }

    companion object {
        /**
         * Value in dp.
         */
        const val CURVE_CIRCLE_RADIUS = 30
    }
}
