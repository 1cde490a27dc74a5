/*
 * Holds a reminder's offset time, set time and shown flag, and gives a starting value through
 * default().
 */
package com.beldelix.meditationtimer.ui.meditation.reminder.utils.data

import com.beldelix.meditationtimer.ui.meditation.reminder.utils.data.repository.ReminderRepositoryImpl

data class ReminderStatus(
    val reminderOffSetTime: Long,
    val reminderSetTime: Long,
    val hasShownReminder: Boolean,
) {
    companion object {
        /**
         * The offset starts at UNSET_TIME (0L), and the set time is 24 * 60 * 60 * 1000 =
         * 86,400,000 ms.
         */
        fun default() = ReminderStatus(
            reminderOffSetTime = ReminderRepositoryImpl.UNSET_TIME,
            reminderSetTime = 24 * 60 * 60 * 1000L, // 24 hours
            hasShownReminder = false,
        )
    }
}
