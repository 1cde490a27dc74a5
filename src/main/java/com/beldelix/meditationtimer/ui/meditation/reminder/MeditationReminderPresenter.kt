/*
 * Runs the reminder work: it asks the model for a result, and when the reminder is due and not yet
 * shown, it marks it shown, saves the offset and then has the worker show it. In every other case
 * it only saves the offset as the last notification time. Errors are logged and still passed on to
 * the caller.
 */
package com.beldelix.meditationtimer.ui.meditation.reminder

import com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.provider.day.TimeDayStringProvider
import com.beldelix.meditationtimer.ui.meditation.reminder.utils.data.ReminderStatusResult

import io.reactivex.Completable

import java.util.concurrent.TimeUnit

import timber.log.Timber

class MeditationReminderPresenter(
    private val meditationReminderModel: MeditationReminderContract.Model,
    private val worker: MeditationReminderContract.Worker,
    private val timeDayStringProvider: TimeDayStringProvider
) :
    MeditationReminderContract.Presenter {

    override fun onWorkStarted(): Completable {
        return meditationReminderModel
            .shouldShowMeditationReminder()
            .doOnSuccess { Timber.i("Meditation reminder work started") }
            .flatMapCompletable { reminderStatusResult ->
                if (reminderStatusResult.canShowReminder && !reminderStatusResult.reminderStatus.hasShownReminder) {
                    saveReminderStatus(reminderStatusResult)
                } else {
                    meditationReminderModel.saveLastShowNotificationTime(
                        reminderStatusResult.reminderStatus.reminderOffSetTime
                    )
                }
            }
            .doOnError { Timber.e(it) }
    }

    private fun saveReminderStatus(reminderStatusResult: ReminderStatusResult): Completable {
        val lastShowNotificationTimeCompletable =
            meditationReminderModel.saveLastShowNotificationTime(
                reminderStatusResult.reminderStatus.reminderOffSetTime
            )
        // The two saves run in order on subscription, and the reminder is shown only after both
        // complete, so a failed save shows nothing.
        return meditationReminderModel.setHasShownReminder(true)
            .andThen(lastShowNotificationTimeCompletable)
            .doOnComplete { showReminder(reminderStatusResult) }
    }

    private fun showReminder(reminderStatusResult: ReminderStatusResult) {
        worker.showReminder(
            timeDayStringProvider.provideTimeWithDay(
                TimeUnit.MILLISECONDS.toDays(
                    reminderStatusResult.reminderStatus.reminderSetTime
                ).toInt()
                , true
            )
        )
    }
}
