/*
 * Stores the notification settings in one private SharedPreferences file, with one key per value.
 * Each save opens an editor, writes a single value and commits it synchronously, then returns
 * whether the commit succeeded. Each getter reads straight from the file and falls back to a fixed
 * default. An unset reminder time or day reads as -1, which the streak and day label providers
 * show as off.
 */
package com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.repository

import android.content.Context
import android.content.SharedPreferences

internal class NotificationSettingsRepositoryImpl(private val context: Context) :
        NotificationSettingsRepository {

    /**
     * commit blocks until the value is written and reports success, unlike apply, so callers get a
     * real result.
     */
    override fun saveStreakLossReminderTime(time: Long) =
            getNotificationSettingsPreferences()
                    .edit()
                    .putLong(STREAK_LOSS_REMINDER_TIME_KEY, time)
                    .commit()


    override fun saveMeditationReminderDay(day: Int) =
            getNotificationSettingsPreferences()
                    .edit()
                    .putInt(MEDITATION_REMINDER_DAY_KEY, day)
                    .commit()

    /**
     * Returns INVALID_STREAK_LOSS_REMINDER_TIME (-1) when no time has been saved.
     */
    override fun getStreakLossReminderTime() =
            getNotificationSettingsPreferences()
                    .getLong(STREAK_LOSS_REMINDER_TIME_KEY, INVALID_STREAK_LOSS_REMINDER_TIME)

    /**
     * Returns INVALID_MEDITATION_REMINDER_DAY (-1) when unset, which TimeDayStringProviderImpl
     * treats as off.
     */
    override fun getMeditationReminderDay() =
            getNotificationSettingsPreferences()
                    .getInt(MEDITATION_REMINDER_DAY_KEY, INVALID_MEDITATION_REMINDER_DAY)


    override fun saveEveryNotificationEnabled(isEnabled: Boolean) =
            getNotificationSettingsPreferences()
                    .edit()
                    .putBoolean(NOTIFICATIONS_ENABLED_KEY, isEnabled)
                    .commit()


    override fun saveStreakLossReminderEnabled(isEnabled: Boolean) =
            getNotificationSettingsPreferences()
                    .edit()
                    .putBoolean(STREAK_LOSS_REMINDER_ENABLED_KEY, isEnabled)
                    .commit()


    /**
     * Defaults to true, so notifications count as on before the user changes this switch. Both
     * reminder toggles below default to false.
     */
    override fun isEveryNotificationEnabled() =
            getNotificationSettingsPreferences()
                    .getBoolean(NOTIFICATIONS_ENABLED_KEY, true)


    override fun isMeditationReminderEnabled() =
            getNotificationSettingsPreferences()
                    .getBoolean(MEDITATION_REMINDER_ENABLED_KEY, false)


    override fun isStreakLossReminderEnabled() =
            getNotificationSettingsPreferences()
                    .getBoolean(
                            STREAK_LOSS_REMINDER_ENABLED_KEY,
                            false
                    )


    override fun saveMeditationReminderEnabled(isEnabled: Boolean) =
            getNotificationSettingsPreferences()
                    .edit()
                    .putBoolean(
                            MEDITATION_REMINDER_ENABLED_KEY,
                            isEnabled
                    )
                    .commit()

    /**
     * Reads 0 until a reminder notification time has been saved.
     */
    override fun getLastShownReminderNotificationTime() =
            getNotificationSettingsPreferences()
                    .getLong(
                            MEDITATION_NOTIFICATION_LAST_SHOWN_TIME_KEY,
                            0
                    )

    override fun saveLastReminderNotificationTime(time: Long) =
            getNotificationSettingsPreferences()
                    .edit()
                    .putLong(
                            MEDITATION_NOTIFICATION_LAST_SHOWN_TIME_KEY,
                            time
                    )
                    .commit()


    /**
     * Reads 0 until a streak-loss notification time has been saved.
     */
    override fun getLastStreakLossNotificationTime() =
            getNotificationSettingsPreferences()
                    .getLong(
                            STREAK_LOSS_LAST_NOTIFICATION_TIME_KEY,
                            0
                    )

    override fun saveLastStreakLossNotificationTime(time: Long) =
            getNotificationSettingsPreferences()
                    .edit()
                    .putLong(
                            STREAK_LOSS_LAST_NOTIFICATION_TIME_KEY,
                            time
                    )
                    .commit()

    /**
     * The file is looked up by name on every call. The platform returns the same cached instance
     * for a given name, so a value written by one method is seen by the others.
     */
    private fun getNotificationSettingsPreferences(): SharedPreferences =
            context.getSharedPreferences(
                    NOTIFICATION_SETTINGS_PREFERENCES,
                    Context.MODE_PRIVATE
            )

    /**
     * The two INVALID values are public so that callers can test for the unset state. The key
     * strings are what is stored on disk, so renaming one drops values that were saved before.
     */
    companion object {
        const val INVALID_STREAK_LOSS_REMINDER_TIME = -1L
        const val INVALID_MEDITATION_REMINDER_DAY = -1

        private const val NOTIFICATION_SETTINGS_PREFERENCES = "notificationSettingsPreferences"
        private const val NOTIFICATIONS_ENABLED_KEY = "notificationsKey"
        private const val STREAK_LOSS_REMINDER_TIME_KEY = "streakLossReminderTime"
        private const val STREAK_LOSS_REMINDER_ENABLED_KEY = "streakLostReminderEnabledKey"
        private const val MEDITATION_REMINDER_DAY_KEY = "meditationReminderDay"
        private const val MEDITATION_REMINDER_ENABLED_KEY = "meditationReminderEnabledKey"
        private const val MEDITATION_NOTIFICATION_LAST_SHOWN_TIME_KEY =
                "meditationNotificationLastShownTimeKey"
        private const val STREAK_LOSS_LAST_NOTIFICATION_TIME_KEY =
                "streakLossLastNotificationTimeKey"

    }
}
