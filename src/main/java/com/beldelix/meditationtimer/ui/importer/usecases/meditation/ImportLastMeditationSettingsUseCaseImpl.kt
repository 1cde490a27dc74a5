/*
 * Reads the LastMeditationSettings JSON file under meditation_timer_user_data as a PresetWithBells
 * and stores it in the preset cache. The read and the caching both run lazily inside one Single
 * each time the result is subscribed to. That Single is then reduced to a Completable and passed
 * through completeIfFileNotFound.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.meditation

import com.google.gson.reflect.TypeToken
import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import com.beldelix.meditationtimer.ui.importer.utils.JsonFileImporter
import com.beldelix.meditationtimer.ui.importer.utils.completeIfFileNotFound
import com.beldelix.meditationtimer.utils.preset.data.cache.PresetCache
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class ImportLastMeditationSettingsUseCaseImpl @Inject constructor(
    private val presetCache: PresetCache,
    private val jsonFileImporter: JsonFileImporter
) : ImportLastMeditationSettingsUseCase {

    override fun importLastMeditationSettings(): Completable {
        return Single
            .fromCallable {
                // Any exception thrown here, including a failed cast, becomes an onError signal
                // instead of escaping to the caller.
                jsonFileImporter.importFromJsonFile(
                    FileInfo(
                        "meditation_timer_user_data",
                        "LastMeditationSettings"
                    ),
                    object : TypeToken<PresetWithBells>() {}.type
                ) as PresetWithBells
            }
            .doOnSuccess {
                // This runs only after a successful read, so the cache is left untouched when the
                // import fails.
                presetCache.putPresetWithBells(it)
            }
            .ignoreElement()
            .let { completable ->
                completable.completeIfFileNotFound()
            }
    }
}
