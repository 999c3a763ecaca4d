package paris.aveine.labs.androidapp.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import paris.aveine.labs.androidapp.utils.PixelUtil

/**
 * Draws the shadow of a CurvedBottomNavigationView: the bar's outline, with the same notch, blurred
 * around its top edge. It goes under the bar, as wide as the bar and with the same bottom, and
 * SHADOW_RADIUS dp taller, since the top edge of the outline is drawn that far below its own top
 * to leave the blur room.
 */
class CurvedBottomNavigationViewShadow : View {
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
     * The bar's notch radius, converted once at construction.
     */
    private val curveCircleRadius = PixelUtil.dpToPx(CurvedBottomNavigationView.CURVE_CIRCLE_RADIUS)
    private val shadowRadius = PixelUtil.dpToPx(SHADOW_RADIUS)

    private fun init() {
        // init path and paint
        mPath = Path()
        mPaint = Paint()
        mPaint.style = Paint.Style.FILL
        mPaint.isAntiAlias = true
        mPaint.color = Color.WHITE
        mPaint.setShadowLayer(shadowRadius.toFloat(), 0f, 0f, SHADOW_COLOR)

        // A shadow layer on a path is drawn only by the software pipeline before API 28.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val width = width
        val height = height
        // horizontal center of the bar, where the two cubic bezier curves meet
        val centerWidth = width / 2
        // the bar's top edge, moved down to leave room for the blur above it
        val top = shadowRadius

        // Same points as CurvedBottomNavigationView, shifted down by top.
        mFirstCurveStartPoint[centerWidth - curveCircleRadius * 2 - curveCircleRadius] = top
        mFirstCurveEndPoint[centerWidth] = top + curveCircleRadius + curveCircleRadius / 2
        // the start point of the second curve is the same as the end point of the first curve
        mSecondCurveStartPoint = mFirstCurveEndPoint
        mSecondCurveEndPoint[centerWidth + curveCircleRadius * 2 + curveCircleRadius] = top

        // first curve control points coordinates calculation
        mFirstCurveControlPoint1[mFirstCurveStartPoint.x + curveCircleRadius + curveCircleRadius / 2] = mFirstCurveStartPoint.y
        mFirstCurveControlPoint2[mFirstCurveEndPoint.x - curveCircleRadius * 2 + curveCircleRadius] = mFirstCurveEndPoint.y

        // second curve control points coordinates calculation
        mSecondCurveControlPoint1[mSecondCurveStartPoint.x + curveCircleRadius * 2 - curveCircleRadius] = mSecondCurveStartPoint.y
        mSecondCurveControlPoint2[mSecondCurveEndPoint.x - (curveCircleRadius + curveCircleRadius / 2)] = mSecondCurveEndPoint.y

        mPath.reset()
        mPath.moveTo(0f, top.toFloat())
        mPath.lineTo(mFirstCurveStartPoint.x.toFloat(), mFirstCurveStartPoint.y.toFloat())
        mPath.cubicTo(mFirstCurveControlPoint1.x.toFloat(), mFirstCurveControlPoint1.y.toFloat(),
                mFirstCurveControlPoint2.x.toFloat(), mFirstCurveControlPoint2.y.toFloat(),
                mFirstCurveEndPoint.x.toFloat(), mFirstCurveEndPoint.y.toFloat())
        mPath.cubicTo(mSecondCurveControlPoint1.x.toFloat(), mSecondCurveControlPoint1.y.toFloat(),
                mSecondCurveControlPoint2.x.toFloat(), mSecondCurveControlPoint2.y.toFloat(),
                mSecondCurveEndPoint.x.toFloat(), mSecondCurveEndPoint.y.toFloat())
        mPath.lineTo(width.toFloat(), top.toFloat())
        mPath.lineTo(width.toFloat(), height.toFloat())
        mPath.lineTo(0f, height.toFloat())
        mPath.close()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(mPath, mPaint)
    }

    companion object {
        /**
         * Value in dp.
         */
        private const val SHADOW_RADIUS = 8

        private const val SHADOW_COLOR = 0x40000000
    }
}
