/*
 * Drives the end-sound container. Loading shows the tabbed picker with the starting sound, and the
 * custom option opens the music list. Every submission is passed on to the parent receiver.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.end

import com.beldelix.meditationtimer.ui.pickers.sound.SoundPickerContract
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl

class EndPickerContainerPresenter(
    private val soundReceiver: SoundPickerContract.SoundReceiver,
    private val currentSound: SoundsIds.Sound?
) : BasePresenterImpl<EndPickerContainerContract.View>(), EndPickerContainerContract.Presenter {

    override fun onViewLoaded() {
        onView { showTabbedPicker(currentSound) }
    }

    override fun onCustomSelected() {
        onView { showCustomMusicList() }
    }

    override fun onCustomMusicSubmitted(location: String) {
        // Custom music is always reported as an audio change, whichever fragment callback brought
        // it in.
        soundReceiver.onCustomAudioChangeMusicSubmit(location)
    }

    override fun onSoundSubmitted(sound: SoundsIds.Sound) {
        // A BackgroundSounds value goes to onAudioChangeSubmit, and any other sound goes to
        // onSoundSubmit.
        if (sound is SoundsIds.BackgroundSounds) {
            soundReceiver.onAudioChangeSubmit(sound)
        } else {
            soundReceiver.onSoundSubmit(sound)
        }
    }
}
