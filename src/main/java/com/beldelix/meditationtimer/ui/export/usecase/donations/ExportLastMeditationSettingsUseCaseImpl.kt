/*
 * Exports a preset with its bells, taken from PresetCache, as JSON with a FileInfo labelled
 * "LastMeditationSettings". Unlike the bells and donations exports, there is no empty case: it
 * falls back to the default preset and writes whenever a preset is obtained.
 */
package com.beldelix.meditationtimer.ui.export.usecase.donations

import com.beldelix.meditationtimer.ui.export.JsonExporter
import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import com.beldelix.meditationtimer.utils.preset.data.cache.PresetCache
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells

import io.reactivex.Completable
import io.reactivex.Single

class ExportLastMeditationSettingsUseCaseImpl(
        private val jsonFileExporter: JsonExporter,
        private val presetCache: PresetCache
) : ExportLastMeditationSettingsUseCase {

    override fun exportLastMeditationSettings(): Completable {
        // The cached preset is used when it is non-null and the default preset otherwise. Both
        // reads happen inside the callable, so the cache is only read at subscription.
        return Single.fromCallable { presetCache.getPresetWithBells() ?: presetCache.getDefaultPresetWithBells() }
                .flatMapCompletable { exportPresetWithBells(it) }
    }

    private fun exportPresetWithBells(presetWithBells: PresetWithBells): Completable {
        // fromAction runs the export lazily at subscription, and an exception thrown by the
        // exporter becomes the Completable's error.
        return Completable.fromAction {
            jsonFileExporter.exportData(presetWithBells, FileInfo("meditation_timer_user_data", "LastMeditationSettings"))
        }
    }
}
