/*
 * Connects the model, the view and the parent receiver for the preparation picker. When the view
 * loads, it fetches the time set and tells the view to show it, marking currentTime as the
 * selected value.
 */
package com.beldelix.meditationtimer.main.start.preset.pickers.time.preparation

import com.beldelix.meditationtimer.ui.pickers.time.TimePickerContract
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl

class PreparationTimePickerPresenter(
    private val currentTime: Long,
    private val receiver: TimePickerContract.TimeReceiver,
    private val model: PreparationTimePickerContract.Model
) : BasePresenterImpl<PreparationTimePickerContract.View>(),
    PreparationTimePickerContract.Presenter {

    /**
     * The subscription is passed to attachToPresenter. The picker always opens on the
     * constructor's currentTime, not on a time submitted later.
     */
    override fun onViewLoaded() {
        (
            model.loadTimeSet()
                .subscribe { times ->
                    onView {
                        showTimePicker(currentTime, times)
                    }
                }
        ).attachToPresenter()
    }

    override fun onTimeSubmitted(time: Long) {
        receiver.onTimeSubmit(time)
    }
}
