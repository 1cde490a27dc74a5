/*
 * Stores a single PresetWithBells as JSON under one SharedPreferences key, and supplies copies of
 * the injected default Preset. Each put overwrites the earlier entry, and reading yields null
 * until something has been put.
 */
package com.beldelix.meditationtimer.utils.preset.data.cache

import android.content.SharedPreferences
import com.beldelix.meditationtimer.utils.json.JsonParser
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset
import com.beldelix.meditationtimer.utils.preset.di.qualifier.PresetQualifier
import javax.inject.Inject

class PresetCache @Inject constructor(
    @PresetQualifier private val sharedPreferences: SharedPreferences,
    private val defaultPreset: Preset,
    private val jsonParser: JsonParser
) {
    companion object {
        private const val PRESET_KEY = "preset.key"
    }

    /**
     * copy() returns a new data-class instance, so callers changing fields cannot alter the
     * injected default; the copy is shallow.
     */
    fun getDefaultPreset() = defaultPreset.copy()

    fun getDefaultPresetWithBells() = PresetWithBells.default(defaultPreset.copy())

    fun putPresetWithBells(preset: PresetWithBells) {
        // commit() writes synchronously on the calling thread, and its returned success flag is
        // ignored here.
        sharedPreferences
            .edit()
            .putString(PRESET_KEY, jsonParser.toJson(preset))
            .commit()
    }

    fun getPresetWithBells(): PresetWithBells? = sharedPreferences.getString(PRESET_KEY, null)
        ?.let { jsonParser.fromJson(it, PresetWithBells::class.java) }
}
