/*
 * Keeps the count the picker opened with and, once the view is loaded, hands it to the view to
 * preset the wheel. A value the user picks goes straight to the receiver and is not stored here.
 */
package com.beldelix.meditationtimer.ui.pickers.count.custom

import com.beldelix.meditationtimer.ui.pickers.count.CountPickerContract
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl

class CustomPickerPresenter(
        private val currentValue: Int,
        private val countReceiver: CountPickerContract.Receiver
) : BasePresenterImpl<CustomPickerContract.View>(), CustomPickerContract.Presenter {

    override fun onViewLoaded() {
        onView { setUpCurrentValue(currentValue) }
    }

    override fun onValueSelected(value: Int) {
        countReceiver.onCountSubmit(value)
    }
}
