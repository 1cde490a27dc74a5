/*
 * Shows a number wheel for choosing a count from 0 to 100 and passes the chosen number to the
 * parent fragment. The value given to newInstance travels in the arguments bundle into
 * CustomPickerPresenter, which hands it back through setUpCurrentValue to preset the wheel. The
 * done button sends the wheel's current value to the presenter, which forwards it to the parent's
 * Receiver through onCountSubmit.
 */
package com.beldelix.meditationtimer.ui.pickers.count.custom

import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.pickers.count.CountPickerContract
import com.beldelix.meditationtimer.utils.base.BaseFragment

class CustomCountPickerFragment :
        BaseFragment<CustomPickerContract.View>(), CustomPickerContract.View {

    /**
     * Built on first access, so the arguments and the parent fragment are read at that moment; the
     * cast throws if the parent does not implement CountPickerContract.Receiver.
     */
    override val presenter: CustomPickerContract.Presenter by lazy {
        CustomPickerPresenter(
                arguments?.getInt(VALUE_KEY) ?: 0,
                parentFragment as CountPickerContract.Receiver
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpOnClickListeners()
    }

    private fun prepareNumberPicker(
            numberPicker: NumberPicker,
            currentValue: Int,
            maxValue: Int,
            minValue: Int = PICKER_MIN_VALUE
    ) {
        // The range is set before the value because NumberPicker clamps its value into the range.
        // An out-of-range currentValue, such as 150 with a maximum of 100, is skipped and leaves
        // the wheel's own value in place.
        numberPicker.apply {
            this.minValue = minValue
            this.maxValue = maxValue
            wrapSelectorWheel = true
            if (minValue <= currentValue && maxValue >= currentValue) {
                this.value = currentValue
            }
        }
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<TextView>(R.id.doneButton).setOnClickListener {
            presenter.onValueSelected(requireView().findViewById<NumberPicker>(R.id.numberPicker).value)
        }
    }

    override fun setUpCurrentValue(value: Int) {
        prepareNumberPicker(
                requireView().findViewById<NumberPicker>(R.id.numberPicker),
                value,
                PICKER_MAX_VALUE
        )
    }

    override fun layoutRes() = R.layout.fragment_picker_custom_count

    companion object {
        private const val VALUE_KEY = "VALUE_KEY"
        private const val ITEM_TYPE_KEY = "ITEM_TYPE_KEY"
        private const val PICKER_MIN_VALUE = 0
        private const val PICKER_MAX_VALUE = 100

        fun newInstance(value: Int = 0) = CustomCountPickerFragment().apply {
            arguments = Bundle().apply {
                putInt(VALUE_KEY, value)
            }
        }
    }
}
