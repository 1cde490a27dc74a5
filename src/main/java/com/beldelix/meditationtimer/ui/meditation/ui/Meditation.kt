/*
 * Groups the three contracts of the meditation screen. The Model reads timer history, tick events
 * and state changes as Rx streams and issues playback commands as Completables. The Presenter
 * receives the user's actions. The View renders the preparation and meditation modes, the time,
 * the pause state, the quit dialog and the completion screen.
 */
package com.beldelix.meditationtimer.ui.meditation.ui

import android.os.RemoteException

import com.beldelix.meditationtimer.ui.meditation.service.MeditationState
import com.beldelix.meditationtimer.ui.meditation.service.TimerType
import com.beldelix.meditationtimer.ui.meditation.service.history.TimerHistory
import com.beldelix.meditationtimer.utils.base.BasePresenter

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import kotlin.Pair

interface Meditation {

    interface Model {

        /**
         * The annotation lets Java callers see that this call may throw RemoteException; Kotlin
         * callers are not forced to catch it.
         */
        @Throws(RemoteException::class)
        fun getMeditationTimerHistory(timerType: TimerType): Single<TimerHistory>

        fun loadTimerEvents(): Observable<Long>

        /**
         * Each emission pairs a timer type with a flag, so one stream reports changes for every
         * timer type.
         */
        fun loadTimerStateChanges(): Observable<Pair<TimerType, Boolean>>

        fun loadPlayButtonStateChanges(): Observable<Boolean>

        fun loadMeditationState(): Single<MeditationState>

        /**
         * Each command signals success by completing and failure through onError, with no value
         * returned.
         */
        fun togglePlayButton(): Completable
        fun skipTime(millisecondsToSkip: Long): Completable
        fun stopMeditation(): Completable
    }

    interface Presenter : BasePresenter<View> {
        fun onMeditationQuited()
        fun onSkipTimeSelected()
        fun onBackPressed()
        fun onPlayPauseButtonToggle()
    }

    interface View {
        /**
         * Carries everything the completion screen needs, including whether the session finished
         * and when it started.
         */
        fun showCompletedView(
            hasCompleted: Boolean,
            duration: Long,
            title: String,
            timerType: TimerType,
            startTime: Long
        )

        fun startTimer()
        fun initMeditationMode()
        fun initPreparationMode()
        fun setResumed()
        fun setPaused()
        /**
         * Takes already formatted strings, so the View does no time arithmetic of its own.
         */
        fun updateTime(time: String, timeUnits: String)
        fun showCloseDialog()
    }
}
