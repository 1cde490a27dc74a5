/*
 * Contract for a pausable countdown of one TimerType, exposing its state, elapsed time, tick
 * updates and skipping.
 */
package com.beldelix.meditationtimer.ui.meditation.service

import io.reactivex.Observable

interface Timer {
    var isPaused: Boolean
    val hasEnded: Boolean
    fun stop()
    val type: TimerType
    val timerState: TimerState
    val timePassed: Long
    fun timeUpdates(): Observable<Long>
    fun skip(timeToSkip: Long)
}
