package com.beldelix.meditationtimer.ui.sync

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.main.start.settings.selection.awaitWork
import com.beldelix.meditationtimer.main.start.settings.selection.fitScopes
import com.beldelix.meditationtimer.main.start.settings.selection.fitSessions
import com.beldelix.meditationtimer.main.start.settings.selection.signInAs
import com.beldelix.meditationtimer.main.start.settings.selection.signOutOfGoogle
import com.beldelix.meditationtimer.utils.fitness.meditation.worker.controller.SyncMeditationsWorkController
import com.beldelix.meditationtimer.utils.fitness.meditation.worker.factory.SyncMeditationsWorkRequestFactory
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The sync work that enabling Google Fit starts, run by WorkManager. */
@RunWith(HostTestRunner::class)
class SyncGoogleFitMeditationWorkerTest {

    private val app get() = AppDriver.app

    @After
    fun signOut() {
        signOutOfGoogle()
    }

    @Test
    fun syncFailsWithoutASignedInAccountAndSyncsEveryRecordWithOne() {
        AppDriver.settle()
        listOf(1_600_000_000_000, 1_600_100_000_000).forEach {
            app.historyRecordsRepository.save(HistoryRecord(title = "Sit", duration = 900_000, dateAsLong = it)).blockingGet()
        }
        val controller = SyncMeditationsWorkController(WorkManager.getInstance(app), SyncMeditationsWorkRequestFactory())
        val name = SyncMeditationsWorkRequestFactory.SYNC_MEDITATION_WORK_TAG

        controller.startWork()
        assertEquals(WorkInfo.State.FAILED, awaitWork(app, name).state)

        val account = signInAs(app, fitScopes())
        controller.startWork()
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(app, name).state)
        assertEquals(2, fitSessions(app, account).size)
    }
}
