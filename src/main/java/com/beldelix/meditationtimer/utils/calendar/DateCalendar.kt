/*
 * Describes a day-stepping calendar whose operations return the resulting time as a Long.
 */
package com.beldelix.meditationtimer.utils.calendar

interface DateCalendar {
    fun refreshCalendar(): Long

    fun increaseByDay(): Long

    fun decreaseByDay(): Long

    fun increaseByDays(days: Int): Long

    fun getCurrentDateTime(): Long
}
