/*
 * Creates the one-time request that runs the meditation sync worker. It tags the request so the
 * sync controller can enqueue and cancel it by name.
 */
package com.beldelix.meditationtimer.utils.fitness.meditation.worker.factory

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkRequest
import com.beldelix.meditationtimer.ui.sync.SyncGoogleFitMeditationWorker
import javax.inject.Inject

class SyncMeditationsWorkRequestFactory @Inject constructor() : WorkRequestFactory {

    override fun createWorkRequest(): WorkRequest {
        return OneTimeWorkRequest.Builder(SyncGoogleFitMeditationWorker::class.java)
            .addTag(SYNC_MEDITATION_WORK_TAG)
            .build()
    }

    companion object {
        /**
         * Used both as the request tag and as the unique work name.
         */
        const val SYNC_MEDITATION_WORK_TAG = "syncMeditationTag"
    }
}
