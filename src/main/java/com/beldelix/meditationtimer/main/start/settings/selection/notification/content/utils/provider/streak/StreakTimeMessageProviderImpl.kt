/*
 * Turns a stored streak-loss time into a settings label: the off label when the reminder is
 * disabled or the time is -1 or 0, otherwise a zero-padded hour and minute.
 */
package com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.provider.streak

import android.content.Context
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.utils.time.TimeToStringUtils

internal class StreakTimeMessageProviderImpl(private val context: Context) : StreakTimeMessageProvider {

    override fun providerStreakTimeString(
        time: Long,
        isStreakEnabled: Boolean
    ) =
            if ((time in -1..0 || !isStreakEnabled)) {
                context.getString(R.string.off_label)
            } else {
                val (hour, minute) = TimeToStringUtils.Time.create(time)
                // Hour 7 and minute 5 give 07:05.
                TIME_FORMAT.format(hour, minute)
            }

    companion object {
        private const val TIME_FORMAT = "%02d:%02d"
    }
}
