/*
 * Drives the start-sound picker view and relays the user's choice to the receiver given at
 * construction, holding no other state.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.start

import com.beldelix.meditationtimer.ui.pickers.sound.SoundPickerContract
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl

class StartPickerPresenter(
    private val currentSound: SoundsIds.StartIndicator?,
    private val soundReceiver: SoundPickerContract.SoundReceiver
) : BasePresenterImpl<StartPickerContract.View>(), StartPickerContract.Presenter {

    override fun onViewLoaded() {
        // Every StartIndicator value is offered, with the stored current sound, possibly null,
        // marking the selection.
        onView {
            showSounds(SoundsIds.StartIndicator.values(), currentSound)
        }
    }

    /**
     * The sound is passed through unchanged; no check that it is a StartIndicator happens here.
     */
    override fun onSoundSubmitted(sound: SoundsIds.Sound) {
        soundReceiver.onSoundSubmit(sound)
    }
}
