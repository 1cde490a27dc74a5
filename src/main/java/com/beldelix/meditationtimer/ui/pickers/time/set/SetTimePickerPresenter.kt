/*
 * Holds the picker's selected time and turns it into view state. The two marker values, 0 for off
 * and Int.MAX_VALUE for unlimited, get their own buttons when the offered set contains them. All
 * other values go to the list. Every selection redraws the list and all toggles, and submit passes
 * the current time to the receiver.
 */
package com.beldelix.meditationtimer.ui.pickers.time.set

import com.beldelix.meditationtimer.ui.pickers.time.TimePickerContract
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl

class SetTimePickerPresenter(
    timeSet: LongArray,
    private var currentTime: Long,
    private val timeReceiver: TimePickerContract.TimeReceiver
) : BasePresenterImpl<SetTimePickerContract.View>(),
    SetTimePickerContract.Presenter {

    // 0 stands for "off", Int.MAX_VALUE for "unlimited"; both have their own buttons
    private val isUnlimitedEnabled = timeSet.contains(Int.MAX_VALUE.toLong())
    private val isOffEnabled = timeSet.contains(0L)
    /**
     * subtract returns a set, so duplicates collapse while first-seen order is kept. For example,
     * [0, 300000, 600000, Int.MAX_VALUE] leaves [300000, 600000].
     */
    private val times = timeSet.subtract(listOf(0L, Int.MAX_VALUE.toLong())).toLongArray()

    /**
     * Shows each marker button only when it was offered, then draws the initial selection.
     */
    override fun onViewLoaded() {
        if (isOffEnabled) {
            onView { enableOffButton() }
        }
        if (isUnlimitedEnabled) {
            onView { enableUnlimitedOption() }
        }
        onUpdate(currentTime)
    }

    private fun onUpdate(newTime: Long) {
        val times = times
        showTimeOptions(times)
        onView {
            toggleSubmitVisibility(isSubmitVisible(newTime))
            toggleOffButton(0L == newTime)
            toggleCustomButton(isCurrentTimeCustom(times))
            toggleUnlimitedButton(newTime == Int.MAX_VALUE.toLong())
        }
    }

    /**
     * Hides submit when the time is a marker whose button was not offered. For example, with no 0
     * in the set, a current time of 0 gives false.
     */
    private fun isSubmitVisible(newTime: Long): Boolean {
        val sameTimeValues = isOffEnabled.not() && newTime == 0L
                || isUnlimitedEnabled.not() && newTime == Int.MAX_VALUE.toLong()
        return sameTimeValues.not()
    }

    /**
     * Reads currentTime, which onItemSelected sets before updating. It is true only for a time
     * outside the list that is neither marker, such as 450000 against [300000, 600000].
     */
    private fun isCurrentTimeCustom(setTimeList: LongArray) = setTimeList
        .contains(currentTime).not() && currentTime != 0L && currentTime != Int.MAX_VALUE.toLong()

    private fun showTimeOptions(times: LongArray) {
        onView { showTimes(times, currentTime) }
    }

    override fun onItemSelected(milliseconds: Long) {
        currentTime = milliseconds
        onUpdate(milliseconds)
    }

    override fun onCustomPickerSelected() {
        onView { openCustomPicker() }
    }

    override fun onSubmitSelected() {
        /** Emits selected time option to [TimePickerContract.TimeReceiver] */
        timeReceiver.onTimeSubmit(currentTime)
    }
}
