/*
 * Drives the player library end to end on Robolectric's main looper. The first test registers a
 * file as a 3 s track and takes Player through ready, a fade in, a fade out, the end of the track,
 * stop and release. The `fade` helper wraps the player in a recording VolumeController and blocks
 * until the Fader reports completion. The calls must follow that order: `setTrack`, then idle the
 * looper to reach ready, then `play`. The second test checks the validators' verdicts on sample
 * inputs.
 */
package com.beldelix.playermodulelib

import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.playermodulelib.fader.Fader
import com.beldelix.playermodulelib.fader.IFader
import com.beldelix.playermodulelib.fileValidator.AudioFileValidator
import com.beldelix.playermodulelib.player.IPlayer
import com.beldelix.playermodulelib.player.Player
import com.beldelix.playermodulelib.player.VolumeValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The example of com.beldelix.playermodulelib (README): plays an audio file through Player with a
 * fade in and a fade out (Fader), and shows the validators' verdicts on a good and a bad input.
 * Robolectric's MediaPlayer plays what is registered for a data source: here a 3 s file.
 */
@RunWith(HostTestRunner::class)
class PlayerExampleTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun playsAnAudioFileWithAFadeInAndOut() {
        // The bytes only fill the file. The second test shows the validator giving verdicts for
        // files that do not exist.
        val file = File(context.filesDir, "bell.mp3").apply { writeBytes(ByteArray(64)) }
        assertTrue(AudioFileValidator().isValidAudio(file))
        val uri = Uri.fromFile(file)
        // Robolectric's MediaInfo takes a duration of 3000 ms and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), ShadowMediaPlayer.MediaInfo(3_000, 0))
        var mediaPlayer: MediaPlayer? = null
        // Registered before Player is built, so the MediaPlayer it creates is captured for the
        // volume checks on its shadow.
        ShadowMediaPlayer.setCreateListener { created, _ -> mediaPlayer = created }

        val events = mutableListOf<String>()
        val player = Player(object : IPlayer.IPlayerListener {
            override fun onPlayerReady() { events += "ready" }
            override fun onError(errorCode: Int) { events += "error $errorCode" }
            override fun onTrackFinished() { events += "finished" }
        }, VolumeValidator(), IPlayer.STREAM_MUSIC)
        player.setTrack(context, uri)
        // Idling runs the pending preparation, so the state reaches READY and "ready" is recorded.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(IPlayer.STATE_READY, player.currentState)

        player.play()
        // Starting at 0 gives the fade in a rising path up to 1.
        player.setVolume(0f)
        val fadeIn = fade(player) { fader, volume, listener -> fader.fadeIn(volume, listener) }
        println("Fade in: $fadeIn")
        assertEquals(1f, fadeIn.last())
        assertEquals(1f, shadowOf(mediaPlayer).leftVolume)
        val fadeOut = fade(player) { fader, volume, listener -> fader.fadeOut(volume, listener) }
        println("Fade out: $fadeOut")
        assertEquals(0f, fadeOut.last())
        assertEquals(0f, shadowOf(mediaPlayer).rightVolume)
        // The fade in must rise strictly at every step and the fade out must fall strictly at
        // every step.
        assertTrue((fadeIn.zipWithNext { a, b -> a < b } + fadeOut.zipWithNext { a, b -> a > b }).all { it })

        // The file plays to its end at 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        // No error events may appear between ready and finished.
        assertEquals(listOf("ready", "finished"), events)
        // A stopped player needs its track again before it plays.
        player.stop()
        player.play()
        assertEquals(IPlayer.STATE_IDLE, player.currentState)
        player.release()
    }

    /** Runs one fade of 200 ms on the player and returns the volumes it set, in order. */
    private fun fade(
        player: Player,
        start: (IFader, IPlayer.VolumeController, IFader.FaderListener) -> Unit
    ): List<Float> {
        // A thread-safe list, since the Fader may call `setVolume` off the test thread while this
        // thread reads after the latch.
        val volumes = CopyOnWriteArrayList<Float>()
        // Delegation forwards every other VolumeController member to the player. Only `setVolume`
        // is intercepted, and each value is recorded before it is passed on.
        val recorder = object : IPlayer.VolumeController by player {
            override fun setVolume(volume: Float) {
                volumes += volume
                player.setVolume(volume)
            }
        }
        val done = CountDownLatch(1)
        start(Fader().apply { setDuration(200) }, recorder, object : IFader.FaderListener {
            override fun onFadeFinished() = done.countDown()
            override fun onError() = Unit
        })
        // The 5 s bound makes a fade that never finishes fail the test instead of hanging it.
        // `onError` is ignored, so an error also shows up as this timeout.
        assertTrue(done.await(5, TimeUnit.SECONDS))
        return volumes
    }

    @Test
    fun validatorsGiveTheirVerdicts() {
        val audio = AudioFileValidator()
        val verdicts = listOf("rain.ogg", "notes.txt", "BELL.MP3").associateWith { audio.isValidAudio(File(it)) }
        println("AudioFileValidator: $verdicts")
        // The lowercase extension passes while "BELL.MP3" is rejected.
        assertEquals(mapOf("rain.ogg" to true, "notes.txt" to false, "BELL.MP3" to false), verdicts)

        val volume = VolumeValidator()
        // Each level is read back after it is set, showing clamping to the range 0..1: 1.7 becomes
        // 1 and -0.2 becomes 0.
        val levels = listOf(0.4f, 1.7f, -0.2f).associateWith { volume.setVolume(it); volume.volume }
        println("VolumeValidator: $levels")
        assertEquals(mapOf(0.4f to 0.4f, 1.7f to 1f, -0.2f to 0f), levels)
    }
}
