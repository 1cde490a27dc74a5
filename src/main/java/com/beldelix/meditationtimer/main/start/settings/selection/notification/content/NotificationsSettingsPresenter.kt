/*
 * Drives the notification settings screen by reading the master switch and two reminder settings
 * (a day and a streak-loss time) from the model, turning them into text with the providers and
 * pushing the results to the view. Button clicks read the current reminder status and ask the
 * navigator to open the matching picker. Submitted picker results are saved, shown on the view
 * and, when a real value is chosen, also switch the master notifications on. All streams deliver
 * on the injected scheduler and are attached to the presenter, while `disposable` holds only the
 * latest click or submit operation.
 */
package com.beldelix.meditationtimer.main.start.settings.selection.notification.content

import com.beldelix.meditationtimer.main.start.settings.selection.notification.NotificationSettingsContainerContract
import com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.provider.day.TimeDayStringProvider
import com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.provider.streak.StreakTimeMessageProvider
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import timber.log.Timber

class NotificationsSettingsPresenter(
    private val navigator: NotificationSettingsContainerContract.Navigator,
    private val timeDayStringProvider: TimeDayStringProvider,
    private val streakTimeMessageProvider: StreakTimeMessageProvider,
    private val notificationSettingsModel: NotificationsSettingsContract.Model,
    private val scheduler: Scheduler
) : BasePresenterImpl<NotificationsSettingsContract.View>(), NotificationsSettingsContract.Presenter {

    /**
     * Starts out already disposed, so the first `dispose()` call in any handler does nothing.
     */
    private var disposable: Disposable = Disposables.disposed()

    override fun onViewLoaded() {
        // Cancels any pending click or submit operation before reloading. The three loads below
        // are attached to the presenter but never stored in the field.
        disposable.dispose()
        setUpNotificationsSettings()
        setUpMeditationReminderSettings()
        setUpStreakLossReminderSettings()
    }

    private fun setUpNotificationsSettings() {
        // A load error is only logged, so the view keeps whatever state it showed before.
        val disposable = notificationSettingsModel.isEveryNotificationEnabled()
                .observeOn(scheduler)
                .subscribe({ isNotificationEnabled -> onView { setNotificationsState(isNotificationEnabled) } }) { Timber.e(it) }
        disposable.attachToPresenter()
    }

    private fun setUpMeditationReminderSettings() {
        // The emitted value is destructured into its enabled flag and day, which are formatted
        // together into the day message.
        val disposable = notificationSettingsModel.getMeditationReminderSettingsStatus()
                .observeOn(scheduler)
                .subscribe({ (isEnabled, day) ->
                    val dayMessage = timeDayStringProvider.provideTimeWithDay(day, isEnabled)
                    onView {
                        setDayMessage(dayMessage)
                    }
                }) {
                    Timber.e(it)
                }
        disposable.attachToPresenter()
    }

    private fun setUpStreakLossReminderSettings() {
        val disposable = notificationSettingsModel.getStreakLossReminderSettingsStatus()
                .observeOn(scheduler)
                .subscribe({ (isEnabled, time) ->
                    val timeString = streakTimeMessageProvider.providerStreakTimeString(time, isEnabled)
                    onView {
                        setTimeMessage(timeString)
                    }
                }) { Timber.e(it) }
        disposable.attachToPresenter()
    }

    override fun onStreakLossNotificationButtonClick() {
        disposable.dispose()
        // The picker gets the inverted flag as its "off" state, so an enabled reminder opens with
        // off unselected.
        val disposable = notificationSettingsModel.getStreakLossReminderSettingsStatus()
                .observeOn(scheduler)
                .subscribe({ (isEnabled, time) ->
                    navigator.openDayTimePicker(time, !isEnabled)
                }) { Timber.e(it) }
        // `attachToPresenter()` returns the subscription, so the field now tracks this request and
        // the next click or submit can cancel it.
        this.disposable = disposable.attachToPresenter()
    }

    override fun onMeditationMissedNotificationButtonClick() {
        disposable.dispose()
        val disposable = notificationSettingsModel.getMeditationReminderSettingsStatus()
                .observeOn(scheduler)
                .subscribe({ (isEnabled, day) ->
                    navigator.openDayPicker(!isEnabled, day)
                }) { Timber.e(it) }
        this.disposable = disposable.attachToPresenter()
    }

    override fun onDaySelectionSubmitted(day: Int, isOffButtonEnabled: Boolean) {
        disposable.dispose()
        var completable = updateDaySelection(day, isOffButtonEnabled)
        // Choosing a real day without pressing off also turns the master notifications on. For
        // example, day 3 with off false merges the save with `updateNotification(true)`, while day
        // 0 or off true only saves. The merge runs both and reports errors after both finish.
        if (!isOffButtonEnabled && day != 0) {
            completable = Completable.mergeArrayDelayError(completable, updateNotification(true))
        }
        val disposable = completable.subscribe()
        this.disposable = disposable.attachToPresenter()
    }

    private fun updateDaySelection(day: Int, isOffButtonEnabled: Boolean): Completable {
        // Saves with enabled set to the opposite of the off button. The flag the model returns,
        // not the requested one, decides how the message is formatted.
        return notificationSettingsModel.saveMeditationReminderDaySettingsStatus(!isOffButtonEnabled, day)
                .map { isReminderSet ->
                    timeDayStringProvider.provideTimeWithDay(day, isReminderSet)
                }
                .observeOn(scheduler)
                .doOnSuccess { message ->
                    onView { setDayMessage(message) }
                }
                .doOnError {
                    // Only logs the error. The error still reaches the subscriber and the view
                    // message is left unchanged.
                    Timber.e(it)
                }
                .ignoreElement()
    }

    override fun onDayTimeSelectionSubmitted(time: Long, isOffButtonEnabled: Boolean) {
        disposable.dispose()
        var completable = updateDayTimeSelection(time, isOffButtonEnabled)

        // Same rule as for days: a time of 0L counts as no time, so the master switch is left as
        // it is.
        if (!isOffButtonEnabled && time != 0L) {
            completable = Completable.mergeArrayDelayError(completable, updateNotification(true))
        }

        val disposable = completable.subscribe()

        this.disposable = disposable.attachToPresenter()
    }

    private fun updateDayTimeSelection(time: Long, isOffButtonEnabled: Boolean): Completable {
        return notificationSettingsModel.saveStreakLossReminderTimeSettingsStatus(!isOffButtonEnabled, time)
                .map { isReminderSet ->
                    streakTimeMessageProvider.providerStreakTimeString(time, isReminderSet)
                }
                .observeOn(scheduler)
                .doOnError {
                    Timber.e(it)
                }
                .doOnSuccess { message ->
                    onView { setTimeMessage(message) }
                }
                .ignoreElement()
    }

    override fun onNotificationSelected(isEnabled: Boolean) {
        disposable.dispose()
        var completable = updateNotification(isEnabled)
        if (!isEnabled) {
            // Turning notifications off also switches both reminders off
            completable = Completable.mergeArrayDelayError(
                    completable,
                    updateDaySelection(0, true),
                    updateDayTimeSelection(0L, true)
            )
        }

        // When turning off, day 0 and time 0L are saved with off pressed, so both reminders are
        // stored as disabled and their messages are refreshed.
        val disposable = completable.subscribe()

        this.disposable = disposable.attachToPresenter()
    }

    private fun updateNotification(isEnabled: Boolean): Completable {
        return notificationSettingsModel.setEveryNotificationEnabled(isEnabled)
                .observeOn(scheduler)
                .doOnSuccess { onView { setNotificationsState(isEnabled) } }
                .doOnError {
                    Timber.e(it)
                    // On failure, the switch is set to the opposite of the requested state,
                    // putting it back where it was before the user's change.
                    onView { setNotificationsState(!isEnabled) }
                }
                .ignoreElement()
    }
}
