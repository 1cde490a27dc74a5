/*
 * Storage contract for timer histories: record a timer, and look up an entry by type, which is
 * null when none exists.
 */
package com.beldelix.meditationtimer.ui.meditation.service.history

import com.beldelix.meditationtimer.ui.meditation.service.Timer
import com.beldelix.meditationtimer.ui.meditation.service.TimerType

interface TimerHistoryDAO {
    fun getTimerHistory(timerType: TimerType): TimerHistory?
    fun addTimerHistory(timer: Timer)
}
