/*
 * Defines how the end-sound container's view and presenter talk. The view can show either the
 * tabbed picker, with an optional preselected sound, or the custom music list. The presenter
 * receives the resulting choices.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.end

import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.base.BasePresenter

object EndPickerContainerContract {

    interface View {
        fun showTabbedPicker(currentSound: SoundsIds.Sound?)
        fun showCustomMusicList()
    }

    interface Presenter : BasePresenter<View> {
        fun onCustomMusicSubmitted(location: String)
        fun onCustomSelected()
        fun onSoundSubmitted(sound: SoundsIds.Sound)
    }
}
