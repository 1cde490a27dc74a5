/*
 * Writes axis labels as rounded whole numbers and leaves zero blank, so 2.6 shows as 3 and 0 shows
 * nothing.
 */
package com.beldelix.meditationtimer.main.start.profile.diagram

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.roundToInt

class NoZeroAxisFormatter : ValueFormatter() {

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return if (value != 0f) {
            value.roundToInt().toString()
        } else {
            ""
        }
    }
}
