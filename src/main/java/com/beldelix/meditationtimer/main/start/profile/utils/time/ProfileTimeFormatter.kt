/*
 * Turns a duration in milliseconds into upper-cased hours, minutes and seconds text with localized
 * unit labels, and turns a list of history records into the year or month-day of the earliest
 * record.
 */
package com.beldelix.meditationtimer.main.start.profile.utils.time

import android.content.res.Resources

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.time.format.TimeFormatter

import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject

class ProfileTimeFormatter @Inject constructor(
    private val resources: Resources
) : TimeFormatter {

    /**
     * Whole hours only, truncated: 5,400,000 ms gives 1 followed by the short hours label, and
     * nothing caps the value at 24.
     */
    override fun formatHours(time: Long): String =
            "${time / 3600000L}${resources.getString(R.string.hours_short_label)}"
                    .toUpperCase(Locale.getDefault())

    /**
     * Minutes and seconds are taken modulo 60 so they do not repeat the hours that formatHours
     * already shows: 5,400,000 ms gives 30 minutes and 0 seconds.
     */
    override fun formatMinutesAndSeconds(time: Long): String =
            "${(time / 60000L % 60)}${resources.getString(R.string.minutes_label)} ${((time / 1000L) % 60)}${resources.getString(
                R.string.seconds_label
            )}"
                    .toUpperCase(Locale.getDefault())

    override fun formatYear(list: List<HistoryRecord>): String =
            getCalendarWithStartDate(list).get(Calendar.YEAR).toString()

    override fun formatMonthAndDays(list: List<HistoryRecord>): String =
            getCalendarWithStartDate(list).run {
                var month = (get(Calendar.MONTH) + 1).toString()
                var day = (get(Calendar.DAY_OF_MONTH)).toString()

                // Zero-pads to two digits, so March 5 becomes 03-05; the +1 above is needed
                // because Calendar months start at 0.
                month = String.format("%02d", month.toInt())
                day = String.format("%02d", day.toInt())

                "$month-$day"
            }

    override fun formatTime(time: Long): String =
            "${formatHours(time)} ${formatMinutesAndSeconds(time)}"

    private fun getCalendarWithStartDate(list: List<HistoryRecord>): Calendar =
            Calendar.getInstance().apply {
                time = getStartDate(list)
            }

    // Earliest record's date, or now when there are no records
    private fun getStartDate(list: List<HistoryRecord>): Date =
            list.minByOrNull { it.dateAsLong }?.date ?: Date()
}
