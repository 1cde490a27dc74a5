/*
 * Declares the history record filtering contract that DefaultHistoryRecordFilter implements. It
 * offers whole-list passes, and also the single duration, future-time and overlap checks those
 * passes are built from, so callers can use each check on its own.
 */
package com.beldelix.meditationtimer.utils.filter

import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord

interface HistoryRecordFilter {

    /**
     * In the shown implementation, only the filtered records are returned.
     */
    fun filterRecordsWithPriority(
        priorityRecords: List<HistoryRecord>,
        recordsToFilter: List<HistoryRecord>
    ): List<HistoryRecord>

    fun filterRecords(records: List<HistoryRecord>): List<HistoryRecord>

    fun isRecordDurationValid(record: HistoryRecord): Boolean

    fun isDurationValid(duration: Long): Boolean

    fun isFutureRecord(record: HistoryRecord): Boolean

    fun isFutureTime(time: Long): Boolean

    fun filterOverlappingRecords(records: List<HistoryRecord>): List<HistoryRecord>

    fun isRecordTimeOverlap(record1: HistoryRecord, record2: HistoryRecord): Boolean

    fun isTimeOverlap(
        startTime1: Long,
        endTime1: Long,
        startTime2: Long,
        endTime2: Long
    ): Boolean
}
