/*
 * Builds the reminder's periodic WorkManager request. The repeat interval and the initial delay
 * are fixed here. The caller's period is not the schedule: it only travels to the worker as input
 * data, and the options' tag is attached for lookup.
 */
package com.beldelix.meditationtimer.utils.fitness.meditation.worker.factory

import androidx.work.Data
import androidx.work.PeriodicWorkRequest
import com.beldelix.meditationtimer.ui.meditation.utils.worker.MeditationReminderWorker
import com.beldelix.meditationtimer.utils.work.controller.periodic.options.PeriodicWorkOptions
import java.util.concurrent.TimeUnit

class MeditationReminderWorkRequestFactory :
    PeriodicWorkRequestFactory {

    /**
     * Repeats every 900000 ms (15 minutes) after a first wait of INITIAL_DELAY_TIME, whatever
     * periodTimeInMillis holds.
     */
    override fun createPeriodicWorkRequest(periodicWorkOptions: PeriodicWorkOptions): PeriodicWorkRequest {
        return PeriodicWorkRequest
            .Builder(
                MeditationReminderWorker::class.java,
                900000L,
                TimeUnit.MILLISECONDS
            )
            .setInputData(createInputData(periodicWorkOptions))
            .setInitialDelay(
                INITIAL_DELAY_TIME,
                TimeUnit.MILLISECONDS
            )
            .addTag(periodicWorkOptions.workTag)
            .build()
    }

    /**
     * Packs periodTimeInMillis under the key "meditationReminderTime", so the worker must read
     * that exact key.
     */
    private fun createInputData(periodicWorkOptions: PeriodicWorkOptions): Data {
        return Data.Builder()
            .putLong(
                "meditationReminderTime",
                periodicWorkOptions.periodTimeInMillis
            )
            .build()
    }

    companion object {
        /**
         * 180000 ms, which is 3 minutes.
         */
        private const val INITIAL_DELAY_TIME = 180000L
    }
}
