/*
 * Copies a preset field by field between Preset and PresetEntity. On the way to the entity,
 * enum-typed sound choices become their Int value. On the way back, those Ints are looked up again
 * through each SoundsIds enum's valueOf. Ids, titles, durations, locations and the bell flag pass
 * through unchanged. It holds no state, so a single injected instance can serve any caller.
 */
package com.beldelix.meditationtimer.main.start.preset.utils.data.database.entities.mapper

import com.beldelix.meditationtimer.main.start.preset.utils.data.database.entities.PresetEntity
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset

import javax.inject.Inject

class PresetMapperImpl @Inject constructor() : PresetMapper {

    /**
     * Both backgroundMusicTrack and audioChange are written through .value, so toPreset restores
     * them only if valueOf(Int) is the inverse of value.
     */
    override fun toPresetEntity(preset: Preset): PresetEntity {
        // The id is copied as-is because Room's @Delete matches rows by primary key.
        return PresetEntity(
            id = preset.id,
            title = preset.title,
            gettingReadyDuration = preset.gettingReadyDuration,
            meditationDuration = preset.meditationDuration,
            backgroundMusic = preset.backgroundMusicTrack.value,
            userMusicLocation = preset.backgroundMusicLocation,
            audiChangeSound = preset.audioChange.value,
            audiChangeSoundLocation = preset.audioChangeLocation,
            sessionStartIndicator = preset.sessionStartIndicator.value,
            sessionEndIndicator = preset.sessionEndIndicator.value,
            isBellRegular = preset.isBellRegular
        )
    }

    /**
     * Here valueOf receives the stored Int, so it is a lookup defined in SoundsIds and not
     * Kotlin's built-in lookup by enum name.
     */
    override fun toPreset(presetEntity: PresetEntity): Preset {
        return Preset(
            id = presetEntity.id,
            title = presetEntity.title,
            isBellRegular = presetEntity.isBellRegular,
            gettingReadyDuration = presetEntity.gettingReadyDuration,
            meditationDuration = presetEntity.meditationDuration,
            sessionEndIndicator = SoundsIds.EndIndicator.valueOf(presetEntity.sessionEndIndicator),
            sessionStartIndicator = SoundsIds.StartIndicator.valueOf(presetEntity.sessionStartIndicator),
            backgroundMusicTrack = SoundsIds.BackgroundSounds.valueOf(presetEntity.backgroundMusic),
            backgroundMusicLocation = presetEntity.userMusicLocation,
            audioChange = SoundsIds.BackgroundSounds.valueOf(presetEntity.audiChangeSound),
            audioChangeLocation = presetEntity.audiChangeSoundLocation
        )
    }
}
