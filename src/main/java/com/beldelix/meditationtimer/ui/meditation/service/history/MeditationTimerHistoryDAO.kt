/*
 * In-memory TimerHistoryDAO that keeps at most one history per timer type. Adding a timer replaces
 * the earlier entry for its type, and lookups of types never added return null.
 */
package com.beldelix.meditationtimer.ui.meditation.service.history

import com.beldelix.meditationtimer.ui.meditation.service.Timer
import com.beldelix.meditationtimer.ui.meditation.service.TimerType

class MeditationTimerHistoryDAO : TimerHistoryDAO {
    private val meditationTimerHistory: MutableMap<TimerType, TimerHistory> by lazy {
        mutableMapOf<TimerType, TimerHistory>()
    }

    override fun getTimerHistory(timerType: TimerType): TimerHistory? {
        return meditationTimerHistory[timerType]
    }

    override fun addTimerHistory(timer: Timer) {
        meditationTimerHistory[timer.type] = MeditationTimerHistoryFactory.create(timer)
    }
}
