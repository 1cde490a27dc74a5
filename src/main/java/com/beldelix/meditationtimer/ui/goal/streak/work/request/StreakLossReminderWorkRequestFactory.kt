/*
 * Builds the periodic WorkManager request that runs StreakLossReminderWorker every 86400000 ms (24
 * hours). The options supply the start delay and the tag. Their period is not used as the repeat
 * interval; it is passed to the worker as a Long in the request's input Data under
 * streakLossReminderTimeKey.
 */
package com.beldelix.meditationtimer.ui.goal.streak.work.request

import androidx.work.Data
import androidx.work.PeriodicWorkRequest
import com.beldelix.meditationtimer.ui.goal.streak.work.StreakLossReminderWorker
import com.beldelix.meditationtimer.utils.fitness.meditation.worker.factory.PeriodicWorkRequestFactory
import com.beldelix.meditationtimer.utils.work.controller.periodic.options.PeriodicWorkOptions
import java.util.concurrent.TimeUnit

class StreakLossReminderWorkRequestFactory : PeriodicWorkRequestFactory {

    override fun createPeriodicWorkRequest(periodicWorkOptions: PeriodicWorkOptions): PeriodicWorkRequest =
        PeriodicWorkRequest.Builder(
            StreakLossReminderWorker::class.java,
            86400000L, TimeUnit.MILLISECONDS
        )
            .setInputData(buildData(periodicWorkOptions.periodTimeInMillis))
            .setInitialDelay(periodicWorkOptions.delayTime, TimeUnit.MILLISECONDS)
            .addTag(periodicWorkOptions.workTag)
            .build()

    private fun buildData(periodTime: Long) =
        Data.Builder()
            .putLong("streakLossReminderTimeKey", periodTime)
            .build()
}
