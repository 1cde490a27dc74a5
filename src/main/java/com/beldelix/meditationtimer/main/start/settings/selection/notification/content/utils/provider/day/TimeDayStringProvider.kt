/*
 * Builds the label for a reminder day setting and its enabled flag.
 */
package com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.provider.day

interface TimeDayStringProvider {

    fun provideTimeWithDay(
        day: Int,
        isReminderEnabled: Boolean
    ): String
}
