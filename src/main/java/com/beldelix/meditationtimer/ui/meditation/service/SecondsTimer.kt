/*
 * Counts down whole seconds for one timer type. Each tick of an interval on the given scheduler
 * decrements timeLeft unless the timer is paused or ended, and emits the value held before the
 * decrement. The timer starts paused, so ticks change nothing until isPaused is set false. Atomics
 * let ticks on the scheduler thread and calls from other threads share timeLeft and the flags.
 */
package com.beldelix.meditationtimer.ui.meditation.service

import android.os.Build

import io.reactivex.Observable
import io.reactivex.Scheduler

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class SecondsTimer(
    private val timeInSeconds: Long,
    override val type: TimerType,
    private val scheduler: Scheduler
) : Timer {

    private var timeLeft = AtomicLong(timeInSeconds)
    private val _hasEnded = AtomicBoolean(false)
    private val _isPaused = AtomicBoolean(true)

    override val timerState: TimerState
        get() = TimerState(
            hasEnded = hasEnded,
            time = timeLeft.get(),
            timerType = type,
            isPaused = isPaused
        )

    override val timePassed: Long
        get() = getTimePassed(timeInSeconds, timeLeft.get())

    override var isPaused: Boolean
        get() = _isPaused.get() || _hasEnded.get()
        set(value) {
            _isPaused.set(value)
        }

    override fun skip(timeToSkip: Long) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Clamps at zero: with 5 left, skipping 8 gives 0 and skipping 3 gives 2. Below API
            // level N, timeLeft stays as it was.
            timeLeft.getAndUpdate {
                if (it > timeToSkip) it - timeToSkip
                else 0L
            }
        }
    }

    override val hasEnded: Boolean
        get() = hasEnded(timeLeft.get()) || _hasEnded.get()

    override fun stop() {
        isPaused = true
        _hasEnded.set(true)
    }

    override fun timeUpdates(): Observable<Long> {
        // The first tick fires at once, so a running timer spends its first second on
        // subscription. Each subscriber gets its own interval, and each interval decrements the
        // shared count.
        return Observable.interval(0, 1, TimeUnit.SECONDS, scheduler)
            .map {
                updateTime(isPaused)
            }
    }

    private fun updateTime(isPaused: Boolean): Long {
        return if (!hasEnded && !isPaused) {
            // Returns the value before decrementing: with 3 left it emits 3 and leaves 2. At 1 it
            // emits 1 and leaves 0, after which hasEnded blocks further decrements.
            timeLeft.getAndDecrement()
        } else timeLeft.get()
    }

    private fun getTimePassed(totalTime: Long, timeLeft: Long) = totalTime - timeLeft

    private fun hasEnded(time: Long) = time <= 0
}
