/*
 * Contract for producing a ready-to-enqueue WorkRequest without arguments.
 */
package com.beldelix.meditationtimer.utils.fitness.meditation.worker.factory

import androidx.work.WorkRequest

interface WorkRequestFactory {
    fun createWorkRequest(): WorkRequest
}
