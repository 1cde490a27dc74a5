/*
 * Loads all records on the given scheduler, runs the list through filterRecords, and then replaces
 * the stored history with the result.
 */
package com.beldelix.meditationtimer.utils.history.data.database.migrator

import com.beldelix.meditationtimer.utils.filter.HistoryRecordFilter
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository

import io.reactivex.Completable
import io.reactivex.Scheduler

class HistoryRecordsMigrator(
    private val filter: HistoryRecordFilter,
    private val historyRecordsRepository: HistoryRecordsRepository,
    private val scheduler: Scheduler
) {

    /**
     * Nothing runs until subscription, and a failure in any step ends the Completable with an
     * error.
     */
    fun migrate(): Completable = historyRecordsRepository.getAllRecords()
        .subscribeOn(scheduler)
        .map(filter::filterRecords)
        .flatMapCompletable(historyRecordsRepository::replace)
}
