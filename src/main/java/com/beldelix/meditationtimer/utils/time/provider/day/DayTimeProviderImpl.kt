/*
 * Splits a millisecond value into the hour of the day and the minute of the hour, with no
 * time-zone offset applied.
 */
package com.beldelix.meditationtimer.utils.time.provider.day

import com.beldelix.meditationtimer.utils.time.constants.TimeConstants.MILLISECONDS_IN_HOUR
import com.beldelix.meditationtimer.utils.time.constants.TimeConstants.MILLISECONDS_IN_MINUTE

class DayTimeProviderImpl : DayTimeProvider {

    override fun provideDayTime(timeMs: Long): Pair<Int, Int> {
        // For example, 90_061_000 ms is 1501 minutes, and 1501 % 60 = 1; it is also 25 hours, and
        // 25 % 24 = 1; so the result is 1 to 1.
        val minutes = ((timeMs / MILLISECONDS_IN_MINUTE) % 60).toInt()
        val hours = ((timeMs / MILLISECONDS_IN_HOUR) % 24).toInt()
        return hours to minutes
    }
}
