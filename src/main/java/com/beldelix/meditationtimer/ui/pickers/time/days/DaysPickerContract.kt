/*
 * Defines the MVP pair for choosing a day count: the view shows the picker value and off toggle,
 * and the presenter receives submit, toggle and scroll events.
 */
package com.beldelix.meditationtimer.ui.pickers.time.days

import com.beldelix.meditationtimer.utils.base.BasePresenter

object DaysPickerContract {
    interface View {
        fun setDayPickerValue(day: Int)
        fun setOffButtonEnabled(isEnabled: Boolean)
    }

    interface Presenter : BasePresenter<View> {

        fun onDaySubmitted(isOffButtonEnabled: Boolean, day: Int)
        fun onOffButtonClicked(isSelected: Boolean)
        fun onDayPickerScrolled()
    }
}
