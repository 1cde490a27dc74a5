/*
 * Bridges the meditation service and its timer controller. onStart turns on do-not-disturb if
 * asked, enters foreground mode, starts the controller and records the start time. The later calls
 * read or steer the controller's active timer. State shared across calls is startTime, the
 * hasMeditationStopped flag and stopDisposable. stopService subscribes to the controller's stop
 * Completable and stops the service when it finishes, and onDestroy disposes that subscription.
 */
package com.beldelix.meditationtimer.ui.meditation.service

import com.beldelix.meditationtimer.ui.meditation.service.history.TimerHistory
import com.beldelix.meditationtimer.ui.meditation.utils.resolver.MeditationPauseResolver
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset
import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProvider

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class RemoteServicePresenter(
    private val controller: RemoteServiceContract.Controller,
    private val currentTimeProvider: CurrentTimeProvider,
    private val service: RemoteServiceContract.Service,
    private val preset: Preset,
    private val meditationPauseResolver: MeditationPauseResolver
) : RemoteServiceContract.Presenter {

    private var startTime: Long = 0
    private var hasMeditationStopped = false
    /**
     * Starts out disposed, so onDestroy can dispose it even when stopService never ran.
     */
    private var stopDisposable: Disposable = Disposables.disposed()

    /**
     * Built anew on each getMeditationState call. The timer's timePassed is scaled by 1000 before
     * comparing it with meditationDuration (90 passed gives 90000). startTime is read at that
     * moment, so it is 0 if onStart has not run yet.
     */
    private val meditationStateCache: MeditationState get() {
        val timePassed = controller.activeTimer?.timePassed?.times(1000) ?: 0
        return MeditationState(
            title = preset.title,
            timerType = controller.activeTimer?.type ?: TimerType.PREPARATION,
            hasCompleted = preset.meditationDuration <= timePassed,
            duration = timePassed,
            startTime = startTime
        )
    }

    override fun onStart(isDoNotDisturbEnabled: Boolean) {
        if (isDoNotDisturbEnabled) {
            service.setDoNotDisturbMode()
        }
        service.initForegroundMode()
        controller.startMeditation()
        // Taken only after the controller has started, so the recorded time follows the start call
        // rather than preceding it.
        startTime = currentTimeProvider.getCurrentTimeInMillis()
    }

    override fun onDestroy() {
        stopDisposable.dispose()
    }

    override fun hasMeditationEnded(): Boolean {
        return hasMeditationStopped
    }

    override fun getMeditationState(): MeditationState {
        return meditationStateCache
    }

    override fun getTimerState(): TimerState? {
        return controller.activeTimer?.timerState
    }

    override fun togglePlay(): Boolean {
        return controller.toggleTimerPauseState()
    }

    override fun stopMeditation() {
        // The flag is set before the controller is told to stop, so hasMeditationEnded already
        // returns true while controller.stopMeditation runs.
        hasMeditationStopped = true
        controller.stopMeditation()
    }

    override fun stopService() {
        // If the subscription is disposed before the stop Completable completes, the doOnDispose
        // branch stops the service instead. This flag keeps that branch from stopping it a second
        // time once completion has run.
        var isStopped = false
        stopDisposable = controller.stopController().doOnDispose {
            if (!isStopped) {
                service.stopService()
                isStopped = true
            }
        }.subscribe {
            service.stopService()
            isStopped = true
        }
    }

    override fun onCallStateChanged(state: Int) {
        // A missing timer counts as not paused. Because togglePlay flips the pause state rather
        // than setting it, the resolver must only answer true when a flip is wanted.
        if (meditationPauseResolver.shouldPauseMeditation(state, getTimerState()?.isPaused ?: false)) {
            togglePlay()
        }
    }

    override fun skipTimer(millisecondsToSkip: Long) {
        controller.skipTime(millisecondsToSkip)
    }

    override fun getTimerHistory(timerType: TimerType): TimerHistory {
        return controller.getMeditationTimerHistory(timerType)
    }
}
