/*
 * Turns a timer's current state into a TimerHistory snapshot: durationInSeconds takes the timer's
 * timePassed, and start is fixed at 0.
 */
package com.beldelix.meditationtimer.ui.meditation.service.history

import com.beldelix.meditationtimer.ui.meditation.service.Timer

object MeditationTimerHistoryFactory {
    fun create(timer: Timer): TimerHistory {
        return TimerHistory(
            timerState = timer.timerState,
            timerType = timer.type,
            timerTitle = "",
            hasEnded = timer.hasEnded,
            durationInSeconds = timer.timePassed,
            start = 0
        )
    }
}
