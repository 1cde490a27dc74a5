/*
 * Serves reminder data from two sources: the set time comes from WorkManager input Data under
 * "meditationReminderTime", and the shown flag is read from and written to SharedPreferences under
 * HAS_SHOWN_REMINDER.
 */
package com.beldelix.meditationtimer.ui.meditation.reminder.utils.data.repository

import android.content.SharedPreferences

import androidx.work.Data

class ReminderRepositoryImpl(
    private val inputData: Data,
    private var sharedPreferences: SharedPreferences
) : ReminderRepository {

    override fun hasShownReminder(): Boolean {
        // Returns false when the key has never been written.
        return sharedPreferences.getBoolean(HAS_SHOWN_REMINDER, false)
    }

    override val reminderSetTime: Long
        get() = inputData.getLong("meditationReminderTime", UNSET_TIME)

    override fun setHasShownReminder(hasShown: Boolean): Boolean {
        // commit() writes synchronously, and its Boolean success result is returned as it stands.
        return sharedPreferences.edit().putBoolean(HAS_SHOWN_REMINDER, hasShown).commit()
    }

    companion object {
        const val MEDITATION_REMINDER_PREFERENCES = "meditationReminderPreferences"
        const val HAS_SHOWN_REMINDER = "hasShownReminder"
        const val INVALID_RECORD_TIME = -1L
        const val UNSET_TIME = 0L
    }
}
