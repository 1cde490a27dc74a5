/*
 * Reads history records from a CSV file and writes them into the history repository, either
 * replacing every stored record or adding only new ones. After each write it recomputes badge
 * status from the full stored history and notifies the daily goal repository. It then emits
 * whether every row of the file was written. Both write paths subscribe on the single-thread
 * scheduler, and importRecords runs the merging path before removing the exported CSV file.
 */
package com.beldelix.meditationtimer.main.start.csv.importer

import com.beldelix.meditationtimer.main.start.csv.utils.data.CsvFile
import com.beldelix.meditationtimer.ui.importer.usecases.remove.meditations.RemoveCsvFileUseCase
import com.beldelix.meditationtimer.utils.badge.data.mapper.BadgeMapper
import com.beldelix.meditationtimer.utils.badge.data.repository.BadgeRepository
import com.beldelix.meditationtimer.utils.di.qualifier.SingleThread
import com.beldelix.meditationtimer.utils.files.CsvFileReader
import com.beldelix.meditationtimer.utils.filter.HistoryRecordFilter
import com.beldelix.meditationtimer.utils.goal.repository.DailyGoalRepository
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single

import javax.inject.Inject

class ImportModel @Inject constructor(
    private val fileReader: CsvFileReader,
    @SingleThread private val scheduler: Scheduler,
    private val badgeRepository: BadgeRepository,
    private val mapper: BadgeMapper,
    private val repository: HistoryRecordsRepository,
    private val dailyGoalRepository: DailyGoalRepository,
    private val historyRecordFilter: HistoryRecordFilter,
    private val removeExportedCsvFileUseCase: RemoveCsvFileUseCase
) : ImportContract.ImportModel {

    override fun importRecords(fileToImport: CsvFile): Completable {
        // The file is removed only after the merge completes. If saving fails, andThen never
        // subscribes to the removal. The Boolean flag is discarded.
        return saveRecords(fileToImport)
            .ignoreElement()
            .andThen(removeExportedCsvFileUseCase.removeCsvFile())
    }

    override fun replaceRecords(fileToImport: CsvFile): Single<Boolean> {
        // Written inside map and read only in toSingle, which runs after the whole chain
        // completes, so by then it holds the filter result.
        var isAllRecordsImported = false
        // Reading and filtering happen before deleteAll, so a file that fails to read leaves the
        // stored records untouched.
        return fileReader.getHistoryRecordsFromCsv(fileToImport)
            .map {
                val filteredRecords = historyRecordFilter.filterRecords(it)
                // For example, 10 rows of which the filter keeps 8 gives false.
                isAllRecordsImported = it.size == filteredRecords.size
                filteredRecords
            }
            .flatMapCompletable { records ->
                repository.deleteAll()
                    .andThen(repository.save(records))
            }
            .andThen(updateBadgeStatus())
            .andThen(dailyGoalRepository.onMeditationImport())
            .toSingle { isAllRecordsImported }
            .subscribeOn(scheduler)
    }

    override fun saveRecords(fileToImport: CsvFile): Single<Boolean> {
        var isAllRecordsImported = false
        // Stored records are loaded first so that getNewRecords can compare the file against them.
        return repository.getAllRecords()
            .flatMap { getNewRecords(fileToImport, it) }
            .map {
                isAllRecordsImported = it.second
                it.first
            }
            .flatMapCompletable { newRecords -> repository.save(newRecords) }
            .andThen(updateBadgeStatus())
            .andThen(dailyGoalRepository.onMeditationImport())
            .toSingle { isAllRecordsImported }
            .subscribeOn(scheduler)
    }

    private fun updateBadgeStatus(): Completable {
        // Reloads every record after the save, so badges reflect the whole history rather than
        // only the imported rows.
        return repository.getAllRecords().flatMapCompletable { records ->
            badgeRepository.saveBadgeStatus(mapper.mapRecordsToStatus(records))
        }
    }

    // Records from the file lose their ids, so filtering on a null id keeps only the ones not yet stored
    internal fun getNewRecords(
        fileToImport: CsvFile,
        dataBaseRecords: List<HistoryRecord>
    ): Single<Pair<List<HistoryRecord>, Boolean>> {
        return fileReader.getHistoryRecordsFromCsv(fileToImport)
            .map { listFromFile ->
                listFromFile.forEach { it.id = null }
                // Stored records come first in the combined list, followed by whatever the filter
                // selects from the file.
                val newRecords =
                    dataBaseRecords + historyRecordFilter.filterRecordsWithPriority(
                        dataBaseRecords,
                        listFromFile
                    )
                // distinct drops equal entries before the id check, so a row repeated in the file
                // is saved once.
                val newRecordsWithoutDuplicates =
                    newRecords.distinct().filter { it.id == null }
                // Any row removed by the filter or by distinct makes this false. For example, 5
                // rows in the file yielding 3 new records gives false.
                val isAllRecordsImported =
                    listFromFile.size == newRecordsWithoutDuplicates.size
                Pair(newRecordsWithoutDuplicates, isAllRecordsImported)
            }
    }
}
