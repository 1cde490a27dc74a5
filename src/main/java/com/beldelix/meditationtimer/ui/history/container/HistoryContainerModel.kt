/*
 * Saves a meditation history record, passes the stored result through a session mapper into a
 * sessions service, and then recomputes badge status from the stored records. saveRecord runs the
 * save and session insert on the injected IO scheduler and ends with updateBadgeStatus, so the
 * badge status is only written after that first part has finished.
 */
package com.beldelix.meditationtimer.ui.history.container

import com.beldelix.meditationtimer.main.start.profile.history.MeditationHistoryContainerContract
import com.beldelix.meditationtimer.utils.badge.data.mapper.BadgeMapper
import com.beldelix.meditationtimer.utils.badge.data.repository.BadgeRepository
import com.beldelix.meditationtimer.utils.fitness.meditation.factory.MeditationSessionMapper
import com.beldelix.meditationtimer.utils.fitness.sessions.service.SessionsService
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import io.reactivex.Completable
import io.reactivex.Scheduler

class HistoryContainerModel(
    private val recordsRepository: HistoryRecordsRepository,
    private val badgeRepository: BadgeRepository,
    private val mapper: BadgeMapper,
    private val meditationSessionsService: SessionsService,
    private val meditationSessionMapper: MeditationSessionMapper,
    private val ioScheduler: Scheduler
) : MeditationHistoryContainerContract.Model {

    override fun saveRecord(record: HistoryRecord): Completable {
        // onErrorComplete turns any failure in saving, mapping or inserting the session into
        // completion, so the badge update still runs. Only errors from updateBadgeStatus reach the
        // caller.
        return recordsRepository
            .save(record)
            .map { meditationSessionMapper.mapToMeditationSession(it) }
            .flatMapCompletable { meditationSessionsService.insertSession(it) }
            .onErrorComplete()
            .subscribeOn(ioScheduler)
            .andThen(updateBadgeStatus())
    }

    /**
     * Maps every emitted list of all stored records to one badge status. When the save succeeded,
     * that list includes the record just saved.
     */
    private fun updateBadgeStatus(): Completable {
        return recordsRepository.getAllRecords()
            .flatMapCompletable { records ->
                badgeRepository.saveBadgeStatus(
                    mapper.mapRecordsToStatus(records)
                )
            }
    }
}
