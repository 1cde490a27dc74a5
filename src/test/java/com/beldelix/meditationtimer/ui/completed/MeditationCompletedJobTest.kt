/*
 * Drives the whole app, from the launcher, through one timed meditation to its completed screen
 * and out again. It seeds history, achievements, a daily goal and a Google sign-in. It then checks
 * the end bell, quote, duration, the extra-time offer, the notes editor round trip and the badges
 * shown on Done. It also checks the saved record, the Fitness session, the logged event and the
 * goal shown at home. Steps must run in this order, since each waits on the screen the previous
 * one opened.
 */
package com.beldelix.meditationtimer.ui.completed

import android.accounts.Account
import android.app.AlertDialog
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.start.ChooseMeditationFragment
import com.beldelix.meditationtimer.main.start.settings.selection.signOutOfGoogle
import com.beldelix.meditationtimer.ui.edit.MeditationEditFragment
import com.beldelix.meditationtimer.ui.meditation.MeditationHost
import com.beldelix.meditationtimer.ui.meditation.ShadowDeviceTelephonyManager
import com.beldelix.meditationtimer.ui.meditation.await
import com.beldelix.meditationtimer.ui.meditation.awaitShown
import com.beldelix.meditationtimer.ui.meditation.peek
import com.beldelix.meditationtimer.ui.meditation.shown
import com.beldelix.meditationtimer.ui.meditation.tap
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset
import com.beldelix.meditationtimer.utils.settings.UserSettingsUtils
import com.beldelix.meditationtimer.utils.streak.DailyGoalButton
import com.flurry.android.FlurryAgent
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.zbn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.request.SessionReadRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Job: meditation completed (MeditationCompletedContainerFragment: save the record, extra time,
 * quote, new badges, notes).
 */
@RunWith(HostTestRunner::class)
@Config(shadows = [ShadowDeviceTelephonyManager::class])
class MeditationCompletedJobTest {

    @After
    fun resetTime() {
        // The fake clock that MeditationHost drives, and the Google sign-in, would otherwise carry
        // over into the next test.
        MeditationHost.resetTime()
        signOutOfGoogle()
    }

    /**
     * After 120 passes the preset's two minutes are over, and the passes that follow are counted
     * as extra time.
     */
    @Test
    fun savesTheFinishedMeditationWithExtraTimeAndShowsQuoteBadgesAndTheEditor() {
        val app = AppDriver.app
        // Input: nine earlier 5-minute sessions: two on each of the last two days, one earlier
        // today, four long ago; achievements on; a goal of two sessions a day; a signed-in
        // Google account; and the last meditation: 2 min with an end bell.
        app.presetCache.putPresetWithBells(
            PresetWithBells.default(
                Preset(title = "Deep sit", meditationDuration = 120_000, sessionEndIndicator = SoundsIds.EndIndicator.FALLING_BELL)
            )
        )
        val main = AppDriver.startFromLauncher()
        // (Written once the app's start, with its history migration, is done.)
        val day = 86_400_000L
        // Only hour and minute are zeroed, so "today" keeps the current seconds and milliseconds,
        // while every seeded record still falls on the right day.
        val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0) }.timeInMillis
        // Gives two sessions on each of the two previous days, an hour apart, one session today,
        // and four sessions 30, 60, 90 and 120 days back: nine in all.
        val earlier = listOf(today - 2 * day, today - 2 * day + 3_600_000, today - day, today - day + 3_600_000, today) +
            (1..4).map { today - 30 * it * day }
        for (date in earlier) {
            // blockingGet makes each save finish before the settings below are changed and the
            // session starts.
            app.historyRecordsRepository.save(HistoryRecord(title = "Earlier", duration = 300_000, dateAsLong = date)).blockingGet()
        }
        // The call must return true for the test to go on with achievements on.
        assertTrue(UserSettingsUtils.changeAchievementSettings(app))
        app.dailyGoalRepository.setSessionGoal(2).blockingAwait()
        val account = GoogleSignInAccount.fromAccount(Account("meditator@example.com", "com.google"))
        // Stores the account as signed in with the default sign-in options, so the completed
        // screen has an account to write the Fitness session to.
        zbn.zbc(app).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account)
        val host = MeditationHost()
        main.tap(R.id.repeatLastSessionButton)
        // deliverStart must report true before any time is passed.
        assertTrue(host.deliverStart())
        host.pass(3)
        awaitShown(main, app.getString(R.string.meditation_remaining_label))

        // The time runs out: the end bell, then the conclusion counts on.
        host.pass(120)
        awaitShown(main, app.getString(R.string.completed_meditation_session_ended_title))
        // peek reads private fields by name, walking from the presenter down to the sound
        // controller, so the test can check the player that really rang.
        val sounds = host.presenter.peek("controller")!!.peek("soundsController")!!
        val endBell = sounds.peek("endRinger")!!.peek("player")!!.peek("player") as SimpleExoPlayer
        // The end bell comes from the preset's FALLING_BELL indicator.
        assertEquals("falling_bell.mp3", endBell.currentMediaItem!!.playbackProperties!!.uri.lastPathSegment)
        assertTrue(endBell.playWhenReady)
        // The quote is picked from the quotes array, so only membership can be checked.
        assertTrue(main.shown<TextView>(R.id.quoteTextView).text.toString() in app.resources.getStringArray(R.array.quotes))
        assertEquals("2 min", main.shown<TextView>(R.id.durationTextView).text)
        // The conclusion's time shows as extra time to add.
        host.pass(7)
        // The checkbox label follows the timer's running count, so the test waits until the two
        // match rather than asserting a fixed number.
        await {
            main.shown<CheckBox>(R.id.addExtraTimeCheckBox).text.toString() ==
                "Add extra time: ${host.presenter.getTimerState()!!.time} sec"
        }

        // Notes stop the meditation and open the record's editor; a blank title is refused
        // there, and back (confirmed) returns to the completed screen.
        main.tap(R.id.notesButton)
        // Opening notes must stop the running conclusion before the editor appears with the
        // preset's title.
        await { host.presenter.hasMeditationEnded() }
        awaitShown(main, "Deep sit")
        // The editor is the single child of the single top fragment.
        assertTrue(main.supportFragmentManager.fragments.single().childFragmentManager.fragments.single() is MeditationEditFragment)
        // A title of only a space is meant to count as blank.
        main.shown<EditText>(R.id.meditationTitle).setText(" ")
        main.tap(R.id.checkImageView)
        assertEquals(
            app.getString(R.string.edit_meditation_error_title_is_empty),
            main.shown<com.google.android.material.textfield.TextInputLayout>(R.id.titleInputLayout).error
        )
        main.tap(R.id.backImageView)
        // Back asks for confirmation, and the positive button leaves the editor without saving.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitShown(main, app.getString(R.string.completed_meditation_session_ended_title))

        // Extra time adds the conclusion's seconds; Done saves and shows each new badge.
        val extra = host.presenter.getTimerState()!!.time
        main.tap(R.id.addExtraTimeCheckBox)
        assertTrue(main.shown<CheckBox>(R.id.addExtraTimeCheckBox).isChecked)
        main.tap(R.id.awesomeButtonTextView)
        host.pass(1)
        val badges = mutableListOf<CharSequence>()
        // Two new badges are expected, each in its own dialog. Each dialog is awaited, its name is
        // read, and it is confirmed, then the app settles before the next dialog can appear.
        repeat(2) {
            await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            ShadowAlertDialog.getLatestAlertDialog().run {
                badges += findViewById<TextView>(R.id.nameTextView).text
                getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            }
            AppDriver.settle()
        }
        // Order matters: "Devoted" is shown before "Intense".
        assertEquals(listOf("Devoted", "Intense"), badges.map { it.toString() })
        await { main.supportFragmentManager.fragments.singleOrNull() is ChooseMeditationFragment }

        // The seeded records are titled "Earlier", so the title picks out the new one.
        val record = app.historyRecordsRepository.getAllRecords().blockingGet().single { it.title == "Deep sit" }
        // For example, 7 extra seconds give 120_000 + 7_000 = 127_000 ms.
        assertEquals(120_000 + extra * 1000, record.duration)
        val start = host.presenter.getMeditationState().startTime
        // The record is dated at the meditation's start, not its end.
        assertEquals(start, record.dateAsLong)
        // A one-millisecond window at the start finds exactly the session written for this record.
        val session = Fitness.getSessionsClient(app, account).readSession(
            SessionReadRequest.Builder().setTimeInterval(start, start + 1, TimeUnit.MILLISECONDS).build()
        ).result.sessions.single()
        // The session is named after the record, and its identifier is the record's id.
        assertEquals(listOf("Deep sit", record.id.toString()), listOf(session.name, session.identifier))
        // The session ends at start plus the saved duration, so the extra time is included there
        // too.
        assertEquals(start + record.duration, session.getEndTime(TimeUnit.MILLISECONDS))
        val event = FlurryAgent.getLoggedEventsForTest().last()
        // The event logs the preset's duration in seconds, 120_000 ms / 1000, without the extra
        // time.
        assertEquals("120", event.second["meditationDuration"])
        assertEquals("Falling", event.second["sessionEndSound"])
        // Home shows today's goal met.
        await { main.shown<DailyGoalButton>(R.id.dailyProgressButton).peek("dailyGoalCompleted") == true }

        // Ends the meditation service, so nothing keeps running after the test.
        host.deliverStop()
        host.pass(2)
    }
}
