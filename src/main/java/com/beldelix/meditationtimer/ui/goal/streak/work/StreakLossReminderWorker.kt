/*
 * Runs as a WorkManager RxWorker that wires its own model and presenter at construction, passing
 * itself as the presenter's view-like worker. createWork reads the reminder time from input data
 * and hands it to the presenter. The presenter then calls back into showStreakLossReminder when
 * the model answers true. A completed Completable becomes a success result, while an error
 * propagates out of createWork.
 */
package com.beldelix.meditationtimer.ui.goal.streak.work

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.RxWorker
import androidx.work.WorkerParameters

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.TimerApp
import com.beldelix.meditationtimer.main.MainActivity
import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProviderImpl

import io.reactivex.Single

/**
 * Creates work after setting some bindings and showing a reminder that teases user not to lose his
 * streak by forgetting to meditate.
 * */
class StreakLossReminderWorker(
    appContext: Context,
    workerParameters: WorkerParameters
) : RxWorker(appContext, workerParameters), StreakLossReminderContract.Worker {

    /**
     * Built once per worker instance, during construction, so applicationContext must already be
     * usable here.
     */
    private val streakLossReminderPresenter: StreakLossReminderContract.Presenter = setUpStreakLossReminderPresenter()

    private fun setUpStreakLossReminderPresenter(): StreakLossReminderContract.Presenter {
        // Throws ClassCastException if the application object is not a TimerApp.
        val app = applicationContext as TimerApp
        val dailyGoalStatusRepository = app.dailyGoalStatusRepository
        val notificationSettingsRepository = app.notificationSettingsRepository
        val currentTimeProvider = CurrentTimeProviderImpl()
        val model = StreakLossReminderModel(dailyGoalStatusRepository, notificationSettingsRepository,
            currentTimeProvider)
        return StreakLossReminderPresenter(model, this)
    }

    /**
     * If the input data has no value under the key, the 12-hour default is used.
     */
    override fun createWork(): Single<Result> {
        return streakLossReminderPresenter.onWorkStarted(inputData.getLong(STREAK_LOSS_REMINDER_TIME_KEY,
            DEFAULT_STREAK_REMINDER_TIME))
            .toSingleDefault(Result.success())
    }

    override fun showStreakLossReminder() {
        // Tapping the notification opens MainActivity, and setAutoCancel removes the notification
        // once it is tapped.
        val notification = NotificationCompat.Builder(applicationContext, "remindersChannelId")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentTitle(applicationContext.getString(R.string.streak_loss_notification_title))
            .setContentText(applicationContext.getString(R.string.streak_loss_notification_subtitle))
            .setSmallIcon(R.drawable.ic_main)
            .setContentIntent(buildPendingIntent())
            .setAutoCancel(true)
            .build()
        // The fixed id means a newer reminder replaces an earlier one still on screen rather than
        // stacking.
        NotificationManagerCompat.from(applicationContext)
            .notify(STREAK_LOSS_REMINDER_NOTIFICATION_ID, notification)
    }

    private fun buildPendingIntent(): PendingIntent {
        val notificationIntent = Intent(applicationContext, MainActivity::class.java)
        // With a fixed request code and FLAG_UPDATE_CURRENT, repeated calls reuse one
        // PendingIntent and refresh its intent.
        return PendingIntent.getActivity(applicationContext, NOTIFICATION_INTENT_REQUEST_CODE,
            notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    companion object {

        const val STREAK_LOSS_REMINDER_WORK_TAG = "streakLossReminderWorkTag"
        const val STREAK_LOSS_REMINDER_TIME_KEY = "streakLossReminderTimeKey"
        /**
         * 12 × 60 × 60 × 1000 = 43,200,000 milliseconds, i.e. twelve hours.
         */
        const val DEFAULT_STREAK_REMINDER_TIME = 12 * 60 * 60 * 1000L
        private const val NOTIFICATION_INTENT_REQUEST_CODE = 103
        private const val STREAK_LOSS_REMINDER_NOTIFICATION_ID = 203
    }
}
