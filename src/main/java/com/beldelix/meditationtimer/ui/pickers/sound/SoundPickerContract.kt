/*
 * Groups the interfaces of the sound picker: the view it renders to, the presenter that reacts to
 * user actions, the receiver that takes the chosen sound or custom music location, and the
 * navigator that opens the custom music list.
 */
package com.beldelix.meditationtimer.ui.pickers.sound

import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds.Sound
import com.beldelix.meditationtimer.utils.base.BasePresenter

object SoundPickerContract{

    interface View{
        fun setSounds(sounds : List<Sound>, selected: Sound?)

        fun enableVibration(sound : Sound, isSelected: Boolean)

        fun enableCustom(sound : Sound, isSelected: Boolean)

        fun enableOff(sound : Sound, isSelected: Boolean)

        fun toggleSubmitButton(isVisible : Boolean)

    }

    interface Presenter : BasePresenter<View>{

        fun onSoundSelected(sound : Sound)

        fun onStopPlayingSelected()

        fun onPlaySoundSelected(sound : Sound)

        fun onCustomMusicListSelected()

        fun onSubmitSelected()
    }

    /**
     * Built-in sounds arrive as Sound values, while custom music is passed only as a location
     * string.
     */
    interface SoundReceiver{
        fun onSoundSubmit(sound : Sound)

        fun onAudioChangeSubmit(sound : Sound)

        fun onCustomMusicSubmit(location : String)

        fun onCustomAudioChangeMusicSubmit(location : String)

        fun onSoundSelected(sound: Sound)

        fun setSelectionClearListener(clear: () -> Unit)
    }

    interface SoundPickerNavigator{
        fun openCustomMusicList()
    }
}
