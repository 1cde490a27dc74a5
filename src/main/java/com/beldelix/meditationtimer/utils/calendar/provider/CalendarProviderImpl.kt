/*
 * Creates DateCalendar objects, each built on its own new Calendar and the injected current-time
 * source.
 */
package com.beldelix.meditationtimer.utils.calendar.provider

import com.beldelix.meditationtimer.utils.calendar.DateCalendar
import com.beldelix.meditationtimer.utils.calendar.DateCalendarImpl
import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProvider

import java.util.Calendar

import javax.inject.Inject

class CalendarProviderImpl @Inject constructor (
    private val currentTimeProvider: CurrentTimeProvider
) : CalendarProvider {

    override fun getDateCalendar(): DateCalendar {
        // A new Calendar on each call keeps callers from sharing stepping state, and
        // refreshCalendar sets it to today's midnight before it is returned.
        return DateCalendarImpl(
            Calendar.getInstance(),
            currentTimeProvider
        ).also { it.refreshCalendar() }
    }
}
