/*
 * Pairs a reminder status with a flag that says whether that reminder may be shown.
 */
package com.beldelix.meditationtimer.ui.meditation.reminder.utils.data

data class ReminderStatusResult(
    val canShowReminder: Boolean,
    val reminderStatus: ReminderStatus,
)
