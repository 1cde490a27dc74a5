/*
 * Bundles the meditation reminder's roles: the presenter's work finishes once the model, through
 * Rx Single and Completable values, has decided and stored whether a reminder is due, and the
 * worker shows the day text.
 */
package com.beldelix.meditationtimer.ui.meditation.reminder

import com.beldelix.meditationtimer.ui.meditation.reminder.utils.data.ReminderStatus
import com.beldelix.meditationtimer.ui.meditation.reminder.utils.data.ReminderStatusResult

import io.reactivex.Completable
import io.reactivex.Single

object MeditationReminderContract {

    interface Worker {
        fun showReminder(daysMissedString: String)
    }

    interface Presenter {
        fun onWorkStarted(): Completable
    }

    interface Model {
        fun shouldShowMeditationReminder(): Single<ReminderStatusResult>
        fun getUpdatedReminderStatus(lastRecordTime: Long): Single<ReminderStatus>
        fun setHasShownReminder(hasShown: Boolean): Completable
        fun saveLastShowNotificationTime(time: Long): Completable
    }
}
