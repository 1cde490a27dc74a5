/*
 * Shows the notification settings screen and connects it to a presenter built the first time it is
 * needed. The presenter gets the parent fragment as its navigator, two message providers, and a
 * model that holds the settings repository, both reminder work controllers and a streak delay
 * provider. Presses on the switch and the two buttons go to the presenter. The presenter sends
 * state back through the switch and button-text setters. Day and time picker results come in
 * through the two listener callbacks and are passed on unchanged.
 */
package com.beldelix.meditationtimer.main.start.settings.selection.notification.content

import android.os.Bundle
import android.view.View
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.start.settings.selection.notification.NotificationSettingsContainerContract
import com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.provider.StreakWorkDelayProvider
import com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.provider.day.TimeDayStringProviderImpl
import com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.provider.streak.StreakTimeMessageProviderImpl
import com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.repository.NotificationSettingsRepositoryImpl
import com.beldelix.meditationtimer.ui.goal.streak.work.request.StreakLossReminderWorkRequestFactory
import com.beldelix.meditationtimer.ui.goal.streak.work.utils.controller.StreakLossReminderWorkController
import com.beldelix.meditationtimer.ui.pickers.utils.OnDaySelectionSubmitListener
import com.beldelix.meditationtimer.ui.pickers.utils.OnDayTimeSelectionSubmitListener
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.extensions.showNeutralAlertDialog
import com.beldelix.meditationtimer.utils.extensions.setupSpannableClick
import com.beldelix.meditationtimer.utils.fitness.meditation.worker.controller.MeditationReminderWorkController
import com.beldelix.meditationtimer.utils.fitness.meditation.worker.factory.MeditationReminderWorkRequestFactory
import com.beldelix.meditationtimer.utils.time.provider.day.DayTimeProviderImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_notifications_settings.*

class NotificationsSettingsFragment : BaseFragment<NotificationsSettingsContract.View>(),
    NotificationsSettingsContract.View,
    OnDaySelectionSubmitListener, OnDayTimeSelectionSubmitListener {

    // This is built on first access, so the fragment must be attached by then. Otherwise
    // requireContext throws, and the cast fails if the parent fragment is null or does not
    // implement the container navigator.
    override val presenter: NotificationsSettingsContract.Presenter by lazy {
        (parentFragment as NotificationSettingsContainerContract.Navigator)
            .let { navigator ->
                val streakTimeProvider = StreakTimeMessageProviderImpl(requireContext())
                val timeDayStringProvider = TimeDayStringProviderImpl(requireContext())

                val notificationSettingsRepository = NotificationSettingsRepositoryImpl(requireContext())

                val meditationReminderWorkRequestFactory = MeditationReminderWorkRequestFactory()
                // Each work controller gets its own request factory and the fragment's context.
                // The model then owns both controllers and uses them to schedule or cancel
                // reminder work.
                val meditationReminderWorkController = MeditationReminderWorkController(
                    context = requireContext(),
                    requestFactory = meditationReminderWorkRequestFactory)

                val streakLossReminderWorkRequestFactory = StreakLossReminderWorkRequestFactory()
                val streakLossReminderWorkController = StreakLossReminderWorkController(
                    context = requireContext(),
                    requestFactory = streakLossReminderWorkRequestFactory)

                val delayProvider = StreakWorkDelayProvider(dayTimeProvider = DayTimeProviderImpl())

                // The model runs on Schedulers.single(), one shared background thread, so its work
                // runs one task at a time. The presenter's scheduler is the main thread, which is
                // where view updates must happen.
                NotificationsSettingsPresenter(
                        navigator = navigator,
                        streakTimeMessageProvider = streakTimeProvider,
                        timeDayStringProvider = timeDayStringProvider,
                        notificationSettingsModel =
                        NotificationSettingsModel(
                                notificationSettingsRepository = notificationSettingsRepository,
                                meditationReminderWorkController = meditationReminderWorkController,
                                streakLossReminderWorkController = streakLossReminderWorkController,
                                streakWorkDelayProvider = delayProvider,
                                scheduler = Schedulers.single()
                        ),
                        scheduler = AndroidSchedulers.mainThread()
                )
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached here because the synthetic view references resolve against the
        // fragment's view, which exists only from onViewCreated on.
        setUpClickListeners()
    }

    private fun setUpClickListeners() {
        // The "(?)" marker inside the text gets a click action that opens a neutral dialog
        // explaining the notification settings.
        notificationSettingsTextView
                .setupSpannableClick("(?)") {
                    showNeutralAlertDialog(requireContext(), getString(R.string.notification_settings_alert_title),
                            getString(R.string.notification_settings_alert_subtitle))
                }

        meditationReminderTitleTextView
                .setupSpannableClick("(?)") {
                    showNeutralAlertDialog(requireContext(), getString(R.string.meditation_reminder_alert_title),
                        getString(R.string.meditation_reminder_alert_subtitle))
                }

        // The isPressed check lets through only clicks from a real touch, not clicks started from
        // code. The same check is used on the days button below.
        streakLossButton.setOnClickListener { button ->
            if (button.isPressed) {
                presenter.onStreakLossNotificationButtonClick()
            }
        }
        daysMissedButton.setOnClickListener { button ->
            if (button.isPressed) {
                presenter.onMeditationMissedNotificationButtonClick()
            }
        }
        // The back arrow uses the activity's normal back handling, so it behaves the same as the
        // system back button.
        backImageView.setOnClickListener { requireActivity().onBackPressed() }

        // Only user-initiated toggles are forwarded, not programmatic state updates
        notificationsSwitch.setOnCheckedChangeListener { view, isChecked ->
            if (view.isPressed) {
                presenter.onNotificationSelected(isChecked)
            }
        }
    }

    override fun setNotificationsState(isEnabled: Boolean) {
        // Setting isChecked here fires the change listener, but the isPressed guard stops that
        // change from going back to the presenter.
        notificationsSwitch.isChecked = isEnabled
    }

    override fun setDayMessage(dayMessage: String) {
        daysMissedButton.text = dayMessage
    }

    override fun setTimeMessage(timeMessage: String) {
        streakLossButton.text = timeMessage
    }

    override fun onDaySelectionSubmitted(isSelected: Boolean, day: Int) {
        // The picker passes the selected flag first and the day second. The presenter takes them
        // in the opposite order, so they are swapped here.
        presenter.onDaySelectionSubmitted(day, isSelected)
    }

    override fun onDayTimeSelectionSubmitted(time: Long, isOffButtonEnabled: Boolean) {
        // The chosen time and the off-button flag go to the presenter unchanged, and it decides
        // how to store and schedule them.
        presenter.onDayTimeSelectionSubmitted(time, isOffButtonEnabled)
    }

    override fun layoutRes(): Int = R.layout.fragment_notifications_settings

    companion object {
        /**
         * Takes no arguments because every dependency is created inside the lazy presenter once
         * the fragment is attached.
         */
        fun newInstance(): NotificationsSettingsFragment {
            return NotificationsSettingsFragment()
        }
    }
}
