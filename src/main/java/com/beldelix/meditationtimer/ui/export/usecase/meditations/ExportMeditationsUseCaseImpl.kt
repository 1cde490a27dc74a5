/*
 * Loads all history records and passes them to CsvExporter.export, emitting the String that export
 * produces; an error from either step ends the Single with that error.
 */
package com.beldelix.meditationtimer.ui.export.usecase.meditations

import com.beldelix.meditationtimer.utils.files.CsvExporter
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository
import io.reactivex.Single

class ExportMeditationsUseCaseImpl(
        private val historyRecordsRepository: HistoryRecordsRepository,
        private val exporter: CsvExporter
) : ExportMeditationsUseCase {
    override fun exportMeditations(): Single<String> =
            historyRecordsRepository.getAllRecords()
                    .flatMap(exporter::export)
}
