/*
 * Reactive contract for daily meditation goals. It covers reading and writing the session-count
 * and duration targets and a stream that signals settings changes. It also exposes the streak,
 * hooks for completed and imported meditations, and a streak-increased flag that can be read and
 * cleared.
 */
package com.beldelix.meditationtimer.utils.goal.repository

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

interface DailyGoalRepository {
    fun loadSessionGoal(): Single<Int>
    fun loadDurationGoal(): Single<Long>
    fun isEnabled(): Single<Boolean>
    fun setSessionGoal(newSessionCount: Int): Completable
    fun setDurationGoal(newDuration: Long): Completable
    fun settingsUpdateObserver(): Observable<Unit>
    fun getStreak(): Flowable<Int>
    fun onMeditationComplete(): Completable
    fun onMeditationImport(): Completable
    fun onDestroy()
    fun isStreakIncreased(): Single<Boolean>
    fun removeStreakIncreasedFlag(): Completable
}
