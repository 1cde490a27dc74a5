package com.beldelix.meditationtimer.ui.pickers.count.set

import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.ui.pickers.count.CountPickerContract
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(HostTestRunner::class)
class SetCountPickerPresenterTest {

    private val events = mutableListOf<String>()
    private val view = object : SetCountPickerContract.View {
        override fun showValues(values: IntArray, currentValue: Int) { events += "values ${values.toList()} at $currentValue" }
        override fun openCustomPicker() { events += "custom picker" }
        override fun toggleCustomButton(selected: Boolean) { events += "custom $selected" }
        override fun toggleOffButton(isSelected: Boolean) { events += "off $isSelected" }
    }
    private val parent = object : CountPickerContract.Receiver, CountPickerContract.Navigator {
        override fun onCountSubmit(value: Int) { events += "submit $value" }
        override fun openCustomPicker(currentValue: Int) { events += "open custom at $currentValue" }
    }

    @Test
    fun theCurrentCountLightsItsPresetOrCustomOrOffAndIsWhatIsSubmitted() {
        val presenter = SetCountPickerPresenter(intArrayOf(1, 2, 12), 10, 0, parent, parent)
        presenter.takeView(view)
        presenter.onCustomPickerSelected()
        presenter.onItemSelected(2)
        presenter.onItemSelected(0)
        presenter.onSubmitSelected()
        assertEquals(listOf(
            "values [1, 2, 12] at 10", "custom true", "off false", "open custom at 10",
            "values [1, 2, 12] at 2", "custom false", "off false",
            "values [1, 2, 12] at 0", "custom false", "off true", "submit 0"
        ), events)
    }
}
