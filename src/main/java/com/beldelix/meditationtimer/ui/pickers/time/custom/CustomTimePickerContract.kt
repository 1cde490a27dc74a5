/*
 * Defines the two sides of the custom time picker. The view fills in hours, minutes and seconds,
 * shows or hides the done button and closes. The presenter receives the selected and changed
 * values.
 */
package com.beldelix.meditationtimer.ui.pickers.time.custom

import com.beldelix.meditationtimer.utils.base.BasePresenter

object CustomTimePickerContract {

    interface View {
        fun setUpCurrentTime(hoursValue: Int, minutesValue: Int, secondsValue: Int)
        fun closeScreen()
        fun changeDoneButtonState(isEnabled: Boolean)
    }

    interface Presenter: BasePresenter<View> {
        fun onTimeSelected(hoursValue: Int, minutesValue: Int, secondsValue: Int)
        fun onHoursChanged(hours: Int)
        fun onMinutesChanged(minutes: Int)
        fun onSecondsChanged(seconds: Int)
    }
}
