/*
 * Declares reading the reminder's set time, and reading and writing whether the reminder has been
 * shown.
 */
package com.beldelix.meditationtimer.ui.meditation.reminder.utils.data.repository

interface ReminderRepository {
    val reminderSetTime: Long
    fun hasShownReminder(): Boolean
    fun setHasShownReminder(hasShown: Boolean): Boolean
}
