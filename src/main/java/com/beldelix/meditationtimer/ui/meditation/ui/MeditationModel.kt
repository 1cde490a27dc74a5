/*
 * Polls the meditation service every 500 ms on the injected scheduler and turns its state into
 * streams for the meditation screen. Each tick of loadTimerEvents reads the service's timer state,
 * pushes the timer type and ended flag and the paused flag into two BehaviorSubjects, and emits
 * the time. loadTimerStateChanges and loadPlayButtonStateChanges read those subjects, so they get
 * values only once the timer stream is subscribed or togglePlayButton runs. Commands are
 * Completables that do nothing when the provider has no service.
 */
package com.beldelix.meditationtimer.ui.meditation.ui

import com.beldelix.meditationtimer.ui.meditation.ServiceProvider
import com.beldelix.meditationtimer.ui.meditation.service.MeditationState
import com.beldelix.meditationtimer.ui.meditation.service.TimerState
import com.beldelix.meditationtimer.ui.meditation.service.TimerType
import com.beldelix.meditationtimer.ui.meditation.service.history.TimerHistory
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class MeditationModel(
    private val provider: ServiceProvider,
    private val scheduler: Scheduler
) : Meditation.Model {

    /**
     * Keeps the latest timer type and ended flag, and replays it to late subscribers.
     */
    private val timerState: BehaviorSubject<Pair<TimerType, Boolean>> = BehaviorSubject.create()
    private val playButtonState: BehaviorSubject<Boolean> = BehaviorSubject.create()

    override fun loadTimerEvents(): Observable<Long> {
        return Observable.interval(
                INITIAL_TIMER_START_DELAY,
                TIME_EVENT_REFRESH_INTERVAL_IN_MILLISECONDS,
                TimeUnit.MILLISECONDS,
                scheduler
        )
                .flatMap {
                    // A missing service or missing state makes the tick yield -1, which the filter
                    // drops, so no time is emitted until a state appears.
                    val timerState: TimerState? = provider
                            .meditationService
                            ?.timerState
                    if (timerState != null) {
                        this.timerState.onNext(Pair(timerState.timerType, timerState.hasEnded))
                        playButtonState.onNext(timerState.isPaused)
                        // Scaled by 1000, so a time of 90 is emitted as 90000.
                        Observable.just(timerState.time * 1000L)
                    } else {
                        Observable.just(INVALID_TIME_CONSTANT)
                    }
                }.filter(::isTimeValid)
    }

    override fun skipTime(millisecondsToSkip: Long): Completable {
        return Completable.fromAction {
            provider.meditationService?.skipTimer(millisecondsToSkip)
        }.subscribeOn(scheduler)
    }

    override fun togglePlayButton(): Completable {
        return Completable.fromAction {
            provider.meditationService?.let {
                // The flag returned by togglePlay goes into the same subject the polling loop
                // feeds, so the button updates before the next tick.
                val isPaused: Boolean = it.togglePlay()
                playButtonState.onNext(isPaused)
            }
        }.subscribeOn(scheduler)
    }

    override fun loadMeditationState(): Single<MeditationState> {
        // The service is read at subscription time, and the Single fails with
        // IllegalStateException when it or its state is null.
        return Single.create<MeditationState> {
            val meditationState = provider.meditationService?.meditationState
            if (meditationState != null) {
                it.onSuccess(meditationState)
            } else {
                it.onError(IllegalStateException(MEDITATION_STATE_NULL_ERROR))
            }
        }.subscribeOn(scheduler)
    }

    override fun getMeditationTimerHistory(timerType: TimerType): Single<TimerHistory> {
        // Unlike the other methods, this reads the service at call time, not at subscription and
        // not on the scheduler.
        val timerHistory: TimerHistory? = provider.meditationService?.getTimerHistory(timerType.name)
        return if (timerHistory != null) {
            Single.just(timerHistory)
        } else {
            Single.error(IllegalStateException("TimerHistory from meditationService returned NULL"))
        }
    }

    override fun stopMeditation(): Completable {
        return Completable.fromAction {
            provider.meditationService?.stopMeditation()
        }.subscribeOn(scheduler)
    }

    override fun loadPlayButtonStateChanges(): Observable<Boolean> {
        // Ticks that repeat the same paused flag emit nothing here.
        return playButtonState
                .distinctUntilChanged()
                .subscribeOn(scheduler)
    }

    override fun loadTimerStateChanges(): Observable<Pair<TimerType, Boolean>> {
        return timerState
                .distinctUntilChanged()
                .subscribeOn(scheduler)
    }

    /**
     * Zero counts as valid, so a timer at 0 still emits 0.
     */
    private fun isTimeValid(time: Long) = time >= 0

    companion object {
        private const val INVALID_TIME_CONSTANT = -1L
        private const val INITIAL_TIMER_START_DELAY = 0L
        private const val TIME_EVENT_REFRESH_INTERVAL_IN_MILLISECONDS = 500L
        private const val MEDITATION_STATE_NULL_ERROR = "MeditationState from meditationService returned NULL"
    }
}
