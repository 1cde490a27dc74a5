/*
 * Hides the value text drawn above each bar by returning an empty label for every entry.
 */
package com.beldelix.meditationtimer.main.start.profile.diagram

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter

class BarValueFormatter : ValueFormatter() {

    override fun getBarLabel(barEntry: BarEntry?): String {
        return ""
    }
}
