/*
 * Exports all presets as JSON through JsonExporter into the Presets directory, running the write
 * only when the Completable is subscribed.
 */
package com.beldelix.meditationtimer.ui.export.usecase.presets

import com.beldelix.meditationtimer.main.start.preset.utils.data.database.repositories.PresetsRepository
import com.beldelix.meditationtimer.ui.export.JsonExporter
import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import io.reactivex.Completable

class ExportPresetsUseCaseImpl(
    private val presetsRepository: PresetsRepository,
    private val presetsJsonExporter: JsonExporter,
) : ExportPresetsUseCase {
    override fun exportPresets(): Completable =
       presetsRepository.getAll()
            .flatMapCompletable { presets ->
                if (presets.isEmpty()) {
                    Completable.complete()
                } else {
                    // The callable's return value is discarded; the Completable completes when
                    // exportData returns, or fails with whatever it throws.
                    Completable.fromCallable {
                        presetsJsonExporter.exportData(
                            presets,
                            FileInfo(FILE_NAME, DIRECTORY_NAME)

                        )
                    }

                }
            }

    private companion object {
        const val DIRECTORY_NAME = "Presets"
        const val FILE_NAME = "meditation_timer_user_data"
    }
}
