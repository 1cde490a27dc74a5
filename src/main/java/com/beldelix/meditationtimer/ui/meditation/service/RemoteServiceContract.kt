/*
 * Defines the three roles of the meditation service. The Android service offers foreground,
 * do-not-disturb and shutdown hooks. The presenter receives start, binder and call-state events
 * and answers state queries. The controller runs the meditation timers. RemoteMeditationService
 * implements Service and builds a presenter around a controller.
 */
package com.beldelix.meditationtimer.ui.meditation.service

import com.beldelix.meditationtimer.ui.meditation.service.history.TimerHistory

import io.reactivex.Completable

object RemoteServiceContract {

    interface Presenter {

        fun getTimerState(): TimerState?

        fun getMeditationState(): MeditationState

        fun getTimerHistory(timerType: TimerType): TimerHistory

        fun skipTimer(millisecondsToSkip: Long)

        /**
         * The state is the integer call state passed on by the phone-state listener.
         */
        fun onCallStateChanged(state: Int)

        fun togglePlay(): Boolean

        fun onDestroy()

        fun hasMeditationEnded(): Boolean

        /**
         * The flag comes from the start intent and decides whether do-not-disturb is requested.
         */
        fun onStart(isDoNotDisturbEnabled: Boolean)

        fun stopMeditation()

        fun stopService()
    }

    interface Service {

        fun stopService()

        fun setDoNotDisturbMode()

        fun initForegroundMode()
    }

    interface Controller {

        val activeTimer: Timer?

        fun stopController(): Completable

        fun getMeditationTimerHistory(timerType: TimerType): TimerHistory

        fun skipTime(millisecondsToSkip: Long)

        fun startMeditation()

        fun toggleTimerPauseState(): Boolean

        fun stopMeditation()
    }
}
