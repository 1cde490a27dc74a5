/*
 * Streak storage contract: reads emit MeditationStreak lists as the data changes, and every write
 * returns a Completable for the caller to subscribe to.
 */
package com.beldelix.meditationtimer.utils.streak.data.database.repository

import com.beldelix.meditationtimer.ui.goal.streak.utils.data.entities.MeditationStreak
import io.reactivex.Completable
import io.reactivex.Flowable

interface StreakDateRepository {

    fun getAllStreakDates(): Flowable<List<MeditationStreak>>

    fun addStreakDate(date: Long): Completable

    fun removeStreakDate(date: Long): Completable

    fun deleteEarlierDatesThan(date: Long): Completable

    fun addStreaks(meditationStreak: List<MeditationStreak>): Completable

}
