/*
 * Shows the notification settings once the view loads and relays submitted time and day values
 * straight to the view, with no model involved.
 */
package com.beldelix.meditationtimer.main.start.settings.selection.notification

import com.beldelix.meditationtimer.utils.base.BasePresenterImpl

class NotificationSettingsContainerPresenter :
    NotificationSettingsContainerContract.Presenter,
    BasePresenterImpl<NotificationSettingsContainerContract.View>() {

    override fun onViewLoaded() {
        onView { showNotificationSettings() }
    }

    /**
     * isSelected is ignored, and only the time reaches the view.
     */
    override fun onTimeSubmit(time: Long, isSelected: Boolean) {
        onView { setTime(time) }
    }

    override fun onDayReceived(isDayEnabled: Boolean, day: Int) {
        onView { setDay(isDayEnabled, day) }
    }
}
