/*
 * Splits a time value into hours and minutes by building a TimeToStringUtils.Time from it and
 * pairing its hours and min fields, in that order.
 */
package com.beldelix.meditationtimer.ui.pickers.time.daytime.utils

import com.beldelix.meditationtimer.utils.time.TimeToStringUtils

class DayTimeFormatterImpl : DayTimeFormatter {

    override fun getDayTime(time: Long): Pair<Int, Int> {
        val minutes = TimeToStringUtils.Time.create(time)

        return minutes.hours to minutes.min
    }
}
