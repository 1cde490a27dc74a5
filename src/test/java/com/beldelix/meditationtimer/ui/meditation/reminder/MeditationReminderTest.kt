/*
 * Checks when the missed-days reminder fires by running its presenter as its worker would, at
 * chosen moments. The presenter is wired by hand to an in-memory history database, the app's
 * notification settings and a reminder repository whose input sets a 3-day period. Its clock
 * returns the field now, and a worker stub records each text shown. runAt moves both that clock
 * and Robolectric's system clock, then collects what the run showed. Each test is a series of runs
 * at offsets from day 0, with meditations saved in between.
 */
package com.beldelix.meditationtimer.ui.meditation.reminder

import android.content.Context
import android.os.SystemClock
import androidx.room.Room
import androidx.work.Data
import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.provider.day.TimeDayStringProviderImpl
import com.beldelix.meditationtimer.ui.meditation.reminder.utils.data.repository.ReminderRepositoryImpl
import com.beldelix.meditationtimer.utils.database.AppDatabase
import com.beldelix.meditationtimer.utils.database.executor.DatabaseExecutor
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepositoryImpl
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProvider
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Calendar

/**
 * The missed-days reminder's model and presenter as its worker runs them every period, with a
 * 3-day reminder, from 12 June 2024 on.
 */
@RunWith(HostTestRunner::class)
class MeditationReminderTest {

    /**
     * clear() zeroes every field before the date is set, so day0 is midnight in the default time
     * zone with no leftover time of day.
     */
    private val day0 = Calendar.getInstance().apply { clear(); set(2024, Calendar.JUNE, 12) }.timeInMillis
    private var now = day0
    /**
     * Each test instance gets its own in-memory database, closed after the test.
     */
    private val database = Room.inMemoryDatabaseBuilder(AppDriver.app, AppDatabase::class.java).allowMainThreadQueries().build()
    private val history = HistoryRecordsRepositoryImpl(DatabaseExecutor(database, Schedulers.trampoline()))
    /**
     * The reminder is switched on at construction, since it shows only when enabled.
     */
    private val settings = AppDriver.app.notificationSettingsRepository.apply { saveMeditationReminderEnabled(true) }
    private val shown = mutableListOf<String>()
    /**
     * 3 * DAY is 259 200 000 ms. The preferences file is what carries one run's outcome into the
     * next.
     */
    private val presenter = MeditationReminderPresenter(
        MeditationReminderModel(
            history, settings,
            ReminderRepositoryImpl(
                Data.Builder().putLong("meditationReminderTime", 3 * DAY).build(),
                AppDriver.app.getSharedPreferences("meditationReminderPreferences", Context.MODE_PRIVATE)
            ),
            object : CurrentTimeProvider { override fun getCurrentTimeInMillis() = now }
        ),
        object : MeditationReminderContract.Worker { override fun showReminder(daysMissedString: String) { shown += daysMissedString } },
        TimeDayStringProviderImpl(AppDriver.app)
    )

    /** One run of the worker at [time] (since day 0); returns what it showed. */
    private fun runAt(time: Long): List<String> {
        now = day0 + time
        // DateUtils.isToday reads Robolectric's clock.
        SystemClock.setCurrentTimeMillis(now)
        // blockingAwait finishes the whole run before the list is read, and clearing the list
        // makes each run report only its own reminders.
        presenter.onWorkStarted().blockingAwait()
        return shown.toList().also { shown.clear() }
    }

    private fun meditateAt(time: Long) {
        // Saves a 10-minute record at the given offset; blockingGet waits for the insert.
        history.save(HistoryRecord(title = "m", duration = 600_000, dateAsLong = day0 + time)).blockingGet()
    }

    @After
    fun close() = database.close()

    @Test
    fun withNoMeditationTheReminderComesOnceTheDaysHavePassedAndNotAgain() {
        assertEquals(emptyList<String>(), runAt(9 * HOUR))
        assertEquals(emptyList<String>(), runAt(3 * DAY + 8 * HOUR))
        // At 3 days and a quarter past nine the reminder shows, after an 8 h run that was too
        // early; the run at half past shows nothing more.
        assertEquals(listOf("3 days"), runAt(3 * DAY + 9 * HOUR + 15 * MINUTE))
        assertEquals(emptyList<String>(), runAt(3 * DAY + 9 * HOUR + 30 * MINUTE))
    }

    @Test
    fun aNewMeditationStartsTheDaysAgain() {
        meditateAt(8 * HOUR)
        assertEquals(emptyList<String>(), runAt(9 * HOUR))
        // Counted from the meditation at 8 h, the reminder already shows at 3 days 8 h 15 min.
        assertEquals(listOf("3 days"), runAt(3 * DAY + 8 * HOUR + 15 * MINUTE))
        meditateAt(3 * DAY + 10 * HOUR)
        assertEquals(emptyList<String>(), runAt(3 * DAY + 10 * HOUR + 15 * MINUTE))
        // The meditation at 3 d 10 h restarts the count: 6 d 9 h is still short of three days from
        // it, and 6 d 10 h 15 min is past.
        assertEquals(emptyList<String>(), runAt(6 * DAY + 9 * HOUR))
        assertEquals(listOf("3 days"), runAt(6 * DAY + 10 * HOUR + 15 * MINUTE))
    }

    @Test
    fun aReminderDayThatPassedWithoutARunIsNotCaughtUpLater() {
        meditateAt(8 * HOUR)
        assertEquals(emptyList<String>(), runAt(9 * HOUR))
        // Day 3 goes by with no run, and the run on day 4 shows nothing.
        assertEquals(emptyList<String>(), runAt(4 * DAY + 9 * HOUR))
    }

    @Test
    fun switchedOffItShowsNothing() {
        // Turning off every notification silences the reminder even past three days; with that
        // back on, turning off just this reminder silences it too.
        settings.saveEveryNotificationEnabled(false)
        assertEquals(emptyList<String>(), runAt(9 * HOUR))
        assertEquals(emptyList<String>(), runAt(3 * DAY + 10 * HOUR))
        settings.saveEveryNotificationEnabled(true)
        settings.saveMeditationReminderEnabled(false)
        assertEquals(emptyList<String>(), runAt(6 * DAY + 10 * HOUR))
    }

    private companion object {
        const val MINUTE = 60_000L
        const val HOUR = 60 * MINUTE
        const val DAY = 24 * HOUR
    }
}
