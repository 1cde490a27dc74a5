/*
 * Open-ended count-up timer. timeUpdates emits at once and then every second on the given
 * scheduler, and each tick advances a shared atomic counter only while the timer is neither paused
 * nor ended. It starts paused, so isPaused must be set false before ticks count; stop ends it for
 * good.
 */
package com.beldelix.meditationtimer.ui.meditation.service

import android.os.Build

import io.reactivex.Observable
import io.reactivex.Scheduler

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class UnlimitedSecondsTimer(
    private val scheduler: Scheduler,
    override val type: TimerType = TimerType.MEDITATION
) : Timer {

    private var timeCounter: AtomicLong = AtomicLong(0)
    private val _hasEnded: AtomicBoolean = AtomicBoolean(false)
    private val _isPaused: AtomicBoolean = AtomicBoolean(true)
    override val timerState: TimerState
        get() = TimerState(hasEnded, timeCounter.get(), type, isPaused)
    override val timePassed: Long
        get() = timeCounter.get()
    override var isPaused: Boolean
        get() = _isPaused.get() || _hasEnded.get()
        set(value) {
            // After stop, setting false still stores true, because hasEnded overrides value.
            _isPaused.set(value || hasEnded)
        }
    override val hasEnded: Boolean
        get() = _hasEnded.get()

    override fun timeUpdates(): Observable<Long> {
        return Observable.interval(0, 1, TimeUnit.SECONDS, scheduler)
            .map { updateTime(isPaused) }
    }

    override fun skip(timeToSkip: Long) {
        // AtomicLong.getAndUpdate is only available from API 24
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            timeCounter.getAndUpdate {
                it + timeToSkip
            }
        }
    }

    override fun stop() {
        _hasEnded.set(true)
        _isPaused.set(true)
    }

    private fun updateTime(isPaused: Boolean): Long {
        return if (!isPaused && !hasEnded) {
            // getAndIncrement returns the value from before the step, so the first counted tick
            // emits 0 while timePassed already reads 1.
            timeCounter.getAndIncrement()
        } else {
            timeCounter.get()
        }
    }

}
