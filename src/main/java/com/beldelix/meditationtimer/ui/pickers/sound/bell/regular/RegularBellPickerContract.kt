/*
 * Defines the contract for picking one regular bell: the view only switches between showing a
 * given bell and showing none, and the presenter receives the five button actions.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.bell.regular

import com.beldelix.meditationtimer.utils.base.BasePresenter
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell

object RegularBellPickerContract {
    interface View {

        fun showBell(bell: Bell)

        fun hideBell()

    }

    interface Presenter: BasePresenter<View> {

        fun onRemoveSelected()

        fun onSubmitSelected()

        fun onAddSelected()

        fun onUpdateTimeSelected()

        fun onUpdateSoundSelected()
    }
}
