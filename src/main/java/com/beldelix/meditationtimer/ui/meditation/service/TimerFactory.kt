/*
 * Builds the Timer for one phase of a preset. The conclusion phase, and any non-preparation phase
 * of an unlimited preset, get an open-ended counter; every other case gets a SecondsTimer sized
 * from the preset. All timers share the injected scheduler for their ticks.
 */
package com.beldelix.meditationtimer.ui.meditation.service

import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset

import io.reactivex.Scheduler

class TimerFactory(private val scheduler: Scheduler) {

    fun createTimer(preset: Preset, timerType: TimerType): Timer {
        return when {
            timerType == TimerType.CONCLUSION -> buildUnlimitedSecondsTimer(
                scheduler,
                timerType
            )
            // Example: an unlimited preset with PREPARATION falls through to a fixed
            // gettingReadyDuration timer, while with MEDITATION it gets an unlimited counter.
            preset.isUnlimited() and (timerType != TimerType.PREPARATION) -> buildUnlimitedSecondsTimer(
                scheduler,
                timerType
            )
            else -> buildSecondsTimer(getTimerDuration(preset, timerType), timerType, scheduler)
        }
    }

    private fun getTimerDuration(preset: Preset, timerType: TimerType): Long {
        return when (timerType) {
            TimerType.PREPARATION -> preset.gettingReadyDuration
            TimerType.MEDITATION -> preset.meditationDuration
            TimerType.CONCLUSION -> preset.meditationDuration
        }
    }

    private fun buildSecondsTimer(
        durationInMilliseconds: Long,
        type: TimerType,
        scheduler: Scheduler
    ): SecondsTimer {
        // Preset durations are in milliseconds, and integer division truncates, so 90500 ms
        // becomes 90 seconds.
        return SecondsTimer(durationInMilliseconds / 1000, type, scheduler)
    }

    private fun buildUnlimitedSecondsTimer(scheduler: Scheduler, timeType: TimerType): Timer {
        return UnlimitedSecondsTimer(scheduler, timeType)
    }

}
