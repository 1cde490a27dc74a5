/*
 * Defines the view and presenter pair for a bell picker that switches between off, one regular
 * bell and a list of irregular bells. The view only shows tabs and checks radio buttons, while the
 * presenter receives tab changes, submits and edit requests.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.bell.tabbed

import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.base.BasePresenter
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell

internal object TabbedBellPickerContract {

    interface View {
        fun showOff()
        fun showRegularBell()
        fun showIrregularBells()
        fun checkIrregularBells()
        fun checkRegularBells()
    }

    interface Presenter :
        BasePresenter<View> {

        fun onIrregularBellsSelected()
        fun onRegularBellsSelected()
        fun onOffSelected()
        fun onInitializationComplete()
        fun onSubmitBellSelected(bell: Bell)
        fun onSubmitBellsSelected(bells: List<Bell>)
        /**
         * Edit requests work by callback: the caller passes a listener that is to receive the
         * newly chosen value, and nothing is returned.
         */
        fun onUpdateTimeSelected(
            isIrregular: Boolean,
            time: Long,
            updateListener: (Long) -> Unit
        )
        fun onUpdateSoundSelected(
            sound: SoundsIds.Sound?,
            updateListener: (SoundsIds.Sound) -> Unit
        )

        fun onAddBellSelected(
            isIrregular: Boolean,
            timeReceiver: (Long) -> Unit,
            soundReceiver: (SoundsIds.Sound) -> Unit
        )
    }
}
