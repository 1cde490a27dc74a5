/*
 * Runs a meditation session by having a Handler re-run a tick runnable every 250 ms, which reports
 * time and bells to a listener. A fixed session counts down and ends itself at zero, while a
 * duration of Int.MAX_VALUE selects a count-up mode that never ends on its own. Paused time is
 * accumulated and subtracted, so calls go startTimer, then pause and resume pairs, then endTimer
 * or clear.
 */
package com.beldelix.meditationtimer.ui.widgets

import android.os.Handler
import android.os.SystemClock
import timber.log.Timber

class MeditationTimer(
    listener: TimerListener?,
    duration: Long,
    bellRingInterval: Long,
    hasEndSound: Boolean
) {

    private var listener: TimerListener? = listener
    private val timer: Runnable
    private var timeStarted: Long = 0
    private var timeInPause: Long = 0
    private var timeLeft: Long = 0
    private var duration: Long = 0
    private val hasEndSound: Boolean = hasEndSound
    private var bellRingInterval: Long = 0
    private var pauseTime: Long = 0
    private var bellRingTime: Long = 0
    private var fadeOutTime = false

    interface TimerListener {
        fun onTimerUpdate(timeLeft: Long)
        fun onTimerStart()
        fun onTimerResume()
        fun onTimerPause()
        fun onTimerEnd()
        fun onBellRing()
        fun onPreBellRing()
    }

    fun getTimeLeft(): Long {
        return timeLeft
    }

    /**
     * Built without a Looper, so ticks run on the looper of the thread that creates the timer.
     */
    private val handler = Handler()

    fun startTimer() {
        timeStarted = SystemClock.elapsedRealtime()

        handler.postDelayed(timer, 0)
        Timber.tag(TAG).d("startTimer: ")
        listener?.onTimerStart()
    }

    fun resumeTimer() {
        Timber.tag(TAG).d("resumeTimer: ")
        // Adds the length of the pause just ended, which relies on pauseTimer having set
        // pauseTime.
        timeInPause += SystemClock.elapsedRealtime() - pauseTime

        handler.postDelayed(timer, 0)
        listener?.onTimerResume()
    }

    fun pauseTimer() {
        Timber.tag(TAG).d("togglePlayButton: ")
        pauseTime = SystemClock.elapsedRealtime()
        handler.removeCallbacks(timer)
        listener?.onTimerPause()
    }

    fun endTimer() {
        Timber.tag(TAG).d("endTimer: ")
        handler.removeCallbacks(timer)
        listener?.onTimerEnd()
    }

    fun clear() {
        Timber.tag(TAG).d("clear: ")
        listener = null
        handler.removeCallbacks(limitedTimer)
        handler.removeCallbacks(unlimitedTimer)
    }

    private fun fadeOutBackground() {
        listener?.onPreBellRing()
        fadeOutTime = true
    }

    private val limitedTimer: Runnable = object : Runnable {
        override fun run() {
            timeLeft = duration + timeStarted - SystemClock.elapsedRealtime() + timeInPause

            this@MeditationTimer.listener?.onTimerUpdate(timeLeft)

            // Zero marks bellRingTime as unset; it then holds the remaining time at the first tick
            // or the last bell.
            if (bellRingTime == 0L) {
                bellRingTime = timeLeft
                fadeOutTime = false
            }

            val shouldSkipBellRingTime = hasEndSound && timeLeft <= 3000
            // E.g. with bellRingTime 600600 and a 60000 interval, the bell rings at the first tick
            // where timeLeft is 540600 or less.
            if (bellRingInterval != 0L && bellRingTime - timeLeft >= bellRingInterval && !shouldSkipBellRingTime) {
                this@MeditationTimer.listener?.onBellRing()
                bellRingTime = timeLeft
                fadeOutTime = false
            }

            // Fires 1500 ms before the next bell, at timeLeft 542100 in the example above;
            // fadeOutTime stops repeats until a bell resets it.
            if (bellRingTime + FADE_OUT_BEFORE_BELL - timeLeft >= bellRingInterval
                && !fadeOutTime
                && bellRingInterval != 0L
            ) {
                fadeOutBackground()
            }

            if (timeLeft <= FADE_OUT_BEFORE_BELL && hasEndSound && !fadeOutTime) {
                fadeOutBackground()
            }

            if (timeLeft > 0) {
                handler.postDelayed(this, 250)
            } else {
                endTimer()
            }
        }
    }

    private val unlimitedTimer: Runnable = object : Runnable {
        override fun run() {
            // Here timeLeft is elapsed time counting up and bellRingTime is the elapsed time of
            // the next bell, so a 300000 interval gives bells near 300000 and 600000, with fades
            // from 298500.
            timeLeft = SystemClock.elapsedRealtime() - timeStarted - timeInPause
            this@MeditationTimer.listener?.onTimerUpdate(timeLeft)
            if (bellRingTime == 0L) {
                bellRingTime = timeLeft + bellRingInterval
                fadeOutTime = false
            }

            if (bellRingInterval != 0L && bellRingTime <= timeLeft) {
                this@MeditationTimer.listener?.onBellRing()
                bellRingTime = timeLeft + bellRingInterval
                fadeOutTime = false
            }

            if (bellRingInterval != 0L && timeLeft >= bellRingTime - FADE_OUT_BEFORE_BELL && !fadeOutTime) {
                fadeOutBackground()
            }

            handler.postDelayed(this, 250)
        }
    }

    /**
     * Must come after limitedTimer and unlimitedTimer, because initialisers run in declaration
     * order and timer would otherwise read them before they are set.
     */
    init {
        // A duration of Int.MAX_VALUE means the session counts up without an end
        timer = if (duration == Int.MAX_VALUE.toLong()) {
            Timber.tag(TAG).d("MeditationTimer: init unlimited limitedTimer")
            unlimitedTimer
        } else {
            Timber.tag(TAG).d("MeditationTimer: init simple limitedTimer")
            limitedTimer
        }
        // The mode check above uses the argument, so adding 600 only lengthens the countdown by
        // 600 ms.
        this.duration = duration + 600
        this.bellRingInterval = bellRingInterval
    }

    fun skipTime() {
        Timber.tag(TAG).d("skipTime")
        // Moving the start back makes the countdown drop, or the count-up rise, by ten minutes at
        // the next tick, which can also trigger one bell.
        timeStarted -= TEN_MINUTES_IN_MILLIS
    }

    companion object {
        private const val TAG = "limitedTimer"
        private const val FADE_OUT_BEFORE_BELL: Long = 1500
        private const val TEN_MINUTES_IN_MILLIS: Long = 10 * 60 * 1000
    }
}
