/*
 * WorkManager worker that checks for missed meditations and posts a reminder notification. It
 * builds a presenter from a model that combines the app's history records, notification settings,
 * a reminder repository backed by the worker's input data and a private preferences file, and a
 * current time provider. createWork runs presenter.onWorkStarted and reports success once that
 * completes. The presenter calls back into showReminder through the Worker contract with the text
 * for the missed days.
 */
package com.beldelix.meditationtimer.ui.meditation.utils.worker

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.TimerApp
import com.beldelix.meditationtimer.main.MainActivity
import com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.provider.day.TimeDayStringProviderImpl
import com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.repository.NotificationSettingsRepositoryImpl
import com.beldelix.meditationtimer.ui.meditation.reminder.MeditationReminderContract
import com.beldelix.meditationtimer.ui.meditation.reminder.MeditationReminderModel
import com.beldelix.meditationtimer.ui.meditation.reminder.MeditationReminderPresenter
import com.beldelix.meditationtimer.ui.meditation.reminder.utils.data.repository.ReminderRepositoryImpl
import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProviderImpl
import io.reactivex.Single

class MeditationReminderWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(appContext, workerParams), MeditationReminderContract.Worker {

    /**
     * The cast requires the context passed in to be TimerApp; any other context throws
     * ClassCastException when the worker is constructed.
     */
    private val meditationReminderPresenter: MeditationReminderContract.Presenter =
        MeditationReminderPresenter(
            MeditationReminderModel(
                (appContext as TimerApp).historyRecordsRepository,
                NotificationSettingsRepositoryImpl(appContext),
                ReminderRepositoryImpl(inputData, applicationContext.getSharedPreferences("meditationReminderPreferences", Context.MODE_PRIVATE)),
                CurrentTimeProviderImpl()
            ),
            this,
            TimeDayStringProviderImpl(appContext)
        )

    override fun createWork(): Single<ListenableWorker.Result> {
        // An error from onWorkStarted propagates in place of the success result.
        return meditationReminderPresenter.onWorkStarted()
            .andThen(Single.just(ListenableWorker.Result.success()))
    }

    override fun showReminder(daysMissedString: String) {
        val message = applicationContext.getString(R.string.meditation_miss_notification_subtitle, daysMissedString)

        // The notification is not ongoing, so the user can dismiss it, and tapping it opens
        // MainActivity.
        val notification = NotificationCompat.Builder(applicationContext, "remindersChannelId")
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentTitle(getString(R.string.meditation_miss_notification_title))
            .setContentText(message)
            .setSmallIcon(R.drawable.ic_main)
            .setOngoing(false)
            .setContentIntent(buildPendingIntent())
            .build()

        // The fixed id 102 makes each new reminder replace the previous one instead of stacking.
        NotificationManagerCompat.from(applicationContext)
            .notify(
                MEDITATION_REMINDER_NOTIFICATION_ID,
                notification
            )
    }

    private fun buildPendingIntent(): PendingIntent {
        val intent = Intent(applicationContext, MainActivity::class.java)
        // The fixed request code and FLAG_UPDATE_CURRENT reuse a single PendingIntent for every
        // reminder.
        return PendingIntent.getActivity(
            applicationContext,
            INTENT_REQUEST_CODE,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun getString(restId: Int): String = applicationContext.getString(restId)

    companion object {
        const val MEDITATION_REMINDER_CHANNEL = "meditationReminderChannel"
        const val MEDITATION_REMINDER_WORK_TAG = "meditationReminderWorkTag"
        const val MEDITATION_REMINDER_TIME_MILLIS = "meditationReminderTime"
        const val MEDITATION_REMINDER_NOTIFICATION_ID = 102
        const val INTENT_REQUEST_CODE = 103
        const val MEDITATION_REMINDER_WORK_ID = "com.beldelix.meditationtimer.ui.meditation.utils.worker.MeditationReminderWorker"
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day.
        const val DEFAULT_REMINDER_TIME = 24L * 60 * 60 * 1000
    }
}
