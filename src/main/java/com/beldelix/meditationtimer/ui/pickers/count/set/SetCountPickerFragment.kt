/*
 * Shows preset counts as circle buttons in a RecyclerView, together with off, custom and submit
 * buttons, and passes every tap to SetCountPickerPresenter. The values, the selected value and the
 * off value travel in the arguments bundle. Taps on a count and on the off button both go through
 * onItemSelected, and the off button carries offValue. The parent fragment serves as both the
 * Receiver and the Navigator that the presenter is given.
 */
package com.beldelix.meditationtimer.ui.pickers.count.set

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.pickers.count.CountPickerContract
import com.beldelix.meditationtimer.ui.pickers.time.TimePickerContract
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.view.checkbox.CircleSwitch

class SetCountPickerFragment : BaseFragment<SetCountPickerContract.View>(), SetCountPickerContract.View {

    /**
     * Falls back to 0 only when the fragment has no arguments bundle; it is also the fallback
     * selection for the presenter below.
     */
    private val offValue by lazy { arguments?.getInt(OFF_VALUE_KEY) ?: 0 }

    override val presenter: SetCountPickerContract.Presenter by lazy {
        // getInt returns 0 for a missing key, so the offValue fallback applies only when arguments
        // is null. Both parent casts throw if the parent lacks those interfaces.
        SetCountPickerPresenter(
                arguments?.getIntArray(BUTTON_VALUES_KEY) ?: intArrayOf(),
                arguments?.getInt(SELECTED_BUTTON_VALUE_KEY)
                        ?: offValue,
                offValue,
                parentFragment as CountPickerContract.Receiver,
                parentFragment as CountPickerContract.Navigator
        )
    }

    override fun openCustomPicker() {
        ((parentFragment as? TimePickerContract.TimePickerNavigator))?.openCustomPicker()
    }

    override fun showValues(values: IntArray, currentValue: Int) {
        requireView().findViewById<RecyclerView>(R.id.pickerButtonsContainer).apply {
            // A new adapter is built on each call because the adapter fixes its selected value at
            // construction; taps on a count go straight to presenter.onItemSelected.
            adapter = CountPickerAdapter(
                    values,
                    presenter::onItemSelected,
                    currentValue
            )
            setHasFixedSize(true)
        }
    }

    override fun toggleOffButton(isSelected: Boolean) {
        requireView().findViewById<CircleSwitch>(R.id.offButton).isChecked = isSelected
    }

    override fun toggleCustomButton(selected: Boolean) {
        requireView().findViewById<CircleSwitch>(R.id.customSoundButton).isChecked = selected
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<CircleSwitch>(R.id.customSoundButton).setOnClickListener {
            presenter.onCustomPickerSelected()
        }
        requireView().findViewById<TextView>(R.id.submitButton).setOnClickListener {
            presenter.onSubmitSelected()
        }
        requireView().findViewById<CircleSwitch>(R.id.offButton).apply {
            visibility = View.VISIBLE
        }.also {
            // The off button reports through the same onItemSelected path as the list buttons,
            // carrying offValue.
            requireView().findViewById<CircleSwitch>(R.id.offButton).setOnClickListener {
                presenter.onItemSelected(offValue)
            }
        }
    }

    override fun layoutRes() = R.layout.fragment_set_time_picker

    companion object {
        private const val BUTTON_VALUES_KEY = "buttonValues"
        private const val SELECTED_BUTTON_VALUE_KEY = "selectedValueKey"
        private const val OFF_VALUE_KEY = "offValueKey"

        fun newInstance(buttonValues: IntArray, currentValue: Int, offValue: Int) =
                SetCountPickerFragment().apply {
                    // The chained also blocks all write into the same bundle, so it holds the
                    // values, the selection and the off value together.
                    arguments = Bundle().apply {
                        putIntArray(
                                BUTTON_VALUES_KEY,
                                buttonValues
                        ).also {
                            putInt(
                                    SELECTED_BUTTON_VALUE_KEY,
                                    currentValue
                            )
                        }.also { putInt(OFF_VALUE_KEY, offValue) }
                    }
                }
    }
}
