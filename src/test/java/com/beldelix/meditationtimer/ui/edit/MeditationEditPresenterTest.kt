/*
 * Runs MeditationEditPresenter against a real MeditationEditModel whose clock is fixed at 12:00
 * and whose repository always returns two stored records. View calls are logged into calls, and
 * accepted records are collected in submitted. The tests cover the checks on save and the
 * unsaved-edits prompt on quit.
 */
package com.beldelix.meditationtimer.ui.edit

import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.ProfileAreaSteps.recorder
import com.beldelix.meditationtimer.utils.filter.DefaultHistoryRecordFilter
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecordEvaluation
import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProvider
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.lang.reflect.Proxy
import java.util.Calendar
import java.util.GregorianCalendar

/** The editor's checks: blank title and duration, an end in the future, an overlap, unsaved edits. */
@RunWith(HostTestRunner::class)
class MeditationEditPresenterTest {

    private val calls = mutableListOf<String>()
    private val submitted = mutableListOf<HistoryRecord>()
    /**
     * onSubmit is reached only when every check passes, so submitted stays empty after a refused
     * save.
     */
    private val receiver = object : MeditationEditContract.Receiver {
        override fun onSubmit(historyRecord: HistoryRecord) {
            submitted += historyRecord
        }
    }

    /** Records at 10:00-10:10 (id 1) and 11:00-11:30 (id 2); "now" is 12:00. */
    private val stored = listOf(
        HistoryRecord(1, "A", 600_000, dateAsLong = t(10)),
        HistoryRecord(2, "B", 1_800_000, dateAsLong = t(11))
    )
    /**
     * The proxy answers every repository method with Single.just(stored), so the model always sees
     * exactly these two records.
     */
    private val model = MeditationEditModel(
        DefaultHistoryRecordFilter(object : CurrentTimeProvider {
            override fun getCurrentTimeInMillis() = t(12)
        }),
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HistoryRecordsRepository::class.java)) { _, _, _ ->
            Single.just(stored)
        } as HistoryRecordsRepository
    )

    private fun presenter(record: HistoryRecord) = MeditationEditPresenter(
        model, Schedulers.trampoline(), Schedulers.trampoline(), receiver, record
    ).apply { takeView(recorder(calls)) }

    @Test
    fun blankTitleAndNoDurationAreBothReportedAndNothingIsChecked() {
        // An empty duration and a blank title are both reported, in that order, and nothing is
        // submitted.
        presenter(HistoryRecord()).onSaveSelected("  ", "", HistoryRecordEvaluation.NONE)
        assertEquals(listOf("showIncorrectDurationError()", "showBlankTitleError()"), calls.takeLast(2))
        assertTrue(submitted.isEmpty())
    }

    @Test
    fun endInTheFutureAndOverlapsAreRefusedButTheEditedRecordMayKeepItsOwnTime() {
        val edited = HistoryRecord(2, "B", 1_800_000, dateAsLong = t(11))
        val presenter = presenter(edited)
        // 11:45 + 30 min ends after 12:00.
        presenter.onTimeSelected(11, 45)
        presenter.onSaveSelected("B", "", HistoryRecordEvaluation.NONE)
        assertEquals("showFutureTimeSelectedError()", calls.last())
        // 10:05 overlaps A; 10:10 only touches it.
        presenter.onTimeSelected(10, 5)
        presenter.onSaveSelected("B", "", HistoryRecordEvaluation.NONE)
        assertEquals("showOverlappingTimesError()", calls.last())
        // 10:10 starts exactly at A's end, which counts as touching, not overlapping.
        presenter.onTimeSelected(10, 10)
        presenter.onSaveSelected("Later B", "note", HistoryRecordEvaluation.YELLOW)

        val saved = submitted.single()
        // The presenter changes the given record in place and submits that same instance.
        assertTrue(saved === edited)
        assertEquals(listOf(2L, "Later B", "note", HistoryRecordEvaluation.YELLOW, t(10, 10)),
            listOf(saved.id, saved.title, saved.note, saved.evaluation, saved.dateAsLong))
        // Unchanged, the record overlaps nothing but itself.
        presenter(HistoryRecord(1, "A", 600_000, dateAsLong = t(10))).onSaveSelected("A", "", HistoryRecordEvaluation.NONE)
        assertEquals(2, submitted.size)
    }

    @Test
    fun leavingWithUnsavedEditsAsksOnceUntilTheQuestionIsDismissed() {
        val presenter = presenter(HistoryRecord(2, "B", 1_800_000, dateAsLong = t(11)))
        // Nothing has changed yet, so quitting is allowed without asking.
        assertFalse(presenter.onQuitSelected("B", "", HistoryRecordEvaluation.NONE))
        presenter.onDurationSelected(60_000)
        // A changed duration is an unsaved edit: true means the quit is held and the dialog shown.
        assertTrue(presenter.onQuitSelected("B", "", HistoryRecordEvaluation.NONE))
        assertEquals("showQuitDialog()", calls.last())
        // While the dialog is up, a second quit does not ask again.
        assertFalse(presenter.onQuitSelected("B", "", HistoryRecordEvaluation.NONE))
        presenter.onQuitDismissed()
        assertTrue(presenter.onQuitSelected("B", "", HistoryRecordEvaluation.NONE))
    }

    /** [hour]:[minute] on 6 January 2020 in the default time zone, where onTimeSelected sets them. */
    private fun t(hour: Int, minute: Int = 0) =
        GregorianCalendar(2020, Calendar.JANUARY, 6, hour, minute).timeInMillis
}
