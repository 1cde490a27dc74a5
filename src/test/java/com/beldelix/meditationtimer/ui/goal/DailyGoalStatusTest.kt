package com.beldelix.meditationtimer.ui.goal

import com.beldelix.meditationtimer.HostTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(HostTestRunner::class)
class DailyGoalStatusTest {

    private fun status(sessionGoal: Int, sessions: Int, durationGoal: Long, duration: Long) =
        DailyGoalStatus(4, sessionGoal, durationGoal, sessions, duration)

    /** (session, duration, total) progress and whether the day is complete. */
    private fun DailyGoalStatus.progress() = listOf(sessionProgress, durationProgress, totalProgress, if (todayCompleted) 1 else 0)

    @Test
    fun progressIsFlooredCappedAtAHundredAndAveragedOverTheGoalsThatAreOn() {
        // 1 of 3 sessions, 6 of 9 min: floored parts, their average floored.
        assertEquals(listOf(33, 66, 49, 0), status(3, 1, 9, 6).progress())
        // More than the goal counts as 100 only; the day is complete when both parts are.
        assertEquals(listOf(100, 50, 75, 0), status(2, 5, 10, 5).progress())
        assertEquals(listOf(100, 100, 100, 1), status(2, 2, 10, 12).progress())
        // A goal that is off (0) is left out, with no division by zero.
        assertEquals(listOf(0, 100, 100, 1), status(0, 0, 10, 10).progress())
        assertEquals(listOf(50, 0, 50, 0), status(2, 1, 0, 30).progress())
    }

    @Test
    fun withBothGoalsOffNothingIsEnabledOrComplete() {
        val off = status(0, 3, 0, 600_000)
        assertEquals(listOf(false, false, false), listOf(off.isSessionEnabled, off.isDurationEnabled, off.isDailyGoalEnabled))
        assertEquals(listOf(0, 0, 0, 0), off.progress())
    }
}
