/*
 * Checks two reminder helpers against the real clock and app strings: the streak reminder's delay
 * until its time of day, and the button labels for a day count and a time. Labels must read "Off"
 * for a value at or below zero or for a disabled reminder.
 */
package com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.provider

import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.provider.day.TimeDayStringProviderImpl
import com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.provider.streak.StreakTimeMessageProviderImpl
import com.beldelix.meditationtimer.utils.time.provider.day.DayTimeProviderImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Calendar

@RunWith(HostTestRunner::class)
class ReminderProvidersTest {

    @Test
    fun theStreakLossReminderWaitsForItsTimeTodayOrElseTomorrow() {
        val provider = StreakWorkDelayProvider(DayTimeProviderImpl())
        // Gives the time of day the given hours away from now, as milliseconds since midnight
        // without seconds; for example, now 14:37 plus one hour gives (15 * 60 + 37) * 60_000.
        fun timeOfDayIn(hours: Int) = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, hours) }
            .let { (it[Calendar.HOUR_OF_DAY] * 60L + it[Calendar.MINUTE]) * 60_000 }
        // The minute's seconds are kept from now, so the wait is whole hours within a second.
        for ((hours, wait) in listOf(1 to 1, -1 to 23)) {
            // A time one hour ahead should wait about 1 h. A time one hour behind has passed
            // today, so it should wait about 23 h, until tomorrow.
            val delay = provider.provideWorkDelay(timeOfDayIn(hours))
            assertTrue("$hours h gives $delay", Math.abs(delay - wait * 3_600_000L) < 1_000)
        }
    }

    @Test
    fun buttonLabelsShowOffForNoneOrDisabledAndTheDaysOrTimeOtherwise() {
        // Zero or a negative count shows "Off" like a disabled one, and 1 takes the singular
        // "day".
        val days = TimeDayStringProviderImpl(AppDriver.app)
        assertEquals(
            listOf("Off", "Off", "Off", "1 day", "5 days"),
            listOf(days.provideTimeWithDay(-1, true), days.provideTimeWithDay(0, true), days.provideTimeWithDay(5, false),
                days.provideTimeWithDay(1, true), days.provideTimeWithDay(5, true))
        )
        val time = StreakTimeMessageProviderImpl(AppDriver.app)
        // 9:05 is 545 minutes, so 32_700_000 ms, and it should be shown zero-padded as "09:05".
        val nineOFive = (9 * 60 + 5) * 60_000L
        assertEquals(
            listOf("Off", "Off", "Off", "09:05"),
            listOf(time.providerStreakTimeString(-1, true), time.providerStreakTimeString(0, true),
                time.providerStreakTimeString(nineOFive, false), time.providerStreakTimeString(nineOFive, true))
        )
    }
}
