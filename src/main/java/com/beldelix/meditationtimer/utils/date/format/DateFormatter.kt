/*
 * Turns Date values into text in the device's default time zone.
 */
package com.beldelix.meditationtimer.utils.date.format

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateFormatter {

    /**
     * Uses the default locale, so digits may differ from the Locale.US output of the other
     * methods.
     */
    fun formatDateAndTimeForAnalytics(date: Date): String =
        SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault()).format(date)

    fun formatDateAndTime(date: Date): String = "${formatDate(date)} ${formatTime(date)}"

    fun formatDate(date: Date): String {
        val calendar = Calendar.getInstance().apply { time = date }
        val year = calendar[Calendar.YEAR]
        // Calendar.MONTH is zero-based, so index 2 becomes "03".
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        return String.format(Locale.US, "%02d", month).let { formattedMonth ->
            String.format(Locale.US, "%02d", day).let { formattedDay ->
                "$year-$formattedMonth-$formattedDay"
            }
        }
    }

    fun formatTime(date: Date): String {
        val calendar = Calendar.getInstance().apply { time = date }
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        // "%01d" adds no padding, so hour 9 with minute 5 gives "9:05", while the analytics
        // pattern gives "09:05".
        return String.format(Locale.US, "%01d", hour).let { formattedHour ->
            String.format(Locale.US, "%02d", minute).let { formattedMinute ->
                "$formattedHour:$formattedMinute"
            }
        }
    }

    private const val DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm"
}
