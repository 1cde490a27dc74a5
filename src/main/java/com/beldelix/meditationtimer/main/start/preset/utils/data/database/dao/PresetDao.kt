/*
 * Room data-access interface for the PRESET table that inserts, deletes and reads preset rows one
 * at a time or in bulk. Its methods return plain values rather than reactive types, so
 * DefaultPresetsRepository calls them inside its executor's lambdas.
 */
package com.beldelix.meditationtimer.main.start.preset.utils.data.database.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import com.beldelix.meditationtimer.main.start.preset.utils.data.database.entities.PresetEntity

@Dao
interface PresetDao {
    /**
     * Room returns the row id of the inserted row as this Long.
     */
    @Insert
    fun insert(presetEntity: PresetEntity): Long

    @Insert
    fun insertAll(presets: List<PresetEntity>)

    @Delete
    fun delete(presetEntity: PresetEntity)


    @Query("DELETE FROM PRESET")
    fun deleteAll()

    @Query("SELECT * FROM PRESET ORDER BY ID ASC")
    fun getAll(): List<PresetEntity>

    @Query("SELECT * FROM PRESET WHERE ID=:id")
    fun getPresetById(id: Long): PresetEntity
}
