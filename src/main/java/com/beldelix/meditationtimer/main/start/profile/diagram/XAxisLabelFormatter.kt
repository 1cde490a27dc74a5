/*
 * Maps X positions to labels held by setLabels, which replaces the whole list. Position 0 is
 * always blank, and other values are rounded to an index, so 2.4 reads labels[2].
 */
package com.beldelix.meditationtimer.main.start.profile.diagram

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.roundToInt
import timber.log.Timber

class XAxisLabelFormatter : ValueFormatter() {

    private val labels = mutableListOf<String>()

    fun setLabels(newLabels: List<String>) {
        labels.clear()
        labels.addAll(newLabels)
    }

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return if (value != 0f) {
            val valueInt = value.roundToInt()
            try {
                labels[valueInt]
            } catch (error: IndexOutOfBoundsException) {
                Timber.e(error)
                valueInt.toString()
            }
        } else {
            ""
        }
    }
}
