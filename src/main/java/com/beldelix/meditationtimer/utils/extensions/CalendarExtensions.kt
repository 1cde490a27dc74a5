/*
 * Subtracting one calendar from another yields their difference in milliseconds.
 */
package com.beldelix.meditationtimer.utils.extensions

import java.util.Calendar

operator fun Calendar.minus(anotherCalendar: Calendar): Long =
    timeInMillis - anotherCalendar.timeInMillis
