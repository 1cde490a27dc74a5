/*
 * Defines the Model, View and Presenter interfaces of the notification settings screen. The
 * Presenter takes user events, and the Model stores settings and schedules reminder work through
 * Singles. The View shows the resulting day and time messages and the overall enabled state.
 */
package com.beldelix.meditationtimer.main.start.settings.selection.notification.content

import com.beldelix.meditationtimer.utils.base.BasePresenter
import io.reactivex.Single

object NotificationsSettingsContract {

    interface Model {
        fun saveStreakLossReminderTime(time: Long): Single<Boolean>
        fun saveMeditationReminderDay(day: Int): Single<Boolean>

        fun getStreakLossReminderTime(): Single<Long>
        fun getMeditationReminderDay(): Single<Int>

        fun setEveryNotificationEnabled(isEnabled: Boolean): Single<Boolean>
        fun isEveryNotificationEnabled(): Single<Boolean>
        fun isMeditationReminderEnabled(): Single<Boolean>
        fun isStreakLossReminderEnabled(): Single<Boolean>
        fun saveMeditationReminderEnabled(isEnabled: Boolean): Single<Boolean>
        fun saveStreakLossReminderEnabled(isEnabled: Boolean): Single<Boolean>

        // Worker logic
        fun getMeditationReminderSettingsStatus(): Single<Pair<Boolean, Int>>
        /**
         * In NotificationSettingsModel the emitted Boolean is the reminder's enabled state after
         * saving, so false means its work was cancelled.
         */
        fun saveMeditationReminderDaySettingsStatus(isEnabled: Boolean, day: Int): Single<Boolean>

        fun getStreakLossReminderSettingsStatus(): Single<Pair<Boolean, Long>>
        fun saveStreakLossReminderTimeSettingsStatus(isReminderEnabled: Boolean, time: Long): Single<Boolean>

        /**
         * Unlike the other Model members it returns nothing, so its work is set up right away when
         * called, not on subscription.
         */
        fun registerStreakLossReminder(dateTimeInMillis: Long)
    }

    interface View {
        fun setDayMessage(dayMessage: String)
        fun setTimeMessage(timeMessage: String)
        fun setNotificationsState(isEnabled: Boolean)
    }

    interface Presenter : BasePresenter<View> {
        fun onMeditationMissedNotificationButtonClick()
        fun onStreakLossNotificationButtonClick()
        fun onNotificationSelected(isEnabled: Boolean)
        fun onDaySelectionSubmitted(day: Int, isOffButtonEnabled: Boolean)
        fun onDayTimeSelectionSubmitted(time: Long, isOffButtonEnabled: Boolean)
    }
}
