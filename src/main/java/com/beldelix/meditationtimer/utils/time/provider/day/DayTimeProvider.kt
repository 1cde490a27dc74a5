/*
 * Contract that maps a millisecond timestamp to a pair of hour and minute.
 */
package com.beldelix.meditationtimer.utils.time.provider.day

interface DayTimeProvider {

    fun provideDayTime(timeMs: Long): Pair<Int, Int>
}
