/*
 * Declares the view and presenter interfaces for the screen that assembles a meditation preset
 * before it is started. The View side holds navigation commands: show the preset summary, open one
 * picker seeded with the current value, start the meditation or close. The Presenter side takes
 * the user's choice of which picker to open, and each value that a picker submits back.
 */
package com.beldelix.meditationtimer.main.start.preset.builder

import com.beldelix.meditationtimer.main.start.preset.PrepareMode
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.base.BasePresenter
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells

object PresetBuilderContract {

    /**
     * Each open...Picker method receives the value currently stored in the preset, so the picker
     * can show it preselected.
     */
    interface View {
        fun openPreset(preset: PresetWithBells, mode: PrepareMode, save: Boolean)
        fun openPreparationPicker(currentTime: Long)
        fun openDurationPicker(currentTime: Long)
        fun openStartIndicatorPicker(startIndicator: SoundsIds.StartIndicator)
        fun openEndIndicatorPicker(endIndicator: SoundsIds.Sound)
        fun openBackgroundPicker(backgroundSounds: SoundsIds.BackgroundSounds)
        fun openBellPicker(bells: List<Bell>, isRegular: Boolean)
        fun startMeditation(preset: PresetWithBells)
        fun closeScreen()
    }

    /**
     * The on...Selected calls ask which picker to show, and the on...Submit calls carry a picker's
     * result.
     */
    interface Presenter : BasePresenter<View> {
        fun onRename(presetTitle: String)
        fun onToggleSave(save: Boolean)
        fun onPresetSelected()
        fun onPreparationPickerSelected()
        fun onDurationPickerSelected()
        fun onStartIndicatorPickerSelected()
        fun onEndIndicatorPickerSelected()
        fun onBackgroundPickerSelected()
        fun onBellPickerSelected()
        fun startMeditation()

        fun onPreparationSubmit(preparationDuration: Long)
        fun onDurationSubmit(duration: Long)
        fun onSoundSubmit(sound: SoundsIds.Sound)
        fun onAudioChangeSubmit(sound: SoundsIds.Sound)
        fun onCustomAudioChangeMusicSubmit(location: String)
        fun onCustomMusicSubmit(location: String)
        fun onBellSubmit(bell: Bell)
        fun onBellsSubmit(bells: List<Bell>)
    }
}
