/*
 * Supplies the fixed set of selectable goal durations, and reads and writes the stored duration
 * goal through DailyGoalRepository. Repository work is moved onto the injected scheduler.
 */
package com.beldelix.meditationtimer.ui.goal.pickers.time

import com.beldelix.meditationtimer.utils.goal.repository.DailyGoalRepository

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Provides access to data
 */
class DailyGoalTimePickerModel(
    private val dailyGoalRepository: DailyGoalRepository,
    private val scheduler: Scheduler
) : DailyGoalTimePickerContract.Model {
    override fun saveDailyGoalDurationTime(time: Long): Completable =
        dailyGoalRepository.setDurationGoal(time).subscribeOn(scheduler)

    // Selectable goal durations in minutes, converted to milliseconds
    private val values = longArrayOf(0L, 5L, 10L, 15L, 20L, 25L, 30L, 35L, 40L, 45L, 50L, 60L, 90L).map { it * 60 * 1000 }.toLongArray()

    /**
     * Emits the same precomputed array on every subscription and sets no scheduler of its own. For
     * example, 90 minutes becomes 90 * 60 * 1000 = 5400000 ms.
     */
    override fun loadTimeSet(): Single<LongArray> = Single.fromCallable { values }

    override fun loadCurrentTime(): Single<Long> = dailyGoalRepository.loadDurationGoal().subscribeOn(scheduler)
}
