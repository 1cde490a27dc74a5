/*
 * Runs a session as three timers played back to back (preparation, meditation, conclusion) and
 * drives bells and background sounds from their ticks. startMeditation chains one Completable per
 * timer. On its first tick a timer becomes activeTimer and is unpaused; each tick may ring a bell
 * while meditation is unpaused; completion records history, pauses the timer and ends the
 * meditation sounds. The stop, pause and skip calls act on the same timers and on activeTimer, and
 * hasStopped stops a later meditation timer from starting sounds.
 */
package com.beldelix.meditationtimer.ui.meditation.service

import com.beldelix.meditationtimer.ui.meditation.service.history.MeditationTimerHistoryDAO
import com.beldelix.meditationtimer.ui.meditation.service.history.TimerHistory
import com.beldelix.meditationtimer.ui.meditation.service.history.TimerHistoryDAO
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Predicate

class MeditationController(
    timerFactory: TimerFactory,
    private val preset: Preset,
    private val bellController: BellController,
    private val soundsController: SoundsController,
    private val mainThread: Scheduler
) : RemoteServiceContract.Controller {

    override var activeTimer: Timer? = null
        private set

    private var hasStopped: Boolean = false

    private val preparationTimer =
        timerFactory.createTimer(preset = preset, timerType = TimerType.PREPARATION)
    private val meditationTimer =
        timerFactory.createTimer(preset = preset, timerType = TimerType.MEDITATION)
    private val conclusionTimer =
        timerFactory.createTimer(preset = preset, timerType = TimerType.CONCLUSION)

    private var meditationDisposable: Disposable = Disposables.disposed()
    private val meditationTimerHistoryDAO: TimerHistoryDAO = MeditationTimerHistoryDAO()

    override fun getMeditationTimerHistory(timerType: TimerType): TimerHistory =
        meditationTimerHistoryDAO.getTimerHistory(timerType)!!

    override fun startMeditation() {
        // Disposing the earlier subscription first means a repeated call does not leave the old
        // chain subscribed.
        meditationDisposable.dispose()
        // andThen subscribes to the next timer's Completable only after the previous one
        // completes.
        meditationDisposable = createTimerCompletable(preparationTimer)
            .andThen(createTimerCompletable(meditationTimer))
            .andThen(createTimerCompletable(conclusionTimer))
            .subscribe()
    }

    private fun createTimerCompletable(timer: Timer): Completable {
        // Local to each call, so every timer's Completable runs prepareTimer once, on its own
        // first tick.
        var hasStarted = false
        return timer.timeUpdates()
            .observeOn(mainThread)
            .doOnNext { time ->
                if (!hasStarted) {
                    hasStarted = true
                    prepareTimer(timer, soundsController)
                }
                // Runs for every tick, including the one where hasEnded is true, because takeUntil
                // with a predicate emits the matching item before completing.
                onTick(time, preset, soundsController, timer.type, timer.isPaused)
            }
            .takeUntil(Predicate { timer.hasEnded })
            .doOnComplete { onComplete(timer, soundsController) }
            .ignoreElements()
    }

    private fun prepareTimer(timer: Timer, soundsController: SoundsController) {
        activeTimer = timer
        timer.isPaused = false
        // Once stopMeditation has set hasStopped, the meditation timer no longer starts sounds,
        // even if it still emits ticks.
        if (timer.type == TimerType.MEDITATION && !hasStopped) {
            soundsController.start()
        }
    }

    private fun onTick(
        time: Long,
        preset: Preset,
        soundsController: SoundsController,
        timerType: TimerType,
        isPaused: Boolean
    ) {
        if (shouldRingABell(timerType = timerType, isPaused = isPaused)) {
            // For a limited preset, a duration of 600000 ms and a time of 420 give 600 - 420 =
            // 180, and a fadeTime of 2000 ms adds 2, for 182.
            val timePassedWithFade = getTimePassedWithFade(time, preset, soundsController)
            bellController.getBellSound(timePassedWithFade)?.let { bellSound ->
                soundsController.bell(bellSound)
            }
        }
    }

    private fun shouldRingABell(timerType: TimerType, isPaused: Boolean) =
        !isPaused && timerType == TimerType.MEDITATION

    private fun getTimePassedWithFade(
        time: Long,
        preset: Preset,
        soundsController: SoundsController
    ) = getTimePassed(time, preset) + (soundsController.fadeTime / 1000L)

    private fun getTimePassed(
        time: Long,
        preset: Preset
    ) = if (!preset.isUnlimited()) preset.meditationDuration / 1000L - time else time

    private fun onComplete(timer: Timer, soundsController: SoundsController) {
        meditationTimerHistoryDAO.addTimerHistory(timer)
        timer.isPaused = true
        if (timer.type == TimerType.MEDITATION) {
            soundsController.end()
        }
    }

    override fun stopMeditation() {
        meditationTimer.stop()
        preparationTimer.stop()
        conclusionTimer.stop()
        hasStopped = true
    }

    override fun stopController(): Completable {
        stopMeditation()
        // Disposing after the timers are stopped ends further tick and completion handling; the
        // returned Completable is the one from the sounds controller's stop.
        meditationDisposable.dispose()
        return soundsController.stop()
    }

    override fun toggleTimerPauseState(): Boolean {
        // Flips the active timer's pause flag and returns the new value; before the first tick
        // sets activeTimer, it changes nothing and returns true.
        activeTimer?.let { activeTimer ->
            activeTimer.isPaused = !activeTimer.isPaused
            toggleSoundBy(activeTimer, soundsController)
            return activeTimer.isPaused
        }
        return true
    }

    private fun toggleSoundBy(activeTimer: Timer, soundsController: SoundsController) {
        // Only the meditation phase pauses or resumes background sound.
        if (activeTimer.type == TimerType.MEDITATION) {
            if (activeTimer.isPaused) {
                soundsController.pause()
            } else {
                soundsController.resume()
            }
        }
    }

    override fun skipTime(millisecondsToSkip: Long) {
        // Integer division to seconds, so 30000 ms skips 30 and 1500 ms skips 1; it does nothing
        // until a first tick has set activeTimer.
        activeTimer?.skip(millisecondsToSkip / 1000L)
    }
}
