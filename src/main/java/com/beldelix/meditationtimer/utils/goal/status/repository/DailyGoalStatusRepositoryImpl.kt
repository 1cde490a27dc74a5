/*
 * Builds a daily goal status by combining the streak stream from DailyGoalRepository with the
 * session and duration targets and with the history records in the current date range. For each
 * streak value emitted, the code reads both goals again, counts the records, sums their durations
 * and zips the four results into one DailyGoalStatus. The streak-flag methods pass straight
 * through to DailyGoalRepository.
 */
package com.beldelix.meditationtimer.utils.goal.status.repository

import com.beldelix.meditationtimer.ui.goal.DailyGoalStatus
import com.beldelix.meditationtimer.utils.calendar.provider.CalendarProvider
import com.beldelix.meditationtimer.utils.goal.repository.DailyGoalRepository
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function4

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DailyGoalStatusRepositoryImpl @Inject constructor(
    private val dailyGoalRepository: DailyGoalRepository,
    private val calendarProvider: CalendarProvider,
    private val recordsRepository: HistoryRecordsRepository
) : DailyGoalStatusRepository {
    /**
     * These getters call the repository on each access, so every use gets the source the
     * repository returns at that moment rather than one held here.
     */
    private val streak: Flowable<Int>
        get() = dailyGoalRepository.getStreak()
    private val durationGoal: Single<Long>
        get() = dailyGoalRepository.loadDurationGoal()
    private val sessionGoal: Single<Int>
        get() = dailyGoalRepository.loadSessionGoal()

    override fun getDailyGoalStatus(): Flowable<DailyGoalStatus> {
        // The date range is computed once, when this method is called. Kotlin evaluates arguments
        // left to right, so getCurrentDateTime is read before increaseByDay is called.
        val dateCalendar = calendarProvider.getDateCalendar()
        val records = recordsRepository.getRecordsByDate(
            dateCalendar.getCurrentDateTime(), dateCalendar.increaseByDay()
        )
        // flatMap subscribes to a new zip for each streak emission. Within each zip, the one
        // records Single is subscribed twice, once for the count and once for the summed duration.
        return streak.flatMap { streak ->
            Single.zip(
                sessionGoal, getTodaySessionCount(records), durationGoal, getTodayDuration(records),
                Function4<Int, Int, Long, Long, DailyGoalStatus> { sessionGoal: Int, todaySessionCount: Int, durationGoal: Long, todayDuration: Long ->
                    DailyGoalStatus(
                        streak, sessionGoal, durationGoal, todaySessionCount, todayDuration
                    )
                }
            ).toFlowable()
        }
    }

    override fun isStreakIncreased() = dailyGoalRepository.isStreakIncreased()

    override fun removeStreakIncreasedFlag() = dailyGoalRepository.removeStreakIncreasedFlag()

    private fun getTodaySessionCount(records: Single<List<HistoryRecord>>): Single<Int> {
        return records.map { recordsList -> recordsList.size }
    }

    private fun getTodayDuration(records: Single<List<HistoryRecord>>): Single<Long> {
        // An empty list gives 0. Records with durations 600 and 300 give 900.
        return records.map { recordsList -> recordsList.map { it.duration }.sum() }
    }
}
