/*
 * Tests the meditation service's parts one at a time. BellController picks the bell for a second
 * of the session, SecondsTimer and UnlimitedSecondsTimer count on a virtual clock, TimerFactory
 * chooses between them from a Preset, and RemoteServicePresenter drives a controller and a
 * service. Timers take a TestScheduler, so time passes only when a test advances it.
 * FakeController plays both controller and service and records each call. The presenter reads the
 * active timer from it to answer state queries and to pause on phone calls.
 */
package com.beldelix.meditationtimer.ui.meditation.service

import android.telephony.TelephonyManager
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.ui.meditation.service.history.TimerHistory
import com.beldelix.meditationtimer.ui.meditation.utils.resolver.MeditationPauseResolverImpl
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds.BellSounds
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset
import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProvider
import io.reactivex.Completable
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.TimeUnit

/** The rules the meditation service runs by: bells, timers, pausing on calls, its state. */
@RunWith(HostTestRunner::class)
class MeditationServiceRulesTest {

    /**
     * Intervals are in milliseconds, while getBellSound takes a second of the session.
     */
    private fun bells(vararg bells: Pair<BellSounds, Long>) = bells.map { Bell(bellSounds = it.first, interval = it.second, presetId = 1) }

    @Test
    fun regularBellsRingAtEveryMultipleOfTheFirstIntervalIrregularOnesAtTheirSeconds() {
        // Only the first bell counts in regular mode. Its 60 000 ms rings Icy at 60, 120 and 180 s
        // but never at 0, and Grand's 90 000 ms is ignored.
        val regular = BellController(bells(BellSounds.ICY_BELL to 60_000, BellSounds.GRAND_BELL to 90_000), isRegular = true)
        assertEquals(
            listOf(60L, 120L, 180L),
            (0L..200L).filter { regular.getBellSound(it) == BellSounds.ICY_BELL }
        )
        assertTrue((0L..200L).none { regular.getBellSound(it) == BellSounds.GRAND_BELL })

        // Irregular bells ring once each, at their own interval, so nothing rings again at 600 or
        // 180 within the 700 s range.
        val irregular = BellController(bells(BellSounds.ICY_BELL to 300_000, BellSounds.GRAND_BELL to 90_000), isRegular = false)
        assertEquals(
            mapOf(90L to BellSounds.GRAND_BELL, 300L to BellSounds.ICY_BELL),
            (0L..700L).mapNotNull { time -> irregular.getBellSound(time)?.let { time to it } }.toMap()
        )
        // No bells means no sound.
        assertNull(BellController(emptyList(), isRegular = true).getBellSound(60))
    }

    @Test
    fun countdownStartsPausedCountsDownSkipsToZeroAndStops() {
        val clock = TestScheduler()
        val timer = SecondsTimer(5, TimerType.MEDITATION, clock)
        // Subscribing before any time passes also records the starting value.
        val ticks = timer.timeUpdates().test()
        // A new countdown starts paused, so two seconds leave it at 5.
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        assertEquals(5L, timer.timerState.time)
        timer.isPaused = false
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        assertEquals(listOf(5L, 5L, 5L, 5L, 4L), ticks.values())
        // timePassed counts only the two unpaused seconds.
        assertEquals(2L, timer.timePassed)
        // Skipping past the remaining time ends at 0, not below it.
        timer.skip(10)
        assertTrue(timer.hasEnded)
        assertEquals(TimerState(hasEnded = true, time = 0, timerType = TimerType.MEDITATION, isPaused = false), timer.timerState)

        // Once stopped, a timer stays paused and ended, whatever isPaused is set to.
        val stopped = SecondsTimer(60, TimerType.PREPARATION, clock).apply { isPaused = false; stop() }
        stopped.isPaused = false
        assertTrue(stopped.hasEnded && stopped.isPaused)
    }

    @Test
    fun unlimitedTimerCountsElapsedTimeAndCannotResumeOnceStopped() {
        val clock = TestScheduler()
        val timer = UnlimitedSecondsTimer(clock)
        val ticks = timer.timeUpdates().test()
        timer.isPaused = false
        clock.advanceTimeBy(3, TimeUnit.SECONDS)
        assertEquals(listOf(0L, 1L, 2L, 3L), ticks.values())
        timer.skip(600)
        assertEquals(604L, timer.timePassed)
        // After stop, an unlimited timer also refuses to be unpaused.
        timer.stop()
        timer.isPaused = false
        assertTrue(timer.isPaused && timer.hasEnded)
    }

    @Test
    fun factoryGivesACountdownForPreparationAndTimedMeditationsAndCountsUpOtherwise() {
        val factory = TimerFactory(TestScheduler())
        val timed = Preset(gettingReadyDuration = 10_500, meditationDuration = 600_000)
        val unlimited = Preset(gettingReadyDuration = 5_000, meditationDuration = Preset.UNLIMITED_DURATION)
        // Milliseconds are cut to whole seconds, so 10 500 ms gives 10.
        assertEquals(10L, factory.createTimer(timed, TimerType.PREPARATION).timerState.time)
        assertEquals(600L, factory.createTimer(timed, TimerType.MEDITATION).timerState.time)
        // Conclusion counts up. Preparation counts down even before an unlimited meditation, which
        // itself counts up.
        assertTrue(factory.createTimer(timed, TimerType.CONCLUSION) is UnlimitedSecondsTimer)
        assertTrue(factory.createTimer(unlimited, TimerType.PREPARATION) is SecondsTimer)
        assertTrue(factory.createTimer(unlimited, TimerType.MEDITATION) is UnlimitedSecondsTimer)
    }

    /**
     * Fills both roles the presenter needs. Toggling pause flips the active timer's flag and
     * returns the new value, so it needs activeTimer set, and every extra toggle would show up in
     * the timer.
     */
    private class FakeController(override var activeTimer: Timer? = null) : RemoteServiceContract.Controller, RemoteServiceContract.Service {
        val calls = mutableListOf<String>()
        override fun stopController(): Completable = Completable.fromAction { calls += "stopController" }
        override fun getMeditationTimerHistory(timerType: TimerType): TimerHistory = throw UnsupportedOperationException()
        override fun skipTime(millisecondsToSkip: Long) { calls += "skip $millisecondsToSkip" }
        override fun startMeditation() { calls += "startMeditation" }
        override fun toggleTimerPauseState(): Boolean = activeTimer!!.run { isPaused = !isPaused; isPaused }
        override fun stopMeditation() { calls += "stopMeditation" }
        override fun stopService() { calls += "stopService" }
        override fun setDoNotDisturbMode() { calls += "doNotDisturb" }
        override fun initForegroundMode() { calls += "foreground" }
    }

    /**
     * The clock is fixed at 1 000 ms, and the same fake is passed as both controller and service.
     */
    private fun presenter(controller: FakeController, preset: Preset = Preset(title = "Noon", meditationDuration = 60_000)) =
        RemoteServicePresenter(controller, object : CurrentTimeProvider {
            override fun getCurrentTimeInMillis() = 1_000L
        }, controller, preset, MeditationPauseResolverImpl())

    @Test
    fun serviceStartsInForegroundMutesWhenAskedAndStopsOnce() {
        val muted = FakeController()
        // Do not disturb is set before going to the foreground and starting.
        presenter(muted).onStart(isDoNotDisturbEnabled = true)
        assertEquals(listOf("doNotDisturb", "foreground", "startMeditation"), muted.calls)

        val controller = FakeController()
        val presenter = presenter(controller)
        presenter.onStart(isDoNotDisturbEnabled = false)
        // The fake has no active timer, so there is no timer state.
        assertNull(presenter.getTimerState())
        assertFalse(presenter.hasMeditationEnded())
        presenter.stopMeditation()
        assertTrue(presenter.hasMeditationEnded())
        // Between them, stopService and onDestroy stop the controller once and then the service
        // once.
        presenter.stopService()
        presenter.onDestroy()
        assertEquals(listOf("foreground", "startMeditation", "stopMeditation", "stopController", "stopService"), controller.calls)
    }

    @Test
    fun onlyAnOffHookCallPausesARunningMeditation() {
        val timer = SecondsTimer(60, TimerType.MEDITATION, TestScheduler()).apply { isPaused = false }
        val presenter = presenter(FakeController(timer))
        // A ringing phone leaves the meditation running.
        presenter.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING)
        assertFalse(timer.isPaused)
        presenter.onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK)
        assertTrue(timer.isPaused)
        // Each toggle flips the flag, so staying paused after a second OFFHOOK shows a paused
        // timer is not toggled again, and IDLE does not resume it.
        presenter.onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK)
        presenter.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE)
        assertTrue(timer.isPaused)
    }

    @Test
    fun meditationStateFollowsTheActiveTimer() {
        val clock = TestScheduler()
        val timer = SecondsTimer(60, TimerType.MEDITATION, clock).apply { isPaused = false }
        val controller = FakeController(timer)
        val presenter = presenter(controller)
        presenter.onStart(false)
        timer.timeUpdates().test()
        clock.advanceTimeBy(19, TimeUnit.SECONDS)
        // The last number matches the provider's fixed 1 000 ms.
        assertEquals(MeditationState("Noon", TimerType.MEDITATION, 20_000, 1_000, hasCompleted = false), presenter.getMeditationState())
        timer.skip(60)
        // Skipping to the end reports the full 60 000 ms and marks the meditation completed.
        assertEquals(MeditationState("Noon", TimerType.MEDITATION, 60_000, 1_000, hasCompleted = true), presenter.getMeditationState())
    }
}
