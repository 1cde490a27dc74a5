/*
 * Pairs the custom count fragment with its presenter: the presenter presets the wheel and receives
 * the picked value.
 */
package com.beldelix.meditationtimer.ui.pickers.count.custom

import com.beldelix.meditationtimer.utils.base.BasePresenter

object CustomPickerContract {
    interface View {
        fun setUpCurrentValue(value: Int)
    }

    interface Presenter : BasePresenter<View> {
        fun onValueSelected(value: Int)
    }
}
