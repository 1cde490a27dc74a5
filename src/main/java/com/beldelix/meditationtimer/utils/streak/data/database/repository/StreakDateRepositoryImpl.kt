/*
 * Stores streak dates through Room, running each DAO call via DatabaseExecutor and converting
 * between raw timestamps and MeditationStreak objects. Reads map every emitted list of Long with
 * MeditationStreakMapper and log it. Writes wrap single DAO calls in Completables, so nothing
 * touches the database until the caller subscribes.
 */
package com.beldelix.meditationtimer.utils.streak.data.database.repository

import com.beldelix.meditationtimer.ui.goal.streak.utils.data.entities.MeditationStreak
import com.beldelix.meditationtimer.utils.database.executor.DatabaseExecutor
import com.beldelix.meditationtimer.utils.extensions.mapList
import com.beldelix.meditationtimer.utils.streak.data.database.entity.StreakDate
import com.beldelix.meditationtimer.utils.streak.data.mapper.MeditationStreakMapper
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StreakDateRepositoryImpl @Inject constructor(
    private val databaseExecutor: DatabaseExecutor,
    private val meditationStreakMapper: MeditationStreakMapper
) : StreakDateRepository {

    override fun getAllStreakDates(): Flowable<List<MeditationStreak>> {
        return databaseExecutor
            .flowable { streakDateDao.getAll() }
            .mapList(meditationStreakMapper::mapToMeditationStreak)
            .doOnNext { Timber.d(it.toString()) }
    }

    override fun addStreakDate(date: Long): Completable {
        return databaseExecutor.completable { streakDateDao.insert(StreakDate(date)) }
            .doOnComplete { Timber.d(date.toString()) }
    }

    /**
     * Room deletes by primary key, so only the row whose timestamp equals date is removed, and an
     * absent date removes nothing.
     */
    override fun removeStreakDate(date: Long): Completable {
        return databaseExecutor.completable { streakDateDao.delete(StreakDate(date)) }
            .doOnComplete { Timber.d(date.toString()) }
    }

    override fun deleteEarlierDatesThan(date: Long): Completable {
        return databaseExecutor.completable { streakDateDao.deleteEarlierDatesThan(date) }
    }

    /**
     * The list becomes entities inside fromCallable, so the mapping runs at subscription. All rows
     * then go in one insertAll call, and an empty list inserts nothing.
     */
    override fun addStreaks(meditationStreak: List<MeditationStreak>): Completable {
        return Single.fromCallable { meditationStreak.map { StreakDate(it.streakTimeLong) } }
            .flatMapCompletable { streaksLong ->
                databaseExecutor.completable { streakDateDao.insertAll(streaksLong) }
            }
    }
}
