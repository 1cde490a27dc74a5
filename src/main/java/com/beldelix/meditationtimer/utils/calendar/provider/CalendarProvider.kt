/*
 * Supplies DateCalendar instances to callers that need day arithmetic.
 */
package com.beldelix.meditationtimer.utils.calendar.provider

import com.beldelix.meditationtimer.utils.calendar.DateCalendar

interface CalendarProvider {
    fun getDateCalendar(): DateCalendar
}
