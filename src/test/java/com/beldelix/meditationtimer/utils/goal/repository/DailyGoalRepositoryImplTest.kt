package com.beldelix.meditationtimer.utils.goal.repository

import androidx.room.Room
import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.ui.goal.DailyGoalStatus
import com.beldelix.meditationtimer.ui.goal.streak.utils.data.entities.MeditationStreak
import com.beldelix.meditationtimer.utils.calendar.provider.CalendarProviderImpl
import com.beldelix.meditationtimer.utils.database.AppDatabase
import com.beldelix.meditationtimer.utils.database.executor.DatabaseExecutor
import com.beldelix.meditationtimer.utils.goal.status.repository.DailyGoalStatusRepositoryImpl
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepositoryImpl
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.streak.data.database.repository.StreakDateRepositoryImpl
import com.beldelix.meditationtimer.utils.streak.data.mapper.MeditationStreakMapperImpl
import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProvider
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Calendar
import java.util.TimeZone

/**
 * The streak engine on the live history, with its StreakDate rows in a database of its own, run
 * synchronously on a fixed day (12 June 2024, 15:00).
 */
@RunWith(HostTestRunner::class)
class DailyGoalRepositoryImplTest {

    private val today = Calendar.getInstance().apply { clear(); set(2024, Calendar.JUNE, 12) }.timeInMillis
    private val clock = object : CurrentTimeProvider {
        override fun getCurrentTimeInMillis() = today + 15 * HOUR
    }
    private val database = Room.inMemoryDatabaseBuilder(AppDriver.app, AppDatabase::class.java)
        .allowMainThreadQueries().setQueryExecutor { it.run() }.build()
    private val executor = DatabaseExecutor(database, Schedulers.trampoline())
    private val streakDates = StreakDateRepositoryImpl(executor, MeditationStreakMapperImpl())
    private val history = HistoryRecordsRepositoryImpl(executor)
    private val liveHistory = BehaviorProcessor.createDefault(emptyList<HistoryRecord>())
    private val preferences = AppDriver.app.getSharedPreferences("goal-test", 0).apply { edit().clear().commit() }
    private val goal = DailyGoalRepositoryImpl(
        preferences, Schedulers.trampoline(), streakDates, CalendarProviderImpl(clock), liveHistory
    )
    private val status = DailyGoalStatusRepositoryImpl(goal, CalendarProviderImpl(clock), history)

    /** Saves meditations (minutes after a day's start) and hands the live history on. */
    private fun meditate(day: Long, vararg minutes: Long) {
        history.save(minutes.map { HistoryRecord(title = "m", duration = 6 * MINUTE, dateAsLong = day + it * MINUTE) }).blockingAwait()
        liveHistory.onNext(history.getAllRecords().blockingGet())
    }

    @After
    fun close() {
        goal.onDestroy()
        database.close()
    }

    private fun streak() = streakDates.getAllStreakDates().blockingFirst().map { it.streakTimeLong }.sorted()

    @Test
    fun aMetGoalStoresTheDayAndAnUnmetOneRemovesIt() {
        goal.setSessionGoal(2).blockingAwait()
        meditate(today, 60)
        assertEquals(emptyList<Long>(), streak())

        goal.onMeditationComplete().blockingAwait()
        meditate(today, 120)
        assertEquals(listOf(today), streak())
        assertEquals(true, goal.isStreakIncreased().blockingGet())
        goal.removeStreakIncreasedFlag().blockingAwait()
        assertEquals(false, goal.isStreakIncreased().blockingGet())

        // A meditation deleted: the goal is no longer met today.
        liveHistory.onNext(history.getAllRecords().blockingGet().take(1))
        assertEquals(emptyList<Long>(), streak())
    }

    @Test
    fun aMissedDayEndsTheStreakAndYesterdaysMeditationsStillCount() {
        goal.setSessionGoal(1).blockingAwait()
        // A streak that ended when the day before yesterday was missed.
        streakDates.addStreaks(listOf(MeditationStreak(today - 4 * DAY), MeditationStreak(today - 3 * DAY))).blockingAwait()
        // Yesterday's meditation, the newest one, counts for yesterday and starts a new streak.
        meditate(today - DAY, 600)
        assertEquals(listOf(today - DAY), streak())
        meditate(today, 60)
        assertEquals(2, goal.getStreak().blockingFirst())
    }

    @Test
    fun goalsOffCountNothingAndAGoalChangeRecountsTheLastMeditations() {
        meditate(today, 60, 120)
        assertEquals(false, goal.isEnabled().blockingGet())
        assertEquals(emptyList<Long>(), streak())

        // 12 min meditated; a 10 min goal is met, by a change of settings, not by a meditation.
        goal.onMeditationComplete().blockingAwait()
        goal.setDurationGoal(10 * MINUTE).blockingAwait()
        assertEquals(listOf(today), streak())
        assertEquals(false, goal.isStreakIncreased().blockingGet())
        goal.setSessionGoal(3).blockingAwait()
        assertEquals(emptyList<Long>(), streak())
    }

    @Test
    fun theStatusCountsTodaysMeditationsAgainstBothGoalsWithTheStreak() {
        goal.setSessionGoal(3).blockingAwait()
        goal.setDurationGoal(15 * MINUTE).blockingAwait()
        meditate(today - DAY, 600)
        meditate(today, 60, 120)
        assertEquals(DailyGoalStatus(0, 3, 15 * MINUTE, 2, 12 * MINUTE), status.getDailyGoalStatus().blockingFirst())
        meditate(today, 180)
        assertEquals(DailyGoalStatus(1, 3, 15 * MINUTE, 3, 18 * MINUTE), status.getDailyGoalStatus().blockingFirst())
    }

    @Test
    fun theStreakGoesOnAcrossAClockChange() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        try {
            // 29 March 2026 has 23 hours in Berlin.
            fun march(day: Int) = Calendar.getInstance().apply { clear(); set(2026, Calendar.MARCH, day) }.timeInMillis
            val clock = object : CurrentTimeProvider {
                override fun getCurrentTimeInMillis() = march(30) + 15 * HOUR
            }
            val goal = DailyGoalRepositoryImpl(preferences, Schedulers.trampoline(), streakDates, CalendarProviderImpl(clock), liveHistory)
            goal.setSessionGoal(1).blockingAwait()
            streakDates.addStreaks(listOf(MeditationStreak(march(28)), MeditationStreak(march(29)))).blockingAwait()
            meditate(march(30), 60)
            assertEquals(listOf(march(28), march(29), march(30)), streak())
            goal.onDestroy()
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    private companion object {
        const val MINUTE = 60_000L
        const val HOUR = 60 * MINUTE
        const val DAY = 24 * HOUR
    }
}
