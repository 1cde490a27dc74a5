/*
 * Shows the set-time picker. The offered times and the current value go through fragment arguments
 * into a presenter that is built on first use. Taps on list items and on the off, unlimited,
 * custom and submit buttons go to that presenter. The presenter calls back here to fill the list
 * and set button states. Requests for the custom picker are passed to the parent fragment.
 */
package com.beldelix.meditationtimer.ui.pickers.time.set

import android.os.Bundle
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.pickers.time.TimePickerContract
import com.beldelix.meditationtimer.utils.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_set_time_picker.*

class SetTimePickerFragment : BaseFragment<SetTimePickerContract.View>(),
    SetTimePickerContract.View {

    override fun layoutRes(): Int = R.layout.fragment_set_time_picker
    
    // Built lazily so the arguments are read only after the fragment is attached. Missing
    // arguments give an empty array and 0. The hard cast throws unless the parent fragment
    // implements TimeReceiver.
    override val presenter: SetTimePickerContract.Presenter by lazy {
        SetTimePickerPresenter(
            arguments?.getLongArray(KEY_BUTTON_VALUES) ?: longArrayOf(),
            arguments?.getLong(KEY_SELECTED_VALUE) ?: 0,
            parentFragment as TimePickerContract.TimeReceiver
        )
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        customSoundButton.setOnClickListener { presenter.onCustomPickerSelected() }

        submitButton.setOnClickListener { presenter.onSubmitSelected() }
    }

    override fun toggleSubmitVisibility(isEnabled: Boolean) {
        val visibility = if (isEnabled) android.view.View.VISIBLE else android.view.View.GONE
        submitButton.visibility = visibility
    }

    // The safe cast means nothing happens when the parent does not implement TimePickerNavigator.
    override fun openCustomPicker() {
        (parentFragment as? TimePickerContract.TimePickerNavigator)?.openCustomPicker()
    }

    // A new adapter is built on each call because the adapter fixes its selected value at
    // construction. The presenter calls this on every selection, so the highlight follows it.
    override fun showTimes(times: LongArray, currentValue: Long) {
        pickerButtonsContainer.adapter =
            TimePickerAdapter(times, ::onTimeOptionClick, currentValue)
        pickerButtonsContainer.setHasFixedSize(true)
    }

    private fun onTimeOptionClick(view: android.view.View, milliseconds: Long) {
        presenter.onItemSelected(milliseconds)
    }

    override fun enableOffButton() {
        with(offButton) {
            visibility = android.view.View.VISIBLE
            // 0 is the value the presenter treats as off.
            setOnClickListener { presenter.onItemSelected(0) }
        }
    }

    override fun enableUnlimitedOption() {
        with(unlimitedButton) {
            visibility = android.view.View.VISIBLE
            // Int.MAX_VALUE as a Long is the value the presenter treats as unlimited, so both
            // sides must use the same number.
            setOnClickListener { presenter.onItemSelected(Int.MAX_VALUE.toLong()) }
        }
    }

    override fun toggleUnlimitedButton(isSelected: Boolean) {
        unlimitedButton.isChecked = isSelected
    }

    override fun toggleCustomButton(isSelected: Boolean) {
        customSoundButton.isChecked = isSelected
    }

    override fun toggleOffButton(isSelected: Boolean) {
        offButton.isChecked = isSelected
    }

    companion object {
        private const val KEY_BUTTON_VALUES = "buttonValues"
        private const val KEY_SELECTED_VALUE = "selectedValueKey"
        /**
         * Both values are stored in the arguments Bundle, so they survive fragment recreation and
         * reach the lazy presenter.
         */
        fun newInstance(buttonValues: LongArray, currentValue: Long): SetTimePickerFragment {
            return SetTimePickerFragment().apply {
                arguments = Bundle().apply {
                    putLongArray(KEY_BUTTON_VALUES, buttonValues)
                    putLong(KEY_SELECTED_VALUE, currentValue)
                }
            }
        }
    }
}
