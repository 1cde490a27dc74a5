/*
 * Schedules the streak-loss reminder as unique periodic work. It reads the stored periodic
 * options, has the injected factory build a request from them and enqueues it under the options'
 * tag. When no options are stored, nothing is scheduled.
 */
package com.beldelix.meditationtimer.ui.goal.streak.work.utils.controller

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import com.beldelix.meditationtimer.utils.fitness.meditation.worker.factory.PeriodicWorkRequestFactory
import com.beldelix.meditationtimer.utils.work.controller.periodic.AbstractPeriodicWorkController

class StreakLossReminderWorkController(
    context: Context,
    private val requestFactory: PeriodicWorkRequestFactory
) : AbstractPeriodicWorkController(context) {

    override fun startWork() {
        get_periodicWorkOptions()?.also { options ->
            val periodicRequest = requestFactory.createPeriodicWorkRequest(options)

            getWorkManager()
                .enqueueUniquePeriodicWork(
                    options.workTag,
                    ExistingPeriodicWorkPolicy.REPLACE,
                    periodicRequest
                )
        }
    }

}
