/*
 * Contract for turning periodic options into a PeriodicWorkRequest, which the reminder controller
 * enqueues.
 */
package com.beldelix.meditationtimer.utils.fitness.meditation.worker.factory

import androidx.work.PeriodicWorkRequest
import com.beldelix.meditationtimer.utils.work.controller.periodic.options.PeriodicWorkOptions

interface PeriodicWorkRequestFactory {
    fun createPeriodicWorkRequest(periodicWorkOptions: PeriodicWorkOptions): PeriodicWorkRequest
}
