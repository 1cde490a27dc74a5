/*
 * Shows wrapping hour (0–23) and minute (0–59) pickers with done, off and back controls, and
 * forwards every user action to a lazily built presenter. The presenter is built from
 * newInstance's arguments and reports results to the parent fragment, while this fragment only
 * applies the time and off state that the presenter pushes back.
 */
package com.beldelix.meditationtimer.ui.pickers.time.daytime

import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.pickers.time.daytime.utils.DayTimeFormatter
import com.beldelix.meditationtimer.ui.pickers.time.daytime.utils.DayTimeFormatterImpl
import com.beldelix.meditationtimer.ui.pickers.utils.OnDayTimeSelectionSubmitListener
import com.beldelix.meditationtimer.utils.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_day_time_picker.*

class DayTimePickerFragment : BaseFragment<DayTimePickerContract.View>(), DayTimePickerContract.View {

    companion object {

        private const val PICKER_MIN_VALUE_ALL = 0
        private const val PICKER_MAX_HOURS = 23
        private const val PICKER_MAX_MINUTES = 59
        private const val TIME_KEY = "timeKey"
        private const val IS_DAY_TIME_PICKER_ENABLED_KEY = "isDayTimePickerEnabledKey"

        /**
         * Stores the start time in milliseconds and the initial off state as fragment arguments,
         * which survive recreation and feed the presenter.
         */
        fun newInstance(milliseconds: Long, isOffButtonEnabled: Boolean): DayTimePickerFragment {
            val fragment = DayTimePickerFragment()
            val bundle = Bundle()
            bundle.putLong(TIME_KEY, milliseconds)
            bundle.putBoolean(IS_DAY_TIME_PICKER_ENABLED_KEY, isOffButtonEnabled)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Built on first access, so the arguments and the parent are read then. The parent fragment
    // must implement OnDayTimeSelectionSubmitListener, and the !! throws when there are no
    // arguments.
    override val presenter: DayTimePickerContract.Presenter by lazy {
        val time = arguments?.getLong(TIME_KEY) ?: 0L
        val isOffButtonEnabled = arguments?.getBoolean(IS_DAY_TIME_PICKER_ENABLED_KEY, false)!!
        val formatter: DayTimeFormatter = DayTimeFormatterImpl()
        val listener = parentFragment as OnDayTimeSelectionSubmitListener
        DayTimePickerPresenter(time, isOffButtonEnabled, formatter, listener)
    }

    override fun layoutRes(): Int {
        return R.layout.fragment_day_time_picker
    }

    /**
     *  Set up time picker functionality
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Ranges are set before the base call, so a setTime that reaches the pickers afterwards is
        // not clamped by NumberPicker's default range.
        setupTimePickers()

        super.onViewCreated(view, savedInstanceState)

        setUpOnClickListeners()
    }

    /**
     *  Set up hour and minute picker
     */
    private fun setupTimePickers() {
        val hourPicker = numberPickerHour
        // Every scroll state change, including the return to idle, is reported, and the presenter
        // then unchecks the off button.
        setupPicker(hourPicker, PICKER_MAX_HOURS, { _, _ ->
            presenter.onPickerScrolled()
        })

        val minutePicker = numberPickerMinutes
        setupPicker(minutePicker, PICKER_MAX_MINUTES) { _, _ ->
            presenter.onPickerScrolled()
        }
    }

    /**
     *  Helper function to help selection from picker to have wrapping feature
     */
    private fun setupPicker(hourPicker: NumberPicker, pickerMaxHours: Int, function: (NumberPicker, Int) -> Unit) {
        hourPicker.setOnScrollListener { view, i ->
            function(view, i)
        }
        hourPicker.minValue = PICKER_MIN_VALUE_ALL
        hourPicker.maxValue = pickerMaxHours
        // Scrolling past the maximum continues from 0, for example from 23 to 0 hours.
        hourPicker.wrapSelectorWheel = true
    }

    private fun setUpOnClickListeners() {
        doneButton.setOnClickListener {
            val hoursValue = numberPickerHour.value
            val minutesValue = numberPickerMinutes.value
            // Only the raw picker values and the checked state are sent; the presenter converts
            // them to milliseconds.
            presenter.onTimeSelected(hoursValue, minutesValue, offButton.isChecked)
        }

        offButton.setOnClickListener {
            // The checked state is read inside the click handler, and the presenter decides what
            // to show.
            presenter.onOffButtonClicked(offButton.isChecked)
        }

        backImageView.setOnClickListener {
            // Leaves without submitting anything to the listener.
            requireActivity().onBackPressed()
        }
    }

    override fun setTime(hours: Int, minutes: Int) {
        val hourPicker = numberPickerHour
        hourPicker.value = hours

        val minutePicker = numberPickerMinutes
        minutePicker.value = minutes
    }

    override fun setOffButtonEnabled(isEnabled: Boolean) {
        offButton.isChecked = isEnabled
    }
}
