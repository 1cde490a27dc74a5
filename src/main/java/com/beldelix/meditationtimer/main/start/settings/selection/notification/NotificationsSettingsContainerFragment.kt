/*
 * Hosts the notification settings screen and the day and day-time pickers as child fragments in
 * one container. Pickers open on top of the settings fragment. When a picker submits, this
 * fragment pops the child back stack and hands the result to whichever fragment is then in the
 * container. The lazily created presenter only routes load and result events back into this view.
 */
package com.beldelix.meditationtimer.main.start.settings.selection.notification

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.start.settings.selection.notification.content.NotificationsSettingsFragment
import com.beldelix.meditationtimer.ui.pickers.time.TimePickerContract
import com.beldelix.meditationtimer.ui.pickers.time.days.DaysPickerFragment
import com.beldelix.meditationtimer.ui.pickers.time.daytime.DayTimePickerFragment
import com.beldelix.meditationtimer.ui.pickers.utils.OnDaySelectionSubmitListener
import com.beldelix.meditationtimer.ui.pickers.utils.OnDayTimeSelectionSubmitListener
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.extensions.findFragmentById
import com.beldelix.meditationtimer.utils.extensions.openFragment

class NotificationsSettingsContainerFragment :
    BaseFragment<NotificationSettingsContainerContract.View>(),
    NotificationSettingsContainerContract.View,
    OnDayTimeSelectionSubmitListener,
    OnDaySelectionSubmitListener,
    NotificationSettingsContainerContract.Navigator {

    override val presenter: NotificationSettingsContainerContract.Presenter by lazy {
        NotificationSettingsContainerPresenter()
    }

    override fun layoutRes() = R.layout.fragment_notifications_settings_container

    companion object {
        fun newInstance() = NotificationsSettingsContainerFragment()
    }

    override fun showNotificationSettings() {
        openFragment(NotificationsSettingsFragment.newInstance(), false)
    }

    /**
     * Popping first removes the picker, so findFragmentById then returns the fragment beneath it.
     * If that fragment is not a TimeReceiver, the time is dropped.
     */
    override fun setTime(time: Long) {
        onBackPressed()
        (findFragmentById(R.id.fragment_container) as? TimePickerContract.TimeReceiver)?.onTimeSubmit(time)
    }

    override fun setDay(isDayOff: Boolean, day: Int) {
        onBackPressed()
        (findFragmentById(R.id.fragment_container) as? OnDaySelectionSubmitListener)?.onDaySelectionSubmitted(
            isDayOff,
            day
        )
    }

    override fun openDayPicker(isDayPickerDisabled: Boolean, day: Int) {
        openFragment(DaysPickerFragment.newInstance(day, isDayPickerDisabled), true)
    }

    override fun openDayTimePicker(time: Long, isOffButtonEnabled: Boolean) {
        openFragment(DayTimePickerFragment.newInstance(time, isOffButtonEnabled), true)
    }

    /**
     * Returns false when the child back stack is empty; nothing is popped, and the later lookup
     * sees the same fragment.
     */
    override fun onBackPressed(): Boolean = childFragmentManager.popBackStackImmediate()

    /**
     * Forwards through the same listener interface this fragment implements. After the pop, the
     * receiver is the fragment now in the container, not this one.
     */
    override fun onDayTimeSelectionSubmitted(time: Long, isOffButtonEnabled: Boolean) {
        onBackPressed()
        (findFragmentById(R.id.fragment_container) as? OnDayTimeSelectionSubmitListener)?.onDayTimeSelectionSubmitted(
            time,
            isOffButtonEnabled
        )
    }

    override fun onDaySelectionSubmitted(isSelected: Boolean, day: Int) {
        onBackPressed()
        (findFragmentById(R.id.fragment_container) as? OnDaySelectionSubmitListener)?.onDaySelectionSubmitted(
            isSelected,
            day
        )
    }
}
