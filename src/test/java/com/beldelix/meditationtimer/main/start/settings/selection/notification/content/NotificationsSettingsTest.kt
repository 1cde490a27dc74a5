/*
 * Checks the notification settings' model and presenter against the app's stored repository, with
 * no real scheduling. The two controllers, the view and the navigator each append a line to a
 * shared events list, and taken() returns that list and empties it so each step can be checked on
 * its own. The model's delay provider always returns 5000 ms, and the trampoline scheduler makes
 * every call finish before the next line. The last test wraps the repository so that saving the
 * master switch throws.
 */
package com.beldelix.meditationtimer.main.start.settings.selection.notification.content

import android.content.Context
import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.main.start.settings.selection.notification.NotificationSettingsContainerContract
import com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.provider.WorkDelayProvider
import com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.provider.day.TimeDayStringProviderImpl
import com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.provider.streak.StreakTimeMessageProviderImpl
import com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.repository.NotificationSettingsRepository
import com.beldelix.meditationtimer.utils.work.controller.periodic.PeriodicWorkController
import com.beldelix.meditationtimer.utils.work.controller.periodic.options.PeriodicWorkOptions
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.io.IOException

/**
 * The notification settings' model and presenter on the stored settings, with controllers that
 * record what they are asked to schedule.
 */
@RunWith(HostTestRunner::class)
class NotificationsSettingsTest {

    /**
     * Shared by the controllers, the view and the navigator, so the entries show the order across
     * all of them.
     */
    private val events = mutableListOf<String>()
    private val app: Context = AppDriver.app
    private val settings = AppDriver.app.notificationSettingsRepository

    private inner class Controller(private val name: String) : PeriodicWorkController {
        /**
         * The options appear as their toString text, which lets the period, delay and tag be
         * compared in one string.
         */
        override fun setPeriodicWorkOptions(periodicWorkOptions: PeriodicWorkOptions) { events += "$name $periodicWorkOptions" }
        override fun startWork() { events += "$name started" }
        override fun cancelWork() { events += "$name cancelled" }
    }

    private fun model(repository: NotificationSettingsRepository = settings) = NotificationSettingsModel(
        repository, Controller("reminder"), Controller("streak"),
        object : WorkDelayProvider { override fun provideWorkDelay(millis: Long) = 5_000L },
        Schedulers.trampoline()
    )

    private val view = object : NotificationsSettingsContract.View {
        override fun setDayMessage(dayMessage: String) { events += "days: $dayMessage" }
        override fun setTimeMessage(timeMessage: String) { events += "time: $timeMessage" }
        override fun setNotificationsState(isEnabled: Boolean) { events += "notifications $isEnabled" }
    }

    private val navigator = object : NotificationSettingsContainerContract.Navigator {
        override fun openDayTimePicker(time: Long, isOffButtonEnabled: Boolean) { events += "time picker $time off=$isOffButtonEnabled" }
        override fun openDayPicker(isDayPickerDisabled: Boolean, day: Int) { events += "day picker $day off=$isDayPickerDisabled" }
    }

    /**
     * takeView at creation makes the presenter show the stored state, which is why the first
     * events appear without any user action.
     */
    private fun presenter(model: NotificationsSettingsContract.Model = model()) = NotificationsSettingsPresenter(
        navigator, TimeDayStringProviderImpl(app), StreakTimeMessageProviderImpl(app), model, Schedulers.trampoline()
    ).apply { takeView(view) }

    /**
     * Returns a copy of the events so far and then clears the list.
     */
    private fun taken() = events.toList().also { events.clear() }

    @Test
    fun aReminderIsOnWithADayOrATimeOfAMinuteAndMoreAndOffOtherwise() {
        val model = model()
        // Saving an enabled day resets this last-shown time to 0, as the next assertion shows.
        settings.saveLastReminderNotificationTime(123L)
        // Day 3 schedules the reminder every 3 × 86,400,000 = 259,200,000 ms with no delay, then
        // starts it.
        assertEquals(true, model.saveMeditationReminderDaySettingsStatus(true, 3).blockingGet())
        assertEquals(listOf(3, 0L, true), listOf(settings.getMeditationReminderDay(), settings.getLastShownReminderNotificationTime(), settings.isMeditationReminderEnabled()))
        assertEquals(true to 3, model.getMeditationReminderSettingsStatus().blockingGet())
        // Day 0 counts as off: it cancels the reminder and reports false.
        assertEquals(false, model.saveMeditationReminderDaySettingsStatus(true, 0).blockingGet())
        // Off keeps the chosen day stored but reports none.
        assertEquals(false, model.saveMeditationReminderDaySettingsStatus(false, 4).blockingGet())
        assertEquals(4 to false, settings.getMeditationReminderDay() to settings.isMeditationReminderEnabled())
        assertEquals(false to 0, model.getMeditationReminderSettingsStatus().blockingGet())

        // 73,800,000 ms is 20 h 30 min. The streak work uses it as its period, with the provider's
        // 5000 ms delay.
        assertEquals(true, model.saveStreakLossReminderTimeSettingsStatus(true, 73_800_000).blockingGet())
        assertEquals(true to 73_800_000L, model.getStreakLossReminderSettingsStatus().blockingGet())
        // 59,000 ms is under a minute, so it is refused and the work is cancelled. The value is
        // still stored, as the next lines show.
        assertEquals(false, model.saveStreakLossReminderTimeSettingsStatus(true, 59_000).blockingGet())
        assertEquals(false to 0L, model.getStreakLossReminderSettingsStatus().blockingGet())
        assertEquals(59_000L, settings.getStreakLossReminderTime())

        assertEquals(listOf(
            "reminder PeriodicWorkOptions(periodTimeInMillis=259200000, delayTime=0, workTag=meditationReminderWorkTag)",
            "reminder started", "reminder cancelled", "reminder cancelled",
            "streak PeriodicWorkOptions(periodTimeInMillis=73800000, delayTime=5000, workTag=streakLossReminderWorkTag)",
            "streak started", "streak cancelled"
        ), taken())
    }

    @Test
    fun theScreenShowsTheStoredChoicesAndTheMasterSwitchFollowsTheReminders() {
        val presenter = presenter()
        // The stored state reads notifications on, with both reminders off.
        assertEquals(listOf("notifications true", "days: Off", "time: Off"), taken())

        presenter.onNotificationSelected(false)
        // Turning the master switch off cancels both works and shows each reminder as "Off".
        assertEquals(listOf("notifications false", "reminder cancelled", "days: Off", "streak cancelled", "time: Off"), taken())
        presenter.onMeditationMissedNotificationButtonClick()
        presenter.onStreakLossNotificationButtonClick()
        // The pickers open at day 0 and time 0, with their off buttons enabled because both
        // reminders are off.
        assertEquals(listOf("day picker 0 off=true", "time picker 0 off=true"), taken())

        // 0 days and a time with the off button on leave the master switch off.
        presenter.onDaySelectionSubmitted(0, false)
        // 25,200,000 ms is 07:00, but submitting it with the off button selected cancels the
        // streak reminder instead.
        presenter.onDayTimeSelectionSubmitted(25_200_000, true)
        assertEquals(listOf("reminder cancelled", "days: Off", "streak cancelled", "time: Off"), taken())
        assertEquals(false, settings.isEveryNotificationEnabled())

        // A reminder that is set turns the master switch back on.
        presenter.onDaySelectionSubmitted(1, false)
        // 25,500,000 ms is 7 h 5 min, shown as "07:05". Each set reminder turns the master switch
        // on again.
        presenter.onDayTimeSelectionSubmitted(25_500_000, false)
        assertEquals(true, settings.isEveryNotificationEnabled())
        // The controller entries are filtered out here, because this step only checks what the
        // view was shown.
        assertEquals(listOf("days: 1 day", "notifications true", "time: 07:05", "notifications true"), taken().filterNot { it.startsWith("reminder") || it.startsWith("streak") })
        presenter.onMeditationMissedNotificationButtonClick()
        presenter.onStreakLossNotificationButtonClick()
        assertEquals(listOf("day picker 1 off=false", "time picker 25500000 off=false"), taken())
    }

    @Test
    fun aMasterSwitchThatCannotBeStoredIsSetBack() {
        // Delegates every call to the stored repository except this save, which throws.
        val failing = object : NotificationSettingsRepository by settings {
            override fun saveEveryNotificationEnabled(isEnabled: Boolean): Boolean = throw IOException("disk full")
        }
        presenter(model(failing)).onNotificationSelected(true)
        // When the save fails, the view is set back to off, so the last event shows the switch
        // off.
        assertEquals("notifications false", taken().last())
    }
}
