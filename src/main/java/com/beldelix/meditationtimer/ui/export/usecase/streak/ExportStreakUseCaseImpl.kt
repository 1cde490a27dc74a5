/*
 * Exports the saved streak dates as JSON into the shared user-data folder. It reads the
 * repository's list once and writes a file only when that list has entries, so a user without
 * streaks gets no Streaks file.
 */
package com.beldelix.meditationtimer.ui.export.usecase.streak

import com.beldelix.meditationtimer.ui.export.JsonExporter
import com.beldelix.meditationtimer.ui.export.utils.file.STREAKS_FILE_NAME
import com.beldelix.meditationtimer.ui.export.utils.file.USER_DATA_PARENT_PATH
import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import com.beldelix.meditationtimer.utils.streak.data.database.repository.StreakDateRepository

import io.reactivex.Completable

class ExportStreakUseCaseImpl(
    private val streakDateRepository: StreakDateRepository,
    private val meditationStreakJsonExporter: JsonExporter
) : ExportStreakUseCase {

    override fun exportStreak(): Completable {
        return streakDateRepository.getAllStreakDates()
            .firstOrError()
            .flatMapCompletable { streakDates ->
                if (streakDates.isNotEmpty()) {
                    // The exporter's return value is discarded; the write runs only when the
                    // Completable is subscribed.
                    Completable.fromCallable {
                        meditationStreakJsonExporter.exportData(streakDates, FileInfo(
                            USER_DATA_PARENT_PATH,
                            STREAKS_FILE_NAME
                        ))
                    }
                } else Completable.complete()
            }
    }
}
