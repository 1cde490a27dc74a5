package com.beldelix.meditationtimer.ui.goal.streak.work

import io.reactivex.Completable
import timber.log.Timber

/**
 *  Default implementation of the [StreakLossReminderContract.Presenter]
 *
 * @property streakLossReminderModel Responsible for various checks and saving the reminder time
 * @property streakLossReminderWorker Responsible for creating and showing the reminder
 * */
class StreakLossReminderPresenter(
    private val streakLossReminderModel: StreakLossReminderContract.Model,
    private val streakLossReminderWorker: StreakLossReminderContract.Worker
) : StreakLossReminderContract.Presenter {

    override fun onWorkStarted(streakTime: Long): Completable {
        // Errors are logged and still passed on. The boolean is dropped after choosing whether to
        // notify, so a throw while showing also fails the Completable.
        return streakLossReminderModel.shouldShowStreakLossReminder(streakTime)
            .doOnSubscribe { Timber.i(REMINDER_WORK_START_MESSAGE) }
            .doOnError(Timber::e)
            .doOnSuccess { showReminder ->
                if (showReminder) streakLossReminderWorker.showStreakLossReminder()
            }.ignoreElement()
    }

    companion object {

        private const val REMINDER_WORK_START_MESSAGE = "Streak loss reminder work started"
    }
}
