/*
 * Imports saved presets from the Presets JSON file under meditation_timer_user_data and inserts
 * them through PresetsRepository. The file is read only when the Completable is subscribed to. The
 * repository insert is chained after the read, so nothing is written if reading or casting fails.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.presets

import com.google.gson.reflect.TypeToken
import com.beldelix.meditationtimer.main.start.preset.utils.data.database.repositories.PresetsRepository
import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import com.beldelix.meditationtimer.ui.importer.utils.JsonFileImporter
import com.beldelix.meditationtimer.ui.importer.utils.completeIfFileNotFound
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class ImportPresetsUseCaseImpl @Inject constructor(
    private val presetsRepository: PresetsRepository,
    private val jsonFileImporter: JsonFileImporter
) : ImportPresetsUseCase {

    override fun importPresets(): Completable {
        return Single
            .fromCallable {
                // The anonymous TypeToken subclass keeps the List<Preset> element type at runtime
                // so Gson can use it.
                jsonFileImporter.importFromJsonFile(
                    FileInfo(
                        "meditation_timer_user_data",
                        "Presets"
                    ),
                    object : TypeToken<List<Preset>>() {}.type
                ) as MutableList<Preset>
            }
            .flatMapCompletable { presets ->
                presetsRepository.insertPresets(presets)
            }
            .completeIfFileNotFound()
    }
}
