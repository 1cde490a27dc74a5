/*
 * Puts reading the current time in milliseconds behind an interface.
 */
package com.beldelix.meditationtimer.utils.time.provider.current

interface CurrentTimeProvider {

    fun getCurrentTimeInMillis(): Long
}
