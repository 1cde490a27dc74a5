/*
 * Checks the library's limits without playback. A Fader gets out-of-range settings and is then
 * asked to fade a controller already at full volume and a null one. Player and VolumeValidator are
 * checked for volume changes outside playback, step bounds and stream type fallback.
 */
package com.beldelix.playermodulelib

import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.playermodulelib.fader.Fader
import com.beldelix.playermodulelib.fader.IFader
import com.beldelix.playermodulelib.player.IPlayer
import com.beldelix.playermodulelib.player.Player
import com.beldelix.playermodulelib.player.VolumeValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The library's rules: the fader's bounds and its answers when there is nothing to fade, and the
 * player's and the volume validator's volume, and the player's stream type.
 */
@RunWith(HostTestRunner::class)
class PlayerRulesTest {

    @Test
    fun theFaderKeepsItsStepAndDurationInBoundsAndAnswersAtOnceWhenThereIsNothingToFade() {
        val fader = Fader()
        // Durations outside the bounds are clamped; a zero step falls back to the default rather
        // than a minimum, and 0.9 is capped.
        fader.setDuration(-5)
        assertEquals(IFader.MIN_FADE_DURATION, fader.fadeDuration)
        fader.setDuration(10_000)
        assertEquals(IFader.MAX_FADE_DURATION, fader.fadeDuration)
        fader.setVolumeStep(0f)
        assertEquals(IFader.DEFAULT_FADE_STEP, fader.volumeStep)
        fader.setVolumeStep(0.9f)
        assertEquals(IFader.MAX_FADE_STEP, fader.volumeStep)
        // With the step capped, the assertions show steps of 0.5: from 0.5 up only 1 follows, from
        // 1 down come 0.5 and 0, without the starting volume.
        assertEquals(listOf(1f), fader.getFadeInVolumeArray(0.5f))
        assertEquals(listOf(0.5f, 0f), fader.getFadeOutVolumeArray(1f))

        val answers = mutableListOf<String>()
        val listener = object : IFader.FaderListener {
            override fun onFadeFinished() { answers += "finished" }
            override fun onError() { answers += "error" }
        }
        val atFullVolume = object : IPlayer.VolumeController {
            override fun volUp() = 1f
            override fun volDown() = 1f
            override fun setVolume(volume: Float) { answers += "volume $volume" }
            override fun getVolume() = 1f
        }
        // Both answers arrive before fadeIn returns: the full-volume controller finishes with no
        // setVolume call, and the null controller gets onError.
        fader.fadeIn(atFullVolume, listener)
        fader.fadeIn(null, listener)
        assertEquals(listOf("finished", "error"), answers)
        assertFalse(fader.isFading)
    }

    @Test
    fun thePlayerChangesItsVolumeOnlyWhilePlayingAndPlaysMusicUnlessToldNotifications() {
        val player = Player(null, VolumeValidator(), IPlayer.STREAM_MUSIC)
        // A player that has not started keeps volume 1: setVolume is ignored and volDown returns
        // it unchanged.
        player.setVolume(0.2f)
        assertEquals(1f, player.volume)
        assertEquals(1f, player.volDown())
        // The validator's steps of 0.1 stop at the bounds.
        val volume = VolumeValidator().apply { setVolume(0.95f); volumeUp() }
        assertEquals(1f, volume.volume)
        volume.setVolume(0.05f)
        volume.volumeDown()
        assertEquals(0f, volume.volume)
        // An unknown stream type such as 42 falls back to STREAM_MUSIC.
        assertEquals(IPlayer.STREAM_MUSIC, Player(null, VolumeValidator(), 42).streamType)
        assertEquals(IPlayer.STREAM_NOTIFICATIONS, Player(null, VolumeValidator(), IPlayer.STREAM_NOTIFICATIONS).streamType)
    }
}
