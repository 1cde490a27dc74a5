/*
 * Maps one history record to a row of the HISTORY_RECORD table. The column names are kept as
 * constants so that DAO queries build their SQL from the same strings. Every constructor parameter
 * has a default, so Kotlin also emits a no-argument constructor.
 */
package com.beldelix.meditationtimer.utils.history.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecordEvaluation

/**
 * With autoGenerate, an id of 0 or null counts as unset, so a record inserted with the default id
 * receives a new id.
 */
@Entity(tableName = DatabaseHistoryRecord.TABLE_NAME)
class DatabaseHistoryRecord(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID)
    var id: Long? = 0,

    @ColumnInfo(name = TITLE)
    var title: String? = "",

    @ColumnInfo(name = DATE)
    var dateAsLong: Long? = 0,

    @ColumnInfo(name = DURATION)
    var duration: Long? = 0,

    @ColumnInfo(name = NOTE)
    var note: String? = "",

    @ColumnInfo(name = EVALUATION)
    var evaluation: Int? = HistoryRecordEvaluation.NONE.value
) {

    companion object {
        const val TABLE_NAME = "HISTORY_RECORD"

        const val ID = "ID"
        const val TITLE = "M_TITLE"
        const val DATE = "M_DATE"
        const val NOTE = "M_NOTE"
        const val DURATION = "M_DURATION"
        const val EVALUATION = "M_EVALUATION"
    }
}
