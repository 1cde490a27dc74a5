/*
 * Defines the start-sound picker's view and presenter: the presenter hands the view every start
 * sound plus the current one, and is told which sound the user submitted.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.start

import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.base.BasePresenter

object StartPickerContract {

    interface View {

        fun showSounds(
            sounds: Array<SoundsIds.StartIndicator>,
            currentSound: SoundsIds.StartIndicator?
        )
    }

    interface Presenter : BasePresenter<View> {

        /**
         * Takes the general Sound type, so the view can pass along whatever the embedded picker
         * reports.
         */
        fun onSoundSubmitted(sound: SoundsIds.Sound)
    }

}
