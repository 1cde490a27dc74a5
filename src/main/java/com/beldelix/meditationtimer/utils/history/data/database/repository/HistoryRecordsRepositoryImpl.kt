/*
 * Maps between domain history records and database rows, and runs every data-access call through
 * the injected DatabaseExecutor, which wraps each DAO block in an RxJava Completable, Maybe,
 * Single or Flowable. Writes convert HistoryRecord to DatabaseHistoryRecord before they reach the
 * DAO. Reads convert rows back and fill defaults for nullable columns. The class keeps no state
 * beyond the executor, so its calls need no particular order.
 */
package com.beldelix.meditationtimer.utils.history.data.database.repository

import com.beldelix.meditationtimer.utils.database.executor.DatabaseExecutor
import com.beldelix.meditationtimer.utils.history.data.database.entity.DatabaseHistoryRecord
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecordEvaluation
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject

class HistoryRecordsRepositoryImpl @Inject constructor(
    private val executor: DatabaseExecutor
) : HistoryRecordsRepository {

    override fun deleteAll(): Completable = executor.completable {
        historyRecordDao.deleteAll()
    }

    override fun delete(record: HistoryRecord): Completable = executor.completable {
        historyRecordDao.delete(record.toDatabaseHistoryRecord())
    }

    override fun replace(records: List<HistoryRecord>): Completable = executor.completable {
        historyRecordDao.replaceAll(records.map { it.toDatabaseHistoryRecord() })
    }

    // A missing last date surfaces as KotlinNullPointerException and is turned into an empty Maybe
    override fun getLastRecordDate(): Maybe<Long> = executor.maybe {
        historyRecordDao.getLastRecordDate() ?: throw KotlinNullPointerException()
    }.onErrorResumeNext { error: Throwable ->
        when (error) {
            is KotlinNullPointerException -> Maybe.empty<Long>()
            else -> Maybe.error(error)
        }
    }

    override fun save(record: HistoryRecord): Single<HistoryRecord> =
        executor.single {
            // The id returned by insert is used to read the row back, so the emitted record
            // carries the stored id rather than the one passed in.
            val historyRecordId = historyRecordDao.insert(record.toDatabaseHistoryRecord())
            historyRecordDao.getById(historyRecordId).toHistoryRecord()
        }

    override fun save(records: List<HistoryRecord>): Completable =
        executor.completable {
            historyRecordDao.insert(records.map { it.toDatabaseHistoryRecord() })
        }

    override fun getRecordsByDate(from: Long, to: Long): Single<List<HistoryRecord>> =
        executor.single {
            // Results keep the DAO's order; unlike getAllRecords, no sorting is applied here.
            historyRecordDao.getByDate(from = from, to = to)
                .map { it.toHistoryRecord() }
        }

    override fun getAllRecords(): Single<List<HistoryRecord>> =
        executor.single {
            historyRecordDao.getAllHistoryRecords()
                .map { it.toHistoryRecord() }
                .sorted()
        }

    override fun getLiveRecords(): Flowable<List<HistoryRecord>> =
        executor.flowable {
            // Each list the DAO emits is converted element by element into a new list of domain
            // records.
            historyRecordDao.getLiveAllHistoryRecords()
                .map { historyRecords -> historyRecords.map { it.toHistoryRecord() } }
        }

    override fun getRecordById(id: Long): Single<HistoryRecord> =
        executor.single {
            historyRecordDao.getById(id).toHistoryRecord()
        }

    private fun HistoryRecord.toDatabaseHistoryRecord(): DatabaseHistoryRecord =
        DatabaseHistoryRecord(
            id = id,
            title = title,
            dateAsLong = dateAsLong,
            duration = duration,
            note = note,
            evaluation = evaluation.value
        )

    private fun DatabaseHistoryRecord.toHistoryRecord(): HistoryRecord =
        HistoryRecord().apply {
            id = this@toHistoryRecord.id
            title = this@toHistoryRecord.title
            // A null date and duration become 0, and a null note becomes an empty string, so
            // domain records never expose these columns as null.
            dateAsLong = this@toHistoryRecord.dateAsLong ?: 0
            duration = this@toHistoryRecord.duration ?: 0
            note = this@toHistoryRecord.note ?: ""
            // A stored evaluation that matches no enum value falls back to NONE instead of failing
            // the read.
            evaluation = HistoryRecordEvaluation.values().firstOrNull {
                it.value == this@toHistoryRecord.evaluation
            } ?: HistoryRecordEvaluation.NONE
        }
}
