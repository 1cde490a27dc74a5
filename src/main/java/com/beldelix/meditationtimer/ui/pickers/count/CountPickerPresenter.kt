/*
 * Keeps the picker's starting settings and applies them once the view loads: it opens the set
 * picker with them and shows or hides the title. Submitted values pass straight through to the
 * receiver.
 */
package com.beldelix.meditationtimer.ui.pickers.count

import com.beldelix.meditationtimer.utils.base.BasePresenterImpl

class CountPickerPresenter(
    private val currentValue: Int,
    private val offValue: Int,
    private val values: IntArray,
    private val title: String,
    private val receiver: CountPickerContract.Receiver
) : BasePresenterImpl<CountPickerContract.View>(), CountPickerContract.Presenter {

    override fun onViewLoaded() {
        onView { openSetPicker(currentValue, offValue, values) }

        // A title of only spaces counts as blank, so it hides the title bar instead of showing
        // empty text.
        if (title.isBlank()) {
            onView { hideTitle() }
        } else {
            onView { setTitle(title) }
        }
    }

    override fun onValueSubmitted(value: Int) {
        receiver.onCountSubmit(value)
    }
}
