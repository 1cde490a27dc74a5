/*
 * Builds the completed-screen presenter on stub models and checks which view calls it makes for
 * each kind of ending. All stubs and recorders append to one shared list, calls. Trampoline
 * schedulers run everything on the calling thread, so the list is complete as soon as a call
 * returns. A test clears the list between steps and compares the calls made after the clear.
 */
package com.beldelix.meditationtimer.ui.completed

import android.text.SpannedString
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.ui.meditation.recorder
import com.beldelix.meditationtimer.ui.meditation.service.MeditationState
import com.beldelix.meditationtimer.ui.meditation.service.TimerType
import com.beldelix.meditationtimer.ui.meditation.service.history.TimerHistory
import com.beldelix.meditationtimer.ui.meditation.ui.Meditation
import com.beldelix.meditationtimer.utils.badge.data.entity.BadgeViewData
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset
import com.beldelix.meditationtimer.utils.provider.time.EclipseTimeHtmlStringProvider
import com.beldelix.meditationtimer.utils.theme.Theme
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** What the completed screen offers per ending, and how it finishes without saving or after a failed save. */
@RunWith(HostTestRunner::class)
class MeditationCompletedRulesTest {

    /**
     * Shared log. Both recorders and the stub models append here, so view calls and model calls
     * interleave in the order they happen.
     */
    private val calls = mutableListOf<String>()

    /**
     * quotes is what isMotivationQuotesEnabled returns; saveFails turns every saveRecord into an
     * error.
     */
    private class Settings(val quotes: Boolean, val saveFails: Boolean = false)

    /**
     * takeView at the end makes the presenter issue its opening view calls at once, inside this
     * function.
     */
    private fun presenter(record: HistoryRecord, hasCompleted: Boolean, timerType: TimerType, settings: Settings) =
        MeditationCompletedPresenter(
            object : MeditationCompletedContract.Model {
                // A successful save logs the title and the extra-time flag, for example "save Noon
                // false".
                override fun saveRecord(record: HistoryRecord, addExtraTime: Boolean): Completable =
                    if (settings.saveFails) Completable.error(IllegalStateException("disk full"))
                    else Completable.fromAction { calls += "save ${record.title} $addExtraTime" }
                override fun loadQuote() = Single.just("Be still." to "-Psalm")
                override fun loadNewBadges() = Single.just(emptyList<BadgeViewData>())
                override fun loadLastMeditationPreset() = Single.just(PresetWithBells.default(Preset(title = "Noon")))
                override fun isMotivationQuotesEnabled() = Single.just(settings.quotes)
                override fun isAchievementEnabled() = Single.just(true)
                override fun getTheme() = Single.just(Theme.NIGHT)
            },
            object : Meditation.Model {
                // The never() streams never emit, so only the single 7_000 timer event drives the
                // screen.
                override fun getMeditationTimerHistory(timerType: TimerType): Single<TimerHistory> = Single.never()
                override fun loadTimerEvents() = Observable.just(7_000L)
                override fun loadTimerStateChanges(): Observable<Pair<TimerType, Boolean>> = Observable.never()
                override fun loadPlayButtonStateChanges(): Observable<Boolean> = Observable.never()
                override fun loadMeditationState(): Single<MeditationState> = Single.never()
                override fun togglePlayButton() = Completable.complete()
                override fun skipTime(millisecondsToSkip: Long) = Completable.complete()
                override fun stopMeditation() = Completable.fromAction { calls += "stopMeditation" }
            },
            recorder(calls), Schedulers.trampoline(), Schedulers.trampoline(), recorder(calls),
            record, hasCompleted, timerType,
            object : EclipseTimeHtmlStringProvider {
                // Shows the raw millisecond value, which makes setMeditationEclipseTime calls easy
                // to tell apart.
                override fun provideEclipseTimeHtmlString(timeInMillis: Long) = SpannedString("extra $timeInMillis")
            }
        ).also { it.takeView(recorder(calls)) }

    /**
     * Drops arguments, so "setUpCheckbox(true, true)" compares as "setUpCheckbox".
     */
    private fun shown() = calls.map { it.substringBefore("(") }

    @Test
    fun anEarlyEndOffersNoExtraTimeAndLeavingWithoutSavingOrWithAFailedSaveJustFinishes() {
        val record = HistoryRecord(title = "Noon", duration = 40_000, note = "restless")
        // A record ended during preparation, with quotes off.
        val closed = presenter(record, false, TimerType.PREPARATION, Settings(quotes = false))
        // The eclipse-time and duration calls are filtered out, leaving the order of the other
        // setup calls, starting with extra time disabled and the quote hidden.
        assertEquals(
            listOf("isAddExtraTimeEnabled(false)", "toggleQuoteVisibility(false)", "setMeditationClosed()", "setUpCheckbox(false, true)", "setUpNoteExists()"),
            calls.filter { !it.startsWith("setMeditationEclipseTime") && !it.startsWith("showDuration") }
        )
        calls.clear()
        // Leaving without saving makes no save and no tracking; it only finishes.
        closed.onDoneSelected(save = false, addExtraTime = false)
        assertEquals(listOf("finishMeditation()"), calls)

        calls.clear()
        // A meditation ending offers extra time, and this save is set to fail.
        presenter(record, false, TimerType.MEDITATION, Settings(quotes = true, saveFails = true))
            .onDoneSelected(save = true, addExtraTime = false)
        // The fifth call shows the checkbox's first argument is true for a MEDITATION ending,
        // where it was false after preparation.
        assertEquals("setUpCheckbox(true, true)", calls[4])
        // After the seven setup calls, the failed save still tracks the settings and then
        // finishes: no error is shown and no "save" call is logged.
        assertEquals(listOf("trackMeditationSettings", "finishMeditation"), shown().drop(7))
    }
}
