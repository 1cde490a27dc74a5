/*
 * Cleans a list of history records by dropping entries that end after the current time or have a
 * non-positive duration, then sorting the rest by start time and pruning them so that no two kept
 * records overlap. Overlap treats each record as a half-open span from dateAsLong to the derived
 * endTime, so records that merely touch both survive. The priority variant runs the same pass and
 * also discards any record that clashes with a priority record.
 */
package com.beldelix.meditationtimer.utils.filter

import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProvider

import javax.inject.Inject

class DefaultHistoryRecordFilter @Inject constructor(
    private val currentTimeProvider: CurrentTimeProvider
) : HistoryRecordFilter {

    /**
     * Priority records are only compared against; they are not filtered themselves and do not
     * appear in the result.
     */
    override fun filterRecordsWithPriority(
        priorityRecords: List<HistoryRecord>,
        recordsToFilter: List<HistoryRecord>
    ) = filterRecords(recordsToFilter)
        .filter { record ->
            priorityRecords.none { priorityRecord -> isRecordTimeOverlap(record, priorityRecord) }
        }

    override fun filterRecords(records: List<HistoryRecord>): List<HistoryRecord> {
        return filterOverlappingRecords(
            records
                .filterNot { isFutureRecord(it) }
                .filter { isRecordDurationValid(it) }
        )
    }

    override fun isRecordDurationValid(record: HistoryRecord) = isDurationValid(record.duration)

    override fun isFutureRecord(record: HistoryRecord) = isFutureTime(record.endTime)

    override fun isFutureTime(time: Long) =
        time > currentTimeProvider.getCurrentTimeInMillis()

    /**
     * With equal starts the longest record comes first, so the pruning pass keeps it and drops the
     * shorter ones, and the title breaks any remaining tie. sortedWith yields a new list, so the
     * caller's list is not changed by the removals.
     */
    override fun filterOverlappingRecords(records: List<HistoryRecord>): List<HistoryRecord> =
        filterSortedOverlappingRecords(
            records
                .sortedWith(
                    compareBy(HistoryRecord::dateAsLong)
                        .thenByDescending(HistoryRecord::duration)
                        .thenBy(HistoryRecord::title)
                )
                .toMutableList()
        )

    override fun isRecordTimeOverlap(record1: HistoryRecord, record2: HistoryRecord) =
        isTimeOverlap(
            record1.dateAsLong,
            record1.endTime,
            record2.dateAsLong,
            record2.endTime
        )

    // Removes every record that overlaps the record kept right before it
    private fun filterSortedOverlappingRecords(sortedRecords: MutableList<HistoryRecord>): MutableList<HistoryRecord> {
        var i = 1
        while (i < sortedRecords.size) {
            if (isRecordTimeOverlap(sortedRecords[i - 1], sortedRecords[i])) {
                sortedRecords.removeAt(i)
                // The index stays put so the next record is checked against the same kept record.
                continue
            }
            i++
        }

        return sortedRecords
    }

    private val HistoryRecord.endTime: Long
        get() = dateAsLong + duration

    override fun isDurationValid(duration: Long) = duration > 0

    override fun isTimeOverlap(
        startTime1: Long,
        endTime1: Long,
        startTime2: Long,
        endTime2: Long
    ): Boolean {
        // End times are exclusive, so the last covered moment is one millisecond earlier
        val lastTime = endTime1 - 1
        val lastTime2 = endTime2 - 1

        // Example: spans [0,10) and [10,20) give lastTime 9 and lastTime2 19, and none of the four
        // range tests matches, so adjacent records do not overlap.
        return if (
            startTime1 in startTime2 until lastTime2 ||
            lastTime in startTime2 until lastTime2 ||
            startTime2 in startTime1 until lastTime ||
            lastTime2 in startTime1 until lastTime
        ) {
            true
        } else {
            false
        }
    }
}
