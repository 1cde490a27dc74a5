/*
 * Keeps the day picker and off toggle consistent and hands the final choice to its listener. The
 * starting state is applied when the view loads.
 */
package com.beldelix.meditationtimer.ui.pickers.time.days

import com.beldelix.meditationtimer.ui.pickers.utils.OnDaySelectionSubmitListener
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl

class DaysPickerPresenter(
    private val currentDay: Int,
    private val onDaySelectionSubmitListener: OnDaySelectionSubmitListener,
    private val isOffButtonEnabled: Boolean
) : BasePresenterImpl<DaysPickerContract.View>(), DaysPickerContract.Presenter {

    override fun onViewLoaded() = onView {
        setOffButtonEnabled(isOffButtonEnabled)
        setDayPickerValue(currentDay)
    }

    override fun onDaySubmitted(isOffButtonEnabled: Boolean, day: Int) {
        onDaySelectionSubmitListener.onDaySelectionSubmitted(isOffButtonEnabled, day)
    }

    /**
     * Sets the toggle to the opposite of the value passed in. Receiving false checks it and moves
     * the picker to 0; receiving true only unchecks it.
     */
    override fun onOffButtonClicked(isSelected: Boolean) {
        val updatedState = isSelected.not()
        onView {
            setOffButtonEnabled(updatedState)
            if (updatedState) {
                setDayPickerValue(0)
            }
        }
    }

    override fun onDayPickerScrolled() {
        onView {
            setOffButtonEnabled(false)
        }
    }
}
