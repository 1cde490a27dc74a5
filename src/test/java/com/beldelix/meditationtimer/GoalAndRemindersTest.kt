/*
 * End-to-end tests of the daily goal screen, the notification settings and the reminder workers,
 * each starting from a fresh launch through AppDriver. A test sets up state through the app's
 * repositories, acts through real views (clicks, pressed taps, wheel drags, typed values) and
 * checks screen texts, stored settings, WorkManager's stored WorkSpecs and posted notifications.
 * Reminder work is run on demand by moving its period start back and starting it, instead of
 * waiting for its schedule. Every date is an offset from today's local midnight.
 */
package com.beldelix.meditationtimer

import android.app.Activity
import android.app.NotificationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.impl.ExecutionListener
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import com.beldelix.meditationtimer.ui.goal.DailyGoalFragment
import com.beldelix.meditationtimer.ui.goal.streak.utils.data.entities.MeditationStreak
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.streak.DailyGoalButton
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * The daily goal, notification settings and reminder jobs, each run from the launcher as a user
 * runs them.
 */
@RunWith(HostTestRunner::class)
class GoalAndRemindersTest {

    private val app get() = AppDriver.app
    /**
     * Local midnight on the day the test runs. Example: run at 14:30, today is 00:00 of that date
     * and today + 1 is one millisecond after midnight.
     */
    private val today = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    @Test
    fun goalPickersSaveTheGoalAndMeditationsThatMeetItRaiseTheStreakShownAtHome() {
        // A streak of two days that ended before yesterday, as an import leaves it.
        app.streakDateRepository.addStreaks(listOf(MeditationStreak(today - 3 * DAY), MeditationStreak(today - 2 * DAY))).blockingAwait()
        val main = AppDriver.startFromLauncher()
        // MainActivity ignores a tap within 50 ms of its last screen change.
        AppDriver.settle()
        AppDriver.click(main.findViewById<DailyGoalButton>(R.id.dailyProgressButton))
        assertTrue(main.supportFragmentManager.fragments.single() is DailyGoalFragment)
        assertEquals(listOf("Back", "DAILY GOAL (?)", "Off", "Off"), AppDriver.texts(main))

        // Sessions: the custom count; 150 is past its 0..100 and is refused, 2 is taken.
        AppDriver.click(main.findViewById(R.id.sessionSettingsButton))
        AppDriver.click(main.findViewById(R.id.customSoundButton))
        val count = main.findViewById<NumberPicker>(R.id.numberPicker)
        type(count, "150")
        assertEquals(0, count.value)
        type(count, "2")
        AppDriver.click(main.findViewById(R.id.doneButton))
        // Minutes: the preset 10 min.
        AppDriver.click(main.findViewById(R.id.durationSettingsButton))
        AppDriver.click(item(main, "10 min"))
        AppDriver.click(main.findViewById(R.id.submitButton))
        // With the goal set, the screen shows 0 %, a streak of 0, the goal of 2 sessions, 0
        // sessions done, the 10 min target and 0 sec meditated.
        assertEquals(listOf("Back", "DAILY GOAL (?)", "0 %", "0\nSTREAK", "2", "0 sessions today", "10 min", "0 sec"), AppDriver.texts(main))

        // Two meditations of 6 min today, saved as a completed meditation saves them.
        app.historyRecordsRepository.save(listOf(
            HistoryRecord(title = "Morning", duration = 360_000, dateAsLong = today + 1),
            HistoryRecord(title = "Noon", duration = 360_000, dateAsLong = today + 2)
        )).andThen(app.dailyGoalRepository.onMeditationComplete()).blockingAwait()
        AppDriver.settle()
        // Back leaves the goal screen for home, where the change in the streak is animated.
        main.onBackPressed()
        // Home draws the former streak, shrinks the lotus for 1 s and then draws the new one.
        AppDriver.idle(1_500)
        AppDriver.settle()

        // The missed day ended the old streak: today alone counts, and home shows it lit.
        assertEquals(listOf(today), app.streakDateRepository.getAllStreakDates().blockingFirst().map { it.streakTimeLong })
        val home = main.findViewById<DailyGoalButton>(R.id.dailyProgressButton)
        assertEquals("1", home.text.toString())
        // The increase flag reads false by now, after home has drawn the new count.
        assertEquals(false, app.dailyGoalRepository.isStreakIncreased().blockingGet())
        AppDriver.click(home)
        assertEquals(listOf("Back", "DAILY GOAL (?)", "100 %", "1\nSTREAK", "2", "2 sessions today", "10 min", "12 min"), AppDriver.texts(main))
    }

    @Test
    fun notificationSettingsStoreEachChoiceAndScheduleOrCancelTheReminders() {
        val main = openNotificationSettings()
        setMissedDays(main, 3)
        setStreakLossTime(main, 20, 30)
        assertEquals(listOf("Back", NOTIFICATIONS, STREAK_LABEL, "20:30", MISSED_LABEL, "3 days"), AppDriver.texts(main))

        val reminder = enqueued(MEDITATION_REMINDER)
        // The reminder repeats every 15 min (900 000 ms) after a first delay of 3 min, and its
        // input carries 3 days as 259 200 000 ms.
        assertEquals(listOf(900_000L, 180_000L, 3 * DAY), listOf(reminder.intervalDuration, reminder.initialDelay, reminder.input.getLong("meditationReminderTime", 0)))
        val streakLoss = enqueued(STREAK_LOSS_REMINDER)
        // 20:30 in milliseconds after midnight: (20 × 60 + 30) × 60 000 = 73 800 000.
        val time = (20 * 60 + 30) * 60_000L
        assertEquals(listOf(DAY, time), listOf(streakLoss.intervalDuration, streakLoss.input.getLong("streakLossReminderTimeKey", 0)))
        // Time left until the next 20:30; adding DAY before the modulo keeps the result positive
        // once 20:30 has passed. Example: at 21:00, 73 800 000 − 75 600 000 + 86 400 000 = 84 600
        // 000, which is 23 h 30 min.
        val untilTime = (today + time - System.currentTimeMillis() + DAY) % DAY
        // One minute of slack covers the time between scheduling and this check.
        assertTrue(Math.abs(streakLoss.initialDelay - untilTime) < 60_000)

        // 0 days picked on the wheel counts as off: stored off, its work cancelled.
        setMissedDays(main, 0)
        assertEquals("Off", main.findViewById<TextView>(R.id.daysMissedButton).text.toString())
        assertEquals(WorkInfo.State.CANCELLED, state(MEDITATION_REMINDER))
        assertEquals(false, app.notificationSettingsRepository.isMeditationReminderEnabled())

        // The master switch off turns the streak-loss reminder off too.
        tap(main.findViewById(R.id.notificationsSwitch))
        assertEquals(listOf("Back", NOTIFICATIONS, STREAK_LABEL, "Off", MISSED_LABEL, "Off"), AppDriver.texts(main))
        assertEquals(WorkInfo.State.CANCELLED, state(STREAK_LOSS_REMINDER))
        with(app.notificationSettingsRepository) {
            assertEquals(listOf(false, false, false), listOf(isEveryNotificationEnabled(), isStreakLossReminderEnabled(), isMeditationReminderEnabled()))
        }
    }

    @Test
    fun reminderWorkersPostWhenTheirTimeHasComeAndOnlyThen() {
        // DateUtils.isToday reads Robolectric's clock, the app reads the real one: one clock, as on a device.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        // The goal is two sessions a day, which is why each day below gets two records.
        app.dailyGoalRepository.setSessionGoal(2).blockingAwait()
        val main = openNotificationSettings()
        setMissedDays(main, 3)
        setStreakLossTime(main, 21, 0)
        // The last two meditations were 3 days before a moment earlier today: no streak.
        val due = (today + System.currentTimeMillis()) / 2
        app.historyRecordsRepository.save(listOf(
            HistoryRecord(title = "Early", duration = 300_000, dateAsLong = due - 3 * DAY - 60_000),
            HistoryRecord(title = "Late", duration = 300_000, dateAsLong = due - 3 * DAY)
        )).blockingAwait()
        val notifications = app.getSystemService(NotificationManager::class.java)

        // No meditation for 3 days by now: the reminder; dismissed, it does not come again.
        runEnqueuedWork(MEDITATION_REMINDER)
        assertEquals(listOf("Time to meditate: No meditation for 3 days. How about a short session?"), posted())
        // Clearing the notifications makes the next posted() list only new ones.
        notifications.cancelAll()
        runEnqueuedWork(MEDITATION_REMINDER)
        assertEquals(emptyList<String>(), posted())

        // No streak: no streak-loss reminder.
        runEnqueuedWork(STREAK_LOSS_REMINDER)
        assertEquals(emptyList<String>(), posted())
        // Yesterday's two meditations make a streak of 1; today's goal is not met: the reminder.
        app.historyRecordsRepository.save(listOf(
            HistoryRecord(title = "Yesterday", duration = 300_000, dateAsLong = today - DAY / 2),
            HistoryRecord(title = "Yesterday too", duration = 300_000, dateAsLong = today - DAY / 2 + 60_000)
        )).blockingAwait()
        // Lets background work started by the save finish before the worker runs.
        AppDriver.settle()
        runEnqueuedWork(STREAK_LOSS_REMINDER)
        assertEquals(listOf("Keep your streak: Meditate today so your streak does not end."), posted())
        // The streak-loss reminder is posted on the same channel as the meditation reminder.
        assertEquals(TimerApp.MEDITATION_REMINDER_CHANNEL_ID, shadowOf(notifications).allNotifications.single().channelId)
        notifications.cancelAll()

        // Notifications switched off on a later visit, whose controllers hold no work options: the
        // work stays enqueued, and when it comes due the worker finds notifications off.
        main.onBackPressed()
        AppDriver.click(main.findViewById(R.id.notificationSettingsButton))
        tap(main.findViewById(R.id.notificationsSwitch))
        assertEquals(listOf("Back", NOTIFICATIONS, STREAK_LABEL, "Off", MISSED_LABEL, "Off"), AppDriver.texts(main))
        runEnqueuedWork(STREAK_LOSS_REMINDER)
        assertEquals(emptyList<String>(), posted())
    }

    /**
     * Launches the app, opens settings and then notification settings, and checks the all-Off
     * screen these tests start from.
     */
    private fun openNotificationSettings(): Activity {
        val main = AppDriver.startFromLauncher()
        AppDriver.settle()
        AppDriver.click(main.findViewById(R.id.settingsButton))
        AppDriver.click(main.findViewById(R.id.notificationSettingsButton))
        assertEquals(listOf("Back", NOTIFICATIONS, STREAK_LABEL, "Off", MISSED_LABEL, "Off"), AppDriver.texts(main))
        return main
    }

    /**
     * Opens the days wheel, drags it to days and confirms with done.
     */
    private fun setMissedDays(main: Activity, days: Int) {
        tap(main.findViewById(R.id.daysMissedButton))
        scrollTo(main.findViewById(R.id.daysNumberPicker), days)
        AppDriver.click(main.findViewById(R.id.doneButton))
    }

    /**
     * Opens the time wheels, drags the hour and then the minutes into place, and confirms with
     * done.
     */
    private fun setStreakLossTime(main: Activity, hours: Int, minutes: Int) {
        tap(main.findViewById(R.id.streakLossButton))
        scrollTo(main.findViewById(R.id.numberPickerHour), hours)
        scrollTo(main.findViewById(R.id.numberPickerMinutes), minutes)
        AppDriver.click(main.findViewById(R.id.doneButton))
    }

    /** A finger's tap: the view is pressed while its click runs (the settings screen checks that). */
    private fun tap(view: View) {
        view.isPressed = true
        view.performClick()
        view.isPressed = false
        AppDriver.settle()
    }

    /** Drags the wheel upwards step by step until it shows [value], as a finger does. */
    private fun scrollTo(picker: NumberPicker, value: Int) {
        var time = SystemClock.uptimeMillis()
        var y = picker.height / 2f
        fun touch(action: Int) = picker.dispatchTouchEvent(MotionEvent.obtain(time, time, action, picker.width / 2f, y, 0))
        touch(MotionEvent.ACTION_DOWN)
        // Each move raises the finger by 4 px, so the drag is bounded at 20 000 px. Once value
        // shows, the remaining rounds do nothing.
        repeat(5_000) {
            if (picker.value == value) return@repeat
            time += 16
            y -= 4
            touch(MotionEvent.ACTION_MOVE)
        }
        time += 1_000
        touch(MotionEvent.ACTION_UP)
        // Lets the wheel's scroll finish on the main looper before the caller reads its value.
        AppDriver.idle(1_000)
    }

    /** Types [text] into the wheel's field and confirms it with the keyboard's done key. */
    private fun type(picker: NumberPicker, text: String) {
        // The field is looked up by android.R.id.edit first, then as the one EditText among the
        // picker's children; single throws if there are none or several.
        val field = picker.findViewById<EditText>(android.R.id.edit)
            ?: (0 until picker.childCount).map { picker.getChildAt(it) }.filterIsInstance<EditText>().single()
        field.requestFocus()
        field.setText(text)
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    private fun item(main: Activity, text: String): View {
        val list = main.findViewById<RecyclerView>(R.id.pickerButtonsContainer)
        // Laying the list out at 1 000 × 2 000 px creates its item views, so the children can be
        // searched.
        list.layout(0, 0, 1_000, 2_000)
        // Fails unless exactly one item shows this text.
        return (0 until list.childCount).map { list.getChildAt(it) }.single { (it as TextView).text == text }
    }

    /**
     * Each notification becomes "title: text", taken from its android.title and android.text
     * extras.
     */
    private fun posted() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.map {
        "${it.extras.getCharSequence("android.title")}: ${it.extras.getCharSequence("android.text")}"
    }

    /**
     * Expects exactly one work entry under the unique name.
     */
    private fun state(uniqueName: String) =
        WorkManagerImpl.getInstance(app).getWorkInfosForUniqueWork(uniqueName).get().single().state

    /** The WorkSpec of the work the app enqueued under [uniqueName], as WorkManager stores it. */
    private fun enqueued(uniqueName: String): WorkSpec {
        val workManager = WorkManagerImpl.getInstance(app)
        val info = workManager.getWorkInfosForUniqueWork(uniqueName).get().single()
        assertEquals(WorkInfo.State.ENQUEUED, info.state)
        // Room refuses database reads on the main thread, so the read runs on the io scheduler and
        // the test blocks for its result.
        return Single.fromCallable { workManager.workDatabase.workSpecDao().getWorkSpec(info.id.toString()) }
            .subscribeOn(Schedulers.io()).blockingGet()
    }

    /**
     * Runs the work enqueued under [uniqueName] as WorkManager runs it when its time has come: its
     * Processor builds the worker with the configured factory and the stored input. The period
     * since a former run is marked as passed, in place of waiting for it.
     */
    private fun runEnqueuedWork(uniqueName: String) {
        val workManager = WorkManagerImpl.getInstance(app)
        val spec = enqueued(uniqueName)
        Single.fromCallable {
            // Moving the period start back by one interval makes the run count as due, as if a
            // full period had passed. Example: a start of 1 000 000 with an interval of 900 000
            // becomes 100 000.
            workManager.workDatabase.workSpecDao().setPeriodStartTime(spec.id, spec.periodStartTime - spec.intervalDuration)
        }.subscribeOn(Schedulers.io()).blockingGet()
        var done = false
        // Set from the Processor's execution callback; once this work ID has finished, done stays
        // true.
        val listener = ExecutionListener { id, _ -> done = done || id == spec.id }
        workManager.processor.addExecutionListener(listener)
        workManager.startWork(spec.id)
        // Up to 100 rounds of a single settle, each with 50 ms of real sleep, giving the work
        // about 5 s.
        repeat(100) { if (!done) AppDriver.settle(1) }
        workManager.processor.removeExecutionListener(listener)
        assertTrue("$uniqueName did not run", done)
    }

    private companion object {
        /**
         * Milliseconds in a day: 24 × 60 × 60 × 1 000.
         */
        const val DAY = 86_400_000L
        /**
         * The unique names under which the app enqueues its two reminders, used here to look up
         * their state and WorkSpecs.
         */
        const val MEDITATION_REMINDER = "com.beldelix.meditationtimer.ui.meditation.utils.worker.MeditationReminderWorker"
        const val STREAK_LOSS_REMINDER = "streakLossReminderWorkTag"
        /**
         * Texts on the notification settings screen, compared verbatim.
         */
        const val NOTIFICATIONS = "NOTIFICATIONS (?)"
        const val STREAK_LABEL = "Remind me before I lose my streak at"
        const val MISSED_LABEL = "REMIND ME AFTER MISSED DAYS (?)"
    }
}
