/*
 * Lists CSV files and imports meditation history from them, then refreshes badge status and the
 * daily goal. Most public calls are moved onto the injected single-thread scheduler. importRecords
 * runs a strict chain: read the file, filter the records, save them, recompute badges from every
 * stored record, then notify the daily goal repository. importUserData runs the user-data use
 * case, reports unexpected failures through a PublishSubject, and always goes on to look up the
 * migration CSV.
 */
package com.beldelix.meditationtimer.main.start.csv

import com.beldelix.meditationtimer.main.start.csv.utils.data.CsvFile
import com.beldelix.meditationtimer.ui.importer.usecases.ImportUserDataUseCase
import com.beldelix.meditationtimer.ui.importer.utils.exception.UserDataNotFoundException
import com.beldelix.meditationtimer.utils.badge.data.mapper.BadgeMapper
import com.beldelix.meditationtimer.utils.badge.data.repository.BadgeRepository
import com.beldelix.meditationtimer.utils.di.qualifier.SingleThread
import com.beldelix.meditationtimer.utils.files.CsvFileReader
import com.beldelix.meditationtimer.utils.filter.HistoryRecordFilter
import com.beldelix.meditationtimer.utils.goal.repository.DailyGoalRepository
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

import java.io.FileNotFoundException

import javax.inject.Inject

class CsvModel @Inject constructor(
    private val fileReader: CsvFileReader,
    private val fileProvider: CsvContract.Provider,
    @SingleThread private val scheduler: Scheduler,
    private val repository: HistoryRecordsRepository,
    private val dailyGoalRepository: DailyGoalRepository,
    private val badgeRepository: BadgeRepository,
    private val mapper: BadgeMapper,
    private val historyRecordFilter: HistoryRecordFilter,
    private val importUserDataUseCase: ImportUserDataUseCase
) : CsvContract.Model {

    /**
     * PublishSubject does not replay, so a subscriber sees only failures that happen after it
     * subscribes.
     */
    private val onUserDataImportFailed: PublishSubject<Unit> = PublishSubject.create()

    override fun getCsvFilesList(): Single<List<CsvFile>> = fileProvider
        .getCsvFileList()
        .subscribeOn(scheduler)

    override fun importRecords(file: CsvFile): Single<Boolean> {
        // Each call gets its own flag. The map step sets it before toSingle reads it. For example,
        // if 10 records are read and the filter keeps 8, the result is false.
        var isAllRecordsImported = false
        return fileReader
            .getHistoryRecordsFromCsv(file)
            .map { recordsFromFile ->
                historyRecordFilter.filterRecords(recordsFromFile).also {
                    isAllRecordsImported = recordsFromFile.size == it.size
                }
            }
            .flatMapCompletable { repository.save(it) }
            .andThen(updateBadgeStatus())
            .andThen(dailyGoalRepository.onMeditationImport())
            .toSingle { isAllRecordsImported }
            .subscribeOn(scheduler)
    }

    private fun updateBadgeStatus(): Completable = repository
        .getAllRecords()
        .flatMapCompletable { records ->
            badgeRepository.saveBadgeStatus(
                mapper.mapRecordsToStatus(records)
            )
        }

    /**
     * Unlike the other public methods, this one applies no subscribeOn.
     */
    override fun isRecordRepositoryIsEmpty(): Single<Boolean> =
        repository
            .getAllRecords()
            .map { it.isEmpty() }

    override fun importUserData(): Single<CsvFile> = importUserDataUseCase
        .importUserData()
        .doOnError { throwable ->
            if (throwable !is UserDataNotFoundException) {
                // A UserDataNotFoundException is treated as a normal absence and emits nothing.
                onUserDataImportFailed.onNext(Unit)
            }
        }
        .onErrorComplete()
        .andThen(getMigrationMeditationCsvFile())
        .subscribeOn(scheduler)

    override fun getMigrationMeditationCsvFile(): Single<CsvFile> = getCsvFilesList()
        .map { findMigrationFile(it) }
        .onErrorResumeNext(Single.error(FileNotFoundException()))

    // Newest migration file by name; throws when none is found
    private fun findMigrationFile(csvFiles: List<CsvFile>): CsvFile = csvFiles
        .toMutableList()
        .sortedByDescending { it.name }
        .find { it.name.contains("-on-migration-nYXFNVVsnV") }!!

    override fun onUserDataImportFailed(): Observable<Unit> = onUserDataImportFailed
}
