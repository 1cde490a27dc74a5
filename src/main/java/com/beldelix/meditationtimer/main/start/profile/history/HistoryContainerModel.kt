/*
 * Saves a history record, then recomputes the stored badge status from the full record set,
 * exposing both steps to the presenter as one Completable.
 */
package com.beldelix.meditationtimer.main.start.profile.history

import com.beldelix.meditationtimer.utils.badge.data.mapper.BadgeMapper
import com.beldelix.meditationtimer.utils.badge.data.repository.BadgeRepository
import com.beldelix.meditationtimer.utils.di.qualifier.Io
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import io.reactivex.Scheduler
import javax.inject.Inject

class HistoryContainerModel @Inject constructor(
    private val recordsRepository: HistoryRecordsRepository,
    private val badgeRepository: BadgeRepository,
    private val mapper: BadgeMapper,
    @Io private val ioScheduler: Scheduler
) : MeditationHistoryContainerContract.Model {

    /**
     * The save is subscribed on the IO scheduler and its value discarded. The badge update is
     * chained with andThen, so it starts only after the save completes and is skipped if the save
     * fails.
     */
    override fun saveRecord(record: HistoryRecord) = recordsRepository.save(record)
        .subscribeOn(ioScheduler)
        .ignoreElement()
        .andThen(updateBadgeStatus())

    private fun updateBadgeStatus() = recordsRepository.getAllRecords()
        .flatMapCompletable { records -> badgeRepository.saveBadgeStatus(mapper.mapRecordsToStatus(records)) }
}
