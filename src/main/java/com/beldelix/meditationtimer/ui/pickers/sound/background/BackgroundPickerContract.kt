/*
 * Defines the roles for the background sound picker: the presenter tells the view which list to
 * show, and the view passes the chosen sound back to the presenter.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.background

import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.base.BasePresenter

/**
 * @see BasePresenter
 * **/
object BackgroundPickerContract {

    interface View {
        /**
         * currentSound is null when no sound is preselected.
         */
        fun showSounds(sounds: Array<SoundsIds.BackgroundSounds>, currentSound: SoundsIds.BackgroundSounds?)
        fun showCustomSounds()
    }

    interface Presenter : BasePresenter<View> {
        fun onSoundSubmitted(sound: SoundsIds.Sound)
        fun onCustomSoundSubmitted(location: String)
        fun onCustomSelected()
    }
}
