package com.beldelix.meditationtimer.utils.filter

import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The rows an import (and the start's migration) keeps: none in the future, empty or overlapping. */
@RunWith(HostTestRunner::class)
class DefaultHistoryRecordFilterTest {

    private val filter = DefaultHistoryRecordFilter(object : CurrentTimeProvider {
        override fun getCurrentTimeInMillis() = 1_000L
    })

    private fun record(title: String, start: Long, duration: Long) = HistoryRecord(title = title, dateAsLong = start, duration = duration)

    @Test
    fun futureEmptyAndOverlappingRecordsAreDroppedTouchingOnesKept() {
        val kept = filter.filterRecords(listOf(
            record("ends now", 900, 100),
            record("ends after now", 950, 51),
            record("empty", 10, 0),
            record("negative", 20, -5),
            record("short", 100, 50),
            // Same start as "short": the longer one wins.
            record("long", 100, 200),
            // Starts inside "long".
            record("inside", 250, 10),
            // Starts where "long" ends.
            record("touching", 300, 100)
        ))
        assertEquals(listOf("long", "touching", "ends now"), kept.map { it.title })
    }

    @Test
    fun recordsOverlappingPriorityRecordsAreDroppedAndPriorityRecordsNotReturned() {
        val stored = listOf(record("stored", 100, 100))
        val kept = filter.filterRecordsWithPriority(stored, listOf(
            record("same", 100, 100),
            record("late start", 150, 100),
            record("before", 0, 100),
            record("after", 200, 10)
        ))
        assertEquals(listOf("before", "after"), kept.map { it.title })
    }
}
