/*
 * Computes the wait until the next daily hour and minute that dayTimeProvider derives from millis,
 * and returns the gap from now through the minus extension.
 */
package com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.provider

import com.beldelix.meditationtimer.utils.extensions.minus
import com.beldelix.meditationtimer.utils.time.provider.day.DayTimeProvider
import java.util.Calendar

internal class StreakWorkDelayProvider(private val dayTimeProvider: DayTimeProvider) : WorkDelayProvider {

    override fun provideWorkDelay(millis: Long): Long {
        val (hour, minute) = dayTimeProvider.provideDayTime(millis)
        val currentCalendar = Calendar.getInstance()


        val warningCalendar = Calendar.getInstance()
        with(warningCalendar) {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)

            // A time that has already passed moves to the same hour and minute tomorrow, so at
            // 21:30 a 20:00 target gives about 22.5 hours.
            if (this < currentCalendar) {
                add(
                        Calendar.DAY_OF_WEEK,
                        1
                )
            }
        }

        return warningCalendar.minus(currentCalendar)
    }
}
