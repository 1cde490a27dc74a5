/*
 * Declares how a time value is split into an hour and minute pair.
 */
package com.beldelix.meditationtimer.ui.pickers.time.daytime.utils

interface DayTimeFormatter {
    fun getDayTime(time: Long): Pair<Int, Int>
}
