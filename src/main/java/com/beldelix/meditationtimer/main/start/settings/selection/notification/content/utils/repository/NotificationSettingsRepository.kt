/*
 * Declares the persistent notification settings: a global toggle, the streak-loss reminder time
 * and toggle, the meditation reminder day and toggle, and the last time each kind of notification
 * was shown. Every save method returns a Boolean that tells whether the write succeeded.
 */
package com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.repository

interface NotificationSettingsRepository {

    fun saveStreakLossReminderTime(time: Long): Boolean

    fun saveMeditationReminderDay(day: Int): Boolean

    fun getStreakLossReminderTime(): Long

    fun getMeditationReminderDay(): Int

    fun saveEveryNotificationEnabled(isEnabled: Boolean): Boolean

    fun saveStreakLossReminderEnabled(isEnabled: Boolean): Boolean

    fun isEveryNotificationEnabled(): Boolean

    fun isMeditationReminderEnabled(): Boolean

    fun isStreakLossReminderEnabled(): Boolean

    fun saveMeditationReminderEnabled(isEnabled: Boolean): Boolean

    fun getLastShownReminderNotificationTime(): Long

    fun saveLastReminderNotificationTime(time: Long): Boolean

    fun getLastStreakLossNotificationTime(): Long

    fun saveLastStreakLossNotificationTime(time: Long): Boolean

}
