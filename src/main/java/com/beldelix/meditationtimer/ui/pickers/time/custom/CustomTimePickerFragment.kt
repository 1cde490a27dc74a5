/*
 * Fragment that shows hour, minute and second NumberPickers plus a done button, and forwards each
 * user change to its presenter. The presenter calls back setUpCurrentTime to fill the pickers and
 * changeDoneButtonState to show or hide the button. Listeners are attached in onViewCreated, after
 * the base setup.
 */
package com.beldelix.meditationtimer.ui.pickers.time.custom

import android.os.Bundle
import android.widget.NumberPicker

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.pickers.time.TimePickerContract
import com.beldelix.meditationtimer.utils.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_picker_custom_time.view.*

class CustomTimePickerFragment: BaseFragment<CustomTimePickerContract.View>(),
        CustomTimePickerContract.View {

    override fun layoutRes(): Int = R.layout.fragment_picker_custom_time

    override val presenter: CustomTimePickerContract.Presenter by lazy {
        // Null arguments, or a missing key, give 0. The hard cast fails unless the parent fragment
        // implements TimeReceiver, while the soft cast just leaves the listener null.
        val time = arguments?.getLong(TIME_KEY) ?: 0L
        CustomTimePickerPresenter(
                parentFragment as TimePickerContract.TimeReceiver,
                time,
                parentFragment as? TimePickerContract.OnTimeChangeListener
        )
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpOnClickListeners()
    }

    private fun prepareNumberPicker(numberPicker: NumberPicker, currentValue: Int,
                                    maxValue: Int, minValue: Int = PICKER_MIN_VALUE_ALL) {

        numberPicker.minValue = minValue
        numberPicker.maxValue = maxValue
        numberPicker.wrapSelectorWheel = true
        when {
            // An out-of-range value is dropped and the picker keeps its old value. For example, 75
            // against the minutes maximum of 59 sets nothing.
            minValue <= currentValue && maxValue >= currentValue -> currentValue
            else -> null
        }?.let { numberPicker.value = it }

    }

    private fun setUpOnClickListeners() {
        view!!.numberPickerHour.setOnValueChangedListener { _, oldVal, newVal ->
            doActionIfDistinct(oldVal, newVal) { presenter.onHoursChanged(newVal) }
        }
        view!!.numberPickerMinutes.setOnValueChangedListener { _, oldVal, newVal ->
            doActionIfDistinct(oldVal, newVal) { presenter.onMinutesChanged(newVal) }
        }
        view!!.numberPickerSeconds.setOnValueChangedListener { _, oldVal, newVal ->
            doActionIfDistinct(oldVal, newVal) { presenter.onSecondsChanged(newVal) }
        }
        // Reads all three pickers at tap time, so the presenter gets the values as they stand when
        // done is pressed.
        view!!.doneButton.setOnClickListener {

            presenter.onTimeSelected(
                    view!!.numberPickerHour.value,
                    view!!.numberPickerMinutes.value,
                    view!!.numberPickerSeconds.value)
        }
    }

    companion object {

        private const val TIME_KEY = "time.key"
        private const val PICKER_MAX_HOURS = 23
        private const val PICKER_MAX_MINUTES = 59
        private const val PICKER_MAX_SECONDS = 59
        private const val PICKER_MIN_VALUE_ALL = 0

        fun newInstance(milliseconds: Long?): CustomTimePickerFragment {

            return CustomTimePickerFragment().apply {
                arguments = Bundle().apply {
                    // A null argument stores no key, and the presenter property then reads it as
                    // 0.
                    milliseconds?.let { putLong(TIME_KEY, it) }
                }
            }
        }
    }

    // Calls the action only when the value really moved, so an equal old and new value never
    // reaches the presenter.
    fun doActionIfDistinct(oldVal: Int, newVal: Int, action: () -> Unit) {
        if (oldVal != newVal) action()
    }

    override fun setUpCurrentTime(hoursValue: Int, minutesValue: Int, secondsValue: Int) {
        prepareNumberPicker(view!!.numberPickerHour, hoursValue, PICKER_MAX_HOURS)
        prepareNumberPicker(view!!.numberPickerMinutes, minutesValue, PICKER_MAX_MINUTES)
        prepareNumberPicker(view!!.numberPickerSeconds, secondsValue, PICKER_MAX_SECONDS)
    }

    override fun closeScreen() = requireActivity().onBackPressed()

    override fun changeDoneButtonState(isEnabled: Boolean) {
        // GONE removes the button from the layout as well as hiding it.
        view!!.doneButton.visibility = when {
            isEnabled -> android.view.View.VISIBLE
            else -> android.view.View.GONE
        }
    }
}
