/*
 * Runs a one-time meditation sync on demand and cancels it. The same tag string serves as the
 * unique work name for enqueueing and as the tag for cancelling, and the factory also stamps that
 * tag on each request.
 */
package com.beldelix.meditationtimer.utils.fitness.meditation.worker.controller

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.beldelix.meditationtimer.utils.fitness.meditation.worker.factory.SyncMeditationsWorkRequestFactory
import com.beldelix.meditationtimer.utils.fitness.meditation.worker.factory.WorkRequestFactory
import com.beldelix.meditationtimer.utils.work.controller.WorkController
import javax.inject.Inject

class SyncMeditationsWorkController @Inject constructor(
    private val workManager: WorkManager,
    private val syncMeditationWorkRequestFactory: WorkRequestFactory
) :
    WorkController {

    /**
     * The factory's request is cast to OneTimeWorkRequest. Any other request type throws
     * ClassCastException. REPLACE drops a pending or running sync with this name before queuing
     * the new one.
     */
    override fun startWork() {
        workManager.enqueueUniqueWork(
            SyncMeditationsWorkRequestFactory.SYNC_MEDITATION_WORK_TAG,
            ExistingWorkPolicy.REPLACE,
            syncMeditationWorkRequestFactory.createWorkRequest() as OneTimeWorkRequest
        )
    }

    /**
     * Cancels every request carrying this tag, including any enqueued outside this controller.
     */
    override fun cancelWork() {
        workManager.cancelAllWorkByTag(SyncMeditationsWorkRequestFactory.SYNC_MEDITATION_WORK_TAG)
    }
}
