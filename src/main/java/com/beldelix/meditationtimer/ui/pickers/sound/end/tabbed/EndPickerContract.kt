/*
 * Declares both sides of the end-sound picker's presenter–view split. The presenter receives mode
 * choices (off, bells, audio change), sound picks and submits. The view is told which sound list
 * to show, which mode radio to check, and how to set the switches and the submit button.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.end.tabbed

import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.base.BasePresenter

object EndPickerContract{

    interface Presenter : BasePresenter<View> {

        fun onOffSelected()

        fun onBellsSelected()

        fun onAudioChangeSelected()

        fun onSoundSelected(sound: SoundsIds.Sound)

        fun onCustomSoundsSelected()

        fun onSoundSubmitted(sound: SoundsIds.Sound)

        fun onSubmitBellSelected()

        fun onSubmitAudioChangeSelected()

        /**
         * The view calls this last in onViewCreated, after its listeners are attached, so the
         * presenter can push the starting state.
         */
        fun onInitializationComplete()

        fun setOnClearListener(clear: () -> Unit)

    }

    interface View {

        fun showBellSounds(sounds: Array<SoundsIds.EndIndicator>, currentSound: SoundsIds.EndIndicator?)

        fun showBackgroundSounds(sounds: Array<SoundsIds.BackgroundSounds>, currentSound: SoundsIds.BackgroundSounds?)

        fun showOff()

        fun checkBellSounds()

        fun checkAudioChange()

        fun toggleCustomAudio(isSelected:Boolean)

        fun toggleStopAudio(isSelected:Boolean)

        fun toggleVibration(isSelected:Boolean)

        fun toggleSubmit(isEnabled:Boolean)
    }
}
