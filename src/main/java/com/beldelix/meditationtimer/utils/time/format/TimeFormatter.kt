/*
 * Contract for formatting a millisecond value as text at several granularities, and for producing
 * text from lists of HistoryRecord.
 */
package com.beldelix.meditationtimer.utils.time.format

import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord

interface TimeFormatter {

    fun formatTime(time: Long): String

    fun formatMinutesAndSeconds(time: Long): String

    fun formatHours(time: Long): String

    fun formatMonthAndDays(history: List<HistoryRecord>): String

    fun formatYear(history: List<HistoryRecord>): String
}
