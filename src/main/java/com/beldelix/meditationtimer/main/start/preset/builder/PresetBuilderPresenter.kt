/*
 * Holds one PresetWithBells being edited and turns view events into edits of it. Each submit
 * handler writes a field of the preset or its bell list, then asks the view to redraw the whole
 * preset through openPreset, passing the mode and current save flag. Picker-selected handlers only
 * hand the current value to the view so it can open the matching picker. Rename and the save
 * toggle change state without a redraw, so they show up on the next openPreset call. Every edit
 * changes the shared presetWithBells in place, and startMeditation hands that same object to the
 * view.
 */
package com.beldelix.meditationtimer.main.start.preset.builder

import com.beldelix.meditationtimer.main.start.preset.PrepareMode
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds.BackgroundSounds
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds.BackgroundSounds.CHOOSE_FROM_PHONE
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds.EndIndicator
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds.Sound
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells

class PresetBuilderPresenter(private val presetWithBells: PresetWithBells, private val mode: PrepareMode) : BasePresenterImpl<PresetBuilderContract.View>(), PresetBuilderContract.Presenter {

    private val preset get() = presetWithBells.preset

    /**
     * Starts false and is only forwarded to the view with each openPreset; nothing in this class
     * saves the preset.
     */
    private var savePreset = false

    override fun onViewLoaded() {
        onView { openPreset(presetWithBells, mode, savePreset) }
    }

    override fun onPreparationSubmit(preparationDuration: Long) {
        preset.gettingReadyDuration = preparationDuration
        onView { openPreset(presetWithBells, mode, savePreset) }
    }

    override fun onDurationSubmit(duration: Long) {
        preset.meditationDuration = duration
        onView { openPreset(presetWithBells, mode, savePreset) }
    }

    override fun onSoundSubmit(sound: SoundsIds.Sound) {
        // Only these three kinds are stored. A sound matching none of them changes nothing, but
        // the view is still redrawn.
        when (sound) {
            is SoundsIds.BackgroundSounds -> preset.backgroundMusicTrack = sound
            is SoundsIds.StartIndicator -> preset.sessionStartIndicator = sound
            is SoundsIds.EndIndicator -> preset.sessionEndIndicator = sound
        }
        onView { openPreset(presetWithBells, mode, savePreset) }
    }

    override fun onBellsSubmit(bells: List<Bell>) {
        presetWithBells.bells = bells
        // An empty list marks bells as regular and any non-empty list marks them irregular, so
        // submitting [] clears the list and switches back to regular mode.
        presetWithBells.preset.isBellRegular = bells.isEmpty()
        onView { openPreset(presetWithBells, mode, savePreset) }
    }

    override fun onBellSubmit(bell: Bell) {
        // A single bell replaces any previous list and always forces regular mode, the opposite
        // flag from onBellsSubmit with a one-item list.
        presetWithBells.bells = listOf(bell)
        presetWithBells.preset.isBellRegular = true
        onView { openPreset(presetWithBells, mode, savePreset) }
    }

    /**
     * No redraw here; the new title appears the next time openPreset runs.
     */
    override fun onRename(presetTitle: String) {
        preset.title = presetTitle
    }

    override fun onToggleSave(save: Boolean) {
        savePreset = save
    }

    override fun onPreparationPickerSelected() {
        onView { openPreparationPicker(preset.gettingReadyDuration) }
    }

    override fun onDurationPickerSelected() {
        onView { openDurationPicker(preset.meditationDuration) }
    }

    override fun onStartIndicatorPickerSelected() {
        onView { openStartIndicatorPicker(preset.sessionStartIndicator) }
    }

    override fun onEndIndicatorPickerSelected() {
        // When AUDIO_CHANGE is the end indicator, the picker is seeded with the chosen audioChange
        // track rather than with the indicator value itself.
        if (preset.sessionEndIndicator == EndIndicator.AUDIO_CHANGE) {
            onView { openEndIndicatorPicker(preset.audioChange as Sound) }
        } else {
            onView { openEndIndicatorPicker(preset.sessionEndIndicator as Sound) }
        }
    }

    override fun onBackgroundPickerSelected() {
        onView { openBackgroundPicker(preset.backgroundMusicTrack) }
    }

    override fun onBellPickerSelected() {
        onView { openBellPicker(presetWithBells.bells, preset.isBellRegular) }
    }

    override fun startMeditation() {
        onView { startMeditation(presetWithBells) }
    }

    override fun onAudioChangeSubmit(sound: Sound) {
        // The indicator switches to AUDIO_CHANGE for any sound, but audioChange is only replaced
        // when the sound is a BackgroundSounds; otherwise the previous track stays.
        preset.sessionEndIndicator = EndIndicator.AUDIO_CHANGE
        (sound as? BackgroundSounds)?.run { preset.audioChange = this }
        onView { openPreset(presetWithBells, mode, savePreset) }
    }

    override fun onCustomAudioChangeMusicSubmit(location: String) {
        preset.sessionEndIndicator = EndIndicator.AUDIO_CHANGE
        // A track picked from the phone is stored as the CHOOSE_FROM_PHONE marker plus its
        // location string, so both fields must be set together.
        preset.audioChange = CHOOSE_FROM_PHONE
        preset.audioChangeLocation = location
        onView { openPreset(presetWithBells, mode, savePreset) }
    }

    override fun onPresetSelected() {
        onView { openPreset(presetWithBells, mode, savePreset) }
    }

    override fun onCustomMusicSubmit(location: String) {
        // Same pairing as the custom audio change: the marker track and its location go together.
        preset.backgroundMusicTrack = CHOOSE_FROM_PHONE
        preset.backgroundMusicLocation = location
        onView { openPreset(presetWithBells, mode, savePreset) }
    }
}
