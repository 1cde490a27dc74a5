/*
 * Supplies the picker data: a fixed choice list, an off value of 0, and the stored session goal.
 * Only the repository calls are moved onto the given scheduler; the two fromCallable singles run
 * on whatever thread subscribes.
 */
package com.beldelix.meditationtimer.ui.goal.pickers.count

import com.beldelix.meditationtimer.utils.goal.repository.DailyGoalRepository

import io.reactivex.Scheduler
import io.reactivex.Single

class DailyGoalCountPickerModel(
    private val dailyGoalRepository: DailyGoalRepository,
    private val scheduler: Scheduler
) : DailyGoalCountPickerContract.Model {

    private val values = intArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 12)
    private var offValue = 0
    override fun saveDailyGoalSessionCount(value: Int) =
        dailyGoalRepository.setSessionGoal(value).subscribeOn(scheduler)

    /**
     * Each call emits the same array instance held in the field.
     */
    override fun loadValueSet() = Single.fromCallable { values }

    override fun loadOffValue() = Single.fromCallable { offValue }

    override fun loadCurrentValue() = dailyGoalRepository.loadSessionGoal().subscribeOn(scheduler)
}
