package com.beldelix.meditationtimer.utils.bells.data.database.entity

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = DatabaseBell.TABLE_NAME)
class DatabaseBell(@PrimaryKey(autoGenerate = true) @ColumnInfo(name = DatabaseBell.ID) val id: Long? = 0,
                   @ColumnInfo(name = DatabaseBell.PRESET_ID) val presetId: Long = -1,
                   @ColumnInfo(name = DatabaseBell.BELL_ID) val bellId: Int = -1,
                   @ColumnInfo(name = DatabaseBell.INTERVAL) val interval: Long = 0) {
    /**
     * These names are also used in BellDao's queries, so renaming one changes the schema those
     * queries run against.
     */
    companion object {
        const val TABLE_NAME = "BELL"
        const val ID = "ID"
        const val PRESET_ID = "PRESET_ID"
        const val BELL_ID = "BELL_ID"
        const val INTERVAL = "INTERVAL"
    }
}
