/*
 * Declares the notification settings container's contract: the Presenter receives picker results,
 * the View shows the settings and forwards results, and the Navigator opens the day and day-time
 * pickers. Model declares no members.
 */
package com.beldelix.meditationtimer.main.start.settings.selection.notification

import com.beldelix.meditationtimer.utils.base.BasePresenter

object NotificationSettingsContainerContract {

    interface View {
        fun showNotificationSettings()
        fun setTime(time: Long)
        fun setDay(isDayOff: Boolean, day: Int)
    }

    interface Model

    interface Presenter : BasePresenter<View> {

        fun onDayReceived(isDayEnabled: Boolean, day: Int)

        fun onTimeSubmit(time: Long, isSelected: Boolean)
    }

    interface Navigator {
        fun openDayTimePicker(time: Long, isOffButtonEnabled: Boolean)
        fun openDayPicker(isDayPickerDisabled: Boolean, day: Int)
    }
}
