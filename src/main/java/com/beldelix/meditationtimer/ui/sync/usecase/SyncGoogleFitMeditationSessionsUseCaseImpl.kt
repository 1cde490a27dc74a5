/*
 * Reads the local history records, converts each one into a Google Fit meditation session, and
 * inserts them through the sessions service, completing when the insert completes.
 */
package com.beldelix.meditationtimer.ui.sync.usecase

import com.beldelix.meditationtimer.utils.extensions.mapList
import com.beldelix.meditationtimer.utils.fitness.meditation.factory.MeditationSessionMapper
import com.beldelix.meditationtimer.utils.fitness.sessions.service.SessionsService
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository
import io.reactivex.Completable

class SyncGoogleFitMeditationSessionsUseCaseImpl(
    private val meditationHistoryRecordRepository: HistoryRecordsRepository,
    private val googleFitSessionsService: SessionsService,
    private val meditationSessionMapper: MeditationSessionMapper
) : SyncGoogleFitMeditationSessionsUseCase {

    /**
     * Each list the repository emits is mapped element by element through mapList and the mapper,
     * then handed whole to insertSessions. Nothing is filtered here, so every emitted record is
     * sent, and an error from any step ends the Completable.
     */
    override fun syncGoogleFitMeditations(): Completable {
        // get all local records, convert them and insert them into google fit
        return meditationHistoryRecordRepository.getAllRecords()
            .mapList(meditationSessionMapper::mapToMeditationSession)
            .flatMapCompletable(googleFitSessionsService::insertSessions)
    }
}
