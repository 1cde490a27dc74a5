/*
 * Serves as the daily goal screen's model by passing the repository's stream of daily goal status
 * straight through, unchanged.
 */
package com.beldelix.meditationtimer.ui.goal

import com.beldelix.meditationtimer.utils.goal.status.repository.DailyGoalStatusRepository
import io.reactivex.Flowable

class DailyGoalModel(private val dailyGoalStatusRepository: DailyGoalStatusRepository) :
    DailyGoalContract.Model {

    override fun loadDailyGoal(): Flowable<DailyGoalStatus> =
        dailyGoalStatusRepository.getDailyGoalStatus()

}
