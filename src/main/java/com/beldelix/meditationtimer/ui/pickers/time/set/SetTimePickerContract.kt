/*
 * Groups the view and presenter interfaces of the set-time picker. The view forwards taps on a
 * listed time, on the custom option and on submit to the presenter. The presenter answers by
 * showing the list and by setting submit visibility and the checked state of each button.
 */
package com.beldelix.meditationtimer.ui.pickers.time.set

import com.beldelix.meditationtimer.utils.base.BasePresenter

object SetTimePickerContract {

    interface View {

        fun toggleSubmitVisibility(isEnabled: Boolean)

        fun openCustomPicker()

        fun showTimes(times: LongArray, currentValue: Long)

        fun enableOffButton()

        fun enableUnlimitedOption()

        fun toggleUnlimitedButton(isSelected: Boolean)

        fun toggleCustomButton(isSelected: Boolean)

        fun toggleOffButton(isSelected: Boolean)
    }

    interface Presenter : BasePresenter<View> {

        fun onItemSelected(milliseconds: Long)

        fun onCustomPickerSelected()

        fun onSubmitSelected()
    }
}
