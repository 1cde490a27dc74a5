/*
 * Reads all bells from BellRepository and passes each non-empty result to the JSON exporter,
 * together with a FileInfo labelled "Bells".
 */
package com.beldelix.meditationtimer.ui.export.usecase.bells

import com.beldelix.meditationtimer.ui.export.JsonExporter
import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import com.beldelix.meditationtimer.utils.bells.data.database.repository.BellRepository

import io.reactivex.Completable

class ExportBellsUseCaseImpl(
        private val bellRepository: BellRepository,
        val bellsJsonExporter: JsonExporter
) : ExportBellsUseCase {

    override fun exportBells(): Completable {
        return bellRepository
                .getAll()
                .flatMapCompletable {
                    // An empty list completes at once without calling the exporter, so nothing is
                    // written for it.
                    if (it.isEmpty()) {
                        Completable.complete()
                    } else {
                        // fromCallable delays the write until subscription and turns any exception
                        // from the exporter into an error of this Completable.
                        Completable.fromCallable {
                            bellsJsonExporter.exportData(it, FileInfo("meditation_timer_user_data", "Bells"))
                        }
                    }
                }
    }
}
