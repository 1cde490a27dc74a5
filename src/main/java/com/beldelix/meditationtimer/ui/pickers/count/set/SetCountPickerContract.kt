/*
 * The presenter sends the value list and the switch states to the view; the view reports taps on a
 * count, custom and submit.
 */
package com.beldelix.meditationtimer.ui.pickers.count.set

import com.beldelix.meditationtimer.utils.base.BasePresenter

object SetCountPickerContract {
    interface View {
        fun showValues(values: IntArray, currentValue: Int)
        fun openCustomPicker()
        fun toggleCustomButton(selected: Boolean)
        fun toggleOffButton(isSelected: Boolean)
    }

    interface Presenter : BasePresenter<View> {
        fun onItemSelected(value: Int)
        fun onSubmitSelected()
        fun onCustomPickerSelected()
    }
}
