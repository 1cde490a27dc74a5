package com.beldelix.meditationtimer.utils.calendar

import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProvider

import java.util.Calendar

class DateCalendarImpl(
    private val calendar: Calendar,
    private val currentTimeProvider: CurrentTimeProvider
) : DateCalendar {

    // Resets the calendar to the start of the current day
    override fun refreshCalendar(): Long {
        // The fields are cleared after the time is set, so 14:35:12.250 becomes 00:00:00.000 local
        // time.
        calendar.timeInMillis = currentTimeProvider.getCurrentTimeInMillis()
        calendar[Calendar.MILLISECOND] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.HOUR_OF_DAY] = 0
        return getCurrentDateTime()
    }

    override fun increaseByDay(): Long {
        // This adds a calendar day, not 24 elapsed hours, so across a daylight-saving change the
        // result stays at midnight.
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        return calendar.timeInMillis
    }

    override fun decreaseByDay(): Long {
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        return calendar.timeInMillis
    }

    override fun increaseByDays(days: Int): Long {
        calendar.add(Calendar.DAY_OF_MONTH, days)
        return calendar.timeInMillis
    }

    override fun getCurrentDateTime(): Long = calendar.timeInMillis
}
