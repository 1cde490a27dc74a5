/*
 * Supplies the history screen's data operations as Rx streams: loading every stored history
 * record, deleting one record along with its matching session, and exporting all records through
 * the CSV exporter as a String.
 */
package com.beldelix.meditationtimer.ui.history

import com.beldelix.meditationtimer.utils.files.CsvExporter
import com.beldelix.meditationtimer.utils.fitness.meditation.factory.MeditationSessionMapper
import com.beldelix.meditationtimer.utils.fitness.sessions.service.SessionsService
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

class MeditationHistoryModel @Inject constructor(
    private val historyRecordsRepository: HistoryRecordsRepository,
    private val sessionService: SessionsService,
    private val sessionMapper: MeditationSessionMapper,
    private val exporter: CsvExporter
) : MeditationHistoryContract.Model {

    override fun loadHistoryRecords(): Single<List<HistoryRecord>> {
        return historyRecordsRepository.getAllRecords()
    }

    override fun deleteHistoryRecord(record: HistoryRecord): Completable {
        // andThen starts the session delete only after the record delete completes, so a failed
        // record delete leaves the session in place.
        return historyRecordsRepository.delete(record)
            .andThen(deleteSession(record))
    }

    /**
     * Swallows mapping and session-service errors, so the caller sees success even when the
     * session was not removed.
     */
    private fun deleteSession(record: HistoryRecord): Completable {
        return Single.just(record)
            .map { sessionMapper.mapToMeditationSession(it) }
            .flatMapCompletable { sessionService.deleteSession(it) }
            .onErrorComplete()
    }

    override fun exportFile(): Single<String> {
        return historyRecordsRepository.getAllRecords()
            .flatMap { exporter.export(it) }
    }
}
