/*
 * Room access to the bell table: a bulk upsert by primary key, a single-row delete, and reads or
 * bulk deletes that either cover every row or filter on the preset id column.
 */
package com.beldelix.meditationtimer.utils.bells.data.database.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.beldelix.meditationtimer.utils.bells.data.database.entity.DatabaseBell

@Dao
interface BellDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(bells: List<DatabaseBell>)

    /**
     * Room matches the row to delete by its primary key only.
     */
    @Delete
    fun delete(bell: DatabaseBell)

    @Query(
            "DELETE FROM ${DatabaseBell.TABLE_NAME} WHERE ${DatabaseBell.PRESET_ID} = :id"
    )
    fun deleteAllByPresetId(id: Long)

    @Query(
            "SELECT * FROM ${DatabaseBell.TABLE_NAME}"
    )
    fun getAllBells(): List<DatabaseBell>

    @Query(
            "SELECT * FROM ${DatabaseBell.TABLE_NAME} WHERE ${DatabaseBell.PRESET_ID} = :id"
    )
    fun getBellsByPresetId(id: Long): List<DatabaseBell>
}
