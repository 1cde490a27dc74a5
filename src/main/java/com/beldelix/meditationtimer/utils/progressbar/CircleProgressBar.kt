/*
 * A square custom view that draws a full ring track, an arc proportional to progress, and a dot at
 * the arc's leading end. The arc starts at 90 degrees, which is the bottom, because Android angles
 * run clockwise from three o'clock. Styled attributes are read once at construction and configure
 * the three paints. onMeasure fixes the square side and the inset oval rectangle that onDraw
 * reuses on every frame.
 */
package com.beldelix.meditationtimer.utils.progressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.utils.math.MathHelper

import kotlin.math.min
import kotlin.math.roundToInt

class CircleProgressBar(context: Context, attributeSet: AttributeSet) :
    View(context, attributeSet) {
    private val rectF = RectF()
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val foregroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var strokeWidth = 4f
    /**
     * Each assignment schedules onDraw. The value is compared against max, so 50 with max 100
     * draws half a ring.
     */
    var progress = 0f
        set(value) {
            field = value
            invalidate()
        }
    private var min = 0
    private var max = 100
    private var startAngle = 90.0f

    @ColorInt
    private var color = Color.DKGRAY

    @ColorInt
    private var backgroundProgressColor = color.adjustAlpha(0.3f)

    init {
        context.theme.obtainStyledAttributes(attributeSet, R.styleable.CircleProgressBar, 0, 0)
            .apply {
                try {
                    strokeWidth = getDimension(R.styleable.CircleProgressBar_progressStrokeWidth, strokeWidth)
                    progress = getFloat(R.styleable.CircleProgressBar_progress, progress)
                    color = getInt(R.styleable.CircleProgressBar_progressColor, color)
                    backgroundProgressColor = getInt(
                        R.styleable.CircleProgressBar_backgroundProgressColor,
                        backgroundProgressColor
                    )
                    min = getInt(R.styleable.CircleProgressBar_min, min)
                    max = getInt(R.styleable.CircleProgressBar_max, max)
                } finally {
                    // Recycling in finally returns the TypedArray even when a read throws.
                    recycle()
                }
            }

        backgroundPaint.color = backgroundProgressColor
        backgroundPaint.style = Paint.Style.STROKE
        backgroundPaint.strokeWidth = strokeWidth

        foregroundPaint.color = color
        foregroundPaint.style = Paint.Style.STROKE
        foregroundPaint.strokeWidth = strokeWidth

        circlePaint.color = color
        circlePaint.style = Paint.Style.FILL
        circlePaint.strokeWidth = strokeWidth
    }

    @ColorInt
    private fun Int.adjustAlpha(factor: Float): Int {
        // Only alpha is scaled, so factor 0.3 on an opaque colour gives 255 × 0.3 = 76.5, which
        // rounds to 77, while RGB stays the same.
        val alpha = (Color.alpha(this) * factor).roundToInt()
        val red = Color.red(this)
        val green = Color.green(this)
        val blue = Color.blue(this)
        return Color.argb(alpha, red, green, blue)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // Using the smaller side makes the view square so the circle fits.
        val min: Int = min(width, height)
        setMeasuredDimension(min, min)
        // Insetting by half the stroke keeps the stroked oval inside the bounds: a stroke of 4 on
        // a side of 100 gives 2 to 98.
        rectF.set(
            0f + strokeWidth / 2,
            0f + strokeWidth / 2,
            min.toFloat() - strokeWidth / 2,
            min.toFloat() - strokeWidth / 2
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawOval(rectF, backgroundPaint)
        // Degrees to sweep, using max only: 25 of 100 gives 90 degrees.
        val angle = 360 * progress / max
        canvas.drawArc(rectF, startAngle, angle, false, foregroundPaint)
        // The dot is skipped once progress reaches max.
        if (progress < max) {
            // The point from MathHelper is computed for a side of width minus stroke, then shifted
            // by half the stroke to match the rectangle's inset.
            val (circleX, circleY) = MathHelper.getCircleProgressBarPoints(width - strokeWidth, angle)
            canvas.drawCircle(
                circleX + strokeWidth / 2,
                circleY + strokeWidth / 2,
                strokeWidth,
                circlePaint
            )
        }
    }
}
