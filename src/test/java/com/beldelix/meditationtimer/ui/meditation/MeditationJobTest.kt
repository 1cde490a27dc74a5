/*
 * Runs one cached meditation from the repeat-last button to its end and checks the service, the
 * players, the ringer and the screen along the way. The steps come in a fixed order: the
 * preparation countdown, a skip, the meditation with its interval bell and background track, a
 * user pause, a call pause, an exit and a close without saving. Each step relies on the timer
 * state the one before left. Time moves only through MeditationHost.pass. The presenter, sound
 * controller and players are reached through peek by their private field names, so renaming those
 * fields breaks the test.
 */
package com.beldelix.meditationtimer.ui.meditation

import android.app.AlertDialog
import android.app.NotificationManager
import android.media.AudioManager
import android.telephony.TelephonyManager
import android.widget.CheckBox
import android.widget.TextView
import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.TimerApp
import com.beldelix.meditationtimer.main.start.ChooseMeditationFragment
import com.beldelix.meditationtimer.ui.meditation.service.TimerType
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell
import com.beldelix.meditationtimer.utils.disturb.DoNotDisturbController
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Job: run a meditation (MeditationFragment bound to RemoteMeditationService through MainActivity).
 */
@RunWith(HostTestRunner::class)
@Config(shadows = [ShadowDeviceTelephonyManager::class])
class MeditationJobTest {

    /**
     * Clears the computation scheduler handler that the host below installed.
     */
    @After
    fun resetTime() = MeditationHost.resetTime()

    @Test
    fun runsPreparationAndMeditationWithBellsSoundsPauseCallPauseAndEnd() {
        // Input: the last meditation, cached: 30 s preparation, 3 min, a bell every minute, a
        // start and an end sound, a background track; and muting on, with its permission.
        AppDriver.app.presetCache.putPresetWithBells(
            PresetWithBells(
                Preset(
                    title = "Noon", gettingReadyDuration = 30_000, meditationDuration = 180_000,
                    sessionStartIndicator = SoundsIds.StartIndicator.BASIC_BELL,
                    sessionEndIndicator = SoundsIds.EndIndicator.FALLING_BELL,
                    backgroundMusicTrack = SoundsIds.BackgroundSounds.ALPHA_WAVES
                ),
                listOf(Bell(bellSounds = SoundsIds.BellSounds.ICY_BELL, interval = 60_000, presetId = 1))
            )
        )
        val app = AppDriver.app
        // Policy access is granted before muting is turned on, and the ringer starts at normal, so
        // the silent mode seen later can only come from the session.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationPolicyAccessGranted(true)
        DoNotDisturbController(app).setMute(true)
        val audio = app.getSystemService(AudioManager::class.java)
        audio.ringerMode = AudioManager.RINGER_MODE_NORMAL
        val main = AppDriver.startFromLauncher()
        // Built after launch and before the tap, so the app's bindService finds the host's binder.
        val host = MeditationHost()

        main.tap(R.id.repeatLastSessionButton)
        assertTrue(host.deliverStart())
        // Reads the presenter's state afresh on each call; the !! fails the test if there is none.
        val timer = { host.presenter.getTimerState()!! }
        // Foreground on the silent channel; the ringer silenced.
        shadowOf(host.service).lastForegroundNotification.run {
            // The foreground notification's channel and title show that the service went
            // foreground for this meditation.
            assertEquals(TimerApp.MEDITATION_CHANNEL_ID, channelId)
            assertEquals(app.getString(R.string.meditation_notification_in_progress_title), shadowOf(this).contentTitle)
        }
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.ringerMode)
        awaitShown(main, app.getString(R.string.meditation_preparation_timer_title))

        // The app's players: every bell the bell ringer is given, with the seconds left then.
        val sounds = host.presenter.peek("controller")!!.peek("soundsController")!!
        // Each ringer holds an object whose own private player field is the ExoPlayer; the music
        // player is reached the same way.
        fun player(ringer: String) = sounds.peek(ringer)!!.peek("player")!!.peek("player") as SimpleExoPlayer
        val music = sounds.peek("musicPlayer")!!.peek("player") as SimpleExoPlayer
        val rings = mutableListOf<Pair<String, Long>>()
        player("bellRinger").addListener(object : Player.EventListener {
            override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                // Only playlist changes count, so each new item given to the bell ringer logs its
                // file name with the seconds left at that moment.
                if (reason == Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED) {
                    rings += player("bellRinger").currentMediaItem!!.playbackProperties!!.uri.lastPathSegment!! to timer().time
                }
            }
        })

        host.pass(2)
        // A 30 s preparation with 2 seconds passed leaves 28.
        assertEquals(TimerType.PREPARATION to 28L, timer().timerType to timer().time)
        // Skip: a long press on the countdown skips ten minutes, here the rest of the preparation.
        assertTrue(main.shown<TextView>(R.id.timerTextView).performLongClick())
        // The long press must report that it was handled; one second later, the meditation timer
        // has taken over with its full 180 s.
        AppDriver.settle()
        host.pass(1)
        assertEquals(TimerType.MEDITATION to 180L, timer().timerType to timer().time)
        awaitShown(main, app.getString(R.string.meditation_remaining_label))
        // The start bell, then the background track fades in.
        assertEquals("basic_bell.mp3", player("startRinger").currentMediaItem!!.playbackProperties!!.uri.lastPathSegment)
        await { music.playWhenReady }
        host.pass(1)
        // One more second of test time lets the fade-in raise the volume above zero.
        assertTrue(music.volume > 0f)
        assertEquals("alpha_waves.mp3", music.currentMediaItem!!.playbackProperties!!.uri.lastPathSegment)

        // The timer stood at 179 s. 61 more seconds bring it to about 118, past the first minute
        // mark at 120 s, so exactly one bell has been logged.
        host.pass(61)
        assertEquals(listOf("icy_bell.mp3"), rings.map { it.first })
        // Rung once the music has faded out (1 s) after the tick that made the minute.
        assertTrue(rings[0].second in 117L..120L)

        // Pause stops the countdown and the music; resume goes on.
        main.tap(R.id.startPauseButtonImageView)
        await { timer().isPaused }
        // Read only once isPaused holds, so the ten seconds below must leave it unchanged.
        val paused = timer().time
        host.pass(10)
        assertEquals(paused, timer().time)
        await { !music.playWhenReady }
        main.tap(R.id.startPauseButtonImageView)
        await { !timer().isPaused }
        host.pass(3)
        // Once resumed, three seconds take three off the count.
        assertEquals(paused - 3, timer().time)

        // An off-hook call pauses; its end does not resume by itself.
        val phone = shadowOf(host.service.getSystemService(TelephonyManager::class.java))
        // The pause is visible straight after the call state changes, with no idling in between.
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        assertTrue(timer().isPaused)
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE)
        // Five seconds with the call over and still paused, so only the button resumes.
        host.pass(5)
        assertTrue(timer().isPaused)
        main.tap(R.id.startPauseButtonImageView)
        await { !timer().isPaused }

        // Passing all but 50 of the remaining seconds crosses the next minute mark, so a second
        // bell is logged.
        host.pass(timer().time.toInt() - 50)
        assertEquals(listOf("icy_bell.mp3", "icy_bell.mp3"), rings.map { it.first })
        // The logged times are seconds left and so fall; the first minus the second is the 60 s
        // interval.
        assertEquals(60L, rings[0].second - rings[1].second)

        // Exit asks first; "No" keeps meditating, "Yes" ends it early.
        main.tap(R.id.exitButtonImageView)
        // No leaves the timer running, and two seconds later it is still not paused.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        host.pass(2)
        assertFalse(timer().isPaused)
        main.tap(R.id.exitButtonImageView)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitShown(main, app.getString(R.string.completed_meditation_session_closed_title))
        await { host.presenter.hasMeditationEnded() }

        // Leaving without saving goes home; the service then stops and restores the ringer.
        main.shown<CheckBox>(R.id.updateHistoryCheckBox).performClick()
        // The checkbox is clicked before closing, and the empty history at the end shows that no
        // record was saved.
        main.tap(R.id.awesomeButtonTextView)
        assertTrue(main.supportFragmentManager.fragments.single() is ChooseMeditationFragment)
        // deliverStop fails unless the app asked to stop the service; the two seconds after it let
        // teardown run before foreground and ringer are checked.
        host.deliverStop()
        host.pass(2)
        assertTrue(shadowOf(host.service).isForegroundStopped)
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.ringerMode)
        assertEquals(emptyList<Any>(), app.historyRecordsRepository.getAllRecords().blockingGet())
    }
}
