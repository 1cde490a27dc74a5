/*
 * Declares the two sides of the day-time picker: a view that only displays a time and the
 * off-button state, and a presenter that receives picks, off clicks and scrolls.
 */
package com.beldelix.meditationtimer.ui.pickers.time.daytime

import com.beldelix.meditationtimer.utils.base.BasePresenter

object DayTimePickerContract {

    interface View {
        fun setTime(hours: Int, minutes: Int)
        fun setOffButtonEnabled(isEnabled: Boolean)
    }

    interface Presenter : BasePresenter<View> {
        fun onTimeSelected(hoursValue: Int, minutesValue: Int, isOffButtonEnabled: Boolean)
        fun onOffButtonClicked(isOffButtonEnabled: Boolean)
        fun onPickerScrolled()
    }
}
