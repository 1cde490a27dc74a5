/*
 * Answers the edit screen's time checks. The future-time test runs lazily inside a Single. The
 * overlap test loads every stored record and compares the proposed interval with each record's
 * span, which runs from its start to its start plus its duration. The filter does the actual
 * comparisons.
 */
package com.beldelix.meditationtimer.ui.edit

import com.beldelix.meditationtimer.utils.filter.HistoryRecordFilter
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord

import io.reactivex.Single

class MeditationEditModel (private val filter: HistoryRecordFilter,
                           private val historyRecordsRepository: HistoryRecordsRepository
): MeditationEditContract.Model {

    override fun isTimeValid(endTime: Long): Single<Boolean> {
        // fromCallable defers the filter call until subscription, and an error thrown there
        // reaches the subscriber.
        return Single.fromCallable { !filter.isFutureTime(endTime) }
    }

    override fun isOverlapping(startingTime: Long, endTime: Long, id: Long?): Single<Boolean> {
        // The result comes only after getAllRecords emits; an empty list yields false.
        return historyRecordsRepository.getAllRecords().map { records ->
            isTimeOverlappingWithAnyRecord(records, id, startingTime, endTime)
        }
    }

    // A record is skipped when it is the one being edited
    private fun isTimeOverlappingWithAnyRecord(records: List<HistoryRecord>, id: Long?,
                                               startingTime: Long, endTime: Long) =
            records.any { it.id != id && isRecordTimeOverlap(startingTime, it, endTime) }

    /**
     * The proposed interval goes first and the stored record's span second.
     */
    private fun isRecordTimeOverlap(startingTime: Long, it: HistoryRecord, endTime: Long) = filter
            .isTimeOverlap(startingTime, endTime, it.dateAsLong, getEndTime(it))

    /**
     * Duration is added directly, so it must share dateAsLong's unit; for example, start 1000 with
     * duration 600 ends at 1600.
     */
    private fun getEndTime(historyRecord: HistoryRecord) =
            historyRecord.dateAsLong + historyRecord.duration
}
