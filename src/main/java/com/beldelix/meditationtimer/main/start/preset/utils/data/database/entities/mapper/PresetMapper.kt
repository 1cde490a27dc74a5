/*
 * Converts between the domain Preset and the Room PresetEntity row. DefaultPresetsRepository
 * applies it around its DAO reads and writes.
 */
package com.beldelix.meditationtimer.main.start.preset.utils.data.database.entities.mapper

import com.beldelix.meditationtimer.main.start.preset.utils.data.database.entities.PresetEntity
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset

interface PresetMapper {
    fun toPresetEntity(preset: Preset): PresetEntity
    fun toPreset(presetEntity: PresetEntity): Preset
}
