/*
 * Declares the count picker's roles: the View shows the set picker and title, the Presenter takes
 * submitted values, the Receiver gets the final value, and the Navigator opens the custom picker.
 */
package com.beldelix.meditationtimer.ui.pickers.count

import com.beldelix.meditationtimer.utils.base.BasePresenter

object CountPickerContract {
    interface View {
        fun openSetPicker(currentValue: Int, offValue: Int, values: IntArray)
        fun setTitle(title: String)
        fun hideTitle()
    }

    interface Receiver {
        fun onCountSubmit(value: Int)
    }

    interface Navigator {
        fun openCustomPicker(currentValue: Int)
    }

    interface Presenter : BasePresenter<View> {
        fun onValueSubmitted(value: Int)
    }
}
