/*
 * Millisecond counts for one second, minute, hour and day, shared by the time utilities.
 */
package com.beldelix.meditationtimer.utils.time.constants

object TimeConstants {

    const val MILLISECONDS_IN_SECOND = 1_000L
    const val MILLISECONDS_IN_MINUTE = 60_000L
    const val MILLISECONDS_IN_HOUR = 3_600_000L
    const val MILLISECONDS_IN_DAY = 86_400_000L
}
