/*
 * Declares the two sides of the irregular bell picker. The presenter receives add, submit and
 * per-bell actions, and the view shows the bell list and toggles the submit button.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.bell.irregular

import com.beldelix.meditationtimer.utils.base.BasePresenter
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell

object IrregularBellPickerContract {
    interface View {
        fun showBells(bells: List<Bell>)
        fun disableSubmit()
        fun enableSubmit()
    }

    interface Presenter : BasePresenter<View> {
        fun onAddBellSelected()
        fun onSubmitSelected()
        fun onRemoveBell(bellToRemove: Bell)
        fun onUpdateTimeSelected(bellToUpdate: Bell)
        fun onUpdateSoundSelected(bellToUpdate: Bell)
    }
}
