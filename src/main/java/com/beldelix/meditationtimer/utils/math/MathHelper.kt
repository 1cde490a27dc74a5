/*
 * Computes points on a circle for drawing progress arcs, with angles in degrees. For example,
 * width 100 and angle 90 give radius 50, so the circle point is (100, 50) and the result is (0,
 * 50). Angle 0 gives (50, 100), the bottom middle. The returned x is mirrored across the width.
 */
package com.beldelix.meditationtimer.utils.math

import kotlin.math.cos
import kotlin.math.sin

object MathHelper {

    fun getEndPointOnCircle(
        centerX: Float,
        centerY: Float,
        radius: Float,
        angle: Double
    ): Pair<Float, Float> {

        val degree = angle * Math.PI / 180
        val radiusDouble = radius.toDouble()

        val endX = centerX + radiusDouble * sin(degree)
        val endY = centerY - radiusDouble * (1 - cos(degree))
        return endX.toFloat() to endY.toFloat()
    }

    fun getCircleProgressBarPoints(
        width: Float,
        angle: Float
    ): Pair<Float, Float> {

        val radius = width / 2
        val endPointOnCircle = getEndPointOnCircle(radius, width, radius, angle.toDouble())

        val endX = endPointOnCircle.first
        val endY = endPointOnCircle.second
        return width - endX to endY
    }
}
