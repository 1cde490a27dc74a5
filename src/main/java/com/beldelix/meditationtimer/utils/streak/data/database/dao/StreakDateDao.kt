/*
 * Room access to the STREAKS table of timestamps. Reads arrive as a Flowable sorted oldest first.
 * Inserts replace on a key clash, so adding an existing timestamp again does not fail.
 */
package com.beldelix.meditationtimer.utils.streak.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.beldelix.meditationtimer.utils.streak.data.database.entity.StreakDate
import io.reactivex.Flowable

@Dao
interface StreakDateDao {

    @Query("SELECT * from STREAKS ORDER BY timeStamp ASC")
    fun getAll(): Flowable<List<Long>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(date: StreakDate)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(streaks: List<StreakDate>)

    @Delete
    fun delete(date: StreakDate)

    @Query("DELETE from STREAKS")
    fun deleteAll()

    /**
     * The comparison is strictly less than: with date 100, a row at 99 is removed and a row at 100
     * is kept.
     */
    @Query("DELETE from STREAKS WHERE timeStamp<:date")
    fun deleteEarlierDatesThan(date: Long)
}
