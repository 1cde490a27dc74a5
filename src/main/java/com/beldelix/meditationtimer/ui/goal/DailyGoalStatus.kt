/*
 * Holds today's goal targets and counts and derives percentages from them. A goal of zero or less
 * counts as disabled. Each percentage is capped at 100 and floored to a whole number, and the
 * overall figure averages the enabled goals.
 */
package com.beldelix.meditationtimer.ui.goal

import kotlin.math.roundToInt

data class DailyGoalStatus(
    val streakCount: Int,
    val sessionGoal: Int,
    val durationGoal: Long,
    val currentSessionCount: Int,
    val currentDuration: Long
) {

    val isDurationEnabled: Boolean get() = durationGoal > 0

    val isSessionEnabled: Boolean get() = sessionGoal > 0

    val isDailyGoalEnabled: Boolean get() = isDurationEnabled || isSessionEnabled

    /**
     * Example: 1 of 3 sessions gives 33.33, which is floored to 33, while 5 of 2 gives 250, which
     * is capped to 100.
     */
    val sessionProgress: Int
        get() = Math.floor(
            if (sessionGoal == 0) 0.0 else
                roundProgress(100 * currentSessionCount.toDouble() / sessionGoal)
        ).roundToInt()

    val durationProgress: Int
        get() = Math.floor(
            if (durationGoal == 0L) 0.0 else
                roundProgress(100 * currentDuration.toDouble() / durationGoal)
        ).roundToInt()

    /**
     * With both goals enabled, 100 and 45 average to 72.5, which is floored to 72. With neither
     * goal enabled the result is 0.
     */
    val totalProgress: Int
        get() =
            if (isDurationEnabled && isSessionEnabled) {
                Math.floor(
                    roundProgress((sessionProgress + durationProgress) / 2.0)
                ).roundToInt()
            } else if (isDurationEnabled && !isSessionEnabled) {
                durationProgress
            } else if (!isDurationEnabled && isSessionEnabled) {
                sessionProgress
            } else
                0

    val todayCompleted: Boolean get() = totalProgress >= 100

    // Caps progress at 100 percent.
    private fun roundProgress(progress: Double) = if (progress > 100) 100.0 else progress
}
