/*
 * Drives the meditation screen's presenter with a fake model whose subjects the test pushes events
 * into. Each call the presenter makes on the view is recorded as a string. A trampoline scheduler
 * runs every subscription on the test's thread, so the log is complete as soon as each onNext
 * returns. The end of a meditation is shown either from the service's MeditationState or, once in
 * the conclusion, from that phase's history.
 */
package com.beldelix.meditationtimer.ui.meditation.ui

import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.ui.meditation.recorder
import com.beldelix.meditationtimer.ui.meditation.service.MeditationState
import com.beldelix.meditationtimer.ui.meditation.service.TimerState
import com.beldelix.meditationtimer.ui.meditation.service.TimerType
import com.beldelix.meditationtimer.ui.meditation.service.history.TimerHistory
import com.beldelix.meditationtimer.utils.time.format.label.TimeLabelFormatter
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** How the meditation screen follows the service: its phases, pause, skip and the ways it ends. */
@RunWith(HostTestRunner::class)
class MeditationPresenterTest {

    /**
     * The subjects stand for the service's time, phase and pause streams, and calls logs the
     * commands sent back. A null state makes loadMeditationState fail.
     */
    private class FakeModel(var state: MeditationState?) : Meditation.Model {
        val time = PublishSubject.create<Long>()
        val phase = PublishSubject.create<Pair<TimerType, Boolean>>()
        val paused = PublishSubject.create<Boolean>()
        val calls = mutableListOf<String>()
        /**
         * The history is always ended and lasts 600 s, which the screen shows as 600000 ms.
         */
        override fun getMeditationTimerHistory(timerType: TimerType) = Single.just(
            TimerHistory(TimerState(true, 0, timerType, true), timerType, "", hasEnded = true, durationInSeconds = 600, start = 0)
        )
        override fun loadTimerEvents() = time
        override fun loadTimerStateChanges() = phase
        override fun loadPlayButtonStateChanges() = paused
        override fun loadMeditationState(): Single<MeditationState> =
            state?.let { Single.just(it) } ?: Single.error(IllegalStateException("no state"))
        override fun togglePlayButton() = Completable.fromAction { calls += "toggle" }
        override fun skipTime(millisecondsToSkip: Long) = Completable.fromAction { calls += "skip $millisecondsToSkip" }
        override fun stopMeditation() = Completable.fromAction { calls += "stop" }
    }

    /**
     * Shared by every presenter a test starts; it is cleared before each new case.
     */
    private val view = mutableListOf<String>()

    /**
     * takeView logs startTimer() first.
     */
    private fun start(model: FakeModel) = MeditationPresenter(
        TimeLabelFormatter(AppDriver.app.resources), model, Schedulers.trampoline()
    ).also { it.takeView(recorder(view)) }

    @Test
    fun followsThePhasesAndEndsWithTheStateOrTheConclusionHistory() {
        val model = FakeModel(MeditationState("Noon", TimerType.MEDITATION, 180_000, 5, hasCompleted = true))
        val presenter = start(model)
        // The phase pair holds the timer type and whether it has ended.
        model.phase.onNext(TimerType.PREPARATION to false)
        // 65_000 ms is formatted as 1:05 with a minutes and seconds label.
        model.time.onNext(65_000)
        model.phase.onNext(TimerType.MEDITATION to false)
        model.paused.onNext(true)
        model.paused.onNext(false)
        // An ended meditation phase shows the completed view from the loaded state: true, 180000,
        // Noon, MEDITATION, 5.
        model.phase.onNext(TimerType.MEDITATION to true)
        assertEquals(
            listOf(
                "startTimer()", "initPreparationMode()", "updateTime(1:05, min : sec)", "initMeditationMode()",
                "setPaused()", "setResumed()", "showCompletedView(true, 180000, Noon, MEDITATION, 5)"
            ),
            view
        )
        // Once ended, later phases are not followed.
        model.phase.onNext(TimerType.CONCLUSION to false)
        // Still seven entries: the conclusion phase after the end drew nothing.
        assertEquals(7, view.size)

        // Into the conclusion: the meditation's own history gives the duration and completion.
        view.clear()
        val conclusion = FakeModel(MeditationState("Noon", TimerType.CONCLUSION, 2_000, 5, hasCompleted = false))
        // Entering the conclusion takes duration and completion from the history (600 s and
        // ended), not from the state's 2_000 and false. The title and the last value still come
        // from the state.
        start(conclusion).also { conclusion.phase.onNext(TimerType.CONCLUSION to false) }
        assertEquals("showCompletedView(true, 600000, Noon, CONCLUSION, 5)", view.last())

        presenter.onPlayPauseButtonToggle()
        presenter.onSkipTimeSelected()
        // The skip button sends a fixed 600000 ms.
        assertEquals(listOf("toggle", "skip 600000"), model.calls)
    }

    @Test
    fun backAsksAndQuittingShowsTheStateThenStops() {
        val model = FakeModel(MeditationState("Noon", TimerType.MEDITATION, 40_000, 5, hasCompleted = false))
        val presenter = start(model)
        presenter.onBackPressed()
        // Back only asks for confirmation; nothing is stopped until the quit is confirmed.
        presenter.onMeditationQuited()
        assertEquals(listOf("startTimer()", "showCloseDialog()", "showCompletedView(false, 40000, Noon, MEDITATION, 5)"), view)
        // Quitting shows the state as it stood, not completed, and sends a single stop.
        assertEquals(listOf("stop"), model.calls)

        // Without a state from the service it still leaves, with nothing to keep.
        view.clear()
        val lost = FakeModel(null)
        start(lost).onMeditationQuited()
        // A failed state load shows an empty result: zero duration, blank title and PREPARATION.
        // The meditation is still stopped.
        assertTrue(view.last().startsWith("showCompletedView(false, 0, , PREPARATION, "))
        assertEquals(listOf("stop"), lost.calls)
    }
}
