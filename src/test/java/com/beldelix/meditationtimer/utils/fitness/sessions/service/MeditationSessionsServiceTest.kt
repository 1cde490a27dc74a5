package com.beldelix.meditationtimer.utils.fitness.sessions.service

import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.main.start.settings.selection.fitScopes
import com.beldelix.meditationtimer.main.start.settings.selection.fitSessions
import com.beldelix.meditationtimer.main.start.settings.selection.signInAs
import com.beldelix.meditationtimer.main.start.settings.selection.signOutOfGoogle
import com.beldelix.meditationtimer.utils.fitness.meditation.entities.domain.MeditationSession
import com.beldelix.meditationtimer.utils.fitness.meditation.factory.MeditationSessionMapperImpl
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The Google Fit sessions service and mapper that the sync and each saved meditation use. */
@RunWith(HostTestRunner::class)
class MeditationSessionsServiceTest {

    private val app get() = AppDriver.app
    private val service get() = app.meditationSessionsService

    @After
    fun signOut() = signOutOfGoogle()

    @Test
    fun sessionsGoInOnlyForASignedInAccountAndWithATimeSpan() {
        val mapper = MeditationSessionMapperImpl()
        val records = listOf(
            HistoryRecord(id = 7, title = null, duration = 300_000, dateAsLong = 1_000_000),
            HistoryRecord(id = 8, title = "Walk", duration = 0, dateAsLong = 2_000_000),
            HistoryRecord(id = 9, title = "Sit", duration = 600_000, note = "still", dateAsLong = 3_000_000)
        ).map(mapper::mapToMeditationSession)
        assertEquals(MeditationSession("9", "Sit", "still", "meditation", 3_000_000, 3_600_000), records[2])

        // Tasks.await needs a background thread, as the worker and the saving callers give it.
        // Nobody signed in: there is no Fit client, so the insert fails (its callers drop the error).
        val error = service.insertSessions(records).subscribeOn(Schedulers.io()).blockingGet()
        assertTrue(error is NullPointerException)

        val account = signInAs(app, fitScopes())
        service.insertSessions(records).subscribeOn(Schedulers.io()).blockingAwait()
        // The session without a time span is left out, the others go in as meditation sessions.
        assertEquals(
            listOf("7: 1000000-1300000", "9:Sit 3000000-3600000"),
            fitSessions(app, account).sortedBy { it.identifier }.map {
                "${it.identifier}:${it.name} ${it.getStartTime(MS)}-${it.getEndTime(MS)}"
            }
        )
        assertTrue(fitSessions(app, account).all { it.activity == "meditation" })

        service.deleteSession(records[0]).subscribeOn(Schedulers.io()).blockingAwait()
        assertEquals(listOf("9"), fitSessions(app, account).map { it.identifier })
    }

    private companion object {
        val MS = java.util.concurrent.TimeUnit.MILLISECONDS
    }
}
