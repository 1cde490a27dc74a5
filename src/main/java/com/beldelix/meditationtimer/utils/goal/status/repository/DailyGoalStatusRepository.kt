/*
 * Exposes a stream of combined daily goal status, plus reading and clearing the flag that marks a
 * streak increase.
 */
package com.beldelix.meditationtimer.utils.goal.status.repository

import com.beldelix.meditationtimer.ui.goal.DailyGoalStatus

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface DailyGoalStatusRepository {
    fun getDailyGoalStatus(): Flowable<DailyGoalStatus>
    fun isStreakIncreased(): Single<Boolean>
    fun removeStreakIncreasedFlag(): Completable
}
