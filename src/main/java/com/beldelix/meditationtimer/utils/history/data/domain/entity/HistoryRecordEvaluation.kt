package com.beldelix.meditationtimer.utils.history.data.domain.entity

/**
 * Represents Evaluation of a Meditation session
 *
 * @param value - Evaluation of a Meditation session in Int format
 */
enum class HistoryRecordEvaluation(val value: Int) {
    /**
     * NONE uses -1, outside the 0..2 range used by the rated values.
     */
    NONE(-1),
    BLUE(0),
    YELLOW(1),
    GREEN(2)
}
