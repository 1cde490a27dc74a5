/*
 * A container that draws its first child turned by angle degrees around the layout center and
 * sizes itself to fit the turned child. Measuring picks one of three cases from the angle, and
 * layout centers the child. dispatchDraw turns the canvas by the negative angle, and
 * dispatchTouchEvent maps touches back into the child's frame through rotateMatrix. rotateMatrix
 * is rebuilt only in onLayout.
 */
package com.beldelix.meditationtimer.utils.view.rotating

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin

class RotateLayout(context: Context, attrs: AttributeSet) : ViewGroup(context, attrs) {

    var angle: Float = 0f
        set(value) {
            // Skips equal values so repeated assignments do not request a new layout and redraw.
            if (field != value) {
                field = value
                angleChanged = true
                requestLayout()
                invalidate()
            }
        }

    /**
     * Only this first child is measured and placed by the layout.
     */
    val view: View?
        get() = if (childCount > 0) getChildAt(0) else null

    private val rotateMatrix = Matrix()
    private val viewRectRotated = Rect()
    private val tempRectF1 = RectF()
    private val tempRectF2 = RectF()

    private val viewTouchPoint = FloatArray(2)
    private val childTouchPoint = FloatArray(2)
    private var angleChanged = true

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        view?.also { view ->
            when {
                // Kotlin's remainder keeps the sign, so abs puts 90, 270 and -90 in the sideways
                // case and 0, 180 and 360 in the flip case.
                abs(angle % 180) == 90f ->
                    rotateSideways(view, heightMeasureSpec, widthMeasureSpec)
                abs(angle % 180) == 0f ->
                    flipOver(view, widthMeasureSpec, heightMeasureSpec)
                else ->
                    rotateByExactValue(view, widthMeasureSpec, heightMeasureSpec)
            }
        } ?: super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun rotateByExactValue(
        child: View,
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        // Both specs are UNSPECIFIED, so the child reports its natural size with no limit from the
        // parent.
        measureChild(
            child, MeasureSpec.makeMeasureSpec(0, 0), MeasureSpec.makeMeasureSpec(0, 0))

        val width = measureWidth(child.measuredWidth, child.measuredHeight)
        val height = measureHeight(child.measuredWidth, child.measuredHeight)

        setMeasuredDimension(
            View.resolveSize(width, widthMeasureSpec),
            View.resolveSize(height, heightMeasureSpec))
    }

    /**
     * Width of the bounding box of the turned child; at 45 degrees a 100 by 50 child gives
     * ceil(70.71 + 35.36) = 107.
     */
    private fun measureWidth(childWidth: Int, childHeight: Int) =
        ceil(childWidth * abs(cos(angleInRadians())) + childHeight * abs(sin(angleInRadians()))).toInt()

    private fun measureHeight(childWidth: Int, childHeight: Int) =
        ceil(childWidth * abs(sin(angleInRadians())) + childHeight * abs(cos(angleInRadians()))).toInt()

    private fun flipOver(
        child: View,
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        measureChild(
            child, widthMeasureSpec, heightMeasureSpec)

        setMeasuredDimension(
            View.resolveSize(child.measuredWidth, widthMeasureSpec),
            View.resolveSize(child.measuredHeight, heightMeasureSpec))
    }

    // The child is turned by 90 degrees, so its width and height swap places
    private fun rotateSideways(
        child: View,
        heightMeasureSpec: Int,
        widthMeasureSpec: Int
    ) {
        measureChild(
            child, heightMeasureSpec, widthMeasureSpec)

        setMeasuredDimension(
            View.resolveSize(
                child.measuredHeight, widthMeasureSpec),
            View.resolveSize(
                child.measuredWidth, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        val height = b - t

        if (angleChanged || changed) {
            onChange(width, height)
        }

        view?.also { child ->
            val childLeft = (width - child.measuredWidth) / 2
            val childTop = (height - child.measuredHeight) / 2
            child.layout(
                childLeft,
                childTop,
                childLeft + child.measuredWidth,
                childTop + child.measuredHeight)
        }
    }

    private fun onChange(layoutWidth: Int, layoutHeight: Int) {
        tempRectF1.set(0f, 0f, layoutWidth.toFloat(), layoutHeight.toFloat())
        val src = tempRectF1
        val dst = tempRectF2
        // Rotating by +angle about the center undoes the -angle used when drawing, which is what
        // touch mapping needs.
        rotateMatrix.setRotate(
            angle,
            src.centerX(),
            src.centerY()
        )
        rotateMatrix.mapRect(dst, src)
        dst.round(viewRectRotated)
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        canvas.rotate(-angle, width / 2f, height / 2f)
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        viewTouchPoint[0] = event.x
        viewTouchPoint[1] = event.y
        // Maps the touch point into the child's unturned frame; before the first layout the matrix
        // is identity, so points pass unchanged.
        rotateMatrix.mapPoints(childTouchPoint, viewTouchPoint)
        event.setLocation(childTouchPoint[0], childTouchPoint[1])
        val handled = super.dispatchTouchEvent(event)
        // Restores the original coordinates so the caller sees the event as it arrived.
        event.setLocation(viewTouchPoint[0], viewTouchPoint[1])
        return handled
    }

    /**
     * Converts degrees to radians, so 90 becomes PI / 2.
     */
    private fun angleInRadians() = angle * 2 * PI / 360
}
