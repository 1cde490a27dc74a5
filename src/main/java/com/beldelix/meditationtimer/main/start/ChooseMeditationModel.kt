/*
 * Passes the daily goal status stream, the streak-increased check and the clearing of that flag
 * straight through to the repository, adding no logic of its own. The fragment constructs it
 * directly instead of through injection.
 */
package com.beldelix.meditationtimer.main.start

import com.beldelix.meditationtimer.ui.goal.DailyGoalStatus
import com.beldelix.meditationtimer.utils.goal.status.repository.DailyGoalStatusRepository

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import javax.inject.Inject

class ChooseMeditationModel @Inject constructor(
        private val dailyGoalStatusRepository: DailyGoalStatusRepository
) : ChooseMeditationContract.Model {

    override fun loadDailyGoalStatus(): Flowable<DailyGoalStatus> =
            dailyGoalStatusRepository.getDailyGoalStatus()

    override fun isStreakIncreased(): Single<Boolean> =
            dailyGoalStatusRepository.isStreakIncreased()

    override fun removeStreakIncreasedFlag(): Completable =
            dailyGoalStatusRepository.removeStreakIncreasedFlag()

}
