/*
 * Declares the asynchronous contract for storing and reading history records as domain objects.
 * Single returns one value, Completable signals writes that produce no value, Maybe covers a value
 * that can be absent, and Flowable streams updates.
 */
package com.beldelix.meditationtimer.utils.history.data.database.repository

import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

interface HistoryRecordsRepository {

    fun save(record: HistoryRecord): Single<HistoryRecord>

    fun save(records: List<HistoryRecord>): Completable

    fun delete(record: HistoryRecord): Completable

    fun deleteAll(): Completable

    fun replace(records: List<HistoryRecord>): Completable

    fun getRecordById(id: Long): Single<HistoryRecord>

    fun getRecordsByDate(from: Long, to: Long): Single<List<HistoryRecord>>

    /**
     * Maybe lets an empty history complete without emitting any date.
     */
    fun getLastRecordDate(): Maybe<Long>

    fun getAllRecords(): Single<List<HistoryRecord>>

    fun getLiveRecords(): Flowable<List<HistoryRecord>>
}
