/*
 * Declares the Room queries for the history record table: lookups by id, by date range and by
 * latest values, single and bulk inserts and deletes, and an observable stream. The replaceAll
 * method runs a full clear followed by a bulk insert inside one transaction.
 */
package com.beldelix.meditationtimer.utils.history.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.beldelix.meditationtimer.utils.history.data.database.entity.DatabaseHistoryRecord
import com.beldelix.meditationtimer.utils.history.data.database.entity.DatabaseHistoryRecord.Companion.DATE
import com.beldelix.meditationtimer.utils.history.data.database.entity.DatabaseHistoryRecord.Companion.ID
import com.beldelix.meditationtimer.utils.history.data.database.entity.DatabaseHistoryRecord.Companion.TABLE_NAME

import io.reactivex.Flowable

@Dao
interface HistoryRecordDao {

    @Query("SELECT * FROM $TABLE_NAME WHERE $ID = :id")
    fun getById(id: Long): DatabaseHistoryRecord

    @Query("SELECT * FROM $TABLE_NAME")
    fun getAllHistoryRecords(): List<DatabaseHistoryRecord>

    /**
     * Room runs this query again and emits a fresh list whenever the table changes, so subscribers
     * see later inserts and deletes.
     */
    @Query("SELECT * FROM $TABLE_NAME")
    fun getLiveAllHistoryRecords(): Flowable<List<DatabaseHistoryRecord>>

    /**
     * BETWEEN includes both ends: with from=100 and to=200, records dated exactly 100 or 200 are
     * returned.
     */
    @Query("SELECT * FROM $TABLE_NAME WHERE $DATE between :from and :to")
    fun getByDate(from: Long, to: Long): List<DatabaseHistoryRecord>

    @Query("SELECT max($ID) as maxId FROM $TABLE_NAME")
    fun getLastId(): Long

    /**
     * MAX over an empty table yields NULL, so this returns null when there are no records.
     */
    @Query("SELECT max($DATE) FROM $TABLE_NAME")
    fun getLastRecordDate(): Long?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: DatabaseHistoryRecord): Long

    /**
     * Unlike the single insert, this uses Room's default ABORT strategy, so an id that already
     * exists fails the insert instead of replacing the row.
     */
    @Insert
    fun insert(records: List<DatabaseHistoryRecord>)

    @Delete
    fun delete(record: DatabaseHistoryRecord)

    @Delete
    fun delete(records: List<DatabaseHistoryRecord>)

    @Query("DELETE FROM $TABLE_NAME")
    fun deleteAll()

    // Clears the table and writes the given records in their place
    @Transaction
    fun replaceAll(records: List<DatabaseHistoryRecord>) {
        // Because the delete runs inside the transaction, an exception from the insert also rolls
        // back the delete.
        deleteAll()
        insert(records)
    }
}
