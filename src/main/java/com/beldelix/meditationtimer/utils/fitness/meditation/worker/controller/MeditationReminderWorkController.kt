/*
 * Schedules the repeating meditation reminder. It builds a periodic request from the inherited
 * options and enqueues it under a fixed unique name, replacing any earlier schedule.
 */
package com.beldelix.meditationtimer.utils.fitness.meditation.worker.controller

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import com.beldelix.meditationtimer.utils.fitness.meditation.worker.factory.PeriodicWorkRequestFactory
import com.beldelix.meditationtimer.utils.work.controller.periodic.AbstractPeriodicWorkController

class MeditationReminderWorkController(
    context: Context,
    private val requestFactory: PeriodicWorkRequestFactory
) : AbstractPeriodicWorkController(context) {

    /**
     * Calls the parent first; the options must be non-null here or the `!!` throws before anything
     * is enqueued.
     */
    override fun startWork() {
        super.startWork()

        val workRequest = requestFactory.createPeriodicWorkRequest(get_periodicWorkOptions()!!)

        // REPLACE cancels any periodic work already under this name, so repeated starts leave one
        // schedule.
        getWorkManager().enqueueUniquePeriodicWork(
            "com.beldelix.meditationtimer.ui.meditation.utils.worker.MeditationReminderWorker",
            ExistingPeriodicWorkPolicy.REPLACE,
            workRequest
        )
    }
}
