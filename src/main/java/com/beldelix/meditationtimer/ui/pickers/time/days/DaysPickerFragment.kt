/*
 * Hosts a wheel picker for a day count from 0 to 50, plus an off toggle. It forwards every click
 * and scroll to its presenter and applies whatever value and toggle state the presenter sends
 * back. Starting values arrive in the arguments bundle built by newInstance.
 */
package com.beldelix.meditationtimer.ui.pickers.time.days

import android.os.Bundle
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.pickers.utils.OnDaySelectionSubmitListener
import com.beldelix.meditationtimer.utils.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_days_picker.*

class DaysPickerFragment : BaseFragment<DaysPickerContract.View>(), DaysPickerContract.View {

    // Built on first access from the arguments; with no arguments the day is 0 and off is false.
    // The cast requires the parent fragment to implement OnDaySelectionSubmitListener, otherwise
    // first access throws.
    override val presenter: DaysPickerContract.Presenter by lazy {
        DaysPickerPresenter(
            currentDay = arguments?.getInt(DAY_KEY) ?: 0,
            onDaySelectionSubmitListener = parentFragment as OnDaySelectionSubmitListener,
            isOffButtonEnabled = arguments?.getBoolean(DAY_OFF_KEY) ?: false
        )
    }

    override fun layoutRes(): Int = R.layout.fragment_days_picker

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        setupDayPicker()
        super.onViewCreated(view, savedInstanceState)
        setUpOnClickListeners()
    }

    private fun setupDayPicker() {
        // Any scroll makes the presenter clear the off toggle.
        daysNumberPicker.setOnScrollListener { _, _ -> presenter.onDayPickerScrolled() }
        daysNumberPicker.minValue = PICKER_MIN_DAY
        daysNumberPicker.maxValue = PICKER_MAX_DAY
        // Wrapping lets a scroll past 50 land on 0, and the reverse.
        daysNumberPicker.wrapSelectorWheel = true
    }

    private fun setUpOnClickListeners() {
        // The toggle and picker state are read at click time, so the submitted pair is what is on
        // screen then.
        doneButton.setOnClickListener { presenter.onDaySubmitted(offButton.isChecked, daysNumberPicker.value) }
        offButton.setOnClickListener { presenter.onOffButtonClicked(offButton.isChecked) }
        backImageView.setOnClickListener { requireActivity().onBackPressed() }
    }

    override fun setDayPickerValue(day: Int) {
        daysNumberPicker.value = day
    }

    override fun setOffButtonEnabled(isEnabled: Boolean) {
        offButton.isChecked = isEnabled
    }

    companion object {
        private const val DAY_DEFAULT = 1
        private const val PICKER_MIN_DAY = 0
        private const val PICKER_MAX_DAY = 50
        private const val DAY_KEY = "dayKey"
        private const val DAY_OFF_KEY = "dayOffKey"

        /**
         * An omitted day falls back to 1, unlike the 0 used when the arguments are missing.
         */
        fun newInstance(day: Int = DAY_DEFAULT, isDayOff: Boolean): DaysPickerFragment {
            return DaysPickerFragment().apply {
                arguments = Bundle().apply {
                    putInt(DAY_KEY, day)
                    putBoolean(DAY_OFF_KEY, isDayOff)
                }
            }
        }
    }
}
