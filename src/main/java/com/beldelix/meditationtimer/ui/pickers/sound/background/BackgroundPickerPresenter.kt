/*
 * Keeps the preselected background sound and the receiver it is given, shows the full built-in
 * list once the view loads, and passes submitted sounds or custom music locations straight to that
 * receiver.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.background

import com.beldelix.meditationtimer.ui.pickers.sound.SoundPickerContract
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds.BackgroundSounds
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl

/**
 * @see BasePresenterImpl
 * @see BackgroundPickerContract
 * **/

class BackgroundPickerPresenter(
        private val currentSound: BackgroundSounds?,
        private val soundReceiver: SoundPickerContract.SoundReceiver
) : BasePresenterImpl<BackgroundPickerContract.View>(),
    BackgroundPickerContract.Presenter {

    override fun onViewLoaded() {
        // Every BackgroundSounds value is offered, and currentSound is marked when it is not null.
        onView { showSounds(BackgroundSounds.values(), currentSound) }
    }

    override fun onSoundSubmitted(sound: SoundsIds.Sound) {
        soundReceiver.onSoundSubmit(sound)
    }

    override fun onCustomSoundSubmitted(location: String) {
        soundReceiver.onCustomMusicSubmit(location)
    }

    override fun onCustomSelected() {
        onView { showCustomSounds() }
    }

}
