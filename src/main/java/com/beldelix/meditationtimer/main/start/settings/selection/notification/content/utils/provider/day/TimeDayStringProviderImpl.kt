/*
 * Picks a settings label for the meditation reminder day: the off label when the reminder is
 * disabled or the day is -1 or 0, otherwise a day-missed string.
 */
package com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.provider.day

import android.content.Context
import com.beldelix.meditationtimer.R

internal class TimeDayStringProviderImpl(private val context: Context) : TimeDayStringProvider {

    override fun provideTimeWithDay(
        day: Int,
        isReminderEnabled: Boolean
    ): String =
            if (isReminderEnabled) {
                // -1 matches the repository's unset default. A day of 1 uses the singular string,
                // and any other value, such as 3, fills the plural string's argument.
                if (day in -1..0) {
                    context.getString(
                        R.string.off_label
                    )
                } else when {
                    day == 1 -> context.getString(
                        R.string.notifications_settings_button_day_missed_label
                    )
                    else -> context.getString(
                        R.string.notifications_settings_button_days_missed_label,
                        day
                    )
                }
            } else {
                context.getString(
                    R.string.off_label
                )
            }

}
