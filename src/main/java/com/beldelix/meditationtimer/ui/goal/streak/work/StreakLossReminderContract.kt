package com.beldelix.meditationtimer.ui.goal.streak.work

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Contract between presenter, model and worker in order to handle functionality of
 * showing a streak loss reminder.
 * */
object StreakLossReminderContract {

    /**
     * Decides and records only. The saved time marks that a reminder was due, not that the Worker
     * displayed it.
     */
    interface Model {
        /**
         * Checks if the needed notification settings are enabled, the user has a streak and
         * hasn't completed today's goal yet. If the reminder should be shown, saves the current
         * time as the last streak loss notification time.
         *
         * @return Single representing the whole check and save, finished with
         * true if should show the reminder, false otherwise, or error.
         * */
        fun shouldShowStreakLossReminder(streakTime: Long): Single<Boolean>
    }

    /**
     * Drives one run: asks the Model, then calls the Worker only on a true result.
     */
    interface Presenter {
        /**
         * On worker activated, this method gets called and starts the work of showing a reminder
         * message to update user's streak.
         *
         * @return Completable representing if the work is completed or error occurred.
         * */
        fun onWorkStarted(streakTime: Long): Completable
    }

    /**
     * Implemented by the WorkManager worker itself, which hands itself to the Presenter.
     */
    interface Worker {

        /**
         * Shows a message reminding user to meditate if he didn't meditate yet during
         * current day and has some streak.
         * */
        fun showStreakLossReminder()
    }
}
