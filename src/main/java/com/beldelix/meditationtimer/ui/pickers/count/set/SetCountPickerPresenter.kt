/*
 * Drives a count picker that offers a fixed array of values, an off value and a custom option. The
 * chosen value lives in currentValue; loading the view or tapping an item redraws the options and
 * toggles the custom and off buttons from it, while submit and custom actions pass it on.
 */
package com.beldelix.meditationtimer.ui.pickers.count.set

import com.beldelix.meditationtimer.ui.pickers.count.CountPickerContract
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl

class SetCountPickerPresenter(
        private val valueSet : IntArray,
        private var currentValue : Int,
        private val offValue : Int,
        private val receiver : CountPickerContract.Receiver,
        private val navigator : CountPickerContract.Navigator
): BasePresenterImpl<SetCountPickerContract.View>(),
    SetCountPickerContract.Presenter{

    override fun onViewLoaded() = onUpdate(currentValue)

    private fun onUpdate(newValue : Int){
        val valueSet = valueSet
        showValueOptions(valueSet)
        onView {
            // Custom is marked only for a value outside the set that is not the off value, e.g.
            // set [5, 10, 15] with off 0 and value 7 turns custom on and off off.
            toggleCustomButton(newValue !in valueSet && newValue != offValue)
            toggleOffButton(newValue == offValue)
        }
    }

    private fun showValueOptions(valueSet : IntArray)
        = onView{ showValues(valueSet, currentValue) }

    override fun onItemSelected(value : Int) {
        currentValue = value
        onUpdate(currentValue)
    }

    override fun onSubmitSelected() = receiver.onCountSubmit(currentValue)

    override fun onCustomPickerSelected() = navigator.openCustomPicker(currentValue)
}
